/*
 * Fixed set of wire materials, each with an id, a default resistance per turn and a default
 * maximum current. In declaration order the resistance falls and the current rises, from tin up to
 * the superconductor.
 */
package briteria.mir;

public enum WireMaterial {

    TIN("tin", 0.0015, 100),
    SILVER("silver", 0.0012, 150),
    CUPRONICKEL("cupronickel", 0.0010, 200),
    ELECTRUM("electrum", 0.0009, 250),
    KANTHAL("kanthal", 0.0007, 300),
    ALUMINUM("aluminum", 0.0006, 350),
    PLATINUM("platinum", 0.0004, 400),
    ANNEALED_COPPER("annealed_copper", 0.0003, 450),
    SUPERCONDUCTOR("superconductor", 1.0E-5, 1200);

    public final String id;
    public final double defaultResistancePerTurn;
    public final double defaultMaxCurrent;

    WireMaterial(String id, double defaultResistancePerTurn, double defaultMaxCurrent) {
        this.id = id;
        this.defaultResistancePerTurn = defaultResistancePerTurn;
        this.defaultMaxCurrent = defaultMaxCurrent;
    }

    /**
     * The item name is built from the id, so SILVER gives "silver_wire".
     */
    public String itemName() {
        return id + "_wire";
    }
}
