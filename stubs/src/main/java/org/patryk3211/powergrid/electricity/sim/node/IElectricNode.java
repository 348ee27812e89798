/** Stand-in of PowerGrid's IElectricNode: a circuit node with its solved voltage. */
package org.patryk3211.powergrid.electricity.sim.node;

public interface IElectricNode {
    double getVoltage();
}
