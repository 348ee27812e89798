/*
 * Keeps the companions of AE2 acceptors ticking. Each newly created companion is added to one
 * shared pump, which is ticked after every level tick. The pump is given a lookup that maps a
 * block entity to its existing companion by peeking, or to null for anything else.
 */
package briteria.mir.ae2;

import briteria.mir.Mir;
import briteria.mir.common.CompanionPump;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = Mir.MODID)
public final class Ae2Integration {

    private Ae2Integration() {
    }

    private static final CompanionPump<Ae2ElectricCompanion> PUMP = new CompanionPump<>(be ->
            be instanceof Ae2ElectricHolder h ? h.mir$peekCompanion() : null);

    public static void addCompanion(Ae2ElectricCompanion c) {
        PUMP.add(c);
    }

    @SubscribeEvent
    static void onLevelTick(LevelTickEvent.Post event) {
        PUMP.tick(event.getLevel());
    }
}
