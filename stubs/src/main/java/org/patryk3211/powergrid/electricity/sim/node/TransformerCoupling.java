/** Stand-in of PowerGrid's TransformerCoupling: an ideal transformer with a series resistance on its second winding. */
package org.patryk3211.powergrid.electricity.sim.node;

public class TransformerCoupling {
    public final IElectricNode p1, p2, s1, s2;
    private final float ratio;
    private final float resistance;
    /** Current into the first winding, as last solved. */
    public double current;

    public TransformerCoupling(float ratio, float resistance, IElectricNode p1, IElectricNode p2, IElectricNode s1, IElectricNode s2) {
        this.ratio = ratio;
        this.resistance = resistance;
        this.p1 = p1;
        this.p2 = p2;
        this.s1 = s1;
        this.s2 = s2;
    }

    /** Second-winding turns over first-winding turns. */
    public float getRatio() {
        return ratio;
    }

    public float getResistance() {
        return resistance;
    }
}
