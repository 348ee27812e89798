/** Stand-in of PowerGrid's ElectricWire: a resistor between two nodes, with the current the solver found. */
package org.patryk3211.powergrid.electricity.sim;

import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;

public class ElectricWire {
    public final IElectricNode node1, node2;
    private float resistance;
    private boolean converged;

    public ElectricWire(float resistance, IElectricNode node1, IElectricNode node2) {
        this.resistance = resistance;
        this.node1 = node1;
        this.node2 = node2;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        if (resistance != this.resistance) converged = false;
        this.resistance = resistance;
    }

    /** Whether the last solve used the present resistance. */
    public boolean isConverged() {
        return converged;
    }

    void solved() {
        converged = true;
    }

    /** Volts from node 1 to node 2. */
    public double potentialDifference() {
        return node1.getVoltage() - node2.getVoltage();
    }

    /** Amps from node 1 to node 2. */
    public double current() {
        return potentialDifference() / resistance;
    }

    public double power() {
        double i = current();
        return i * i * resistance;
    }
}
