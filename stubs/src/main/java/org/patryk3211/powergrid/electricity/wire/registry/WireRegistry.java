/** Stand-in of PowerGrid's WireRegistry: the wire types of data/<ns>/powergrid/wire_types/*.json, by item. */
package org.patryk3211.powergrid.electricity.wire.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class WireRegistry {
    private static Map<ResourceLocation, WireItemEntry> entries;

    public static WireItemEntry forItem(Level level, Item item) {
        if (entries == null) {
            entries = new HashMap<>();
            ResourceManager.listJson("data", "powergrid/wire_types").values().forEach(json -> {
                var o = json.getAsJsonObject();
                entries.put(ResourceLocation.parse(o.get("item").getAsString()),
                        new WireItemEntry(o.get("resistancePerItem").getAsDouble(), o.get("maximumCurrent").getAsDouble()));
            });
        }
        return entries.get(BuiltInRegistries.ITEM.getKey(item));
    }
}
