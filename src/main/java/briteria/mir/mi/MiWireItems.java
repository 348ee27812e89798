package briteria.mir.mi;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import briteria.mir.Mir;
import briteria.mir.WireMaterial;

import net.minecraft.world.item.Item;

/**
 * mir's own wires, one item per {@link WireMaterial}, named {@code material.itemName()}. Their line
 * stats are in {@code data/mir/powergrid/wire_types/*.json}.
 */
public final class MiWireItems {
    private static final Map<WireMaterial, Supplier<Item>> ITEMS = new EnumMap<>(WireMaterial.class);

    static {
        for (WireMaterial material : WireMaterial.values())
            ITEMS.put(material, Mir.ITEMS.register(material.itemName(), () -> new Item(new Item.Properties())));
    }

    private MiWireItems() {
    }

    public static Supplier<Item> get(WireMaterial material) {
        return ITEMS.get(material);
    }

    /** Loads this class, which adds the items to {@link Mir#ITEMS}. */
    public static void init() {
    }
}
