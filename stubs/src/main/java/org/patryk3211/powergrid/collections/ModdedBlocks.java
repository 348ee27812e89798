/** Stand-in of PowerGrid's ModdedBlocks: the small and medium transformers. */
package org.patryk3211.powergrid.collections;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerSmallBlock;

public final class ModdedBlocks {
    public static final TransformerSmallBlock TRANSFORMER_SMALL = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("powergrid", "transformer_small"), new TransformerSmallBlock(BlockBehaviour.Properties.of()));
    public static final TransformerMediumBlock TRANSFORMER_MEDIUM = Registry.register(BuiltInRegistries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("powergrid", "transformer_medium"), new TransformerMediumBlock(BlockBehaviour.Properties.of()));
}
