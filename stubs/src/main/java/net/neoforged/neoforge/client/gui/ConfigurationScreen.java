/** Stand-in of NeoForge's ConfigurationScreen: lists the top-level sections of a mod's configs. */
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(container.getModId() + " configuration");
        this.container = container;
    }

    public List<String> sections() {
        return container.getConfigs().stream().flatMap(c -> c.getSpec().sections().stream()).distinct().toList();
    }
}
