package briteria.mir.mi;

import briteria.mir.Config;

import net.minecraft.locale.Language;

/**
 * EU to joule conversion and the joule unit suffix for the Jade/Top readouts.
 */
public final class JadeUnits {
    private JadeUnits() {}

    /**
     * Localized joule suffix (leading space) for the Jade/Top readouts.
     */
    public static String jouleUnit() {
        return " " + Language.getInstance().getOrDefault("mir.gui.unit.joule");
    }

    /**
     * Joule equivalent of {@code amount} EU, using the configured conversion factor.
     */
    public static long toJoules(long amount) {
        // Rounded to the nearest whole joule. For example, 3 EU at a factor of 2.5 gives 7.5,
        // which returns 8.
        return Math.round(amount * Config.MI_JOULES_PER_EU.get());
    }
}
