package briteria.mir;

import java.util.Set;

import briteria.mir.ae2.Ae2ElectricCompanion;
import briteria.mir.mi.MiElectricCompanion;
import briteria.mir.mi.MiWireItems;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The mod's block entity types and items. The companions share the position and state of the block
 * they serve, so their types list no blocks.
 */
public final class Registration {
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Ae2ElectricCompanion>> AE2_COMPANION_BE =
            Mir.BLOCK_ENTITIES.register("ae2_companion", () -> new BlockEntityType<>(
                    (pos, state) -> new Ae2ElectricCompanion(Registration.AE2_COMPANION_BE.get(), pos, state), Set.of(), null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MiElectricCompanion>> MI_COMPANION_BE =
            Mir.BLOCK_ENTITIES.register("mi_companion", () -> new BlockEntityType<>(
                    (pos, state) -> new MiElectricCompanion(Registration.MI_COMPANION_BE.get(), pos, state), Set.of(), null));

    private Registration() {
    }

    /** Loading this class adds its entries to the registers; the wire items are added too. */
    public static void init() {
        MiWireItems.init();
    }
}
