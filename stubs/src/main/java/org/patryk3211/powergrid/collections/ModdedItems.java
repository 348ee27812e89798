/** Stand-in of PowerGrid's ModdedItems: its plain wire. */
package org.patryk3211.powergrid.collections;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModdedItems {
    private static final Item WIRE_ITEM = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("powergrid", "wire"), new Item(new Item.Properties()));
    public static final Supplier<Item> WIRE = () -> WIRE_ITEM;
}
