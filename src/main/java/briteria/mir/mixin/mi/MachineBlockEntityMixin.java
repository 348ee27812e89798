/*
 * Merged into MI's MachineBlockEntity, it makes a machine whose energy storage has a cable tier
 * into a three-terminal electric block. The grid behaviour lives in a companion block entity,
 * which is created on first request, bound to the machine and handed to MiIntegration for ticking.
 * At the head of each machine tick, the companion's CONTROL check decides whether the tick is
 * cancelled. When an electrified machine is constructed, it also registers a readout GUI component
 * whose mode follows what its storage can do.
 */
package briteria.mir.mixin.mi;

import aztech.modern_industrialization.api.energy.MIEnergyStorage;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.Registration;
import briteria.mir.common.ConnectorGeometry;
import briteria.mir.mi.MiElectricCompanion;
import briteria.mir.mi.MiElectricHolder;
import briteria.mir.mi.MiIntegration;
import briteria.mir.mi.gui.MiReadoutGui;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.base.IElectric;
import org.patryk3211.powergrid.electricity.base.ITerminalPlacement;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives MI machines whose energy storage has a cable tier grid terminals through a lazily created
 * companion, a CONTROL terminal that pauses them, and the readout in their GUI.
 */
@Mixin(MachineBlockEntity.class)
public abstract class MachineBlockEntityMixin extends BlockEntity implements IElectric, MiElectricHolder {

    /**
     * Null until mir$companion first creates it. Peeking reads this field without creating
     * anything.
     */
    @Nullable
    @Unique
    private MiElectricCompanion mir$companion;

    private MachineBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Unique
    private MachineBlockEntity mir$self() {
        return (MachineBlockEntity) (Object) this;
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void mir$addReadout(CallbackInfo ci) {
        if (!mir$electrified()) {
            return;
        }
        // The buffer test comes first: a storage that can both receive and extract is a buffer,
        // one that can only extract is a generator, and anything else is a consumer. Consumers get
        // the readout around their bar; the other two get the right panel.
        int mode = mir$isBuffer() ? MiReadoutGui.MODE_BUFFER
                : mir$isGenerator() ? MiReadoutGui.MODE_GENERATOR : MiReadoutGui.MODE_CONSUMER;
        int layout = mode == MiReadoutGui.MODE_CONSUMER ? MiReadoutGui.AROUND_BAR : MiReadoutGui.RIGHT_PANEL;
        mir$self().guiComponents.register(new MiReadoutGui(mir$self(), layout, mode));
    }

    /** A paused share of ticks, set by the CONTROL terminal, is skipped. */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void mir$controlPause(CallbackInfo ci) {
        // A machine without a companion always runs. Each call to machineRuns adds credit, so it
        // must be made once per tick. With CONTROL at half full scale, for example, credit goes
        // 0.5, then 1.0, which runs the machine and drops back to 0, so every second tick is
        // cancelled.
        if (mir$companion != null && !mir$companion.machineRuns()) {
            ci.cancel();
        }
    }

    // ---- MiElectricHolder ----

    @Override
    public boolean mir$electrified() {
        MIEnergyStorage storage = mir$self().getEnergyStorage();
        // Electrified means the storage exists and reports a cable tier. Companions, terminals'
        // behaviour, plates and the readout all depend on this.
        return storage != null && storage.getTier() != null;
    }

    @Override
    public boolean mir$isBuffer() {
        MIEnergyStorage storage = mir$self().getEnergyStorage();
        return storage != null && storage.canReceive() && storage.canExtract();
    }

    @Override
    public boolean mir$isGenerator() {
        MIEnergyStorage storage = mir$self().getEnergyStorage();
        return storage != null && storage.canExtract() && !storage.canReceive();
    }

    /** The face opposite the machine's front. */
    @Override
    public Direction mir$connectorFace() {
        // The connector sits on the back of the machine.
        return mir$self().facing.getOpposite();
    }

    @Nullable
    @Override
    public Direction mir$connectorEdge() {
        return null;
    }

    @Nullable
    @Override
    public MiElectricCompanion mir$peekCompanion() {
        return mir$companion;
    }

    @Nullable
    @Override
    public MiElectricCompanion mir$companion() {
        // A live companion is reused. One that has been removed is replaced by a fresh one, not
        // revived.
        if (mir$companion != null && !mir$companion.isRemoved()) {
            return mir$companion;
        }
        Level level = getLevel();
        // No level, or no tiered storage, means no companion, and getBehaviour then returns null.
        if (level == null || !mir$electrified()) {
            return null;
        }
        // The companion shares the machine's position and block state. It gets the level and its
        // target before the pump starts ticking it.
        MiElectricCompanion companion = new MiElectricCompanion(
                Registration.MI_COMPANION_BE.get(), getBlockPos(), getBlockState());
        companion.setLevel(level);
        companion.bindTarget(mir$self());
        mir$companion = companion;
        MiIntegration.addCompanion(companion);
        return companion;
    }

    // ---- IElectric: positive, negative, CONTROL ----

    @Override
    public int terminalCount() {
        // Terminal 0 is positive, 1 is negative and 2 is CONTROL, matching the three terminals the
        // companion's circuit declares.
        return 3;
    }

    @Nullable
    @Override
    public ITerminalPlacement terminal(BlockState state, int index) {
        // Index 2 is the CONTROL box. Indices 0 and 1 are consumer plates on the back face, with
        // no edge.
        return index == 2 ? ConnectorGeometry.controlTerminal(mir$connectorFace())
                : ConnectorGeometry.consumerTerminal(index, mir$connectorFace(), null);
    }

    @Nullable
    @Override
    public ElectricBehaviour getBehaviour(Level world, BlockPos pos, BlockState state) {
        // Asking for the behaviour is what creates the companion on first use.
        MiElectricCompanion companion = mir$companion();
        return companion != null ? companion.getElectricBehaviour() : null;
    }
}
