/** Stand-in of PowerGrid's TransformerMediumBlock: four parts in a row along its axis. */
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.patryk3211.powergrid.collections.ModdedBlockEntities;

public class TransformerMediumBlock extends TransformerBlock {
    public static final Property<Integer> PART = new Property<>("part");

    public TransformerMediumBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HORIZONTAL_AXIS, Direction.Axis.Z).setValue(COILS, 0).setValue(PART, 0));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TransformerMediumBlockEntity(ModdedBlockEntities.TRANSFORMER_MEDIUM.get(), pos, state);
    }
}
