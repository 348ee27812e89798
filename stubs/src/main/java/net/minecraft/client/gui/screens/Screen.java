/** Stand-in of Minecraft's Screen: a GUI screen with a title. */
package net.minecraft.client.gui.screens;

public class Screen {
    protected final String title;

    protected Screen(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
