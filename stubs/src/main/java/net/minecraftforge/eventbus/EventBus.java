// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (not the real event bus).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import net.jodah.typetools.TypeResolver;

/**
 * Dispatches each posted event to the listeners whose event type is the event's class or one of
 * its superclasses, in priority order; a canceled event skips the listeners that do not receive
 * canceled events.
 */
public class EventBus implements IEventBus
{
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action)
    {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target)
    {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method method : cls.getMethods())
        {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null)
            {
                continue;
            }
            if (Modifier.isStatic(method.getModifiers()) != isClass)
            {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + (isClass ? " must be static" : " must not be static") + " for register(" + target + ")");
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event argument");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            add(new Listener(params[0], sub.priority(), sub.receiveCanceled(), event -> invoke(method, instance, event)));
        }
    }

    private static void invoke(Method method, Object instance, Event event)
    {
        try
        {
            method.invoke(instance, event);
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException re)
            {
                throw re;
            }
            if (e.getCause() instanceof Error err)
            {
                throw err;
            }
            throw new RuntimeException(e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer)
    {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer)
    {
        addListener(priority, false, eventTypeOf(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer)
    {
        add(new Listener(eventType, priority, receiveCanceled, event -> consumer.accept((T) event)));
    }

    private void add(Listener listener)
    {
        // Inserted after every listener of the same or a higher priority, so equal priorities keep
        // their registration order.
        int i = 0;
        while (i < this.listeners.size() && this.listeners.get(i).priority().ordinal() <= listener.priority().ordinal())
        {
            i++;
        }
        this.listeners.add(i, listener);
    }

    /** The event type of a lambda or method reference listener, resolved as Forge does, with TypeTools. */
    @SuppressWarnings("unchecked")
    private static <T extends Event> Class<T> eventTypeOf(Consumer<T> consumer)
    {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class)
        {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer + "; use addListener with an explicit class");
        }
        return (Class<T>) type;
    }

    @Override
    public boolean post(Event event)
    {
        // A listener's exception leaves post at once. Forge's bus first hands it to its exception
        // handler, which logs it, and then rethrows it.
        for (Listener listener : List.copyOf(this.listeners))
        {
            if (listener.type().isInstance(event) && (!event.isCanceled() || listener.receiveCanceled()))
            {
                listener.action().accept(event);
            }
        }
        return event.isCanceled();
    }

    /** How many listeners of the matching event types are registered on this bus. */
    public long listenerCount(Predicate<Class<?>> eventType)
    {
        // Forge's EventBus has no listener count. ModHost reads this one for the handler total in
        // its report.
        return this.listeners.stream().filter(l -> eventType.test(l.type())).count();
    }
}
