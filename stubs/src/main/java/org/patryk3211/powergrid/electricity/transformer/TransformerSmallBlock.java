/** Stand-in of PowerGrid's TransformerSmallBlock. */
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.collections.ModdedBlockEntities;

public class TransformerSmallBlock extends TransformerBlock {
    public TransformerSmallBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HORIZONTAL_AXIS, Direction.Axis.Z).setValue(COILS, 0));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TransformerSmallBlockEntity(ModdedBlockEntities.TRANSFORMER_SMALL.get(), pos, state);
    }
}
