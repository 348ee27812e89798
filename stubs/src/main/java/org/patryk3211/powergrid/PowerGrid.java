/** Stand-in of PowerGrid's mod class: registers its wire, transformers and their block entity types. */
package org.patryk3211.powergrid;

import org.patryk3211.powergrid.collections.ModdedBlockEntities;
import org.patryk3211.powergrid.collections.ModdedItems;

public final class PowerGrid {
    public static void init() {
        ModdedItems.WIRE.get();
        ModdedBlockEntities.TRANSFORMER_SMALL.get();
    }
}
