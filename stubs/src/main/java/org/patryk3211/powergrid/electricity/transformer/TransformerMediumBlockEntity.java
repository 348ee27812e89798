/** Stand-in of PowerGrid's TransformerMediumBlockEntity: one of four parts in a row; part 0 holds the windings. */
package org.patryk3211.powergrid.electricity.transformer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TransformerMediumBlockEntity extends TransformerBlockEntity {
    public TransformerMediumBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Optional<TransformerMediumBlockEntity> getMain() {
        int part = getBlockState().getValue(TransformerMediumBlock.PART);
        boolean x = getBlockState().getValue(TransformerMediumBlock.HORIZONTAL_AXIS) == Direction.Axis.X;
        BlockPos main = new BlockPos(worldPosition.x() - (x ? part : 0), worldPosition.y(), worldPosition.z() - (x ? 0 : part));
        return level != null && level.getBlockEntity(main) instanceof TransformerMediumBlockEntity m ? Optional.of(m) : Optional.empty();
    }

    @Override
    protected void updateCoilBlockState() {
        int coils = (primaryCoil.isDefined() ? 1 : 0) | (secondaryCoil.isDefined() ? 2 : 0);
        level.setBlock(worldPosition, getBlockState().setValue(TransformerBlock.COILS, coils), Block.UPDATE_ALL);
    }
}
