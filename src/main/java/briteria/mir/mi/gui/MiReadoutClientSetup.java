/*
 * Registers the electric readout's client renderer with Modern Industrialization once client setup
 * fires, skipping it when that mod is absent; registration is deferred through enqueueWork rather
 * than run directly in the handler.
 */
package briteria.mir.mi.gui;

import briteria.mir.Mir;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers the client-side readout renderer during client setup. Does nothing when Modern
 * Industrialization is absent.
 */
@EventBusSubscriber(modid = Mir.MODID, value = Dist.CLIENT)
public final class MiReadoutClientSetup {
    private MiReadoutClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Returning early keeps MiReadoutGuiClient, which extends that mod's classes, from ever
        // being reached.
        if (!ModList.get().isLoaded("modern_industrialization")) {
            return;
        }
        event.enqueueWork(MiReadoutClientSetup::register);
    }

    private static void register() {
        MiReadoutGuiClient.register();
    }
}
