/*
 * Contract that the mixed-in AE2 acceptors fulfil: a companion lookup that either creates the
 * companion on demand or only peeks, plus the connector face and optional edge used to place
 * terminals.
 */
package briteria.mir.ae2;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public interface Ae2ElectricHolder {

    @Nullable
    Ae2ElectricCompanion mir$companion();

    @Nullable
    Ae2ElectricCompanion mir$peekCompanion();

    Direction mir$connectorFace();

    @Nullable
    Direction mir$connectorEdge();

    void mir$setConnectorPlacement(Direction face, @Nullable Direction edge);
}
