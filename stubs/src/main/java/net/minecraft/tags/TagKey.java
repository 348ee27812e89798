/** Stand-in of Minecraft's TagKey: a named set of registry ids, read from data/<ns>/tags/. */
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Map<ResourceLocation, Set<ResourceLocation>>> LOADED = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the tag's JSON files list the id. */
    public boolean contains(ResourceLocation id) {
        var tags = LOADED.computeIfAbsent(registry.location().getPath(), dir -> {
            Map<ResourceLocation, Set<ResourceLocation>> map = new HashMap<>();
            // Unlike Minecraft, #tag entries are not expanded and same-named tag files are not
            // merged; the last one read wins.
            ResourceManager.listJson("data", "tags/" + dir).forEach((tag, json) -> json.getAsJsonObject().getAsJsonArray("values")
                    .forEach(v -> map.computeIfAbsent(tag, k -> new HashSet<>()).add(ResourceLocation.parse(v.getAsString()))));
            return map;
        });
        return tags.getOrDefault(location, Set.of()).contains(id);
    }
}
