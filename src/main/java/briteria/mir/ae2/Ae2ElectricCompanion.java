/*
 * Powergrid electric block entity that turns electrical input into FE pushed into a bound AE2
 * energy acceptor. It exposes two terminals and an input-only load through a circuit that is
 * created lazily. On each server electrical tick it probes the acceptor for demand and advances
 * the circuit with that flag. It then injects the absorbed joules, divided by the configured
 * joules-per-FE ratio. Nothing happens until bindTarget has supplied an acceptor.
 */
package briteria.mir.ae2;

import appeng.api.config.Actionable;
import appeng.api.config.PowerUnit;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import briteria.mir.Config;
import briteria.mir.mi.MiConnectorCircuit;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;

public class Ae2ElectricCompanion extends ElectricBlockEntity {

    private static final double DEMAND_PROBE_FE = 1_000_000_000.0;

    @Nullable
    private EnergyAcceptorBlockEntity target;
    @Nullable
    private MiConnectorCircuit circuit;

    public Ae2ElectricCompanion(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public boolean isValidBlockState(BlockState state) {
        return true;
    }

    public void bindTarget(@Nullable EnergyAcceptorBlockEntity target) {
        this.target = target;
    }

    private MiConnectorCircuit circuit() {
        if (circuit == null) {
            circuit = new MiConnectorCircuit();
        }
        return circuit;
    }

    private double designVoltage() {
        return Config.AE2_OUTPUT_VOLTAGE.get();
    }

    private double maxWatts() {
        return Config.AE2_OUTPUT_POWER.get();
    }

    /**
     * The nominal input resistance is R = V²/P, clamped from below by the configured minimum. For
     * example, 240 V and 2400 W give 24 Ω unless the minimum is larger.
     */
    private double inputNominalR() {
        double v = designVoltage();
        return Math.max(Config.MACHINE_MIN_RESISTANCE.get(), (v * v) / maxWatts());
    }

    @Override
    public void buildCircuit(IElectricEntity.CircuitBuilder builder) {
        builder.setTerminalCount(2);
        circuit().attachInputOnly(builder, inputNominalR());
    }

    @Override
    public void electricalTick() {
        if (level == null || level.isClientSide || target == null) {
            return;
        }
        // Probe demand by querying AE2 with a huge value.
        // If AE2 can currently accept power, it reports a positive externalPowerDemand.
        boolean canCharge = target.getExternalPowerDemand(PowerUnit.FE, DEMAND_PROBE_FE) > 0;
        double joulesIn = circuit().tickInput(inputNominalR(), Config.MACHINE_MAX_RESISTANCE.get(), canCharge);
        double jpf = Config.AE2_JOULES_PER_FE.get();
        // FE is injected only when the acceptor has demand, the circuit reports convergence, and
        // both the joules and the ratio are positive; the last check also keeps the division away
        // from zero or a negative ratio. For example, 400 J at 2.5 J/FE injects 160 FE.
        if (canCharge && circuit().inputConverged() && joulesIn > 0 && jpf > 0) {
            double feAmount = joulesIn / jpf;
            target.injectExternalPower(PowerUnit.FE, feAmount,
                    Actionable.MODULATE);
        }
    }

    public float inputWatts() {
        return circuit().inputWatts();
    }
}
