/** Stand-in of PowerGrid's TransformerSmallBlockEntity: a one-block transformer. */
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class TransformerSmallBlockEntity extends TransformerBlockEntity {
    public TransformerSmallBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    protected void updateCoilBlockState() {
        int coils = (primaryCoil.isDefined() ? 1 : 0) | (secondaryCoil.isDefined() ? 2 : 0);
        level.setBlock(worldPosition, getBlockState().setValue(TransformerBlock.COILS, coils), Block.UPDATE_ALL);
    }
}
