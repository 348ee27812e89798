package briteria.mir.mi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import briteria.mir.Mir;
import briteria.mir.WireMaterial;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Hides the MI transformer/cable/wire items from MI's general creative tab by removing them from its display and
 * search entries while the tab contents are built.
 */
@EventBusSubscriber(modid = Mir.MODID)
public final class MiCreativeTabCleanup {
    private MiCreativeTabCleanup() {}

    private static final ResourceKey<CreativeModeTab> MI_TAB = ResourceKey.create(
            Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("modern_industrialization", "general")
    );

    /**
     * Built once on first use, then reused for every later tab build.
     */
    private static Set<ResourceLocation> hiddenIds;

    /**
     * All MI items hidden from the MI tab: transformers + copper cable and wire + MI cables and wires.
     */
    private static Set<ResourceLocation> hiddenIds() {
        if (hiddenIds == null) {
            var ids = new HashSet<>(MiTransformerRemoval.transformerIds());
            ids.add(id("copper_cable"));
            ids.add(id("copper_wire"));
            for (var w : WireMaterial.values()) {
                // Names follow "<id>_cable" and "<id>_wire" in the MI namespace.
                ids.add(id(w.id + "_cable"));
                ids.add(id(w.id + "_wire"));
            }
            // Stored as an immutable copy so callers cannot alter the cached set.
            hiddenIds = Set.copyOf(ids);
        }
        return hiddenIds;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("modern_industrialization", path);
    }

    /**
     * Remove the hidden MI items from MI's creative tab. {@link CreativeModeTab.TabVisibility#PARENT_AND_SEARCH_TABS} removes them from both the visible-tab display and the
     * search tab.
     */
    @SubscribeEvent
    static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Only MI's general tab is changed, and nothing happens when MI is absent.
        if (!event.getTabKey().equals(MI_TAB)) return;
        if (!ModList.get().isLoaded("modern_industrialization")) return;
        var hidden = hiddenIds();

        // Collect first: removing while iterating the entry sets would modify them mid-iteration.
        var toRemove = new ArrayList<ItemStack>();
        for (var entry : event.getParentEntries()) {
            if (hidden.contains(BuiltInRegistries.ITEM.getKey(entry.getItem()))) {
                toRemove.add(entry);
            }
        }
        // A stack found in both lists is queued twice, so remove runs once for each occurrence.
        for (var entry : event.getSearchEntries()) {
            if (hidden.contains(BuiltInRegistries.ITEM.getKey(entry.getItem()))) {
                toRemove.add(entry);
            }
        }

        for (var entry : toRemove) {
            event.remove(entry, CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }
}
