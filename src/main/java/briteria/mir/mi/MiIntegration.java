/*
 * Collects the companions of MI machines in one pump and hands it each level once that level has
 * finished its tick. The pump finds a block entity's companion through the holder's peek, which
 * never creates one.
 */
package briteria.mir.mi;

import briteria.mir.Mir;
import briteria.mir.common.CompanionPump;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Ticks the companions of MI machines, as {@code Ae2Integration} does for AE2's acceptors. */
@EventBusSubscriber(modid = Mir.MODID)
public final class MiIntegration {

    private MiIntegration() {
    }

    /**
     * Block entities that are not MI holders map to null, and so do holders that have no companion
     * yet.
     */
    private static final CompanionPump<MiElectricCompanion> PUMP = new CompanionPump<>(be ->
            be instanceof MiElectricHolder h ? h.mir$peekCompanion() : null);

    public static void addCompanion(MiElectricCompanion c) {
        PUMP.add(c);
    }

    @SubscribeEvent
    static void onLevelTick(LevelTickEvent.Post event) {
        PUMP.tick(event.getLevel());
    }
}
