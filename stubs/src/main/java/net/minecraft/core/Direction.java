/** Stand-in of Minecraft's Direction: the six faces, their axes and steps. */
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(Axis.Y, 0, -1, 0), UP(Axis.Y, 0, 1, 0), NORTH(Axis.Z, 0, 0, -1),
    SOUTH(Axis.Z, 0, 0, 1), WEST(Axis.X, -1, 0, 0), EAST(Axis.X, 1, 0, 0);

    private final Axis axis;
    private final int x, y, z;

    Direction(Axis axis, int x, int y, int z) {
        this.axis = axis;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Axis getAxis() {
        return axis;
    }

    public int getStepX() {
        return x;
    }

    public int getStepY() {
        return y;
    }

    public int getStepZ() {
        return z;
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static Direction byName(String name) {
        for (Direction d : values())
            if (d.getSerializedName().equals(name)) return d;
        return null;
    }

    public enum Axis { X, Y, Z }
}
