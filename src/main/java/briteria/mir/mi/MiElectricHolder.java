package briteria.mir.mi;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

/**
 * Electrical companion access for MI machine block entities.
 */
public interface MiElectricHolder {
    /** The machine's electric companion, or {@code null}. */
    @Nullable MiElectricCompanion mir$companion();

    /** {@link #mir$companion} without creating anything: the existing companion, or {@code null}. */
    @Nullable MiElectricCompanion mir$peekCompanion();

    /**
     * Primitive results, so implementations must answer these flags even while mir$peekCompanion
     * would return null.
     */
    boolean mir$electrified();

    boolean mir$isBuffer();

    boolean mir$isGenerator();

    /** Face the connector is mounted on. */
    Direction mir$connectorFace();

    /** Edge of the face the connector sits at, or {@code null}. */
    @Nullable Direction mir$connectorEdge();
}
