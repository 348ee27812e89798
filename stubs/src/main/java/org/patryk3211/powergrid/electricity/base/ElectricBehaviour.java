/** Stand-in of PowerGrid's ElectricBehaviour: a block entity's terminals and the circuit its buildCircuit made. */
package org.patryk3211.powergrid.electricity.base;

import java.util.ArrayList;
import java.util.List;

import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.ElectricalNetwork;
import org.patryk3211.powergrid.electricity.sim.VoltageSource;
import org.patryk3211.powergrid.electricity.sim.node.FloatingNode;
import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;
import org.patryk3211.powergrid.electricity.sim.node.TransformerCoupling;

public class ElectricBehaviour implements IElectricEntity.CircuitBuilder {
    private final ElectricBlockEntity owner;
    private final List<FloatingNode> terminals = new ArrayList<>();
    private final List<FloatingNode> internal = new ArrayList<>();
    private final List<ElectricWire> wires = new ArrayList<>();
    private final List<VoltageSource> sources = new ArrayList<>();
    private final List<TransformerCoupling> couplings = new ArrayList<>();

    public ElectricBehaviour(ElectricBlockEntity owner) {
        this.owner = owner;
        rebuild();
        ElectricalNetwork.of(owner.getLevel()).add(this);
    }

    /** Builds the internal circuit again; the terminals, and the wires strung to them, stay. */
    public void rebuild() {
        internal.clear();
        wires.clear();
        sources.clear();
        couplings.clear();
        owner.buildCircuit(this);
    }

    public ElectricBlockEntity owner() {
        return owner;
    }

    public List<FloatingNode> nodes() {
        List<FloatingNode> all = new ArrayList<>(terminals);
        all.addAll(internal);
        return all;
    }

    public List<ElectricWire> wires() {
        return wires;
    }

    public List<VoltageSource> sources() {
        return sources;
    }

    public List<TransformerCoupling> couplings() {
        return couplings;
    }

    @Override
    public void setTerminalCount(int count) {
        while (terminals.size() < count) terminals.add(new FloatingNode());
    }

    @Override
    public IElectricNode terminalNode(int index) {
        return terminals.get(index);
    }

    @Override
    public IElectricNode addInternalNode() {
        FloatingNode node = new FloatingNode();
        internal.add(node);
        return node;
    }

    @Override
    public ElectricWire connect(float resistance, IElectricNode node1, IElectricNode node2) {
        ElectricWire wire = new ElectricWire(resistance, node1, node2);
        wires.add(wire);
        return wire;
    }

    @Override
    public TransformerCoupling couple(float ratio, float resistance, IElectricNode p1, IElectricNode p2, IElectricNode s1, IElectricNode s2) {
        TransformerCoupling coupling = new TransformerCoupling(ratio, resistance, p1, p2, s1, s2);
        couplings.add(coupling);
        return coupling;
    }

    @Override
    public VoltageSource addVoltageSource(double voltage, IElectricNode positive, IElectricNode negative) {
        VoltageSource source = new VoltageSource(voltage, positive, negative);
        sources.add(source);
        return source;
    }
}
