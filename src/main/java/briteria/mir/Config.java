package briteria.mir;

import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * PowerGrid mir configuration.
 *
 * <p>The connector tiers follow Modern Industrialization's cable tiers (LV/MV/HV/EV/SV).
 */
public final class Config {
    /**
     * One builder is shared by every static block below. Java runs static field initializers and
     * static blocks in textual order, so each block adds its entries to this builder before SPEC
     * is built at the end.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    // ----- MI cable tiers: outputs ------------------------------------------------------
    private static final String[] TIER_IDS = {"lv", "mv", "hv", "ev", "sv"};
    /**
     * TIER_NAMES, TIER_WIRE_AMPS, DEFAULT_VOLTAGE and DEFAULT_POWER are indexed with the same i as
     * TIER_IDS. All five arrays must keep the same length and order, or class initialisation
     * throws ArrayIndexOutOfBoundsException or mislabels a tier.
     */
    private static final String[] TIER_NAMES = {"LV", "MV", "HV", "EV (Extreme Voltage)", "SV (Superconductor)"};
    /**
     * These ratings only appear in the generated comment text; nothing here checks them against
     * the currents below. For LV (64 V, 640 W): full power is 32 V at 20 A and short circuit is 40
     * A, under the 100-150 A rating. For SV (200000 V, 25 MW): full power draws 250 A and short
     * circuit 500 A, against 1200 A.
     */
    private static final String[] TIER_WIRE_AMPS = {"100-150 A", "200-250 A", "300-350 A", "400-450 A", "1200 A"};
    // MI cable tier voltages (V).
    private static final double[] DEFAULT_VOLTAGE = {64, 256, 1024, 20_000, 200_000};
    // Full power (output connector) per tier, in watts; short-circuit current = 4 * power / voltage (amps).
    private static final double[] DEFAULT_POWER = {640, 2560, 20_480, 1_500_000, 25_000_000};

    /**
     * These are filled per tier in the static block below, at the index of TIER_IDS. Entries stay
     * null until that block has run.
     */
    public static final ModConfigSpec.DoubleValue[] OUT_VOLTAGE = new ModConfigSpec.DoubleValue[TIER_IDS.length];
    public static final ModConfigSpec.DoubleValue[] OUT_POWER   = new ModConfigSpec.DoubleValue[TIER_IDS.length];

    static {
        B.comment(
                "What each Modern Industrialization cable tier's OUTPUT connector puts on the wire.",
                "Applies to storage units, generators and energy output hatches of that tier.",
                "",
                "Model: a voltage source with 'outputVoltage' EMF and an internal resistance sized so a matched",
                "load receives exactly 'outputPower'. So, for a tier with voltage V (volts) and power P (watts):",
                "  - open circuit (nothing connected):  V",
                "  - full power (matched load):         V/2 volts at 2*P/V amps",
                "  - short circuit (worst case):        4*P/V amps",
                "Wires burn above their maximum current, so keep the short-circuit current under the wire rating."
        ).push("connectors");
        for (int i = 0; i < TIER_IDS.length; i++) {
            // For HV (1024 V, 20480 W): full power is 512 V at 40 A, and short circuit is 80 A.
            final double v = DEFAULT_VOLTAGE[i], p = DEFAULT_POWER[i];
            B.comment(TIER_NAMES[i] + " tier output connector.",
                      "Wires of this tier are rated " + TIER_WIRE_AMPS[i] + ".").push(TIER_IDS[i]);
            // Locale.ROOT keeps the generated numbers in the same format whatever the host locale
            // is.
            OUT_VOLTAGE[i] = B.comment(
                    "Open-circuit voltage of the output, in volts.",
                    "Under load the terminal sags; at full power it sits at half of this value.",
                    String.format(Locale.ROOT, "Default %.0f V: full power at %.0f V / %.0f A, short circuit %.0f A.",
                            v, v / 2, 2 * p / v, 4 * p / v))
                    .defineInRange("outputVoltage", v, 1.0, 1.0e12);
            OUT_POWER[i] = B.comment(
                    "Maximum power the output can deliver, in watts (reached on a matched load).",
                    "Full-power current = 2 * power / voltage; short-circuit current = 4 * power / voltage.",
                    String.format(Locale.ROOT, "Default %.0f W.", p))
                    .defineInRange("outputPower", p, 1.0, 1.0e15);
            // Each tier's push must be matched by this pop. Otherwise the next tier would nest
            // inside the previous one, and its keys would move in the config file.
            B.pop();
        }
        // This closes the "connectors" section opened with the comment above.
        B.pop();
    }

    // ----- Modelled machine load --------------------------------------------------------
    public static final ModConfigSpec.DoubleValue MACHINE_MIN_RESISTANCE;
    public static final ModConfigSpec.DoubleValue MACHINE_MAX_RESISTANCE;

    static {
        B.push("electrical");
        MACHINE_MIN_RESISTANCE = B.comment(
                "Minimum modelled load resistance of a running machine, in ohms.")
                .defineInRange("machineMinResistance", 0.5, 0.001, 1.0e6);
        MACHINE_MAX_RESISTANCE = B.comment(
                "Maximum modelled load resistance (idle machine), in ohms.")
                .defineInRange("machineMaxResistance", 1.0e6, 1.0, 1.0e9);
        B.pop();
    }

    // ----- MI Energy Conversion ---------------------------------------------------------
    /** Grid joules consumed per 1 MI EU. */
    public static final ModConfigSpec.DoubleValue MI_JOULES_PER_EU;
    /** Voltage on an MI connector's CONTROL terminal that fully pauses the machine. */
    public static final ModConfigSpec.DoubleValue MI_CONTROL_FULL_SCALE;
    /**
     * EXPERIMENTAL. When true, an MI output connector follows the voltage of a grid that holds its
     * output terminal above its own {@code outputVoltage}, so it can join a higher-voltage grid.
     * Power stays capped by {@code outputPower}, and the rise is limited to {@code maxOutputVoltage}.
     * Default false.
     */
    public static final ModConfigSpec.BooleanValue MI_ADAPTIVE_OUTPUT;
    /** Hard ceiling on how high an adaptive MI output may follow a grid up to. */
    public static final ModConfigSpec.DoubleValue MI_MAX_OUTPUT_VOLTAGE;

    static {
        B.push("mi");
        MI_JOULES_PER_EU = B.comment("Grid joules (watt-seconds) consumed per 1 MI EU.")
                .defineInRange("joulesPerEu", 1.0, 0.001, 1.0e6);
        MI_CONTROL_FULL_SCALE = B.comment(
                "Voltage on an MI connector's CONTROL terminal that fully pauses the machine.")
                .defineInRange("controlFullScaleVolts", 20.0, 0.0, 1.0e6);
        MI_ADAPTIVE_OUTPUT = B.comment(
                "EXPERIMENTAL. MI outputs follow the voltage of a grid that holds their terminals above their",
                "own outputVoltage, so they can join a higher-voltage grid. Power stays capped by outputPower.",
                "Known limitation: an output cannot tell a stiff foreign grid from its own light load, so after",
                "such a grid disappears it may sit at an elevated voltage for a while (power stays capped).",
                "To simply raise a tier's voltage, edit its outputVoltage in [connectors] instead.")
                .define("adaptiveOutputVoltage", false);
        // The default of 1e10 V sits far above every tier's default voltage, so by default this
        // value almost never limits adaptive outputs.
        MI_MAX_OUTPUT_VOLTAGE = B.comment("Highest voltage an MI output will follow a grid up to (only used with mi.adaptiveOutputVoltage).")
                .defineInRange("maxOutputVoltage", 1.0e10, 1.0, 1.0e15);
        B.pop();
    }

    // ----- PowerGrid transformers -------------------------------------------------------
    /**
     * When true, each transformer winding adds a series resistance of
     * (turns x the winding wire's resistance per item), so a better wire makes the transformer
     * more efficient. The loss counts toward the transformer's heat budget. Default true; disable
     * for PowerGrid's original ideal windings.
     */
    public static final ModConfigSpec.BooleanValue TRANSFORMER_WINDING_RESISTANCE;
    /** Multiplier applied to the winding resistance (only relevant when the above is enabled). */
    public static final ModConfigSpec.DoubleValue TRANSFORMER_WINDING_SCALE;

    /**
     * When true, the heat a transformer accumulates is divided by (winding wire maximum current /
     * reference current), so a better (higher-current) wire gives a larger thermal budget. With two
     * different wires the weaker one counts. Default true; disable for PowerGrid's original limits.
     */
    public static final ModConfigSpec.BooleanValue TRANSFORMER_WIRE_CAPACITY;
    /** The wire current (A) that equals the unmodified budget; e.g. 80 = PowerGrid's plain copper wire. */
    public static final ModConfigSpec.DoubleValue TRANSFORMER_REFERENCE_CURRENT;

    /**
     * Per-material resistance (ohms per turn) and current (amps) used when a coil's winding
     * wire is one of mir's own wires. Defaults come from {@link WireMaterial}. Only take effect
     * subordinately to {@link #TRANSFORMER_WINDING_RESISTANCE}/{@link #TRANSFORMER_WIRE_CAPACITY} above.
     */
    public static final ModConfigSpec.DoubleValue[] TRANSFORMER_MATERIAL_RESISTANCE;
    public static final ModConfigSpec.DoubleValue[] TRANSFORMER_MATERIAL_MAX_CURRENT;

    /**
     * When true, a transformer coil's overlay renders according to the wire it was actually
     * wound with, rather than PowerGrid's one fixed coil texture. Disable to go back to
     * PowerGrid's original fixed coil overlay.
     */
    public static final ModConfigSpec.BooleanValue TRANSFORMER_CUSTOM_COIL_RENDERER;

    static {
        // Options live under "transformers", e.g. "transformers.windingResistance".
        B.push("transformers");
        TRANSFORMER_WINDING_RESISTANCE = B.comment(
                "PowerGrid transformers: each coil gets a series resistance of (turns x the winding wire's",
                "resistancePerItem), so a better (lower-resistance) wire makes the transformer more efficient.",
                "The loss counts toward the transformer's heat budget. Disable for PowerGrid's original ideal windings.")
                .define("windingResistance", true);
        TRANSFORMER_WINDING_SCALE = B.comment("Multiplier applied to the winding resistance (only used with transformers.windingResistance).")
                .defineInRange("windingResistanceScale", 1.0, 0.0, 1.0e3);
        TRANSFORMER_WIRE_CAPACITY = B.comment(
                "PowerGrid transformers: the heat a transformer accumulates is divided by (winding wire",
                "maximumCurrent / transformers.referenceCurrent), so a better wire gives a larger thermal budget:",
                "it holds a proportionally higher steady load and heats up proportionally slower under overload.",
                "With two different wires the weaker one counts. Disable for PowerGrid's original limits.")
                .define("wireCapacity", true);
        // The budget multiplier is wire maxCurrent / this value. With the default, 1200 A / 80 A
        // gives a budget 15 times as large, and an 80 A wire leaves it unchanged.
        TRANSFORMER_REFERENCE_CURRENT = B.comment(
                "Wire current rating (amps) that leaves the transformer's thermal budget unchanged.",
                "80 is PowerGrid's plain copper wire; e.g. a 1200 A superconductor coil then has a 15x budget.")
                .defineInRange("referenceCurrent", 80.0, 1.0, 1.0e6);
        // Both arrays are sized by the enum and indexed by ordinal(). Reordering WireMaterial
        // changes which slot a material uses, but not its config key, because the key is built
        // from material.id.
        TRANSFORMER_MATERIAL_RESISTANCE = new ModConfigSpec.DoubleValue[WireMaterial.values().length];
        TRANSFORMER_MATERIAL_MAX_CURRENT = new ModConfigSpec.DoubleValue[WireMaterial.values().length];
        B.comment(
                "Per-material stats used ONLY when a coil is wound with one of mir's wires (transformers.windingResistance",
                "/ transformers.wireCapacity above still gate whether they do anything). Defaults match each wire's own",
                "line stats; edit here to rebalance the transformer-winding tier ladder without touching the wire's",
                "behaviour as a strung line (resistance/burn current there stay in data/mir/powergrid/wire_types/*.json).");
        for (WireMaterial material : WireMaterial.values()) {
            final String id = material.id;
            TRANSFORMER_MATERIAL_RESISTANCE[material.ordinal()] = B
                    .comment("Ohms per turn wound with %s wire (lower = more efficient winding).".formatted(id))
                    .defineInRange("windingMaterials.%s.resistancePerTurn".formatted(id), material.defaultResistancePerTurn, 0.0, 1.0e3);
            TRANSFORMER_MATERIAL_MAX_CURRENT[material.ordinal()] = B
                    .comment("Amps %s wire gives the transformer's thermal budget (higher = holds more load before overheating).".formatted(id))
                    .defineInRange("windingMaterials.%s.maxCurrent".formatted(id), material.defaultMaxCurrent, 0.01, 1.0e9);
        }
        TRANSFORMER_CUSTOM_COIL_RENDERER = B.comment(
                "Renders the transformer's coil overlay per the wire it was actually wound with, instead of",
                "PowerGrid's one fixed coil texture. Currently a placeholder texture regardless of wire.",
                "Disable to go back to PowerGrid's original fixed coil overlay.")
                .define("customCoilRenderer", true);
        B.pop();
    }

    // ----- Applied Energistics 2 Energy Acceptor ----------------------------------------
    // AE2 moves energy as FE; grid joules charged per FE are set by joulesPerFe below (default 1:1).
    public static final ModConfigSpec.DoubleValue AE2_OUTPUT_VOLTAGE;
    /**
     * The key names "outputVoltage" and "outputPower" repeat the connector tiers' keys. They stay
     * distinct only because they sit under the "ae2" section.
     */
    public static final ModConfigSpec.DoubleValue AE2_OUTPUT_POWER;
    public static final ModConfigSpec.DoubleValue AE2_JOULES_PER_FE;

    static {
        B.push("ae2");
        AE2_OUTPUT_VOLTAGE = B.comment(
                "PowerGrid connector on AE2's Energy Acceptor block: open-circuit voltage, in volts.",
                "The Energy Acceptor itself has no hard input cap \u2014 it only ever draws what the ME network",
                "actually demands, up to this connector's own voltage/power rating.")
                .translation("mir.configuration.ae2.voltage")
                .defineInRange("outputVoltage", 10_000.0, 1.0, 1.0e12);
        AE2_OUTPUT_POWER = B.comment("Maximum power the AE2 connector can draw from the grid, in watts.")
                .translation("mir.configuration.ae2.power")
                .defineInRange("outputPower", 500_000.0, 1.0, 1.0e15);
        AE2_JOULES_PER_FE = B.comment(
                "Grid joules (watt-seconds) consumed per 1 FE injected into AE2's energy network",
                "(AE2 itself converts FE to AE internally, at its own configured ratio).")
                .translation("mir.configuration.joulesPerFe")
                .defineInRange("joulesPerFe", 1.0, 0.001, 1.0e6);
        B.pop();
    }

    /**
     * This must stay below every static block. Moved higher, build() would run before the entries
     * are defined, and the remaining blocks would add to a builder whose spec already exists.
     */
    public static final ModConfigSpec SPEC = B.build();

    /**
     * The class only holds static config values and is never instantiated.
     */
    private Config() {}
}
