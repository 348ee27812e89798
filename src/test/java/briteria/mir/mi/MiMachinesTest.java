/*
 * Tests the coupling of Modern Industrialization machines to the PowerGrid circuit simulation
 * inside a hosted level. Each test places machines with a set EU charge and joins their terminals
 * with tin wire. It then advances ticks through Host and reads the volts and watts of the
 * companion each machine carries. Those readings are compared with Ohm's-law numbers, the
 * machines' EU and progress, GUI draw calls, Jade text and model quads. Host.boot runs once for
 * the class before any level is made. The Config options some tests change are shared static state
 * and are set back after every test.
 */
package briteria.mir.mi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.MI;
import aztech.modern_industrialization.client.machines.gui.MachineScreen;
import aztech.modern_industrialization.machines.MachineBlock;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.Config;
import briteria.mir.WireMaterial;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.electricity.sim.ElectricWire;

import stubhost.Host;

class MiMachinesTest {
    /**
     * Three spots two blocks apart on the x and z axes, so blocks placed on them are never
     * adjacent.
     */
    static final BlockPos A = new BlockPos(0, 0, 0), B = new BlockPos(2, 0, 0), C = new BlockPos(0, 0, 2);
    /**
     * A new level for each test, since JUnit creates a new instance of the class per test method
     * by default.
     */
    final Level level = Host.newLevel();

    @BeforeAll
    static void boot() throws Exception {
        Host.boot();
    }

    @AfterEach
    void resetConfig() {
        Config.MI_CONTROL_FULL_SCALE.set(20.0);
        Config.MI_ADAPTIVE_OUTPUT.set(false);
        Config.MI_MAX_OUTPUT_VOLTAGE.set(1e10);
        Config.MI_JOULES_PER_EU.set(1.0);
    }

    MachineBlockEntity place(BlockPos pos, MachineBlock block, long eu) {
        // The cast relies on the placed state's block entity being a MachineBlockEntity; the
        // charge is written directly, with no transfer.
        var machine = (MachineBlockEntity) Host.place(level, pos, block.defaultBlockState());
        machine.getEnergyStorage().setAmount(eu);
        return machine;
    }

    ElectricWire wire(BlockPos a, int ta, BlockPos b, int tb) {
        // Joins terminal ta of the block at a to terminal tb at b, handing Host a full 64 stack of
        // tin wire to build the connection from.
        return Host.wire(level, a, ta, b, tb, new ItemStack(MiWireItems.get(WireMaterial.TIN).get(), 64));
    }

    void wirePair(BlockPos a, BlockPos b) {
        // Terminals 0 and 1 of one block go to the same terminals of the other, closing a two-wire
        // loop.
        wire(a, 0, b, 0);
        wire(a, 1, b, 1);
    }

    static MiElectricCompanion companion(MachineBlockEntity machine) {
        // The cast succeeds only if the machine block entity implements MiElectricHolder at run
        // time.
        return ((MiElectricHolder) machine).mir$peekCompanion();
    }

    @Test
    void chargedStorageUnitChargesMachineThroughMirWire() {
        var unit = place(A, MI.LV_STORAGE_UNIT, 50_000);
        var machine = place(B, MI.LV_ELECTRIC_MACHINE, 0);
        wirePair(A, B);
        // Energy is summed in joules: each tick's watts divided by 20 ticks per second.
        double taken = 0, given = 0;
        for (int i = 0; i < 40; i++) {
            Host.tick(level, 1);
            taken += companion(machine).inputWatts() / 20;
            given += companion(unit).outputWatts() / 20;
        }
        // 64 V behind 1.6 ohm into the 6.4 ohm load and 4 items of tin wire: 8 A.
        assertEquals(409, companion(machine).inputWatts(), 1);
        // 8 A squared into 6.4 ohm gives 409.6 W, checked just above. Each progress step counts as
        // 8 EU spent, so at 1 J per EU the stored EU plus 8 times progress must equal the joules
        // taken.
        assertEquals(taken, machine.getEnergyStorage().getAmount() + 8 * machine.progress, 1);
        // The unit's loss in EU must match the joules it reported giving out.
        assertEquals(given, 50_000 - unit.getEnergyStorage().getAmount(), 1);
        assertTrue(machine.progress > 30);

        var machineGui = MachineScreen.open(machine).render().drawn;
        // The machine GUI shows the input power, and 51 V is the load voltage: 8 A times 6.4 ohm =
        // 51.2 V.
        assertTrue(machineGui.contains("text 409W #FFFFAA00"), machineGui::toString);
        assertTrue(machineGui.stream().anyMatch(s -> s.startsWith("text 51V")), machineGui::toString);
        var unitGui = MachineScreen.open(unit).render().drawn;
        // The unit's GUI labels itself Output instead, with the same 409 W in another colour.
        assertTrue(unitGui.contains("text Output #FF55FF55") && unitGui.contains("text 409W #FFE8E8E8"), unitGui::toString);
    }

    @Test
    void outputIsAVoltageSourceBehindItsInternalResistance() {
        var unit = place(A, MI.LV_STORAGE_UNIT, 50_000);
        // Unwired, the unit shows its open-circuit 64 V and gives no power.
        Host.tick(level, 2);
        assertEquals(64, companion(unit).outputVolts(), 0.01);
        assertEquals(0, companion(unit).outputWatts(), 0.01);
        // Joins the unit's two terminals to each other.
        ElectricWire shortCircuit = wire(A, 0, A, 1);
        Host.tick(level, 2);
        // 40 A is 64 V across the 1.6 ohm internal resistance alone, within 0.1 A.
        assertEquals(4 * 640 / 64.0, shortCircuit.current(), 0.1);
    }

    @Test
    void outputGivesOnlyTheEnergyItHolds() {
        var unit = place(A, MI.LV_STORAGE_UNIT, 100);
        var machine = place(B, MI.LV_ELECTRIC_MACHINE, 0);
        wirePair(A, B);
        Host.tick(level, 20);
        long left = unit.getEnergyStorage().getAmount();
        // 100 EU cannot keep up 32 EU a tick for 20 ticks, so by then the unit holds a remainder
        // under one tick's worth and gives no more power.
        assertTrue(left < 32 && left > 0, "a tick at full power is 32 EU");
        assertEquals(0, companion(unit).outputWatts(), 0.01);
        // The machine can hold and spend no more than the unit lost.
        assertTrue(machine.getEnergyStorage().getAmount() + 8 * machine.progress <= 100 - left);
    }

    @Test
    void controlVoltagePausesTheMachineInProportion() {
        // Runs once at each full scale, with the unit's 64 V on the control terminal.
        for (double fullScale : new double[] {64, 128}) {
            Config.MI_CONTROL_FULL_SCALE.set(fullScale);
            var control = place(A, MI.LV_STORAGE_UNIT, 50_000);
            var machine = place(B, MI.LV_ELECTRIC_MACHINE, 3_000);
            // The unit's terminal 0 goes to the machine's terminal 2 instead of 0, so the unit's
            // voltage lands on the control input.
            wire(A, 0, B, 2);
            wire(A, 1, B, 1);
            int before = machine.progress;
            Host.tick(level, 20);
            // 64 V against a 64 V full scale pauses the machine fully, giving 0 steps in 20 ticks;
            // against 128 V it pauses half the time, giving 10 steps.
            assertEquals(fullScale == 64 ? 0 : 10, machine.progress - before, 1, "full scale " + fullScale);
            // The control input draws under 10 EU in 20 ticks.
            assertTrue(control.getEnergyStorage().getAmount() > 49_990);
        }
        var free = place(C, MI.LV_ELECTRIC_MACHINE, 3_000);
        Host.tick(level, 20);
        // With nothing on its control input the machine advances one step per tick.
        assertEquals(20, free.progress);
    }

    @Test
    void storageUnitChargesFromAHigherGridOrFollowsItWhenAdaptive() {
        var grid = place(A, MI.MV_STORAGE_UNIT, 1_000_000);
        var unit = place(B, MI.LV_STORAGE_UNIT, 0);
        var generator = place(C, MI.LV_GENERATOR, 0);
        wirePair(A, B);
        wirePair(A, C);
        // The LV unit starts empty and charges from the MV unit's higher voltage.
        Host.tick(level, 20);
        assertTrue(companion(unit).inputWatts() > 100 && unit.getEnergyStorage().getAmount() > 1000);
        assertEquals(0, companion(generator).inputWatts(), 0.01);
        // The generator takes no input, and its own 8 EU a tick gives 160 EU after 20 ticks.
        assertEquals(20 * 8, generator.getEnergyStorage().getAmount());

        // In adaptive mode the unit's output voltage follows the grid, but a 200 V maximum keeps
        // it below the grid, so it keeps charging.
        Config.MI_ADAPTIVE_OUTPUT.set(true);
        Config.MI_MAX_OUTPUT_VOLTAGE.set(200.0);
        Host.tick(level, 60);
        assertTrue(companion(unit).outputVolts() < 250 && companion(unit).inputWatts() > 0, "capped below the grid");
        Config.MI_MAX_OUTPUT_VOLTAGE.set(1e10);
        Host.tick(level, 60);
        // Without the cap the output rises to the grid's 256 V, and with no difference left the
        // unit takes about 0 W.
        assertEquals(256, companion(unit).outputVolts(), 1);
        assertEquals(0, companion(unit).inputWatts(), 1);
    }

    @Test
    void jadeReadsJoulesAndTheModelShowsTheConnectorPlates() {
        var machine = place(A, MI.LV_ELECTRIC_MACHINE, 100);
        Config.MI_JOULES_PER_EU.set(2.0);
        // 100 EU at 2 J per EU reads 200 J; 6400 J is a 3200 EU capacity at the same rate.
        assertEquals(java.util.List.of("200 / 6400 J"), Host.lookAt(level, A));
        // Connector plates are picked out as the model's quads with 12 vertex entries.
        var plates = Host.model(level, A).stream().filter(q -> q.vertices().length == 12).toList();
        assertEquals(3, plates.size());
        assertTrue(plates.stream().allMatch(q -> q.direction() == Direction.SOUTH && q.vertices()[2] == 17 / 16f));
        // The plates face the same side that the holder reports as its connector face.
        assertEquals(Direction.SOUTH, ((MiElectricHolder) machine).mir$connectorFace());
    }
}
