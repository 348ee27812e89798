/** Stand-in of Modern Industrialization's GuiComponentsClient: the client factory of each GUI component type. */
package aztech.modern_industrialization.client.machines;

import java.util.HashMap;
import java.util.Map;

import aztech.modern_industrialization.client.machines.gui.GuiComponentClient;
import aztech.modern_industrialization.machines.gui.GuiComponentServer;

import net.minecraft.resources.ResourceLocation;

public final class GuiComponentsClient {
    private static final Map<ResourceLocation, Factory<?, ?>> FACTORIES = new HashMap<>();

    public static <P, D> void register(GuiComponentServer.Type<P, D> type, Factory<P, D> factory) {
        FACTORIES.put(type.id(), factory);
    }

    public static Factory<?, ?> get(ResourceLocation id) {
        return FACTORIES.get(id);
    }

    public interface Factory<P, D> {
        GuiComponentClient<P, D> create(P params, D data);
    }
}
