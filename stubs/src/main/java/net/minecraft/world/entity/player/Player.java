/** Stand-in of Minecraft's Player: the one who uses items on blocks. */
package net.minecraft.world.entity.player;

public class Player {
}
