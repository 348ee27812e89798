/** Stand-in of Minecraft's client: its font and its baked models. */
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    /** The baked models by id, as the model manager holds them. */
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
