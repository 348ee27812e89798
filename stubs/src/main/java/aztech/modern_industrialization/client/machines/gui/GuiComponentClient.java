/** Stand-in of Modern Industrialization's GuiComponentClient: the client half of a machine GUI part. */
package aztech.modern_industrialization.client.machines.gui;

public abstract class GuiComponentClient<P, D> {
    protected final P params;
    protected D data;

    public GuiComponentClient(P params, D data) {
        this.params = params;
        this.data = data;
    }

    public abstract ClientComponentRenderer createRenderer(MachineScreen screen);
}
