/** Stand-in of Mojang's BufferBuilder: records the transformed positions and UVs it is given. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** x, y, z, u, v of each vertex. */
    public final List<float[]> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f p = pose.pose().transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[]{p.x, p.y, p.z, 0, 0});
        return this;
    }

    /**
     * Drops color, as it does overlay, light and normal, unlike Minecraft's BufferBuilder, which
     * stores them in the vertex.
     */
    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        float[] last = vertices.get(vertices.size() - 1);
        last[3] = u;
        last[4] = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }
}
