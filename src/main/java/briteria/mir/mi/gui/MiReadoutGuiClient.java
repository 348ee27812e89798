package briteria.mir.mi.gui;

import aztech.modern_industrialization.client.machines.GuiComponentsClient;
import aztech.modern_industrialization.client.machines.gui.ClientComponentRenderer;
import aztech.modern_industrialization.client.machines.gui.GuiComponentClient;
import aztech.modern_industrialization.client.machines.gui.MachineScreen;

import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;

/**
 * Draws the readout synced from {@link MiReadoutGui}, formatting values by hand with SI prefixes.
 */
public final class MiReadoutGuiClient extends GuiComponentClient<MiReadoutGui.Params, MiReadoutGui.Data> {
    /**
     * Panels and labels are positioned from this energy bar size.
     */
    private static final int BAR_WIDTH = 13;
    private static final int BAR_HEIGHT = 18;
    private static final int PANEL_WIDTH = 62;
    private static final int PANEL_HEIGHT = 40;
    private static final int PANEL_GAP = 6;
    private static final float PANEL_TEXT_SCALE = 0.8F;
    private static final int PANEL_ROW_HEIGHT = 9;

    /**
     * Text around the bar is drawn scaled down and shrunk further so it stays within
     * {@link #BAR_TEXT_MAX_WIDTH} pixels.
     */
    private static final float BAR_TEXT_SCALE = 0.75F;
    private static final int BAR_TEXT_MAX_WIDTH = 36;

    private static final int PANEL_BORDER = 0xFF373737;
    private static final int PANEL_FILL = 0xFF0B0B0B;
    private static final int COLOR_LABEL = 0xFF909090;
    private static final int COLOR_VALUE = 0xFFE8E8E8;
    private static final int COLOR_OUT = 0xFF55FF55;
    private static final int COLOR_IN = 0xFFFFAA00;
    private static final int COLOR_IDLE = 0xFF909090;

    /** Index = exponent of the value in thousands; null = no prefix. */
    private static final String[] PREFIX_KEYS = {null, "mir.gui.prefix.kilo", "mir.gui.prefix.mega",
            "mir.gui.prefix.giga", "mir.gui.prefix.tera"};
    private static final Pattern TRAILING_ZEROS = Pattern.compile("0+$");
    private static final Pattern TRAILING_DOT = Pattern.compile("\\.$");

    public MiReadoutGuiClient(MiReadoutGui.Params params, MiReadoutGui.Data data) {
        super(params, data);
    }

    public static void register() {
        GuiComponentsClient.register(MiReadoutGui.TYPE, MiReadoutGuiClient::new);
    }

    @Override
    public ClientComponentRenderer createRenderer(MachineScreen screen) {
        return (graphics, guiX, guiY) -> render(screen, graphics, guiX, guiY);
    }

    private void render(MachineScreen screen, GuiGraphics graphics, int guiX, int guiY) {
        // barX < 0 means the server found no energy bar.
        if (data.mode() == MiReadoutGui.MODE_NONE || params.barX() < 0) {
            return;
        }
        Font font = Minecraft.getInstance().font;
        // The energy bar's coordinates are relative to the GUI's top-left corner.
        int barX = guiX + params.barX();
        int barY = guiY + params.barY();
        switch (params.layout()) {
            // Places the panel's right edge PANEL_GAP pixels left of the bar.
            case MiReadoutGui.LEFT_PANEL -> renderPanel(graphics, font, data, barX - PANEL_GAP - PANEL_WIDTH, barY);
            case MiReadoutGui.RIGHT_PANEL -> renderPanel(graphics, font, data, barX + BAR_WIDTH + PANEL_GAP, barY);
            // Covers AROUND_BAR and any unknown layout value.
            default -> renderAroundBar(screen, graphics, font, data, barX, barY, guiY);
        }
    }

    /** Header plus voltage, current and power rows in a framed panel beside the energy bar. */
    private void renderPanel(GuiGraphics g, Font font, MiReadoutGui.Data d, int x, int barY) {
        // Centres the panel on the bar's midpoint, so its top sits 11 pixels above the bar.
        int y = barY + BAR_HEIGHT / 2 - PANEL_HEIGHT / 2;
        g.fill(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_BORDER);
        g.fill(x + 1, y + 1, x + PANEL_WIDTH - 1, y + PANEL_HEIGHT - 1, PANEL_FILL);

        // A tie in buffer mode shows output, because input needs strictly more watts.
        boolean showInput = d.mode() == MiReadoutGui.MODE_CONSUMER
                || (d.mode() == MiReadoutGui.MODE_BUFFER && d.inWatts() > d.outWatts());
        double volts = showInput ? d.inVolts() : d.outVolts();
        double watts = showInput ? d.inWatts() : d.outWatts();
        // Current derived from power and voltage.
        double amps = volts > 0.001 ? watts / volts : 0;
        // With no power flowing, the header is grey whatever the direction.
        int headerColor = watts <= 0 ? COLOR_IDLE : (showInput ? COLOR_IN : COLOR_OUT);
        String header = I18n.get(showInput ? "mir.gui.readout.in" : "mir.gui.readout.out");

        int tx = x + 4;
        int ty = y + 4;
        drawScaled(g, font, header, tx, ty, PANEL_TEXT_SCALE, headerColor);
        row(g, font, tx, ty + PANEL_ROW_HEIGHT, "U", si(volts, I18n.get("mir.gui.unit.volt")));
        row(g, font, tx, ty + PANEL_ROW_HEIGHT * 2, "I", si(amps, I18n.get("mir.gui.unit.amp")));
        row(g, font, tx, ty + PANEL_ROW_HEIGHT * 3, "P", si(watts, I18n.get("mir.gui.unit.watt")));
    }

    private void row(GuiGraphics g, Font font, int x, int y, String label, String value) {
        drawScaled(g, font, label, x, y, PANEL_TEXT_SCALE, COLOR_LABEL);
        drawScaled(g, font, value, x + 8, y, PANEL_TEXT_SCALE, COLOR_VALUE);
    }

    /** Input readout stacked above and below the energy bar. */
    private void renderAroundBar(MachineScreen screen, GuiGraphics g, Font font, MiReadoutGui.Data d,
            int barX, int barY, int guiY) {
        // This layout always shows input, whatever the mode.
        double volts = d.inVolts();
        double watts = d.inWatts();
        double amps = volts > 0.001 ? watts / volts : 0;

        // draw top-down: input P above the bar, electrical state (U/I) below the bar's foot —
        // each line centred on the bar's own column.
        int centerX = barX + BAR_WIDTH / 2;
        drawCentered(g, font, si(watts, I18n.get("mir.gui.unit.watt")), centerX, barY - 8, COLOR_IN);

        String v = si(volts, I18n.get("mir.gui.unit.volt"));
        String a = si(amps, I18n.get("mir.gui.unit.amp"));
        int belowTop = barY + BAR_HEIGHT + 1;
        int labelTop = guiY + screen.getGuiParams().playerInventoryY - 11;
        if (labelTop - belowTop >= 15) {
            drawCentered(g, font, v, centerX, belowTop, COLOR_VALUE);
            drawCentered(g, font, a, centerX, belowTop + 8, COLOR_VALUE);
        } else {
            drawCentered(g, font, v + " " + a, centerX, belowTop, COLOR_VALUE);
        }
    }

    /** Centres {@code text} on {@code centerX} and keeps it within {@link #BAR_TEXT_MAX_WIDTH}. */
    private void drawCentered(GuiGraphics g, Font font, String text, int centerX, int y, int color) {
        float scale = BAR_TEXT_SCALE;
        float width = font.width(text) * scale;
        if (width > BAR_TEXT_MAX_WIDTH) {
            // Shrinks the text to exactly the maximum width. For example, 60 px × 0.75 = 45 > 36,
            // so the scale becomes 0.6.
            scale = BAR_TEXT_MAX_WIDTH * BAR_TEXT_SCALE / width;
            width = BAR_TEXT_MAX_WIDTH;
        }
        drawScaled(g, font, text, Math.round(centerX - width / 2F), y, scale, color);
    }

    private void drawScaled(GuiGraphics g, Font font, String text, int x, int y, float scale, int color) {
        // The pose is pushed and popped so the translate and scale don't leak into later drawing.
        g.pose().pushPose();
        g.pose().translate(x, y, 0);
        g.pose().scale(scale, scale, 1);
        g.drawString(font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    /**
     * Formats the magnitude of {@code value} with a thousands-based SI prefix followed by
     * {@code unit}.
     */
    static String si(double value, String unit) {
        double a = Math.abs(value);
        // Anything under 0.005 would format as 0.00. The sign is also dropped, so negatives show
        // as their magnitude.
        if (a < 0.005) {
            return "0" + unit;
        }
        int i = 0;
        // Stops at tera, so larger values keep more digits, e.g. 5e15 gives 5000T.
        while (a >= 1000 && i < PREFIX_KEYS.length - 1) {
            a /= 1000;
            i++;
        }
        // About three significant figures, with trailing zeros and a trailing dot trimmed.
        String num = String.format(Locale.ROOT, a >= 100 ? "%.0f" : a >= 10 ? "%.1f" : "%.2f", a);
        // Trimming only happens when there is a dot, so "100" keeps its zeros.
        if (num.indexOf('.') >= 0) {
            num = TRAILING_DOT.matcher(TRAILING_ZEROS.matcher(num).replaceAll("")).replaceAll("");
        }
        return num + (i == 0 ? "" : I18n.get(PREFIX_KEYS[i])) + unit;
    }
}
