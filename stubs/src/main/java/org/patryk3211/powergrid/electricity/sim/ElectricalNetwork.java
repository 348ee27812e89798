/** Stand-in of PowerGrid's circuit solver: nodal analysis of a level's wires, sources and transformer couplings. */
package org.patryk3211.powergrid.electricity.sim;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.base.IElectric;
import org.patryk3211.powergrid.electricity.sim.node.FloatingNode;
import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;
import org.patryk3211.powergrid.electricity.sim.node.TransformerCoupling;
import org.patryk3211.powergrid.electricity.wire.registry.WireItemEntry;
import org.patryk3211.powergrid.electricity.wire.registry.WireRegistry;

public class ElectricalNetwork {
    private static final Map<Level, ElectricalNetwork> NETWORKS = new WeakHashMap<>();
    private final List<ElectricBehaviour> behaviours = new ArrayList<>();
    private final List<ElectricWire> wires = new ArrayList<>();

    public static ElectricalNetwork of(Level level) {
        return NETWORKS.computeIfAbsent(level, l -> new ElectricalNetwork());
    }

    public void add(ElectricBehaviour behaviour) {
        behaviours.add(behaviour);
    }

    /** The electric behaviour of a block, through IElectric on its block entity or its block. */
    public static ElectricBehaviour behaviourAt(Level level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        BlockState state = level.getBlockState(pos);
        IElectric electric = be instanceof IElectric e ? e : state != null && state.getBlock() instanceof IElectric e ? e : null;
        return electric == null ? null : electric.getBehaviour(level, pos, state);
    }

    /** Strings a wire between two terminals: a resistor of the item's resistance per item times the items it takes. */
    public ElectricWire connect(Level level, BlockPos a, int terminalA, BlockPos b, int terminalB, ItemStack stack) {
        WireItemEntry entry = WireRegistry.forItem(level, stack.getItem());
        ElectricBehaviour ba = behaviourAt(level, a), bb = behaviourAt(level, b);
        if (entry == null || ba == null || bb == null) return null;
        int items = Math.max(1, (int) Math.ceil(Math.sqrt(sq(a.getX() - b.getX()) + sq(a.getY() - b.getY()) + sq(a.getZ() - b.getZ()))));
        if (stack.getCount() < items) return null;
        stack.shrink(items);
        ElectricWire wire = new ElectricWire((float) (entry.resistancePerItem() * items), ba.terminalNode(terminalA), bb.terminalNode(terminalB));
        wires.add(wire);
        return wire;
    }

    private static double sq(double v) {
        return v * v;
    }

    public void solve() {
        behaviours.removeIf(b -> b.owner().isRemoved());
        List<ElectricWire> allWires = new ArrayList<>(wires);
        List<VoltageSource> sources = new ArrayList<>();
        List<TransformerCoupling> couplings = new ArrayList<>();
        Map<IElectricNode, Integer> index = new IdentityHashMap<>();
        for (ElectricBehaviour b : behaviours) {
            allWires.addAll(b.wires());
            sources.addAll(b.sources());
            couplings.addAll(b.couplings());
            b.nodes().forEach(n -> index.putIfAbsent(n, index.size()));
        }
        allWires.forEach(w -> {
            index.putIfAbsent(w.node1, index.size());
            index.putIfAbsent(w.node2, index.size());
        });
        int n = index.size(), size = n + sources.size() + couplings.size();
        if (size == 0) return;
        double[][] m = new double[size][size + 1];
        // One node of each connected part is tied to ground; a single tie carries no current.
        int[] parent = new int[n];
        for (int i = 0; i < n; i++) parent[i] = i;
        allWires.forEach(w -> union(parent, index.get(w.node1), index.get(w.node2)));
        sources.forEach(s -> union(parent, index.get(s.positive), index.get(s.negative)));
        couplings.forEach(c -> {
            union(parent, index.get(c.p1), index.get(c.p2));
            union(parent, index.get(c.s1), index.get(c.s2));
        });
        for (int i = 0; i < n; i++)
            if (find(parent, i) == i) m[i][i] = 1;
        for (ElectricWire w : allWires) {
            double g = 1.0 / Math.max(w.getResistance(), 1e-6f);
            int a = index.get(w.node1), b = index.get(w.node2);
            m[a][a] += g;
            m[b][b] += g;
            m[a][b] -= g;
            m[b][a] -= g;
        }
        int row = n;
        for (VoltageSource s : sources) {
            int p = index.get(s.positive), q = index.get(s.negative);
            // The source's current leaves the positive node into the circuit.
            m[p][row] -= 1;
            m[q][row] += 1;
            m[row][p] = 1;
            m[row][q] -= 1;
            m[row][size] = s.getVoltage();
            row++;
        }
        for (TransformerCoupling c : couplings) {
            int p1 = index.get(c.p1), p2 = index.get(c.p2), s1 = index.get(c.s1), s2 = index.get(c.s2);
            double k = c.getRatio();
            // I flows into p1 and out of p2; the second winding delivers I / k out of s1,
            // and its voltage is k times the first's less its series resistance's drop.
            m[p1][row] += 1;
            m[p2][row] -= 1;
            m[s1][row] -= 1 / k;
            m[s2][row] += 1 / k;
            m[row][s1] += 1;
            m[row][s2] -= 1;
            m[row][p1] -= k;
            m[row][p2] += k;
            m[row][row] = c.getResistance() / k;
            row++;
        }
        double[] x = gauss(m);
        index.forEach((node, i) -> ((FloatingNode) node).voltage = x[i]);
        row = n;
        for (VoltageSource s : sources) s.current = x[row++];
        for (TransformerCoupling c : couplings) c.current = x[row++];
        allWires.forEach(ElectricWire::solved);
    }

    private static int find(int[] parent, int i) {
        while (parent[i] != i) i = parent[i] = parent[parent[i]];
        return i;
    }

    private static void union(int[] parent, int a, int b) {
        parent[find(parent, a)] = find(parent, b);
    }

    private static double[] gauss(double[][] m) {
        int size = m.length;
        for (int col = 0; col < size; col++) {
            int pivot = col;
            for (int r = col + 1; r < size; r++)
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) pivot = r;
            double[] t = m[col];
            m[col] = m[pivot];
            m[pivot] = t;
            for (int r = col + 1; r < size; r++) {
                double f = m[r][col] / m[col][col];
                for (int c = col; c <= size; c++) m[r][c] -= f * m[col][c];
            }
        }
        double[] x = new double[size];
        for (int r = size - 1; r >= 0; r--) {
            double sum = m[r][size];
            for (int c = r + 1; c < size; c++) sum -= m[r][c] * x[c];
            x[r] = sum / m[r][r];
        }
        return x;
    }
}
