/*
 * Boots the mod in the test host and checks its wiring to the game. Every mixin listed in the
 * mixin config must have merged into one of the target classes. The wire items and both companion
 * block entity types must be registered, and the config screen must list its sections in order.
 * The common config file must be written with its defaults and comments, and an edited value must
 * be read back.
 */
package briteria.mir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.block.networking.EnergyAcceptorBlock;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.mi.MiWireItems;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerSmallBlockEntity;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import stubhost.Host;

class MirLoadTest {
    @Test
    void everyMixinOfTheConfigIsApplied() throws Exception {
        Host.boot();
        // The audit applies every pending mixin. After that, each method a mixin merged into its
        // target carries a MixinMerged annotation naming that mixin.
        MixinEnvironment.getCurrentEnvironment().audit();
        Set<String> merged = new HashSet<>();
        // A mixin counts as applied once it has merged at least one method into one of these eight
        // classes.
        for (Class<?> target : List.of(EnergyAcceptorBlockEntity.class, EnergyAcceptorBlock.class, MachineBlockEntity.class,
                Class.forName("aztech.modern_industrialization.compat.jade.server.MachineComponentProvider$Energy"),
                TransformerBlockEntity.class, TransformerBlock.class, TransformerSmallBlockEntity.class, TransformerMediumBlockEntity.class))
            for (Method m : target.getDeclaredMethods())
                if (m.isAnnotationPresent(MixinMerged.class)) merged.add(m.getAnnotation(MixinMerged.class).mixin());
        var config = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/mir.mixins.json"))).getAsJsonObject();
        // Both the common and client lists are checked. Their entries are relative to
        // briteria.mir.mixin, and a failure message names the entry that is missing.
        for (String side : List.of("mixins", "client"))
            config.getAsJsonArray(side).forEach(e -> assertTrue(merged.contains("briteria.mir.mixin." + e.getAsString()), e::toString));
    }

    @Test
    void modRegistersItsWiresCompanionsAndConfigScreen() throws Exception {
        var container = Host.boot();
        // Each wire's supplier must resolve to the item registered under the mir namespace with
        // that wire's item name.
        for (WireMaterial m : WireMaterial.values())
            assertEquals(MiWireItems.get(m).get(), BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("mir", m.itemName())));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().containsAll(List.of(
                Registration.AE2_COMPANION_BE.getId(), Registration.MI_COMPANION_BE.getId())));
        var screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        // The sections must appear in exactly this order.
        assertEquals(List.of("connectors", "electrical", "mi", "transformers", "ae2"), ((ConfigurationScreen) screen).sections());
    }

    @Test
    void commonConfigIsWrittenWithItsDefaultsAndReadBack() throws Exception {
        ModConfig config = Host.boot().getConfigs().get(0);
        Path file = Host.CONFIG_DIR.resolve(config.getFileName());
        // With the file deleted, loading writes it again with its defaults and comments, which the
        // next assertion reads.
        Files.delete(file);
        config.load(Host.CONFIG_DIR);
        String text = Files.readString(file);
        assertTrue(text.contains("#Wire current rating (amps) that leaves the transformer's thermal budget unchanged."), text);
        try {
            // Only the value is edited; reloading must then show it through the config entry.
            Files.writeString(file, text.replace("referenceCurrent = 80.0", "referenceCurrent = 100.0"));
            config.load(Host.CONFIG_DIR);
            assertEquals(100.0, Config.TRANSFORMER_REFERENCE_CURRENT.get());
        } finally {
            Files.writeString(file, text);
            config.load(Host.CONFIG_DIR);
        }
    }
}
