/*
 * Lets the transformer take tagged winding items and, on drop, refunds the coils as the items they
 * were wound with. The redirect widens the item check in onWire. The getDrops hook runs after the
 * upstream drop list is built: it reads both coils from the block entity in the loot params and
 * rewrites the list only when at least one coil holds a non-plain-wire item.
 */
package briteria.mir.mixin;

import java.util.ArrayList;
import java.util.List;

import briteria.mir.Mir;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.collections.ModdedItems;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerCoilParameters;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Opens the transformer to other winding items:
 * <ul>
 *   <li>Windings are also accepted by the {@code transformer_windings} tag,
 *       so <b>mi's</b> wires can be used directly.</li>
 *   <li>Dropping a transformer refunds every installed winding as <b>its
 *       actual item</b> instead of generic wire, so removing it loses nothing.</li>
 * </ul>
 */
@Mixin(TransformerBlock.class)
public abstract class TransformerBlockMixin {
    /**
     * Stacks test membership in this item tag through ItemStack.is(TagKey).
     */
    private static final TagKey<Item> mir$WINDINGS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(Mir.MODID, "transformer_windings"));

    @Redirect(method = "onWire", require = 0,
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/world/item/Item;)Z"))
    private boolean mir$acceptMiWindings(ItemStack stack, Item plainWire) {
        // With no ordinal, every ItemStack.is(Item) call in onWire goes through here; the original
        // check runs first, so plain wire still passes.
        return stack.is(plainWire) || stack.is(mir$WINDINGS);
    }

    @Inject(method = "getDrops", at = @At("RETURN"), cancellable = true, require = 0)
    private void mir$refundActualWindings(BlockState state,
            LootParams.Builder params, CallbackInfoReturnable<List<ItemStack>> cir) {
        BlockEntity blockEntity = params.getOptionalParameter(LootContextParams.BLOCK_ENTITY);
        // Without a transformer block entity in the loot params, the upstream drops are returned
        // unchanged.
        if (!(blockEntity instanceof TransformerBlockEntity transformer))
            return;
        Item plainWire = ModdedItems.WIRE.get();
        TransformerCoilParameters primary = transformer.getPrimary();
        TransformerCoilParameters secondary = transformer.getSecondary();
        // Example: primary wound with plain wire and secondary with 10 of a tagged item gives
        // true, so both coils are refunded below.
        boolean miWound = mir$woundWithOther(primary, plainWire)
                || mir$woundWithOther(secondary, plainWire);
        if (!miWound)
            return; // plain wire windings: the upstream wire refund is already right
        List<ItemStack> drops = new ArrayList<>(cir.getReturnValue());
        // replace the upstream wire refund with the actual installed items
        drops.removeIf(stack -> stack.is(plainWire));
        mir$addRefund(drops, primary, plainWire);
        mir$addRefund(drops, secondary, plainWire);
        cir.setReturnValue(drops);
    }

    private static boolean mir$woundWithOther(
            @Nullable TransformerCoilParameters coil, Item plainWire) {
        return coil != null && coil.getTurns() > 0 && coil.getItem() != null
                && coil.getItem() != plainWire;
    }

    private static void mir$addRefund(List<ItemStack> drops,
            @Nullable TransformerCoilParameters coil, Item plainWire) {
        if (coil == null)
            return;
        // A coil with turns but no item is refunded as plain wire.
        Item item = coil.getItem() != null ? coil.getItem() : plainWire;
        int remaining = coil.getTurns();
        while (remaining > 0) {
            // Splits the turns into full stacks, e.g. 150 turns at a stack size of 64 gives 64, 64
            // and 22; zero or negative turns add nothing.
            int count = Math.min(remaining, item.getDefaultMaxStackSize());
            drops.add(new ItemStack(item, count));
            remaining -= count;
        }
    }
}
