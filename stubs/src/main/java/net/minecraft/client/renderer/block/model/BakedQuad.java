/** Stand-in of Minecraft's BakedQuad: four corners in block units, facing a direction, with a tint. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

public record BakedQuad(float[] vertices, int tintIndex, Direction direction) {
}
