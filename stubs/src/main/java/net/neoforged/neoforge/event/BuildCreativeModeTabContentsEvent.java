/** Stand-in of NeoForge's BuildCreativeModeTabContentsEvent: a tab's entries, open to changes while built. */
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * NeoForge's event is also a tab output that inserts entries; here entries can only be read or
 * removed.
 */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, CreativeModeTab tab) {
        this.tabKey = tabKey;
        this.tab = tab;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<ItemStack> getParentEntries() {
        return List.copyOf(tab.getDisplayItems());
    }

    public List<ItemStack> getSearchEntries() {
        return List.copyOf(tab.getSearchTabDisplayItems());
    }

    public void remove(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
        if (visibility != CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) tab.getDisplayItems().remove(stack);
        if (visibility != CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) tab.getSearchTabDisplayItems().remove(stack);
    }
}
