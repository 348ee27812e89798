/** Stand-in of PowerGrid's TerminalBoundingBox: a coloured terminal box in block pixels; names, hit margins and wire origins are not modelled. */
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;

public class TerminalBoundingBox implements ITerminalPlacement {
    private final AABB box;
    private final int color;

    public TerminalBoundingBox(Component name, double x1, double y1, double z1, double x2, double y2, double z2, double margin) {
        this(new AABB(x1, y1, z1, x2, y2, z2), 0xFFFFFF);
    }

    private TerminalBoundingBox(AABB box, int color) {
        this.box = box;
        this.color = color;
    }

    @Override
    public AABB getBox() {
        return box;
    }

    public int getColor() {
        return color;
    }

    public TerminalBoundingBox withColor(int color) {
        return new TerminalBoundingBox(box, color);
    }

    public TerminalBoundingBox withOrigin(double x, double y, double z) {
        return this;
    }

    /** Turned about the block's vertical centre line; 90 degrees takes south to west. */
    public TerminalBoundingBox rotateAroundY(int degrees) {
        return rotate(degrees, 0, 2);
    }

    /** Turned about the east-west line through the block's centre. */
    public TerminalBoundingBox rotateAroundX(int degrees) {
        return rotate(degrees, 1, 2);
    }

    private TerminalBoundingBox rotate(int degrees, int a, int b) {
        double[] p1 = turn(new double[]{box.minX, box.minY, box.minZ}, degrees, a, b);
        double[] p2 = turn(new double[]{box.maxX, box.maxY, box.maxZ}, degrees, a, b);
        return new TerminalBoundingBox(new AABB(p1[0], p1[1], p1[2], p2[0], p2[1], p2[2]), color);
    }

    private static double[] turn(double[] p, int degrees, int a, int b) {
        double r = Math.toRadians(degrees), u = p[a] - 8, v = p[b] - 8;
        p[a] = 8 + Math.round((u * Math.cos(r) - v * Math.sin(r)) * 1e6) / 1e6;
        p[b] = 8 + Math.round((u * Math.sin(r) + v * Math.cos(r)) * 1e6) / 1e6;
        return p;
    }
}
