package briteria.mir.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.patryk3211.powergrid.electricity.base.ElectricBlockEntity;

/**
 * Tick pump for companion block entities. Tracks companions on the server and on the client separately and ticks each
 * only while its chunk is loaded, evicting unloaded, removed or superseded ones.
 *
 * @param <C> the companion type
 */
public final class CompanionPump<C extends ElectricBlockEntity> {
    /**
     * Weak-keyed sets, so a companion nothing else references drops out even if no tick ever
     * evicts it.
     */
    private final Set<C> server = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<C> client = Collections.newSetFromMap(new WeakHashMap<>());
    private final Function<BlockEntity, C> ownedCompanion;

    /**
     * @param ownedCompanion reads the companion currently owned by a block entity
     */
    public CompanionPump(Function<BlockEntity, C> ownedCompanion) {
        this.ownedCompanion = ownedCompanion;
    }

    /**
     * Track a freshly loaded companion for ticking.
     */
    public void add(C companion) {
        var level = companion.getLevel();
        if (level == null)
            return;
        (level.isClientSide() ? client : server).add(companion);
    }

    /**
     * Tick every tracked companion whose chunk is loaded, evicting unloaded or stale ones.
     */
    public void tick(Level level) {
        // Client and server companions live in separate sets, so a tick on one side never touches
        // the other side's objects.
        var set = level.isClientSide() ? client : server;
        if (set.isEmpty())
            return;

        // Loops over a copy because entries are removed from the set during the loop.
        for (var companion : new ArrayList<>(set)) {
            // Companions of other levels stay tracked and wait for their own level's tick.
            if (companion.getLevel() != level)
                continue;

            if (!level.isLoaded(companion.getBlockPos())) {
                // chunk unloaded - drop the companion to prevent leaks
                if (!companion.isRemoved()) {
                    // Unload hooks run only once, and before the companion is marked removed.
                    companion.onChunkUnloaded();
                    companion.setRemoved();
                }
                set.remove(companion);
                continue;
            }

            if (companion.isRemoved()) {
                set.remove(companion);
                continue;
            }

            // Compared by identity. The function must accept null, since no block entity may stand
            // at the position.
            if (ownedCompanion.apply(level.getBlockEntity(companion.getBlockPos())) != companion) {
                // no longer the block entity's companion - drop
                companion.setRemoved();
                set.remove(companion);
                continue;
            }

            companion.tick();
        }
    }
}
