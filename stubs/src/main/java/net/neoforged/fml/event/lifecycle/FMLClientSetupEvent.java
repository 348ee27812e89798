/** Stand-in of FML's FMLClientSetupEvent: client setup, with work queued for the main thread. */
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the queued work, as FML does after the event. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
