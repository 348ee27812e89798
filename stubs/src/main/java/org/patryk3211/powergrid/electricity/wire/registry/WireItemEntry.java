/** Stand-in of PowerGrid's WireItemEntry: a wire item's resistance per item and maximum current. */
package org.patryk3211.powergrid.electricity.wire.registry;

public record WireItemEntry(double resistancePerItem, double maximumCurrent) {
}
