/** Stand-in of Modern Industrialization's ClientComponentRenderer: draws one GUI part. */
package aztech.modern_industrialization.client.machines.gui;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface ClientComponentRenderer {
    void renderBackground(GuiGraphics graphics, int leftPos, int topPos);
}
