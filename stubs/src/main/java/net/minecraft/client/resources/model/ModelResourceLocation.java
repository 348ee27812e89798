/** Stand-in of Minecraft's ModelResourceLocation: a block's model id and variant. */
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public record ModelResourceLocation(ResourceLocation id, String variant) {
}
