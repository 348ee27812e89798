package briteria.mir.mi;

import aztech.modern_industrialization.api.energy.CableTier;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Ids of Modern Industrialization's own transformer items, one each way between neighbouring cable
 * tiers, e.g. {@code lv_mv_transformer} and {@code mv_lv_transformer}.
 */
public final class MiTransformerRemoval {
    private MiTransformerRemoval() {
    }

    public static Set<ResourceLocation> transformerIds() {
        Set<ResourceLocation> ids = new HashSet<>();
        CableTier[] tiers = CableTier.values();
        for (int i = 0; i + 1 < tiers.length; i++) {
            ids.add(id(tiers[i].name + "_" + tiers[i + 1].name + "_transformer"));
            ids.add(id(tiers[i + 1].name + "_" + tiers[i].name + "_transformer"));
        }
        return ids;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("modern_industrialization", path);
    }
}
