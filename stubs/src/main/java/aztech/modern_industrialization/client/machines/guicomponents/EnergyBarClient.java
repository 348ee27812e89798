/** Stand-in of Modern Industrialization's EnergyBarClient: fills the energy bar by the synced charge. */
package aztech.modern_industrialization.client.machines.guicomponents;

import aztech.modern_industrialization.client.machines.GuiComponentsClient;
import aztech.modern_industrialization.client.machines.gui.ClientComponentRenderer;
import aztech.modern_industrialization.client.machines.gui.GuiComponentClient;
import aztech.modern_industrialization.client.machines.gui.MachineScreen;
import aztech.modern_industrialization.machines.guicomponents.EnergyBar;

public class EnergyBarClient extends GuiComponentClient<EnergyBar.Params, EnergyBar.Data> {
    public EnergyBarClient(EnergyBar.Params params, EnergyBar.Data data) {
        super(params, data);
    }

    public static void init() {
        GuiComponentsClient.register(EnergyBar.TYPE, EnergyBarClient::new);
    }

    @Override
    public ClientComponentRenderer createRenderer(MachineScreen screen) {
        return (graphics, leftPos, topPos) -> {
            int x = leftPos + params.renderX();
            int y = topPos + params.renderY();
            int filled = data.maxEu() > 0 ? (int) (18.0 * data.eu() / data.maxEu()) : 0;
            // This stub draws the bar as a flat red fill, whereas Modern Industrialization draws
            // it from its GUI texture.
            graphics.fill(x, y + 18 - filled, x + 13, y + 18, 0xFFD00000);
        };
    }
}
