/** Stand-in of PowerGrid's TransformerBlock: wound by using wire on it, dropping that wire again when broken. */
package org.patryk3211.powergrid.electricity.transformer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

import org.patryk3211.powergrid.collections.ModdedItems;
import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.base.IElectric;
import org.patryk3211.powergrid.electricity.base.ITerminalPlacement;

public abstract class TransformerBlock extends Block implements IElectric {
    public static final Property<Direction.Axis> HORIZONTAL_AXIS = new Property<>("horizontal_axis");
    public static final Property<Integer> COILS = new Property<>("coils");

    protected TransformerBlock(Properties properties) {
        super(properties);
    }

    /** Winds the whole stack onto the primary (lower half hit) or secondary (upper half) coil, when it is empty or of the same item. */
    public boolean onWire(Level level, BlockPos pos, ItemStack stack, boolean secondary) {
        if (!stack.is(ModdedItems.WIRE.get()) || !(level.getBlockEntity(pos) instanceof TransformerBlockEntity be)) return false;
        TransformerCoilParameters coil = secondary ? be.getSecondary() : be.getPrimary();
        if (coil.isDefined() && coil.getItem() != stack.getItem()) return false;
        coil.set(stack.getItem(), coil.getTurns() + stack.getCount());
        stack.shrink(stack.getCount());
        be.coilsChanged();
        return true;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hit) {
        return onWire(level, pos, stack, hit.getLocation().y - pos.getY() > 0.4)
                ? ItemInteractionResult.sidedSuccess(level.isClientSide()) : super.useItemOn(stack, state, level, pos, player, hand, hit);
    }

    /** One plain wire per turn, in full stacks. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = new ArrayList<>();
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof TransformerBlockEntity be) {
            Item wire = ModdedItems.WIRE.get();
            for (int turns = be.getPrimary().getTurns() + be.getSecondary().getTurns(); turns > 0; turns -= wire.getDefaultMaxStackSize())
                drops.add(new ItemStack(wire, Math.min(turns, wire.getDefaultMaxStackSize())));
        }
        return drops;
    }

    @Override
    public int terminalCount() {
        return 4;
    }

    /** Terminals 0 and 1 are the primary winding's, 2 and 3 the secondary's; their boxes are not modelled. */
    @Override
    public ITerminalPlacement terminal(BlockState state, int index) {
        return null;
    }

    @Override
    public ElectricBehaviour getBehaviour(Level level, BlockPos pos, BlockState state) {
        return level.getBlockEntity(pos) instanceof TransformerBlockEntity be ? be.getElectricBehaviour() : null;
    }
}
