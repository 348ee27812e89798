/** Stand-in of Modern Industrialization's CableTier: the voltage tiers and their EU per tick. */
package aztech.modern_industrialization.api.energy;

public enum CableTier {
    LV("lv", 32), MV("mv", 128), HV("hv", 512), EV("ev", 8192), SUPERCONDUCTOR("superconductor", 131072);

    public final String name;
    public final long eu;

    CableTier(String name, long eu) {
        this.name = name;
        this.eu = eu;
    }
}
