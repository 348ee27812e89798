/*
 * Tests how the mod's wire items wind PowerGrid's small transformer. It covers winding resistance,
 * the heat the block reports, coil textures, the COILS block state and drops, and what changes
 * when the three transformer config switches are off. woundBetweenSourceAndLoad builds the shared
 * setup: 10 primary turns and 40 secondary turns, an LV storage unit wired to the primary
 * terminals and an LV machine to the secondary, then five ticks. One test also checks that the
 * Modern Industrialization creative tab hides transformers, cables and wires. The switches are
 * static config state and are switched back on after each test.
 */
package briteria.mir.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.MI;
import aztech.modern_industrialization.machines.MachineBlockEntity;

import briteria.mir.Config;
import briteria.mir.WireMaterial;
import briteria.mir.mi.MiWireItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.patryk3211.powergrid.collections.ModdedBlocks;
import org.patryk3211.powergrid.collections.ModdedItems;
import org.patryk3211.powergrid.electricity.base.ElectricBehaviour;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlockEntity;

import stubhost.Host;

class TransformerWindingTest {
    static final BlockPos T = new BlockPos(0, 0, 0), SOURCE = new BlockPos(2, 0, 0), LOAD = new BlockPos(0, 0, 2);
    static final Item TIN = MiWireItems.get(WireMaterial.TIN).get(), SUPER = MiWireItems.get(WireMaterial.SUPERCONDUCTOR).get();
    final Level level = Host.newLevel();
    /**
     * A fresh small transformer for each test, placed when JUnit creates the test instance, after
     * boot().
     */
    final TransformerBlockEntity be = (TransformerBlockEntity) Host.place(level, T, ModdedBlocks.TRANSFORMER_SMALL.defaultBlockState());

    @BeforeAll
    static void boot() throws Exception {
        Host.boot();
    }

    @AfterEach
    void resetConfig() {
        Config.TRANSFORMER_WINDING_RESISTANCE.set(true);
        Config.TRANSFORMER_WIRE_CAPACITY.set(true);
        Config.TRANSFORMER_CUSTOM_COIL_RENDERER.set(true);
    }

    void wind(Item wire, int turns, boolean secondary) {
        // Uses a wire stack on the north face: hit height 0.2 winds the primary and 0.6 the
        // secondary, and the stack's count is the number of turns.
        Host.use(level, T, new ItemStack(wire, turns), Direction.NORTH, 0.5, secondary ? 0.6 : 0.2, 0);
    }

    ElectricBehaviour woundBetweenSourceAndLoad(Item primary, Item secondary) {
        var unit = (MachineBlockEntity) Host.place(level, SOURCE, MI.LV_STORAGE_UNIT.defaultBlockState());
        unit.getEnergyStorage().setAmount(100_000);
        Host.place(level, LOAD, MI.LV_ELECTRIC_MACHINE.defaultBlockState());
        wind(primary, 10, false);
        wind(secondary, 40, true);
        // Transformer terminals 0 and 1 go to the unit, and 2 and 3 go to the machine.
        for (int t = 0; t < 2; t++) {
            Host.wire(level, SOURCE, t, T, t, new ItemStack(TIN, 64));
            Host.wire(level, LOAD, t, T, t + 2, new ItemStack(TIN, 64));
        }
        // Five ticks let current flow before the caller reads the circuit.
        Host.tick(level, 5);
        return be.getElectricBehaviour();
    }

    @Test
    void mirWiresWindTheTransformerWithTheirResistanceAndHeatBudget() throws Exception {
        var circuit = woundBetweenSourceAndLoad(TIN, SUPER);
        assertEquals(TIN, be.getPrimary().getItem());
        // The primary is 10 turns of tin at 0.0015 ohm per turn on top of a 0.001 ohm base, giving
        // 0.016 ohm.
        assertEquals(0.001 + 10 * 0.0015, circuit.wires().get(0).getResistance(), 1e-7);
        // The superconductor secondary, 0.001 + 40 × 0.00001 = 0.0014 ohm, sits on the coupling.
        assertEquals(0.001 + 40 * 1e-5, circuit.couplings().get(0).getResistance(), 1e-7);
        var stray = circuit.wires().get(0);
        // The secondary current is the primary current scaled by the 10/40 turns ratio, so 4 A in
        // gives 1 A.
        double secondary = stray.current() * 10 / 40;
        assertTrue(stray.current() > 1);
        // The block's heat is both windings' I²R loss divided by 100/80, so 1 W of loss shows as
        // 0.8 W.
        assertEquals((stray.power() + secondary * secondary * 40 * 1e-5) / (100 / 80.0), be.getThermal().getLastTickPower(), 1e-9);

        Path file = Host.CONFIG_DIR.resolve("mir-common.toml");
        String original = Files.readString(file);
        try {
            // Doubles tin's per-turn resistance in the config file on disk; replaceFirst changes
            // only the first match.
            Files.writeString(file, original.replaceFirst("resistancePerTurn = 0.0015", "resistancePerTurn = 0.003"));
            // Reloads the first registered config from disk, and rebuild makes the circuit read
            // the new value: 0.001 + 10 × 0.003 = 0.031 ohm.
            Host.boot().getConfigs().get(0).load(Host.CONFIG_DIR);
            circuit.rebuild();
            assertEquals(0.001 + 10 * 0.003, circuit.wires().get(0).getResistance(), 1e-7);
        } finally {
            // Restores the file and reloads it even when an assertion failed, so later tests see
            // 0.0015 again.
            Files.writeString(file, original);
            Host.boot().getConfigs().get(0).load(Host.CONFIG_DIR);
        }

        // Collects the texture paths of the render types drawn for the block entity.
        var textures = Host.render(be).keySet().stream().map(type -> type.texture().getPath()).collect(Collectors.toSet());
        assertEquals(Set.of("textures/block/transformer/coil/tin_small.png", "textures/block/transformer/coil/superconductor_small.png"), textures);
        // With the custom coil renderer on, COILS is 0; with it off, the next test finds 3.
        assertEquals(0, be.getBlockState().getValue(TransformerBlock.COILS));
        var drops = Host.breakBlock(level, T).stream().map(ItemStack::toString).toList();
        // Breaking the block gives back each winding's wire with its own count.
        assertEquals(List.of("10 mir:tin_wire", "40 mir:superconductor_wire"), drops);
    }

    @Test
    void withBothSwitchesOffTheHeatIsPowerGridsOwn() {
        Config.TRANSFORMER_WINDING_RESISTANCE.set(false);
        Config.TRANSFORMER_WIRE_CAPACITY.set(false);
        Config.TRANSFORMER_CUSTOM_COIL_RENDERER.set(false);
        var circuit = woundBetweenSourceAndLoad(TIN, SUPER);
        // With winding resistance off, only the 0.001 ohm base remains.
        assertEquals(0.001, circuit.wires().get(0).getResistance(), 1e-9);
        // With both switches off, the heat is the primary wire's power alone, with no 100/80
        // division.
        assertEquals(circuit.wires().get(0).power(), be.getThermal().getLastTickPower(), 1e-12);
        assertTrue(Host.render(be).isEmpty());
        assertEquals(3, be.getBlockState().getValue(TransformerBlock.COILS));
    }

    @Test
    void plainWireWindingsUseTheirWireTypeAndKeepPowerGridsDrops() {
        var circuit = woundBetweenSourceAndLoad(ModdedItems.WIRE.get(), ModdedItems.WIRE.get());
        // PowerGrid's plain wire gives 0.002 ohm per turn: 0.001 + 10 × 0.002 = 0.021 ohm.
        assertEquals(0.001 + 10 * 0.002, circuit.wires().get(0).getResistance(), 1e-7);
        var stray = circuit.wires().get(0);
        double secondary = stray.current() * 10 / 40;
        // For plain wire the heat is both windings' loss undivided, with the secondary at 40 ×
        // 0.002 ohm.
        assertEquals(stray.power() + secondary * secondary * 40 * 0.002, be.getThermal().getLastTickPower(), 1e-9);
        // A plain wire coil draws with PowerGrid's own small coil texture.
        assertEquals(Set.of("textures/block/transformer/small_coil.png"),
                Host.render(be).keySet().stream().map(type -> type.texture().getPath()).collect(Collectors.toSet()));
        // The 10 and 40 turns drop back as one stack of 50.
        assertEquals(List.of("50 powergrid:wire"), Host.breakBlock(level, T).stream().map(ItemStack::toString).toList());
    }

    @Test
    void miTabHidesMiTransformersCablesAndWires() {
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("modern_industrialization:general"));
        // Both the tab's shown items and its search list are checked.
        for (var entries : List.of(tab.getDisplayItems(), tab.getSearchTabDisplayItems())) {
            var ids = entries.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
            // Items that must stay listed, so an empty list cannot pass.
            assertTrue(ids.containsAll(List.of("wrench", "forge_hammer", "lv_storage_unit")), ids::toString);
            // No id ending in _transformer, _cable or _wire may remain.
            assertTrue(ids.stream().noneMatch(id -> id.endsWith("_transformer") || id.endsWith("_cable") || id.endsWith("_wire")), ids::toString);
        }
    }
}
