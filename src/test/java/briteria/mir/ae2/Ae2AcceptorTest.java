/*
 * Tests an AE2 energy acceptor joined to the power grid through its companion. Each test gets a
 * fresh level with an acceptor at (2,0,0). The tests cover charging AE2 from an MI storage unit
 * over tin wire until the network is full, moving the connector with the wrench, and saving and
 * reloading that choice. They also cover the pump dropping companions of unloaded or broken
 * acceptors, and the Jade readout for an acceptor that never had a companion.
 */
package briteria.mir.ae2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.config.Actionable;
import appeng.api.config.PowerUnit;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;
import appeng.core.AppEng;
import aztech.modern_industrialization.MI;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.Config;
import briteria.mir.WireMaterial;
import briteria.mir.ae2.jade.Ae2EnergyProvider;
import briteria.mir.common.ConnectorGeometry;
import briteria.mir.mi.MiWireItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.electricity.base.IElectric;

import snownee.jade.api.BlockAccessor;

import stubhost.Host;

class Ae2AcceptorTest {
    static final BlockPos UNIT = new BlockPos(0, 0, 0), ACCEPTOR = new BlockPos(2, 0, 0);
    final Level level = Host.newLevel();
    final EnergyAcceptorBlockEntity acceptor =
            (EnergyAcceptorBlockEntity) Host.place(level, ACCEPTOR, AppEng.ENERGY_ACCEPTOR.defaultBlockState());

    @BeforeAll
    static void boot() throws Exception {
        Host.boot();
    }

    Ae2ElectricCompanion companion() {
        // Peeking never creates a companion, so this returns whatever the acceptor already has.
        return ((Ae2ElectricHolder) acceptor).mir$peekCompanion();
    }

    @Test
    void acceptorFillsAe2FromTheGridThenStopsDrawing() {
        var unit = (MachineBlockEntity) Host.place(level, UNIT, MI.LV_STORAGE_UNIT.defaultBlockState());
        unit.getEnergyStorage().setAmount(100_000);
        // Terminal 0 is wired to terminal 0 and terminal 1 to terminal 1, each with two tin wire
        // items.
        for (int t = 0; t < 2; t++)
            Host.wire(level, UNIT, t, ACCEPTOR, t, new ItemStack(MiWireItems.get(WireMaterial.TIN).get(), 2));
        Config.AE2_JOULES_PER_FE.set(2.0);
        // 31,900 FE becomes 15,950 AE stored, which is the baseline subtracted below.
        acceptor.injectExternalPower(PowerUnit.FE, 31_900, Actionable.MODULATE);
        double joules = 0;
        for (int i = 0; i < 10; i++) {
            Host.tick(level, 1);
            // One tick is a twentieth of a second, so this adds the joules the load took this
            // tick.
            joules += companion().inputWatts() / 20;
        }
        // 64 V behind 1.6 ohm into 10 kV^2 / 500 kW = 200 ohm: 20 W.
        assertEquals(20.1, companion().inputWatts(), 0.1);
        // joules / 2 is the FE bought at 2 J per FE. The AE gained, times 2, is the FE the network
        // received, so the two must agree.
        assertEquals(joules / 2, (acceptor.getAECurrentPower() - 15_950) * 2, 1e-6);
        // Jade shows the present draw over the rated 500,000 W.
        assertEquals(List.of("20 / 500000 W"), Host.lookAt(level, ACCEPTOR));

        Host.tick(level, 200);
        // Set back to 1.0 before the assertions, so a failure does not leave 2.0 in place for
        // later tests.
        Config.AE2_JOULES_PER_FE.set(1.0);
        assertEquals(16_000, acceptor.getAECurrentPower(), 1e-9);
        // Once the 16,000 AE buffer is full, the load switches to the maximum resistance and draws
        // almost nothing.
        assertTrue(companion().inputWatts() < 0.01, "a full AE2 network leaves the load at machineMaxResistance");
    }

    @Test
    void wrenchOnAnEdgeStripMovesTheConnector() {
        var holder = (Ae2ElectricHolder) acceptor;
        var state = acceptor.getBlockState();
        assertEquals(Direction.SOUTH, holder.mir$connectorFace());
        ItemStack wrench = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("modern_industrialization:wrench")));
        ItemStack stick = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("modern_industrialization:forge_hammer")));
        for (ItemStack stack : List.of(wrench, stick)) {
            // Clicks on the top face at the centre, near a corner, and on an edge strip. The forge
            // hammer passes at all three, and the wrench passes at the first two.
            for (double[] hit : new double[][] {{0.5, 0.5}, {0.1, 0.1}, {0.2, 0.5}}) {
                if (stack == wrench && hit[0] == 0.2) continue;
                assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION,
                        Host.use(level, ACCEPTOR, stack, Direction.UP, hit[0], 1, hit[1]));
            }
        }
        assertEquals(Direction.SOUTH, holder.mir$connectorFace());

        // Only the wrench on the strip by the west edge acts: it moves the connector to the west
        // face with its edge toward the top.
        assertEquals(ItemInteractionResult.CONSUME, Host.use(level, ACCEPTOR, wrench, Direction.UP, 0.2, 1, 0.5));
        assertEquals(Direction.WEST, holder.mir$connectorFace());
        assertEquals(Direction.UP, holder.mir$connectorEdge());
        assertEquals(ConnectorGeometry.consumerTerminal(0, Direction.WEST, Direction.UP), ((IElectric) acceptor).terminal(state, 0));
        // The move must mark the block entity changed and send a block update to clients.
        assertTrue(acceptor.isChanged() && level.sentUpdates.contains(ACCEPTOR));
        var saved = acceptor.saveWithoutMetadata(Host.REGISTRIES);
        assertEquals("west", saved.getString("mir_connector_face"));
        assertEquals("up", acceptor.getUpdateTag(Host.REGISTRIES).getString("mir_connector_edge"));
        var reloaded = AppEng.ENERGY_ACCEPTOR_BE.create(ACCEPTOR, state);
        // A new block entity loaded from the saved tag must restore both face and edge.
        reloaded.loadWithComponents(saved, Host.REGISTRIES);
        assertEquals(Direction.WEST, ((Ae2ElectricHolder) reloaded).mir$connectorFace());
        assertEquals(Direction.UP, ((Ae2ElectricHolder) reloaded).mir$connectorEdge());
        // Plate quads are the ones with 12 floats. The acceptor has two consumer plates and no
        // CONTROL plate, and both sit on the west face at x = -1/16.
        var plates = Host.model(level, ACCEPTOR).stream().filter(q -> q.vertices().length == 12).toList();
        assertEquals(2, plates.size());
        assertTrue(plates.stream().allMatch(q -> q.direction() == Direction.WEST && q.vertices()[0] == -1 / 16f));
    }

    @Test
    void pumpDropsTheCompanionOfAnUnloadedOrBrokenAcceptor() {
        var first = companion();
        // One tick with the position marked unloaded must remove the companion.
        level.unloaded.add(ACCEPTOR);
        Host.tick(level, 1);
        assertTrue(first.isRemoved());
        level.unloaded.clear();
        // With the position loaded again, asking the holder creates a new companion, not the
        // removed one.
        var second = ((Ae2ElectricHolder) acceptor).mir$companion();
        assertTrue(second != first && !second.isRemoved());
        // Breaking the block must likewise remove the companion on the next tick.
        Host.breakBlock(level, ACCEPTOR);
        Host.tick(level, 1);
        assertTrue(second.isRemoved());
    }

    @Test
    void jadeReadsZeroWattsBeforeAnyCompanionExists() {
        // A block entity created outside any level has never had a companion. Jade must report 0
        // for it, and reading it must not create one.
        var loose = AppEng.ENERGY_ACCEPTOR_BE.create(ACCEPTOR, acceptor.getBlockState());
        var tag = Ae2EnergyProvider.INSTANCE.getGroups((BlockAccessor) () -> loose).get(0).views.get(0);
        assertEquals(0, tag.getLong("Cur"));
        assertEquals(null, ((Ae2ElectricHolder) loose).mir$peekCompanion());
    }
}
