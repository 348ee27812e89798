/** Stand-in of Minecraft's TickingBlockEntity: a block entity that its level ticks. */
package net.minecraft.world.level.block.entity;

public interface TickingBlockEntity {
    void tick();
}
