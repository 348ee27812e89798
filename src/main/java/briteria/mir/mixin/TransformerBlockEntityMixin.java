package briteria.mir.mixin;

import briteria.mir.Config;
import briteria.mir.WireMaterial;
import briteria.mir.transformer.TransformerWindingMaterials;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerCoilParameters;
import org.patryk3211.powergrid.electricity.wire.registry.WireItemEntry;
import org.patryk3211.powergrid.electricity.wire.registry.WireRegistry;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Adds winding resistance and winding heat to the transformer.
 *
 * <ul>
 *   <li><b>Winding resistance</b> is added to the resistance arguments of the
 *       first {@code CircuitBuilder.connect} call (coil with fewer turns) and
 *       of {@code CircuitBuilder.couple} (coil with more turns) in
 *       {@code buildCircuit}. It is computed from the turn count and the
 *       winding material's resistance, or from the PowerGrid wire entry for
 *       items without a material.</li>
 *   <li><b>Heat</b> per tick gets the {@code I²R} of the winding with more
 *       turns added and is then divided by a capacity factor (maximum current
 *       of the weakest winding ÷ reference current).</li>
 * </ul>
 */
@Mixin(TransformerBlockEntity.class)
public abstract class TransformerBlockEntityMixin {
    @Shadow protected TransformerCoilParameters primaryCoil;
    @Shadow protected TransformerCoilParameters secondaryCoil;
    @Shadow protected ElectricWire primaryStray;

    /**
     * Ordinal 0 picks only the first connect call in buildCircuit, and the fewer-turns winding is
     * added there. With require = 0 a missing target is skipped silently, and the circuit is built
     * without that winding resistance.
     */
    @ModifyArg(method = "buildCircuit", index = 0, require = 0,
            at = @At(value = "INVOKE", ordinal = 0,
                    target = "Lorg/patryk3211/powergrid/electricity/base/"
                            + "IElectricEntity$CircuitBuilder;connect(FLorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;Lorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;)Lorg/patryk3211/powergrid/"
                            + "electricity/sim/ElectricWire;"))
    private float mir$addFirstCoilWinding(float stray) {
        // The sum is computed in double and narrowed back to the float parameter of connect.
        return (float) (stray + mir$windingResistance(mir$fewerTurns()));
    }

    /**
     * Index 1 is the second float argument of couple. The more-turns winding resistance is added
     * to it, so each winding is counted in exactly one call.
     */
    @ModifyArg(method = "buildCircuit", index = 1, require = 0,
            at = @At(value = "INVOKE",
                    target = "Lorg/patryk3211/powergrid/electricity/base/"
                            + "IElectricEntity$CircuitBuilder;couple(FFLorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;Lorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;Lorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;Lorg/patryk3211/powergrid/"
                            + "electricity/sim/node/IElectricNode;)Lorg/patryk3211/powergrid/"
                            + "electricity/sim/node/TransformerCoupling;"))
    private float mir$addSecondCoilWinding(float stray) {
        return (float) (stray + mir$windingResistance(mir$moreTurns()));
    }

    @ModifyArg(method = "tick", index = 0, require = 0,
            at = @At(value = "INVOKE",
                    target = "Lorg/patryk3211/powergrid/electricity/base/"
                            + "ThermalBehaviour;applyTickPower(D)V"))
    private double mir$adjustHeat(double heat) {
        // The capacity factor is never below 0.01, so heat grows at most 100-fold. Example:
        // weakest max current 50 with reference 100 gives factor 0.5, so the heat is doubled.
        return (heat + mir$secondCoilWindingHeat()) / mir$capacityFactor();
    }

    /** {@code I²R} of the winding with more turns: the primary stray current
     *  scaled by the turns ratio, times that winding's resistance. Zero until
     *  the stray wire has converged or while a coil is undefined. */
    @Unique
    private double mir$secondCoilWindingHeat() {
        if (this.primaryStray == null || !this.primaryStray.isConverged())
            return 0.0;
        if (!this.primaryCoil.isDefined() || !this.secondaryCoil.isDefined())
            return 0.0;
        TransformerCoilParameters fewer = mir$fewerTurns();
        TransformerCoilParameters more = mir$moreTurns();
        double resistance = mir$windingResistance(more);
        // The more-turns coil has at least as many turns as the fewer-turns coil. So once
        // fewer.getTurns() > 0, the division below cannot be by zero.
        if (resistance <= 0 || fewer.getTurns() <= 0)
            return 0.0;
        // Example: stray current 10 with 20 and 100 turns gives 10 × 20 / 100 = 2. With a
        // resistance of 0.5, the heat is 2 × 2 × 0.5 = 2.
        double secondaryCurrent = this.primaryStray.current()
                * (double)fewer.getTurns() / (double)more.getTurns();
        return secondaryCurrent * secondaryCurrent * resistance;
    }

    /** Rated current of the weakest installed winding over the reference
     *  current ({@code 1.0} = as much capacity as one reference winding). */
    @Unique
    private double mir$capacityFactor() {
        if (!Config.TRANSFORMER_WIRE_CAPACITY.get())
            return 1.0;
        double maxCurrent = mir$weakestMaxCurrent();
        // MAX_VALUE stays only when no installed winding has a positive max current.
        if (maxCurrent == Double.MAX_VALUE)
            return 1.0; // no rated windings: neutral
        return Math.max(maxCurrent / Config.TRANSFORMER_REFERENCE_CURRENT.get(), 0.01);
    }

    /** Max current of the weakest installed winding (whole-coil bottleneck). */
    @Unique
    private double mir$weakestMaxCurrent() {
        double weakest = Double.MAX_VALUE;
        // Windings whose max current is 0 are skipped, so they never become the bottleneck.
        for (int i = 0; i < 2; i++) {
            TransformerCoilParameters coil = (i == 0) ? this.primaryCoil : this.secondaryCoil;
            if (coil == null || coil.getTurns() <= 0 || coil.getItem() == null)
                continue;
            double maxCurrent = mir$maxCurrent(coil);
            if (maxCurrent > 0)
                weakest = Math.min(weakest, maxCurrent);
        }
        return weakest;
    }

    /** Max current of a coil from the material table, else from its wire
     *  entry; windings with neither give 0 (no cap). */
    @Unique
    private double mir$maxCurrent(TransformerCoilParameters coil) {
        WireMaterial material = TransformerWindingMaterials.of(coil.getItem());
        if (material != null)
            return Config.TRANSFORMER_MATERIAL_MAX_CURRENT[material.ordinal()].get();
        WireItemEntry entry = mir$wireOf(coil);
        return entry == null ? 0.0 : entry.maximumCurrent();
    }

    @Unique
    private TransformerCoilParameters mir$fewerTurns() {
        // On equal turns this returns the primary and mir$moreTurns returns the secondary. The two
        // winding resistances therefore always belong to different coils.
        return (this.primaryCoil.getTurns() > this.secondaryCoil.getTurns())
                ? this.secondaryCoil : this.primaryCoil;
    }

    @Unique
    private TransformerCoilParameters mir$moreTurns() {
        return (this.primaryCoil.getTurns() > this.secondaryCoil.getTurns())
                ? this.primaryCoil : this.secondaryCoil;
    }

    /** Winding resistance of one coil from its turn count and material —
     *  {@code resistance per item × turns × global scale}. */
    @Unique
    private double mir$windingResistance(@Nullable TransformerCoilParameters coil) {
        if (!Config.TRANSFORMER_WINDING_RESISTANCE.get())
            return 0;
        if (coil == null || coil.getTurns() <= 0 || coil.getItem() == null)
            return 0;
        WireMaterial material = TransformerWindingMaterials.of(coil.getItem());
        double resistancePerTurn;
        if (material != null)
            resistancePerTurn = Config.TRANSFORMER_MATERIAL_RESISTANCE[material.ordinal()].get();
        else {
            WireItemEntry entry = mir$wireOf(coil);
            if (entry == null)
                return 0;
            resistancePerTurn = entry.resistancePerItem();
        }
        // Example: 40 turns × 0.002 per item × scale 1.5 = 0.12.
        return coil.getTurns() * resistancePerTurn
                * Config.TRANSFORMER_WINDING_SCALE.get();
    }

    /** The coil's PowerGrid wire entry, or {@code null} without a level or
     *  a wound coil. */
    @Unique
    @Nullable
    private WireItemEntry mir$wireOf(@Nullable TransformerCoilParameters coil) {
        if (coil == null || coil.getTurns() <= 0 || coil.getItem() == null)
            return null;
        // The cast goes through Object because the mixin class is not statically a BlockEntity.
        // Without a level, no wire entry is found, so non-table windings add 0.
        Level level = ((BlockEntity)(Object)this).getLevel();
        return level == null ? null : WireRegistry.forItem(level, coil.getItem());
    }
}
