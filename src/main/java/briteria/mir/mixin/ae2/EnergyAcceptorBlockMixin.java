package briteria.mir.mixin.ae2;

import appeng.block.AEBaseEntityBlock;
import appeng.block.networking.EnergyAcceptorBlock;
import appeng.blockentity.networking.EnergyAcceptorBlockEntity;

import briteria.mir.ae2.Ae2ElectricHolder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(EnergyAcceptorBlock.class)
public abstract class EnergyAcceptorBlockMixin extends AEBaseEntityBlock<EnergyAcceptorBlockEntity> {

    private EnergyAcceptorBlockMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Common {@code #c:tools/wrench} item tag. */
    private static final TagKey<Item> WRENCH_TAG =
            TagKey.create(Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("c", "tools/wrench"));

    /** Width of each edge strip as a fraction of the face; splits the face into a 3x3 grid. */
    private static final double EDGE_BAND = 1.0 / 3.0;

    /**
     * Wrench right-click on an edge strip of a face selects the connector placement,
     * which is stored on the block entity and pushed to the model data.
     * Any other click falls through to the default behaviour.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Items outside the wrench tag keep AE2's own interaction.
        if (!stack.is(WRENCH_TAG)) {
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        Direction[] touching = mir$edgeZone(hit);
        if (touching == null) {
            // Hit the face center or a corner: leave the default behaviour.
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        // Only block entities carrying the holder mixin can store a placement. Anything else falls
        // through.
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof Ae2ElectricHolder holder)) {
            return super.useItemOn(stack, state, level, pos, player, hand, hit);
        }
        // touching[0] = outward perpendicular (parallel to hit face); touching[1] = the hit face.
        holder.mir$setConnectorPlacement(touching[0], touching[1]);
        // Marks the block entity for saving, pushes the update tag to clients and refreshes the
        // local model data.
        be.setChanged();
        level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        be.requestModelDataUpdate();
        // The client gets a swing-and-success result and the server a consume result.
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * Returns {@code [perpendicular, hitFace]} when the hit point lies in exactly one edge strip of the
     * hit face, or null for the face center and the corners.
     * {@code perpendicular} is the outward direction parallel to the hit face; {@code hitFace} is the face itself.
     */
    @Nullable
    private static Direction[] mir$edgeZone(BlockHitResult hit) {
        Direction face = hit.getDirection();
        Vec3 loc = hit.getLocation();
        BlockPos pos = hit.getBlockPos();
        // Hit position relative to the block, each coordinate in the range 0 to 1.
        double lx = loc.x - pos.getX();
        double ly = loc.y - pos.getY();
        double lz = loc.z - pos.getZ();

        double u; double v; Direction uNeg; Direction uPos; Direction vNeg; Direction vPos;
        // u and v are the two coordinates lying in the hit face. The four directions point toward
        // its low and high edges.
        switch (face.getAxis()) {
            case Y -> { u = lx; v = lz; uNeg = Direction.WEST;  uPos = Direction.EAST;    vNeg = Direction.NORTH; vPos = Direction.SOUTH; }
            case X -> { u = ly; v = lz; uNeg = Direction.DOWN;  uPos = Direction.UP;      vNeg = Direction.NORTH; vPos = Direction.SOUTH; }
            default -> { u = lx; v = ly; uNeg = Direction.WEST;  uPos = Direction.EAST;    vNeg = Direction.DOWN;  vPos = Direction.UP; }
        }
        // Below 1/3 gives -1 and above 2/3 gives 1. Values of exactly 1/3 or 2/3 count as the
        // middle band. For example, a top-face hit at u=0.2, v=0.5 falls in the WEST strip and
        // yields [WEST, UP].
        int uBand = u < EDGE_BAND ? -1 : (u > 1 - EDGE_BAND ? 1 : 0);
        int vBand = v < EDGE_BAND ? -1 : (v > 1 - EDGE_BAND ? 1 : 0);
        if (uBand == 0 && vBand == 0) {
            return null; // face center
        }
        if (uBand != 0 && vBand != 0) {
            return null; // corner
        }
        Direction perpendicular = (uBand != 0) ? (uBand < 0 ? uNeg : uPos) : (vBand < 0 ? vNeg : vPos);
        return new Direction[]{perpendicular, face};
    }
}
