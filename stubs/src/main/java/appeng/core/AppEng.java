/** Stand-in of AE2's registrations: the energy acceptor block, block entity type and item. */
package appeng.core;

import java.util.Set;

import appeng.block.networking.EnergyAcceptorBlock;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AppEng {
    public static final EnergyAcceptorBlock ENERGY_ACCEPTOR = new EnergyAcceptorBlock();
    public static final BlockEntityType<EnergyAcceptorBlockEntity> ENERGY_ACCEPTOR_BE = new BlockEntityType<>(
            (pos, state) -> new EnergyAcceptorBlockEntity(AppEng.ENERGY_ACCEPTOR_BE, pos, state), Set.of(ENERGY_ACCEPTOR), null);
    private static boolean initialized;

    public static void init() {
        if (initialized) return;
        initialized = true;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ae2", "energy_acceptor");
        Registry.register(BuiltInRegistries.BLOCK, id, ENERGY_ACCEPTOR);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id, ENERGY_ACCEPTOR_BE);
        // A plain Item here, so it places nothing; AE2's energy acceptor item is a block item that
        // places the block.
        Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }
}
