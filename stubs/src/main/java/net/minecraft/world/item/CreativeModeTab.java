/** Stand-in of Minecraft's CreativeModeTab: the items it displays and offers to search. */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CreativeModeTab {
    private final Supplier<List<Item>> items;
    private final List<ItemStack> displayItems = new ArrayList<>();
    private final List<ItemStack> searchItems = new ArrayList<>();

    public CreativeModeTab(Supplier<List<Item>> items) {
        this.items = items;
    }

    public List<Item> baseItems() {
        return items.get();
    }

    public List<ItemStack> getDisplayItems() {
        // Empty until a caller adds to it; unlike Minecraft, the stub never builds tab contents.
        return displayItems;
    }

    public List<ItemStack> getSearchTabDisplayItems() {
        return searchItems;
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
}
