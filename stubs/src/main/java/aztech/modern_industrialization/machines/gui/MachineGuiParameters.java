/** Stand-in of Modern Industrialization's MachineGuiParameters: the layout of a machine screen. */
package aztech.modern_industrialization.machines.gui;

public class MachineGuiParameters {
    public final int playerInventoryY;

    public MachineGuiParameters(int playerInventoryY) {
        this.playerInventoryY = playerInventoryY;
    }
}
