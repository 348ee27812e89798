package briteria.mir.mi.gui;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.gui.GuiComponentServer;
import aztech.modern_industrialization.machines.guicomponents.EnergyBar;

import briteria.mir.Mir;
import briteria.mir.mi.MiElectricCompanion;
import briteria.mir.mi.MiElectricHolder;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-side component that syncs an electric companion's power readout into Modern
 * Industrialization's machine GUI. Both the companion and the energy bar's position are resolved
 * from the machine at sync time.
 */
public final class MiReadoutGui implements GuiComponentServer<MiReadoutGui.Params, MiReadoutGui.Data> {
    /** Panel to the left of the energy bar. */
    public static final int LEFT_PANEL = 0;
    /** Panel to the right of the energy bar. */
    public static final int RIGHT_PANEL = 1;
    /** Labels stacked above and below the energy bar. */
    public static final int AROUND_BAR = 2;

    /** Nothing drawn. */
    public static final int MODE_NONE = 0;
    /** Shows whichever direction currently dominates (output when tied). */
    public static final int MODE_BUFFER = 1;
    /** Shows output. */
    public static final int MODE_GENERATOR = 2;
    /** Shows input. */
    public static final int MODE_CONSUMER = 3;

    /**
     * barX and barY are GUI-relative and are -1 when the machine has no energy bar, which makes
     * the client draw nothing.
     */
    public record Params(int layout, int barX, int barY) {
        public static final StreamCodec<FriendlyByteBuf, Params> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Params::layout,
                ByteBufCodecs.VAR_INT, Params::barX,
                ByteBufCodecs.VAR_INT, Params::barY,
                Params::new);
    }

    /**
     * The four values are whole numbers sent as floats, because extractData rounds them first.
     */
    public record Data(int mode, float outVolts, float outWatts, float inVolts, float inWatts) {
        public static final StreamCodec<FriendlyByteBuf, Data> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Data::mode,
                ByteBufCodecs.FLOAT, Data::outVolts,
                ByteBufCodecs.FLOAT, Data::outWatts,
                ByteBufCodecs.FLOAT, Data::inVolts,
                ByteBufCodecs.FLOAT, Data::inWatts,
                Data::new);
    }

    /**
     * The client registers its factory under this same TYPE, so both sides share the id.
     */
    public static final GuiComponentServer.Type<Params, Data> TYPE = new GuiComponentServer.Type<>(
            ResourceLocation.fromNamespaceAndPath(Mir.MODID, "electric_readout"),
            Params.STREAM_CODEC, Data.STREAM_CODEC);

    private final MachineBlockEntity machine;
    private final int layout;
    private final int mode;

    public MiReadoutGui(MachineBlockEntity machine, int layout, int mode) {
        this.machine = machine;
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public Params getParams() {
        EnergyBar bar = machine.guiComponents.getNullable(EnergyBar.class);
        // -1 is the sentinel that render() checks for with barX < 0.
        if (bar == null) {
            return new Params(layout, -1, -1);
        }
        return new Params(layout, bar.params.renderX(), bar.params.renderY());
    }

    @Override
    public Data extractData() {
        // Every machine given this component must implement MiElectricHolder, or this cast throws.
        // A null companion syncs zeros, which the panel header shows in the idle colour.
        MiElectricCompanion companion = ((MiElectricHolder) machine).mir$peekCompanion();
        if (companion == null) {
            return new Data(mode, 0, 0, 0, 0);
        }
        // Fractions are dropped before syncing, so 2.6 V arrives as 3.
        return new Data(mode,
                Math.round(companion.outputVolts()), Math.round(companion.outputWatts()),
                Math.round(companion.inputVolts()), Math.round(companion.inputWatts()));
    }

    @Override
    public Type<Params, Data> getType() {
        return TYPE;
    }
}
