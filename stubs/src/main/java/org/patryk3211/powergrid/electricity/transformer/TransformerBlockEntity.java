/** Stand-in of PowerGrid's TransformerBlockEntity: two windings coupled through a stray resistance, heated by it. */
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;
import org.patryk3211.powergrid.electricity.base.IElectricEntity;
import org.patryk3211.powergrid.electricity.base.ThermalBehaviour;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;
import org.patryk3211.powergrid.electricity.sim.node.IElectricNode;

public abstract class TransformerBlockEntity extends ElectricBlockEntity {
    private static final float STRAY_RESISTANCE = 0.001f;
    protected TransformerCoilParameters primaryCoil = new TransformerCoilParameters();
    protected TransformerCoilParameters secondaryCoil = new TransformerCoilParameters();
    protected ElectricWire primaryStray;
    protected final ThermalBehaviour thermal = new ThermalBehaviour();

    protected TransformerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public TransformerCoilParameters getPrimary() {
        return primaryCoil;
    }

    public TransformerCoilParameters getSecondary() {
        return secondaryCoil;
    }

    public ThermalBehaviour getThermal() {
        return thermal;
    }

    /** Terminals 0 and 1 are the primary winding's, 2 and 3 the secondary's. */
    @Override
    public void buildCircuit(IElectricEntity.CircuitBuilder builder) {
        builder.setTerminalCount(4);
        primaryStray = null;
        if (!primaryCoil.isDefined() || !secondaryCoil.isDefined()) return;
        boolean swap = primaryCoil.getTurns() > secondaryCoil.getTurns();
        TransformerCoilParameters fewer = swap ? secondaryCoil : primaryCoil, more = swap ? primaryCoil : secondaryCoil;
        int f = swap ? 2 : 0, m = swap ? 0 : 2;
        IElectricNode mid = builder.addInternalNode();
        primaryStray = builder.connect(STRAY_RESISTANCE, builder.terminalNode(f), mid);
        builder.couple((float) more.getTurns() / fewer.getTurns(), STRAY_RESISTANCE, mid, builder.terminalNode(f + 1),
                builder.terminalNode(m), builder.terminalNode(m + 1));
    }

    @Override
    public void tick() {
        super.tick();
        thermal.applyTickPower(primaryStray != null && primaryStray.isConverged() ? primaryStray.power() : 0);
    }

    /** A winding changed: the coil overlay and the circuit follow. */
    public void coilsChanged() {
        updateCoilBlockState();
        if (getElectricBehaviour() != null) getElectricBehaviour().rebuild();
        setChanged();
    }

    protected abstract void updateCoilBlockState();
}
