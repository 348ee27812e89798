/** Stand-in of Minecraft's Level: the block states and block entities of a world. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Chunks the stand-in keeps unloaded, by block position. */
    public final Set<BlockPos> unloaded = new HashSet<>();
    /** Positions whose block update was sent to the clients. */
    public final List<BlockPos> sentUpdates = new ArrayList<>();

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public boolean isLoaded(BlockPos pos) {
        return !unloaded.contains(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        // Gives null for a position never set, where Minecraft gives air.
        return states.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and the result is always true, unlike Minecraft; no block entity is
        // created or dropped.
        states.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlock(BlockPos pos, boolean moving) {
        states.remove(pos);
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        sentUpdates.add(pos);
    }
}
