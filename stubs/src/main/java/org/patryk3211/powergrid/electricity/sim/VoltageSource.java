/** Stand-in of PowerGrid's voltage source: holds a set voltage between two nodes. */
package org.patryk3211.powergrid.electricity.sim;

import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;

public class VoltageSource {
    public final IElectricNode positive, negative;
    private double voltage;
    /** Amps leaving the positive node into the circuit, as last solved. */
    double current;

    public VoltageSource(double voltage, IElectricNode positive, IElectricNode negative) {
        this.voltage = voltage;
        this.positive = positive;
        this.negative = negative;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public double current() {
        return current;
    }
}
