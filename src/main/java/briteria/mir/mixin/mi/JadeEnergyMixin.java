package briteria.mir.mixin.mi;

import briteria.mir.mi.JadeUnits;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Shows Modern Industrialization's Jade energy line in Joules: the stored and capacity values are
 * converted from EU when the server builds the energy view, and the client reads it with the Joule
 * unit.
 */
@Pseudo
@Mixin(targets = "aztech.modern_industrialization.compat.jade.server.MachineComponentProvider$Energy", remap = false)
public abstract class JadeEnergyMixin {
    @ModifyArg(method = "getGroups", require = 0,
            at = @At(value = "INVOKE", target = "Lsnownee/jade/api/view/EnergyView;of(JJ)Lnet/minecraft/nbt/CompoundTag;"), index = 0)
    private long mir$storedInJoules(long eu) {
        return JadeUnits.toJoules(eu);
    }

    /**
     * Argument 1 is the capacity.
     */
    @ModifyArg(method = "getGroups", require = 0,
            at = @At(value = "INVOKE", target = "Lsnownee/jade/api/view/EnergyView;of(JJ)Lnet/minecraft/nbt/CompoundTag;"), index = 1)
    private long mir$capacityInJoules(long eu) {
        return JadeUnits.toJoules(eu);
    }

    /**
     * This targets the compiler-named lambda and swaps the unit string so the client labels the
     * converted numbers as Joules.
     */
    @ModifyArg(method = "lambda$getClientGroups$0", require = 0,
            at = @At(value = "INVOKE", target = "Lsnownee/jade/api/view/EnergyView;read(Lnet/minecraft/nbt/CompoundTag;Ljava/lang/String;)Lsnownee/jade/api/view/EnergyView;"), index = 1)
    private static String mir$jouleUnit(String euUnit) {
        return JadeUnits.jouleUnit();
    }
}
