package briteria.mir.mi;

import briteria.mir.Config;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.VoltageSource;
import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;

/**
 * The circuit of a connector, between its positive terminal 0 and negative terminal 1.
 *
 * <ul>
 *   <li><b>Input</b> (consumers, AE2): a load of the nominal resistance while the machine can take
 *       energy, else of the maximum resistance.</li>
 *   <li><b>Output</b> (generators, buffers): a voltage source behind an internal resistance of
 *       V²/(4P), so a matched load receives P, and no load more. It opens when it holds less than a
 *       tick at P, or when the grid holds its terminals above its voltage and it cannot take energy.</li>
 *   <li><b>Control</b> (MI machines): terminal 2, held to the negative terminal through the maximum
 *       resistance. Its voltage pauses the machine in proportion.</li>
 * </ul>
 * Each tick reads what the last solve made of the circuit, then sets the circuit for the next.
 */
public final class MiConnectorCircuit {
    private static final double SECONDS_PER_TICK = 1.0 / 20;

    @Nullable
    private ElectricWire load;
    @Nullable
    private ElectricWire internal;
    @Nullable
    private VoltageSource source;
    @Nullable
    private ElectricWire control;
    /** Highest grid voltage an adaptive output has followed. */
    private double followed;
    /** Share of machine ticks owed to the machine; one is run whenever it reaches 1. */
    private double runCredit;
    private float inputVolts;
    private float inputWatts;
    private float outputVolts;
    private float outputWatts;

    public void attachInputOnly(IElectricEntity.CircuitBuilder builder, double nominalR) {
        load = builder.connect((float) nominalR, builder.terminalNode(0), builder.terminalNode(1));
    }

    public void attachOutput(IElectricEntity.CircuitBuilder builder, double volts, double watts) {
        IElectricNode inner = builder.addInternalNode();
        internal = builder.connect((float) internalResistance(volts, watts), inner, builder.terminalNode(0));
        source = builder.addVoltageSource(volts, inner, builder.terminalNode(1));
    }

    public void attachControl(IElectricEntity.CircuitBuilder builder, double maxR) {
        control = builder.connect((float) maxR, builder.terminalNode(2), builder.terminalNode(1));
    }

    private static double internalResistance(double volts, double watts) {
        return volts * volts / (4 * watts);
    }

    /**
     * Joules the load took this tick; then the load is set for the next one.
     */
    public double tickInput(double nominalR, double maxR, boolean canCharge) {
        if (load == null) {
            return 0;
        }
        double volts = load.potentialDifference();
        double watts = Math.max(0, volts * load.current());
        inputVolts = (float) Math.abs(volts);
        inputWatts = (float) watts;
        load.setResistance((float) (canCharge ? nominalR : maxR));
        return watts * SECONDS_PER_TICK;
    }

    /**
     * Joules the output gave this tick, negative when it took them from the grid and can take them;
     * then the source is set for the next one.
     */
    public double tickOutput(double volts, double watts, double maxR, double heldJoules, boolean canTake) {
        if (internal == null || source == null) {
            return 0;
        }
        double terminalVolts = internal.node2.getVoltage() - source.negative.getVoltage();
        double given = terminalVolts * internal.current();
        outputVolts = (float) terminalVolts;
        outputWatts = (float) Math.max(0, given);
        inputVolts = (float) terminalVolts;
        inputWatts = (float) Math.max(0, -given);
        double emf = volts;
        if (Config.MI_ADAPTIVE_OUTPUT.get()) {
            followed = Math.max(followed, Math.min(terminalVolts, Config.MI_MAX_OUTPUT_VOLTAGE.get()));
            emf = Math.max(volts, followed);
        }
        boolean gridAbove = terminalVolts > emf;
        // What is held after this tick must cover a whole tick at full power.
        boolean open = gridAbove ? !canTake : heldJoules - given * SECONDS_PER_TICK < watts * SECONDS_PER_TICK;
        source.setVoltage(emf);
        internal.setResistance((float) (open ? maxR : internalResistance(emf, watts)));
        return (given > 0 || canTake ? given : 0) * SECONDS_PER_TICK;
    }

    /**
     * Whether the machine runs this tick: the CONTROL voltage pauses it in proportion, fully from
     * {@code mi.controlFullScaleVolts} up.
     */
    public boolean controlAllowsTick() {
        if (control == null) {
            return true;
        }
        double fullScale = Config.MI_CONTROL_FULL_SCALE.get();
        double volts = control.potentialDifference();
        double paused = fullScale > 0 ? Math.min(1, Math.max(0, volts / fullScale)) : (volts > 0 ? 1 : 0);
        runCredit += 1 - paused;
        if (runCredit < 1) {
            return false;
        }
        runCredit -= 1;
        return true;
    }

    public boolean inputConverged() {
        return load != null && load.isConverged();
    }

    public float inputVolts() {
        return inputVolts;
    }

    public float inputWatts() {
        return inputWatts;
    }

    public float outputVolts() {
        return outputVolts;
    }

    public float outputWatts() {
        return outputWatts;
    }
}
