/** Stand-in of Minecraft's BlockBehaviour: the overridable interactions of a block. */
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    /**
     * Ignores properties, which Minecraft keeps.
     */
    protected BlockBehaviour(Properties properties) {
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Always empty here; Minecraft rolls the block's loot table instead.
        return List.of();
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
