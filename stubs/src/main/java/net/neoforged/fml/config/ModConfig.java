/** Stand-in of FML's ModConfig: a config spec bound to its TOML file. */
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public String getFileName() {
        return fileName;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public void load(Path configDir) {
        Path file = configDir.resolve(fileName);
        CommentedConfig config = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        if (Files.exists(file)) new TomlParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        if (!spec.correct(config)) return;
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        new TomlWriter().write(config, file, WritingMode.REPLACE);
    }
}
