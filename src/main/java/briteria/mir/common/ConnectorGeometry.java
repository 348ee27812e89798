/*
 * Builds hit boxes for a consumer's positive and negative connector terminals and for a separate
 * control terminal, then picks one by face, optional edge and terminal index. A static initializer
 * fills a face table by turning the south-face and top-face pairs, and fills an edge table from
 * hand-written pairs keyed by two directions. consumerTerminal reads the edge table first and
 * falls back to the face table. All tables are built once at class load, so every call hands back
 * the same stored box objects.
 */
package briteria.mir.common;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;
import org.patryk3211.powergrid.electricity.base.IDecoratedTerminal;
import org.patryk3211.powergrid.electricity.base.TerminalBoundingBox;

/** Connector terminal geometry for faces and edges of a block. */
public final class ConnectorGeometry {
    /**
     * Only static members exist; the private constructor keeps the class from being instantiated.
     */
    private ConnectorGeometry() {}

    /** Extra px around each {@link TerminalBoundingBox} so the thin connector plates are easy to hit. */
    private static final double TERMINAL_HIT_MARGIN_PX = 0.6;

    /**
     * Every box in this class is made here, so all of them share the TERMINAL_HIT_MARGIN_PX
     * margin; changing that constant widens or narrows every terminal at once.
     */
    public static TerminalBoundingBox box(Component name, double x1, double y1, double z1, double x2, double y2, double z2) {
        return new TerminalBoundingBox(name, x1, y1, z1, x2, y2, z2, TERMINAL_HIT_MARGIN_PX);
    }

    /** The CONTROL terminal of MI machines: one box below the pair on the south face. */
    private static final TerminalBoundingBox CONTROL_TERMINAL =
            box(Component.literal("Control"), 14, 1, 14, 17, 3, 17).withColor(0xFFD83B).withOrigin(17, 2, 17);

    /** The CONTROL box on a side face, turned as the face's plates are. */
    public static TerminalBoundingBox controlTerminal(Direction face) {
        // SOUTH is the unturned layout; NORTH, EAST and WEST turn it by 180, 270 and 90 about Y,
        // the same turns the static block uses for the face plates. UP and DOWN also fall to the
        // default and get the south box unturned.
        return switch (face) {
            case NORTH -> CONTROL_TERMINAL.rotateAroundY(180);
            case EAST -> CONTROL_TERMINAL.rotateAroundY(270);
            case WEST -> CONTROL_TERMINAL.rotateAroundY(90);
            default -> CONTROL_TERMINAL;
        };
    }

    /** Number of terminals a consumer exposes (positive and negative). */
    public static final int CONSUMER_TERMINAL_COUNT = 2;

    /**
     * Index 0 is the positive and index 1 the negative terminal, the order consumerTerminal's
     * index follows; each array must hold at least CONSUMER_TERMINAL_COUNT entries or the fill
     * loop goes out of bounds.
     */
    private static final TerminalBoundingBox[] SIDE_TERMINALS = new TerminalBoundingBox[]{
            box(IDecoratedTerminal.POSITIVE, 14, 5, 14, 17, 7, 17).withColor(0xFF3B3B).withOrigin(17, 6, 17),
            box(IDecoratedTerminal.NEGATIVE, 14, 9, 14, 17, 11, 17).withColor(0x3B80FF).withOrigin(17, 10, 17),
    };
    /**
     * Top-face pair; the DOWN face reuses it turned 180 about X.
     */
    private static final TerminalBoundingBox[] TOP_TERMINALS = new TerminalBoundingBox[]{
            box(IDecoratedTerminal.POSITIVE, 9, 14, 14, 11, 17, 17).withColor(0xFF3B3B).withOrigin(10, 15.5, 17),
            box(IDecoratedTerminal.NEGATIVE, 5, 14, 14, 7, 17, 17).withColor(0x3B80FF).withOrigin(6, 15.5, 17),
    };
    /** Indexed [face ordinal][terminal index]. */
    private static final TerminalBoundingBox[][] FACE_TERMINALS = new TerminalBoundingBox[6][CONSUMER_TERMINAL_COUNT];
    /**
     * Indexed [face ordinal][edge ordinal]; a null cell means that face and edge have no
     * edge-specific pair.
     */
    private static final TerminalBoundingBox[][][] EDGE_TERMINALS;

    static {
        // All six directions are written for every index, so no FACE_TERMINALS cell is left unset.
        for (int i = 0; i < CONSUMER_TERMINAL_COUNT; i++) {
            FACE_TERMINALS[Direction.SOUTH.ordinal()][i] = SIDE_TERMINALS[i];
            FACE_TERMINALS[Direction.NORTH.ordinal()][i] = SIDE_TERMINALS[i].rotateAroundY(180);
            FACE_TERMINALS[Direction.EAST.ordinal()][i] = SIDE_TERMINALS[i].rotateAroundY(270);
            FACE_TERMINALS[Direction.WEST.ordinal()][i] = SIDE_TERMINALS[i].rotateAroundY(90);
            FACE_TERMINALS[Direction.UP.ordinal()][i] = TOP_TERMINALS[i];
            FACE_TERMINALS[Direction.DOWN.ordinal()][i] = TOP_TERMINALS[i].rotateAroundX(180);
        }

        // Each key names the two directions meeting at an edge, and its value is that edge's
        // positive/negative pair. The south/east edge reuses SIDE_TERMINALS itself, so there the
        // edge boxes are the south face's own boxes. Four side-to-side edges and eight top/bottom
        // edges are listed; opposite pairs such as east-west have no entry.
        var edges = Map.ofEntries(
                Map.entry(Set.of(Direction.SOUTH, Direction.EAST), SIDE_TERMINALS),
                Map.entry(Set.of(Direction.SOUTH, Direction.WEST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, -1, 5, 14, 2, 7, 17).withColor(0xFF3B3B).withOrigin(-1, 6, 17),
                        box(IDecoratedTerminal.NEGATIVE, -1, 9, 14, 2, 11, 17).withColor(0x3B80FF).withOrigin(-1, 10, 17),
                }),
                Map.entry(Set.of(Direction.NORTH, Direction.WEST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, -1, 5, -1, 2, 7, 2).withColor(0xFF3B3B).withOrigin(-1, 6, -1),
                        box(IDecoratedTerminal.NEGATIVE, -1, 9, -1, 2, 11, 2).withColor(0x3B80FF).withOrigin(-1, 10, -1),
                }),
                Map.entry(Set.of(Direction.NORTH, Direction.EAST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 14, 5, -1, 17, 7, 2).withColor(0xFF3B3B).withOrigin(17, 6, -1),
                        box(IDecoratedTerminal.NEGATIVE, 14, 9, -1, 17, 11, 2).withColor(0x3B80FF).withOrigin(17, 10, -1),
                }),
                Map.entry(Set.of(Direction.UP, Direction.SOUTH), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 9, 14, 14, 11, 17, 17).withColor(0xFF3B3B).withOrigin(10, 17, 17),
                        box(IDecoratedTerminal.NEGATIVE, 5, 14, 14, 7, 17, 17).withColor(0x3B80FF).withOrigin(6, 17, 17),
                }),
                Map.entry(Set.of(Direction.UP, Direction.NORTH), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 5, 14, -1, 7, 17, 2).withColor(0xFF3B3B).withOrigin(6, 17, -1),
                        box(IDecoratedTerminal.NEGATIVE, 9, 14, -1, 11, 17, 2).withColor(0x3B80FF).withOrigin(10, 17, -1),
                }),
                Map.entry(Set.of(Direction.UP, Direction.EAST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 14, 14, 5, 17, 17, 7).withColor(0xFF3B3B).withOrigin(17, 17, 6),
                        box(IDecoratedTerminal.NEGATIVE, 14, 14, 9, 17, 17, 11).withColor(0x3B80FF).withOrigin(17, 17, 10),
                }),
                Map.entry(Set.of(Direction.UP, Direction.WEST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, -1, 14, 9, 2, 17, 11).withColor(0xFF3B3B).withOrigin(-1, 17, 10),
                        box(IDecoratedTerminal.NEGATIVE, -1, 14, 5, 2, 17, 7).withColor(0x3B80FF).withOrigin(-1, 17, 6),
                }),
                Map.entry(Set.of(Direction.DOWN, Direction.SOUTH), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 5, -1, 14, 7, 2, 17).withColor(0xFF3B3B).withOrigin(6, -1, 17),
                        box(IDecoratedTerminal.NEGATIVE, 9, -1, 14, 11, 2, 17).withColor(0x3B80FF).withOrigin(10, -1, 17),
                }),
                Map.entry(Set.of(Direction.DOWN, Direction.NORTH), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 9, -1, -1, 11, 2, 2).withColor(0xFF3B3B).withOrigin(10, -1, -1),
                        box(IDecoratedTerminal.NEGATIVE, 5, -1, -1, 7, 2, 2).withColor(0x3B80FF).withOrigin(6, -1, -1),
                }),
                Map.entry(Set.of(Direction.DOWN, Direction.EAST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, 14, -1, 9, 17, 2, 11).withColor(0xFF3B3B).withOrigin(17, -1, 10),
                        box(IDecoratedTerminal.NEGATIVE, 14, -1, 5, 17, 2, 7).withColor(0x3B80FF).withOrigin(17, -1, 6),
                }),
                Map.entry(Set.of(Direction.DOWN, Direction.WEST), new TerminalBoundingBox[]{
                        box(IDecoratedTerminal.POSITIVE, -1, -1, 5, 2, 2, 7).withColor(0xFF3B3B).withOrigin(-1, -1, 6),
                        box(IDecoratedTerminal.NEGATIVE, -1, -1, 9, 2, 2, 11).withColor(0x3B80FF).withOrigin(-1, -1, 10),
                })
        );
        EDGE_TERMINALS = edgeTable(edges);
    }

    /**
     * Turns the two-direction keys into a symmetric 6x6 lookup. Each key must hold exactly two
     * directions, since a one-element set would fail on pair[1].
     */
    public static TerminalBoundingBox[][][] edgeTable(Map<Set<Direction>, TerminalBoundingBox[]> edges) {
        var entries = new TerminalBoundingBox[6][6][];
        for (var entry : edges.entrySet()) {
            // Set.of gives no fixed iteration order, so which direction lands in pair[0] is not
            // known; writing both [a][b] and [b][a] makes lookup work either way, e.g. {UP, EAST}
            // fills [UP][EAST] and [EAST][UP].
            var pair = entry.getKey().toArray(new Direction[0]);
            entries[pair[0].ordinal()][pair[1].ordinal()] = entry.getValue();
            entries[pair[1].ordinal()][pair[0].ordinal()] = entry.getValue();
        }
        // Cells for direction pairs absent from the map stay null.
        return entries;
    }

    /** Terminal box on the given face, using the edge-specific variant when one exists; {@code null} for an out-of-range index. */
    public static @Nullable TerminalBoundingBox consumerTerminal(int index, Direction face, @Nullable Direction edge) {
        // With CONSUMER_TERMINAL_COUNT at 2, only indexes 0 and 1 pass; anything else returns null
        // before any table is read.
        if (index < 0 || index >= CONSUMER_TERMINAL_COUNT)
            return null;
        if (edge != null) {
            // Example: face EAST with edge UP reads the UP/EAST pair; face SOUTH with edge NORTH,
            // or an edge equal to the face, finds null and falls through to the face table.
            var edges = EDGE_TERMINALS[face.ordinal()][edge.ordinal()];
            if (edges != null)
                return edges[index];
        }
        // Reached when there is no edge or no edge entry; the face table has a box stored for
        // every face and valid index.
        return FACE_TERMINALS[face.ordinal()][index];
    }
}
