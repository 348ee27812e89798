/** Stand-in of Modern Industrialization's registrations: LV and MV machines, wrench, transformers, cables and the creative tab. */
package aztech.modern_industrialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import aztech.modern_industrialization.api.energy.CableTier;
import aztech.modern_industrialization.client.machines.guicomponents.EnergyBarClient;
import aztech.modern_industrialization.machines.MachineBlock;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.MachineBlockEntity.Kind;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class MI {
    public static final MachineBlock LV_ELECTRIC_MACHINE = machine(Kind.ELECTRIC_MACHINE, CableTier.LV);
    public static final MachineBlock LV_GENERATOR = machine(Kind.GENERATOR, CableTier.LV);
    public static final MachineBlock LV_STORAGE_UNIT = machine(Kind.STORAGE_UNIT, CableTier.LV);
    public static final MachineBlock MV_STORAGE_UNIT = machine(Kind.STORAGE_UNIT, CableTier.MV);
    public static final BlockEntityType<MachineBlockEntity> MACHINE_BE = new BlockEntityType<>(
            (pos, state) -> (MachineBlockEntity) state.getBlock().newBlockEntity(pos, state),
            Set.of(LV_ELECTRIC_MACHINE, LV_GENERATOR, LV_STORAGE_UNIT, MV_STORAGE_UNIT), null);
    private static final List<Item> ITEMS = new ArrayList<>();
    private static boolean initialized;

    private static MachineBlock machine(Kind kind, CableTier tier) {
        return new MachineBlock(BlockBehaviour.Properties.of(), () -> MI.MACHINE_BE, tier, kind);
    }

    public static void init() {
        if (initialized) return;
        initialized = true;
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("machine"), MACHINE_BE);
        item("wrench");
        block("lv_electric_machine", LV_ELECTRIC_MACHINE);
        block("lv_generator", LV_GENERATOR);
        block("lv_storage_unit", LV_STORAGE_UNIT);
        block("mv_storage_unit", MV_STORAGE_UNIT);
        CableTier[] tiers = CableTier.values();
        for (int i = 1; i < tiers.length; i++) {
            // Plain items with no block here, unlike Modern Industrialization's transformers,
            // which are machine blocks that can be placed.
            item(tiers[i - 1].name + "_" + tiers[i].name + "_transformer");
            item(tiers[i].name + "_" + tiers[i - 1].name + "_transformer");
        }
        item("copper_cable");
        item("copper_wire");
        for (String m : new String[] {"tin", "silver", "cupronickel", "electrum", "kanthal", "aluminum", "platinum",
                "annealed_copper", "superconductor"}) {
            // Cables are plain items here too, whereas Modern Industrialization's cables are
            // blocks that can be placed.
            item(m + "_cable");
            item(m + "_wire");
        }
        item("forge_hammer");
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id("general"), new CreativeModeTab(() -> List.copyOf(ITEMS)));
        EnergyBarClient.init();
    }

    private static void block(String path, Block block) {
        Registry.register(BuiltInRegistries.BLOCK, id(path), block);
        item(path);
    }

    private static void item(String path) {
        ITEMS.add(Registry.register(BuiltInRegistries.ITEM, id(path), new Item(new Item.Properties())));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("modern_industrialization", path);
    }
}
