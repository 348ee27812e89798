/** Stand-in of Minecraft's Language: the en_us strings of every namespace's assets. */
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    /**
     * Loads only the en_us strings, on the first call; Minecraft uses the selected language.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            ResourceManager.listJson("assets", "lang").forEach((id, json) -> {
                if (id.getPath().equals("en_us"))
                    json.getAsJsonObject().entrySet().forEach(e -> instance.strings.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
