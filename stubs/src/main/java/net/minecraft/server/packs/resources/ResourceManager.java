/** Stand-in of Minecraft's ResourceManager: reads the JSON resources of every classpath root. */
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft, where ResourceManager is an interface over the loaded packs, this stub reads
 * each classpath jar and directory itself and parses every matching file as JSON.
 */
public final class ResourceManager {
    /** Every {@code <root>/<namespace>/<dir>/<path>.json}, keyed by namespace and path. */
    public static Map<ResourceLocation, JsonElement> listJson(String root, String dir) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                if (entry.endsWith(".jar")) {
                    try (ZipFile zip = new ZipFile(entry)) {
                        for (var e : zip.stream().toList()) {
                            ResourceLocation id = key(e.getName(), root, dir);
                            if (id != null)
                                try (Reader r = new InputStreamReader(zip.getInputStream(e), StandardCharsets.UTF_8)) {
                                    out.put(id, JsonParser.parseReader(r));
                                }
                        }
                    }
                } else if (Files.isDirectory(Path.of(entry, root))) {
                    try (Stream<Path> files = Files.walk(Path.of(entry, root))) {
                        for (Path p : files.filter(Files::isRegularFile).toList()) {
                            ResourceLocation id = key(Path.of(entry).relativize(p).toString().replace(File.separatorChar, '/'), root, dir);
                            if (id != null)
                                try (Reader r = Files.newBufferedReader(p)) {
                                    out.put(id, JsonParser.parseReader(r));
                                }
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return out;
    }

    private static ResourceLocation key(String name, String root, String dir) {
        String[] parts = name.split("/", 3);
        String prefix = dir + "/";
        return parts.length == 3 && parts[0].equals(root) && parts[2].startsWith(prefix) && name.endsWith(".json")
                ? ResourceLocation.fromNamespaceAndPath(parts[1], parts[2].substring(prefix.length(), parts[2].length() - 5))
                : null;
    }
}
