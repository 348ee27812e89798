/** Stand-in of PowerGrid's ITerminalPlacement: where a terminal sits on its block. */
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.world.phys.AABB;

public interface ITerminalPlacement {
    /** The terminal's box, in pixels of its block. */
    AABB getBox();
}
