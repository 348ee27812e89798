/** Stand-in of NeoForge's ModelProperty: a typed key of model data. */
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {
}
