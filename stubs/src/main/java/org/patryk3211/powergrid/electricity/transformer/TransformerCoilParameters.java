/** Stand-in of PowerGrid's TransformerCoilParameters: a winding's item and turns. */
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.world.item.Item;

public class TransformerCoilParameters {
    private Item item;
    private int turns;

    public boolean isDefined() {
        return turns > 0;
    }

    public int getTurns() {
        return turns;
    }

    public Item getItem() {
        return item;
    }

    public void set(Item item, int turns) {
        this.item = item;
        this.turns = turns;
    }
}
