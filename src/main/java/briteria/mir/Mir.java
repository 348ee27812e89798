/*
 * Entry point for the mod. The loader builds it with the mod event bus and the mod container. It
 * runs the registration setup, attaches the block-entity and item deferred registers to the mod
 * bus, and registers the common config spec. On the physical client it also supplies the built-in
 * configuration screen for that config.
 */
package briteria.mir;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Mir.MODID)
public final class Mir {
    public static final String MODID = "mir";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, MODID);

    public Mir(IEventBus modBus, ModContainer container) {
        Registration.init();
        BLOCK_ENTITIES.register(modBus);
        ITEMS.register(modBus);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The screen factory is registered only on the client distribution, because the
        // configuration screen is a client GUI class.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        }
    }
}
