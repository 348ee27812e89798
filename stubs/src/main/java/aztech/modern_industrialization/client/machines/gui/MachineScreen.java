/** Stand-in of Modern Industrialization's MachineScreen: a machine's GUI built from its synced components. */
package aztech.modern_industrialization.client.machines.gui;

import java.util.ArrayList;
import java.util.List;

import aztech.modern_industrialization.client.machines.GuiComponentsClient;
import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.gui.GuiComponentServer;
import aztech.modern_industrialization.machines.gui.MachineGuiParameters;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;

public class MachineScreen {
    private final MachineGuiParameters guiParams;
    private final List<ClientComponentRenderer> renderers = new ArrayList<>();

    private MachineScreen(MachineGuiParameters guiParams) {
        this.guiParams = guiParams;
    }

    public static MachineScreen open(MachineBlockEntity machine) {
        MachineScreen screen = new MachineScreen(machine.guiParams);
        for (GuiComponentServer<?, ?> component : machine.guiComponents.components())
            screen.renderers.add(sync(component).createRenderer(screen));
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static <P, D> GuiComponentClient<P, D> sync(GuiComponentServer<P, D> component) {
        GuiComponentServer.Type<P, D> type = component.getType();
        var factory = (GuiComponentsClient.Factory<P, D>) GuiComponentsClient.get(type.id());
        if (factory == null) throw new IllegalStateException("No client component for " + type.id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        type.paramsCodec().encode(buf, component.getParams());
        type.dataCodec().encode(buf, component.extractData());
        return factory.create(type.paramsCodec().decode(buf), type.dataCodec().decode(buf));
    }

    public MachineGuiParameters getGuiParams() {
        return guiParams;
    }

    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        // Every part draws at left and top 0 in this stub, unlike Modern Industrialization's
        // screen, which passes its own centred GUI position.
        for (ClientComponentRenderer renderer : renderers) renderer.renderBackground(graphics, 0, 0);
        return graphics;
    }
}
