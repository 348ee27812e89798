/*
 * Maps each wire material's item to a small and a medium coil texture in this mod's namespace. Any
 * other item falls back to the powergrid base coil textures. Both maps are filled once, when the
 * class initialises.
 */
package briteria.mir.transformer.client;

import java.util.HashMap;
import java.util.Map;

import briteria.mir.Mir;
import briteria.mir.WireMaterial;
import briteria.mir.mi.MiWireItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

final class TransformerCoilTextures {
    private static final ResourceLocation VANILLA_SMALL =
            ResourceLocation.fromNamespaceAndPath("powergrid", "textures/block/transformer/small_coil.png");
    private static final ResourceLocation VANILLA_MEDIUM =
            ResourceLocation.fromNamespaceAndPath("powergrid", "textures/block/transformer/medium_coil.png");

    private static final Map<Item, ResourceLocation> SMALL = new HashMap<>();
    private static final Map<Item, ResourceLocation> MEDIUM = new HashMap<>();
    static {
        for(var material : WireMaterial.values()) {
            Item item = MiWireItems.get(material).get();
            // Paths are built from the material id, so an id "a" gives
            // textures/block/transformer/coil/a_small.png.
            SMALL.put(item, ResourceLocation.fromNamespaceAndPath(Mir.MODID, "textures/block/transformer/coil/" + material.id + "_small.png"));
            MEDIUM.put(item, ResourceLocation.fromNamespaceAndPath(Mir.MODID, "textures/block/transformer/coil/" + material.id + "_medium.png"));
        }
    }

    private TransformerCoilTextures() { }

    static ResourceLocation small(@Nullable Item wire) {
        // A null wire, or an item with no entry, gets the default; a HashMap lookup accepts a null
        // key.
        return SMALL.getOrDefault(wire, VANILLA_SMALL);
    }

    static ResourceLocation medium(@Nullable Item wire) {
        return MEDIUM.getOrDefault(wire, VANILLA_MEDIUM);
    }
}
