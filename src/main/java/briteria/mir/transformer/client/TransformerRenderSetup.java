/*
 * Registers the coil renderer on the client for both the small and the medium transformer block
 * entity types.
 */
package briteria.mir.transformer.client;

import briteria.mir.Mir;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.patryk3211.powergrid.collections.ModdedBlockEntities;

@EventBusSubscriber(modid = Mir.MODID, value = Dist.CLIENT)
public final class TransformerRenderSetup {
    private TransformerRenderSetup() { }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both types get the same constructor, and the renderer tells them apart with an
        // instanceof check at draw time.
        event.registerBlockEntityRenderer((BlockEntityType) ModdedBlockEntities.TRANSFORMER_SMALL.get(), TransformerCoilRenderer::new);
        event.registerBlockEntityRenderer((BlockEntityType) ModdedBlockEntities.TRANSFORMER_MEDIUM.get(), TransformerCoilRenderer::new);
    }
}
