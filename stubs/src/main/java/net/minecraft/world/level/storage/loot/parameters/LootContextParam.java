/** Stand-in of Minecraft's LootContextParam: a typed key of loot parameters. */
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
