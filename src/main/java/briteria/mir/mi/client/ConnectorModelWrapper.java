/*
 * Decorates baked block models so that blocks with a grid connector show their terminal plates.
 * When the client bakes models, it wraps the model of each MI machine block and each AE2 energy
 * acceptor block, each only while its mod is loaded. At render time the wrapper reads a placement
 * that the block entity puts in the model data. Without one, it returns the base model's quads
 * unchanged. With one, the unculled quads gain a plate per consumer terminal, plus one for the
 * CONTROL terminal on machines.
 */
package briteria.mir.mi.client;

import aztech.modern_industrialization.machines.MachineBlock;

import appeng.block.networking.EnergyAcceptorBlock;

import briteria.mir.Mir;
import briteria.mir.common.ConnectorGeometry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.TerminalBoundingBox;

/**
 * Wraps the baked model of a block with a connector and adds the terminal plates at the placement
 * its block entity puts into the model data.
 */
@EventBusSubscriber(modid = Mir.MODID, value = Dist.CLIENT)
public final class ConnectorModelWrapper implements BakedModel {
    /**
     * The face the connector sits on, and an optional edge that consumerTerminal uses to place the
     * plates within that face; MI machines always give null here.
     */
    public record Placement(Direction face, @Nullable Direction edge) {
    }

    /**
     * Key under which a block entity's model data carries its placement; when it is absent, no
     * plates are drawn.
     */
    public static final ModelProperty<Placement> CONNECTOR_FACE = new ModelProperty<>();

    private final BakedModel base;
    /** MI machines have the CONTROL box beside their plates. */
    private final boolean control;

    public ConnectorModelWrapper(BakedModel base, boolean control) {
        this.base = base;
        this.control = control;
    }

    @SubscribeEvent
    static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        boolean ae2 = ModList.get().isLoaded("ae2");
        boolean mi = ModList.get().isLoaded("modern_industrialization");
        // Each baked model's id is looked up as a block. The isLoaded flags come first, so the
        // instanceof test for a mod that is absent is never evaluated.
        event.getModels().replaceAll((id, model) -> {
            Block block = BuiltInRegistries.BLOCK.get(id.id());
            boolean machine = mi && block instanceof MachineBlock;
            return machine || ae2 && block instanceof EnergyAcceptorBlock ? new ConnectorModelWrapper(model, machine) : model;
        });
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, @Nullable Direction side, ModelData data) {
        Placement placement = data.get(CONNECTOR_FACE);
        // Plates go only into the unculled list (null side), so a neighbouring block never hides
        // them; faced requests are passed through untouched.
        if (side != null || placement == null) {
            return base.getQuads(state, side, data);
        }
        // The base quads are copied into a new list, so the base model's own list is not changed.
        List<BakedQuad> quads = new ArrayList<>(base.getQuads(state, null, data));
        for (int i = 0; i < ConnectorGeometry.CONSUMER_TERMINAL_COUNT; i++) {
            quads.add(plate(ConnectorGeometry.consumerTerminal(i, placement.face(), placement.edge()), placement.face()));
        }
        if (control) {
            quads.add(plate(ConnectorGeometry.controlTerminal(placement.face()), placement.face()));
        }
        return quads;
    }

    /** The box's outward side on the placement face, in block units, tinted with the terminal's colour. */
    private static BakedQuad plate(TerminalBoundingBox terminal, Direction face) {
        AABB box = terminal.getBox();
        double[] lo = {box.minX, box.minY, box.minZ};
        double[] hi = {box.maxX, box.maxY, box.maxZ};
        // axis is 0, 1 or 2 for X, Y or Z, and u and v are the other two axes in cyclic order. For
        // a WEST face, for example, axis is 0, u is 1 (Y) and v is 2 (Z).
        int axis = face.getAxis().ordinal();
        int u = (axis + 1) % 3;
        int v = (axis + 2) % 3;
        // The plate lies on the box side that points outward. A face with a positive step takes
        // the box's maximum on that axis; WEST has a step of -1, so it takes minX.
        double w = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? hi[axis] : lo[axis];
        double[][] corners = {{lo[u], lo[v]}, {lo[u], hi[v]}, {hi[u], hi[v]}, {hi[u], lo[v]}};
        float[] vertices = new float[12];
        for (int i = 0; i < 4; i++) {
            // Box coordinates are divided by 16 to give model coordinates. A box with minX of -1
            // on a WEST face therefore puts every vertex at x = -1/16, just outside the block.
            vertices[i * 3 + axis] = (float) (w / 16);
            vertices[i * 3 + u] = (float) (corners[i][0] / 16);
            vertices[i * 3 + v] = (float) (corners[i][1] / 16);
        }
        return new BakedQuad(vertices, terminal.getColor(), face);
    }
}
