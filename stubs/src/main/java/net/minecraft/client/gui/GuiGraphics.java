/** Stand-in of Minecraft's GuiGraphics: records what is drawn instead of rendering it. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Each drawn string and filled rectangle, in order. */
    public final List<String> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %s #%08X", text, color));
        return x + font.width(text);
    }
}
