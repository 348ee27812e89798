package briteria.mir.transformer;

import java.util.HashMap;
import java.util.Map;

import briteria.mir.WireMaterial;
import briteria.mir.mi.MiWireItems;

import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

/**
 * Maps each mi wire item (one per {@link WireMaterial}, from
 * {@code MiWireItems}) to its material, so the per-material winding
 * resistance and max current tables can be looked up by item.
 */
public final class TransformerWindingMaterials {
    /**
     * This is filled once, when the class initialises. If two materials resolve to the same item,
     * the later material in declaration order overwrites the earlier one.
     */
    private static final Map<Item, WireMaterial> MATERIALS = new HashMap<>();
    static {
        for (WireMaterial material : WireMaterial.values())
            MATERIALS.put(MiWireItems.get(material).get(), material);
    }

    private TransformerWindingMaterials() {
    }

    /** The material of a winding item, or {@code null} if unknown (other
     *  wires then go through the generic wire-entry fallback). */
    @Nullable
    public static WireMaterial of(@Nullable Item item) {
        // A null item returns null without a map lookup.
        return item == null ? null : MATERIALS.get(item);
    }
}
