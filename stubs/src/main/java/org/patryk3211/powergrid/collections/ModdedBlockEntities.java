/** Stand-in of PowerGrid's ModdedBlockEntities: the transformers' block entity types. */
package org.patryk3211.powergrid.collections;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerSmallBlockEntity;

public final class ModdedBlockEntities {
    private static BlockEntityType<TransformerSmallBlockEntity> small;
    private static BlockEntityType<TransformerMediumBlockEntity> medium;
    public static final Supplier<BlockEntityType<TransformerSmallBlockEntity>> TRANSFORMER_SMALL = () -> small;
    public static final Supplier<BlockEntityType<TransformerMediumBlockEntity>> TRANSFORMER_MEDIUM = () -> medium;

    static {
        small = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("powergrid", "transformer_small"),
                new BlockEntityType<>((pos, state) -> new TransformerSmallBlockEntity(small, pos, state), Set.of(ModdedBlocks.TRANSFORMER_SMALL), null));
        medium = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("powergrid", "transformer_medium"),
                new BlockEntityType<>((pos, state) -> new TransformerMediumBlockEntity(medium, pos, state), Set.of(ModdedBlocks.TRANSFORMER_MEDIUM), null));
    }
}
