/*
 * Supplies an MI machine's model data. Once the machine is electrified, the data also carries its
 * connector face and edge, which the wrapped model reads to draw the plates. A machine without a
 * tiered energy storage keeps its data unchanged, so it renders with no plates.
 */
package briteria.mir.mixin.mi;

import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.mi.MiElectricHolder;
import briteria.mir.mi.client.ConnectorModelWrapper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Adds an electrified machine's connector placement to the model data read by
 * {@link ConnectorModelWrapper}, as the AE2 acceptor's client mixin does.
 */
@Mixin(MachineBlockEntity.class)
public abstract class MachineBlockEntityClientMixin extends BlockEntity {

    /**
     * Present only so the class compiles as a BlockEntity subclass.
     */
    private MachineBlockEntityClientMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public ModelData getModelData() {
        ModelData data = super.getModelData();
        MiElectricHolder holder = (MiElectricHolder) this;
        if (!holder.mir$electrified()) {
            return data;
        }
        // derive keeps every property the machine already supplied and adds the placement on top.
        return data.derive().with(ConnectorModelWrapper.CONNECTOR_FACE,
                new ConnectorModelWrapper.Placement(holder.mir$connectorFace(), holder.mir$connectorEdge())).build();
    }
}
