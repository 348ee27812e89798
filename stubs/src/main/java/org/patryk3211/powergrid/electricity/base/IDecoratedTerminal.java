/** Stand-in of PowerGrid's IDecoratedTerminal: the terminal names. */
package org.patryk3211.powergrid.electricity.base;

import net.minecraft.network.chat.Component;

public interface IDecoratedTerminal {
    Component POSITIVE = Component.literal("+");
    Component NEGATIVE = Component.literal("-");
}
