/*
 * Draws a transformer's coil windings as hand-built textured boxes, but only while a config flag
 * is on. render sends medium block entities down one path and every other block entity down the
 * other. Each path reads the horizontal axis from the block state, plus the part index for medium
 * blocks. It then picks a texture for the inserted wire and calls box with a table of face UVs.
 * box rotates about the block centre, scales pixel units to block units and emits six faces
 * through face and vertex. The pushPose and popPose in box must stay paired, or its rotation would
 * carry over into later draws.
 */
package briteria.mir.transformer.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import briteria.mir.Config;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.transformer.TransformerBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlock;
import org.patryk3211.powergrid.electricity.transformer.TransformerMediumBlockEntity;
import org.patryk3211.powergrid.electricity.transformer.TransformerSmallBlock;

/**
 * Renders the two coil windings of a placed transformer as textured box models, textured per inserted wire material.
 */
public final class TransformerCoilRenderer implements BlockEntityRenderer<TransformerBlockEntity> {
    /**
     * The renderer keeps no per-instance state, and all drawing goes through static methods.
     */
    public TransformerCoilRenderer(BlockEntityRendererProvider.Context ignored) { }

    @Override
    public void render(TransformerBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // When the flag is off, this renderer draws nothing at all.
        if(!Config.TRANSFORMER_CUSTOM_COIL_RENDERER.get())
            return;
        // Any block entity that is not the medium type takes the small path, which reads
        // TransformerSmallBlock's axis property from the state.
        if(blockEntity instanceof TransformerMediumBlockEntity medium) {
            renderMedium(medium, poseStack, buffers, packedLight, packedOverlay);
        } else {
            renderSmall(blockEntity, poseStack, buffers, packedLight, packedOverlay);
        }
    }

    private static void renderSmall(TransformerBlockEntity blockEntity, PoseStack poseStack, MultiBufferSource buffers,
                                    int light, int overlay) {
        Direction.Axis axis = blockEntity.getBlockState().getValue(TransformerSmallBlock.HORIZONTAL_AXIS);
        // Along X the box gets a quarter turn about the vertical centre line; along the other
        // horizontal axis it is drawn as modelled.
        float rotation = axis == Direction.Axis.X ? 90f : 0f;
        // Primary and secondary winding boxes, in pixel coordinates.
        if(blockEntity.getPrimary().isDefined()) {
            Item item = blockEntity.getPrimary().getItem();
            // The primary box spans the full block length in x, pixels 3 to 6 in y and 2 to 14 in
            // z, which is 0.1875 to 0.375 by 0.125 to 0.875 in block units. The secondary box sits
            // at 7 to 10 in y, one pixel above it.
            box(poseStack, buffer(buffers, TransformerCoilTextures.small(item)), SMALL_FACES, rotation,
                    0f, 3f, 2f, 16f, 6f, 14f, light, overlay);
        }
        if(blockEntity.getSecondary().isDefined()) {
            Item item = blockEntity.getSecondary().getItem();
            box(poseStack, buffer(buffers, TransformerCoilTextures.small(item)), SMALL_FACES, rotation,
                    0f, 7f, 2f, 16f, 10f, 14f, light, overlay);
        }
    }

    private static void renderMedium(TransformerMediumBlockEntity blockEntity, PoseStack poseStack,
                                     MultiBufferSource buffers, int light, int overlay) {
        // The windings are read from the main block entity, not from this part, so nothing is
        // drawn until a main one is found.
        Optional<TransformerMediumBlockEntity> main = blockEntity.getMain();
        if(main.isEmpty())
            return;
        TransformerMediumBlockEntity mainBlockEntity = main.get();
        Direction.Axis axis = blockEntity.getBlockState().getValue(TransformerMediumBlock.HORIZONTAL_AXIS);
        int part = blockEntity.getBlockState().getValue(TransformerMediumBlock.PART);
        float rotation = axis == Direction.Axis.X ? -90f : 0f;
        // Parts 1 and 3 are turned a half turn more than parts 0 and 2. For example, along X, part
        // 3 gets -90 + 180 = 90.
        float yRotation = rotation + ((part == 1 || part == 3) ? 180f : 0f);
        // Each part draws at most one winding. A part whose winding is undefined, or whose index
        // falls outside 0 to 3, draws nothing.
        if((part == 0 || part == 1) && mainBlockEntity.getPrimary().isDefined()) {
            // Parts 0 and 1 show the primary winding.
            Item item = mainBlockEntity.getPrimary().getItem();
            // x runs from -1 to 17, so the box overhangs the block by one pixel on each side.
            // Before rotation, z reaches the block's south edge at 16.
            box(poseStack, buffer(buffers, TransformerCoilTextures.medium(item)), MEDIUM_FACES, yRotation,
                    -1f, 5f, 5f, 17f, 13f, 16f, light, overlay);
        } else if((part == 2 || part == 3) && mainBlockEntity.getSecondary().isDefined()) {
            // Parts 2 and 3 show the secondary winding.
            Item item = mainBlockEntity.getSecondary().getItem();
            // y starts at -1, so the secondary box extends one pixel below the block floor.
            box(poseStack, buffer(buffers, TransformerCoilTextures.medium(item)), MEDIUM_FACES, yRotation,
                    -1f, -1f, 5f, 17f, 7f, 16f, light, overlay);
        }
    }

    /**
     * Each texture gets its own cutout render type with culling off, so both sides of every quad
     * are drawn.
     */
    private static VertexConsumer buffer(MultiBufferSource buffers, ResourceLocation texture) {
        return buffers.getBuffer(RenderType.entityCutoutNoCull(texture));
    }

    // Box face UVs in 0..1 space: extent plus quarter-turn rotation of the texture.
    private record FaceUv(float u0, float v0, float u1, float v1, int rotationCw90) {
        /**
         * Converts pixel UVs on a 0 to 16 scale to 0 to 1, and converts degrees to quarter turns.
         * For example, 270 becomes 3, and 45 truncates to 0.
         */
        private static FaceUv jsonUv(float x0, float y0, float x1, float y1, int rotationDegrees) {
            return new FaceUv(x0 / 16f, y0 / 16f, x1 / 16f, y1 / 16f, (rotationDegrees / 90) % 4);
        }
    }

    /**
     * A side with no entry in its table is skipped by face. MEDIUM_FACES has no SOUTH, so that
     * side of the medium box is never drawn.
     */
    private static final Map<Direction, FaceUv> SMALL_FACES = new EnumMap<>(Direction.class);
    private static final Map<Direction, FaceUv> MEDIUM_FACES = new EnumMap<>(Direction.class);
    static {
        SMALL_FACES.put(Direction.NORTH, FaceUv.jsonUv(6.5f, 0f, 8f, 8f, 90));
        SMALL_FACES.put(Direction.SOUTH, FaceUv.jsonUv(6.5f, 0f, 8f, 8f, 90));
        SMALL_FACES.put(Direction.EAST, FaceUv.jsonUv(0f, 8.5f, 6f, 10f, 0));
        SMALL_FACES.put(Direction.WEST, FaceUv.jsonUv(0f, 8.5f, 6f, 10f, 0));
        SMALL_FACES.put(Direction.UP, FaceUv.jsonUv(0f, 0f, 6f, 8f, 90));
        SMALL_FACES.put(Direction.DOWN, FaceUv.jsonUv(0f, 0f, 6f, 8f, 90));

        MEDIUM_FACES.put(Direction.NORTH, FaceUv.jsonUv(6f, 0f, 10f, 9f, 90));
        // East gives its V range in reverse and adds a half turn. Traced through face and vertex,
        // each vertex gets the same V as the matching west vertex, but U is swapped.
        MEDIUM_FACES.put(Direction.EAST, FaceUv.jsonUv(0f, 13.5f, 5.5f, 9.5f, 180));
        MEDIUM_FACES.put(Direction.WEST, FaceUv.jsonUv(0f, 9.5f, 5.5f, 13.5f, 0));
        MEDIUM_FACES.put(Direction.UP, FaceUv.jsonUv(0f, 0f, 5.5f, 9f, 90));
        MEDIUM_FACES.put(Direction.DOWN, FaceUv.jsonUv(0f, 0f, 5.5f, 9f, 270));
    }

    /**
     * Takes coordinates in pixels. rotationDeg turns the box about the vertical line through the
     * block centre, and the angle is negated before it is applied.
     */
    private static void box(PoseStack poseStack, VertexConsumer buffer, Map<Direction, FaceUv> faceUvs, float rotationDeg,
                            float x0, float y0, float z0, float x1, float y1, float z1, int light, int overlay) {
        poseStack.pushPose();
        // A zero angle leaves the pose unchanged, so the translate, rotate and translate back are
        // skipped.
        if(rotationDeg != 0f) {
            poseStack.translate(0.5f, 0.5f, 0.5f);
            poseStack.mulPose(Axis.YP.rotationDegrees(-rotationDeg));
            poseStack.translate(-0.5f, -0.5f, -0.5f);
        }
        // The pose is read after the rotation, so every vertex and normal emitted below is rotated
        // with it.
        PoseStack.Pose pose = poseStack.last();

        float xmin = x0 / 16f;
        float ymin = y0 / 16f;
        float zmin = z0 / 16f;
        float xmax = x1 / 16f;
        float ymax = y1 / 16f;
        float zmax = z1 / 16f;

        // Each face passes its four corners in a fixed winding along with its outward normal. With
        // no UV rotation, the first corner gets (u0, v0) and the third gets (u1, v1).
        face(pose, buffer, faceUvs.get(Direction.DOWN), light, overlay, 0f, -1f, 0f,
                xmin, ymin, zmax, xmin, ymin, zmin, xmax, ymin, zmin, xmax, ymin, zmax);
        face(pose, buffer, faceUvs.get(Direction.UP), light, overlay, 0f, 1f, 0f,
                xmin, ymax, zmin, xmin, ymax, zmax, xmax, ymax, zmax, xmax, ymax, zmin);
        face(pose, buffer, faceUvs.get(Direction.NORTH), light, overlay, 0f, 0f, -1f,
                xmax, ymax, zmin, xmax, ymin, zmin, xmin, ymin, zmin, xmin, ymax, zmin);
        face(pose, buffer, faceUvs.get(Direction.SOUTH), light, overlay, 0f, 0f, 1f,
                xmin, ymax, zmax, xmin, ymin, zmax, xmax, ymin, zmax, xmax, ymax, zmax);
        face(pose, buffer, faceUvs.get(Direction.WEST), light, overlay, -1f, 0f, 0f,
                xmin, ymax, zmin, xmin, ymin, zmin, xmin, ymin, zmax, xmin, ymax, zmax);
        face(pose, buffer, faceUvs.get(Direction.EAST), light, overlay, 1f, 0f, 0f,
                xmax, ymax, zmax, xmax, ymin, zmax, xmax, ymin, zmin, xmax, ymax, zmin);

        // Restores the caller's pose so that this box's rotation does not affect the next draw.
        poseStack.popPose();
    }

    private static void face(PoseStack.Pose pose, VertexConsumer buffer, @Nullable FaceUv uv, int light, int overlay,
                             float nx, float ny, float nz,
                             float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3) {
        // A null entry means the table has no UVs for this side, so the face is skipped.
        if(uv == null)
            return;
        // Shifting the corner index turns the texture on the face. With rotation 1, vertex 0 gets
        // corner 1 (u0, v1), and vertex 3 gets corner 4, which wraps to 0.
        int rotation = uv.rotationCw90;
        vertex(pose, buffer, uv, rotation, light, overlay, nx, ny, nz, x0, y0, z0);
        vertex(pose, buffer, uv, rotation + 1, light, overlay, nx, ny, nz, x1, y1, z1);
        vertex(pose, buffer, uv, rotation + 2, light, overlay, nx, ny, nz, x2, y2, z2);
        vertex(pose, buffer, uv, rotation + 3, light, overlay, nx, ny, nz, x3, y3, z3);
    }

    // corner 0..3 of the face: UV (u0,v0) at 0, (u0,v1) at 1, (u1,v1) at 2, (u1,v0) at 3.
    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, FaceUv uv, int corner, int light, int overlay,
                               float nx, float ny, float nz, float x, float y, float z) {
        // Reduces the shifted index to 0 to 3. For example, rotation 3 plus 3 gives 6, which
        // becomes 2.
        corner %= 4;
        float u = (corner == 0 || corner == 1) ? uv.u0 : uv.u1;
        float v = (corner == 0 || corner == 3) ? uv.v0 : uv.v1;
        // Opaque white leaves the texture colour unchanged, and the normal is transformed by the
        // same pose as the position.
        buffer.addVertex(pose, x, y, z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
