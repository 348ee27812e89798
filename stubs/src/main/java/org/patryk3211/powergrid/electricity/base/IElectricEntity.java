/** Stand-in of PowerGrid's IElectricEntity: something that builds its part of a circuit. */
package org.patryk3211.powergrid.electricity.base;

import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.VoltageSource;
import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;
import org.patryk3211.powergrid.electricity.sim.node.TransformerCoupling;

public interface IElectricEntity {
    void buildCircuit(CircuitBuilder builder);

    interface CircuitBuilder {
        void setTerminalCount(int count);

        IElectricNode terminalNode(int index);

        IElectricNode addInternalNode();

        ElectricWire connect(float resistance, IElectricNode node1, IElectricNode node2);

        TransformerCoupling couple(float ratio, float resistance, IElectricNode p1, IElectricNode p2, IElectricNode s1, IElectricNode s2);

        VoltageSource addVoltageSource(double voltage, IElectricNode positive, IElectricNode negative);
    }
}
