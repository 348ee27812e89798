/*
 * Mixin that turns AE2's energy acceptor block entity into a powergrid electric block by
 * delegating to an Ae2ElectricCompanion created lazily at the same position. The companion is
 * built on the first electric lookup once a level is set, bound back to this acceptor, and
 * registered with Ae2Integration so that it ticks. A removed companion is replaced by a new one.
 * Terminal geometry comes from the stored connector face and edge, which are saved, loaded, and
 * added to the client update tag so the connector model follows them.
 */
package briteria.mir.mixin.ae2;

import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import briteria.mir.Registration;
import briteria.mir.ae2.Ae2ElectricCompanion;
import briteria.mir.ae2.Ae2ElectricHolder;
import briteria.mir.ae2.Ae2Integration;
import briteria.mir.common.ConnectorGeometry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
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

@Mixin(EnergyAcceptorBlockEntity.class)
public abstract class EnergyAcceptorBlockEntityMixin extends AENetworkedPoweredBlockEntity
        implements IElectric, Ae2ElectricHolder {

    @Nullable
    @Unique
    private Ae2ElectricCompanion mir$companion;

    /** Wrench-selected connector placement; a null face falls back to south. */
    @Nullable
    @Unique
    private Direction mir$connectorFace;
    /**
     * This is the face edge the connector sits on, and it stays null until a placement is
     * selected.
     */
    @Nullable
    @Unique
    private Direction mir$connectorEdge;

    private EnergyAcceptorBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Unique
    private BlockEntity mir$self() {
        return (BlockEntity) (Object) this;
    }

    // ---- Ae2ElectricHolder ----

    @Override
    public Direction mir$connectorFace() {
        // Falling back to south keeps both the terminals and the model defined for blocks that
        // have no stored placement.
        return mir$connectorFace != null ? mir$connectorFace : Direction.SOUTH;
    }

    @Nullable
    @Override
    public Direction mir$connectorEdge() {
        return mir$connectorEdge;
    }

    @Override
    public void mir$setConnectorPlacement(Direction face, @Nullable Direction edge) {
        this.mir$connectorFace = face;
        this.mir$connectorEdge = edge;
    }

    @Nullable
    @Override
    public Ae2ElectricCompanion mir$peekCompanion() {
        return mir$companion;
    }

    @Nullable
    @Override
    public Ae2ElectricCompanion mir$companion() {
        // A companion that has been marked removed is discarded here and rebuilt, so a stale one
        // is never returned.
        if (mir$companion != null && !mir$companion.isRemoved()) {
            return mir$companion;
        }
        BlockEntity self = mir$self();
        Level level = self.getLevel();
        // Without a level no companion can be built, so callers get null; getBehaviour passes that
        // null on.
        if (level == null) {
            return null;
        }
        // The companion uses the companion block-entity type but this block's position and state,
        // which is allowed because its isValidBlockState accepts any state.
        Ae2ElectricCompanion companion = new Ae2ElectricCompanion(
                Registration.AE2_COMPANION_BE.get(),
                self.getBlockPos(),
                self.getBlockState());
        companion.setLevel(level);
        companion.bindTarget((EnergyAcceptorBlockEntity) (Object) this);
        mir$companion = companion;
        // Adding the companion to the pump is what drives its ticks, and it happens once for each
        // companion built here.
        Ae2Integration.addCompanion(companion);
        return companion;
    }

    // IElectric: the electric behaviour is delegated to the companion.
    // Terminal placements are read from the wrench-selected connector face/edge.

    @Override
    public int terminalCount() {
        return ConnectorGeometry.CONSUMER_TERMINAL_COUNT;
    }

    @Nullable
    @Override
    public ITerminalPlacement terminal(BlockState state, int index) {
        // Terminal placement follows the effective face (south by default) and the optional edge.
        return ConnectorGeometry.consumerTerminal(index, mir$connectorFace(), mir$connectorEdge());
    }

    @Nullable
    @Override
    public ElectricBehaviour getBehaviour(Level world, BlockPos pos, BlockState state) {
        Ae2ElectricCompanion companion = mir$companion();
        return companion != null ? companion.getElectricBehaviour() : null;
    }

    // ---- Persist the chosen connector placement on the real BE ----

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only values that are set get written. A missing key loads back as null, which reads as
        // south with no edge.
        if (mir$connectorFace != null) {
            tag.putString("mir_connector_face", mir$connectorFace.getSerializedName());
        }
        if (mir$connectorEdge != null) {
            tag.putString("mir_connector_edge", mir$connectorEdge.getSerializedName());
        }
    }

    @Override
    public void loadTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadTag(tag, registries);
        // Direction.byName returns null for an unknown name, which falls back to the same
        // defaults. The model data update afterwards lets the connector model pick up the loaded
        // placement.
        this.mir$connectorFace = tag.contains("mir_connector_face") ? Direction.byName(tag.getString("mir_connector_face")) : null;
        this.mir$connectorEdge = tag.contains("mir_connector_edge") ? Direction.byName(tag.getString("mir_connector_edge")) : null;
        requestModelDataUpdate();
    }

    // Send the placement to the client along with the block-update packet so the
    // client model data refreshes immediately.
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag uses the same keys as saveAdditional, so the client receives the face and
        // edge along with the block update.
        CompoundTag tag = super.getUpdateTag(registries);
        if (mir$connectorFace != null) {
            tag.putString("mir_connector_face", mir$connectorFace.getSerializedName());
        }
        if (mir$connectorEdge != null) {
            tag.putString("mir_connector_edge", mir$connectorEdge.getSerializedName());
        }
        return tag;
    }
}
