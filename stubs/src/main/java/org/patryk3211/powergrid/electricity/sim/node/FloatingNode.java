/** Stand-in of PowerGrid's FloatingNode: a node whose voltage the solver sets. */
package org.patryk3211.powergrid.electricity.sim.node;

public class FloatingNode implements IElectricNode {
    public double voltage;

    @Override
    public double getVoltage() {
        return voltage;
    }
}
