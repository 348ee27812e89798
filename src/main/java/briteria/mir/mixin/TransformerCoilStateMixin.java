package briteria.mir.mixin;

import briteria.mir.Config;

import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerSmallBlockEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Hides the upstream coil blockstate overlay when the custom coil renderer
 * is enabled, by storing 0 into the first int local of
 * {@code updateCoilBlockState}. Defensive {@code require = 0}.
 */
@Mixin({ TransformerSmallBlockEntity.class, TransformerMediumBlockEntity.class })
public abstract class TransformerCoilStateMixin {
    // STORE with ordinal 0 targets the first int local stored in the method. If that method's
    // locals change, a different int is zeroed. The config is read on every store, so toggling it
    // applies at the next coil update.
    @ModifyVariable(method = "updateCoilBlockState", at = @At("STORE"), ordinal = 0, require = 0)
    private int mir$hideVanillaCoilOverlay(int coils) {
        return Config.TRANSFORMER_CUSTOM_COIL_RENDERER.get() ? 0 : coils;
    }
}
