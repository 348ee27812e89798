/** Stand-in of Jade's Accessor: what the player is looking at. */
package snownee.jade.api;

public interface Accessor<T> {
}
