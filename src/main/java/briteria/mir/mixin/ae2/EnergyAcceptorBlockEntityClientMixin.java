/*
 * Client-side mixin into AE2's energy acceptor block entity that adds the connector placement to
 * its model data. The wrapped model can then draw the connector on the face and edge chosen with
 * the wrench. The face it reads always has a value, because a face that was never chosen falls
 * back to south.
 */
package briteria.mir.mixin.ae2;

import appeng.blockentity.grid.AENetworkedPoweredBlockEntity;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import briteria.mir.ae2.Ae2ElectricHolder;
import briteria.mir.mi.client.ConnectorModelWrapper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Adds the chosen connector placement to the model data read by {@link ConnectorModelWrapper}.
 */
@Mixin(EnergyAcceptorBlockEntity.class)
public abstract class EnergyAcceptorBlockEntityClientMixin extends AENetworkedPoweredBlockEntity {

    private EnergyAcceptorBlockEntityClientMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public ModelData getModelData() {
        ModelData data = super.getModelData();
        // This cast holds because the other mixin makes the same target class implement
        // Ae2ElectricHolder.
        Ae2ElectricHolder holder = (Ae2ElectricHolder) this;
        ConnectorModelWrapper.Placement p = new ConnectorModelWrapper.Placement(
                holder.mir$connectorFace(), holder.mir$connectorEdge());
        return data.derive().with(ConnectorModelWrapper.CONNECTOR_FACE, p).build();
    }
}
