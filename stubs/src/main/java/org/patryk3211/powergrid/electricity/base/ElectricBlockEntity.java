/** Stand-in of PowerGrid's ElectricBlockEntity: a block entity with an electric behaviour and an electrical tick. */
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ElectricBlockEntity extends BlockEntity implements IElectricEntity, TickingBlockEntity {
    private ElectricBehaviour behaviour;

    public ElectricBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public boolean isValidBlockState(BlockState state) {
        return getType().isValid(state);
    }

    /** The behaviour, built on first use in a level and for a valid block state; else null. */
    public ElectricBehaviour getElectricBehaviour() {
        if (behaviour == null && level != null && isValidBlockState(getBlockState()))
            behaviour = new ElectricBehaviour(this);
        return behaviour;
    }

    public void electricalTick() {
    }

    @Override
    public void tick() {
        if (getElectricBehaviour() != null) electricalTick();
    }
}
