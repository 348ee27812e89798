package briteria.mir.mi;

import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;

/**
 * Circuit-side partner of an MI machine. Consumers draw from the grid, generators and storage units
 * feed it at their cable tier's rating; joules and EU convert at {@code mi.joulesPerEu}.
 */
public class MiElectricCompanion extends ElectricBlockEntity {
    @Nullable
    private MachineBlockEntity target;
    private final MiConnectorCircuit circuit = new MiConnectorCircuit();
    /** Joules given to the grid (positive) or taken from it (negative) and not yet settled in EU. */
    private double owedJoules;

    public MiElectricCompanion(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * The companion shares the machine's position and state, so any state is accepted.
     */
    @Override
    public boolean isValidBlockState(BlockState state) {
        return true;
    }

    public void bindTarget(@Nullable MachineBlockEntity target) {
        this.target = target;
    }

    private MiElectricHolder holder() {
        return (MiElectricHolder) target;
    }

    private boolean isOutput() {
        return holder().mir$isBuffer() || holder().mir$isGenerator();
    }

    private int tier() {
        return target.getEnergyStorage().getTier().ordinal();
    }

    private double volts() {
        return Config.OUT_VOLTAGE[tier()].get();
    }

    private double watts() {
        return Config.OUT_POWER[tier()].get();
    }

    private double inputNominalR() {
        double v = volts();
        return Math.max(Config.MACHINE_MIN_RESISTANCE.get(), v * v / watts());
    }

    @Override
    public void buildCircuit(IElectricEntity.CircuitBuilder builder) {
        builder.setTerminalCount(3);
        if (isOutput()) {
            circuit.attachOutput(builder, volts(), watts());
        } else {
            circuit.attachInputOnly(builder, inputNominalR());
        }
        circuit.attachControl(builder, Config.MACHINE_MAX_RESISTANCE.get());
    }

    @Override
    public void electricalTick() {
        if (level == null || level.isClientSide || target == null) {
            return;
        }
        MIEnergyStorage storage = target.getEnergyStorage();
        boolean hasRoom = storage.getAmount() < storage.getCapacity();
        double jpe = Config.MI_JOULES_PER_EU.get();
        if (isOutput()) {
            owedJoules += circuit.tickOutput(volts(), watts(), Config.MACHINE_MAX_RESISTANCE.get(),
                    storage.getAmount() * jpe - owedJoules, holder().mir$isBuffer() && hasRoom);
        } else {
            owedJoules -= circuit.tickInput(inputNominalR(), Config.MACHINE_MAX_RESISTANCE.get(), hasRoom);
        }
        // Whole EU only; what the storage cannot give or take is dropped.
        long eu = (long) (owedJoules / jpe);
        if (eu > 0) {
            long moved = storage.extract(eu, false);
            owedJoules = moved < eu ? 0 : owedJoules - moved * jpe;
        } else if (eu < 0) {
            long moved = storage.receive(-eu, false);
            owedJoules = moved < -eu ? 0 : owedJoules + moved * jpe;
        }
        if (eu != 0) {
            target.setChanged();
        }
    }

    /** Whether the machine runs this tick, as its CONTROL terminal allows. */
    public boolean machineRuns() {
        return circuit.controlAllowsTick();
    }

    public float outputVolts() {
        return circuit.outputVolts();
    }

    public float outputWatts() {
        return circuit.outputWatts();
    }

    public float inputVolts() {
        return circuit.inputVolts();
    }

    public float inputWatts() {
        return circuit.inputWatts();
    }
}
