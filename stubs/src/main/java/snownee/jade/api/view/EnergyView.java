/** Stand-in of Jade's EnergyView: a stored / capacity energy line. */
package snownee.jade.api.view;

import net.minecraft.nbt.CompoundTag;

public record EnergyView(String current, String max, String unit) {
    public static CompoundTag of(long current, long max) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("Cur", current);
        tag.putLong("Max", max);
        return tag;
    }

    public static EnergyView read(CompoundTag tag, String unit) {
        return new EnergyView(String.valueOf(tag.getLong("Cur")), String.valueOf(tag.getLong("Max")), unit);
    }

    public String text() {
        return current + " / " + max + unit;
    }
}
