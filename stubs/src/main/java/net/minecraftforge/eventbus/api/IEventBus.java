// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (not the real event bus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Unlike Forge's bus, no unregister here.
 */
public interface IEventBus
{
    /** Registers the @SubscribeEvent methods of a class (static ones) or of an object (instance ones). */
    void register(Object target);

    /** The event type is taken from the listener's own parameter type. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true when the event was canceled. */
    boolean post(Event event);
}
