// Stand-in helper of the devil-fruit host mod's ability framework: event callbacks kept in priority order, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Callbacks run lowest priority first; equal priorities keep the order they were added in. */
public class PriorityEventList<T>
{
    public static final int DEFAULT_PRIORITY = 100;

    private final List<Map.Entry<Integer, T>> events = new ArrayList<>();

    public void add(int priority, T event)
    {
        this.events.add(Map.entry(priority, event));
        this.events.sort(Map.Entry.comparingByKey());
    }

    /** A copy, so a callback may add or remove callbacks while the list runs. */
    public List<T> get()
    {
        return this.events.stream().map(Map.Entry::getValue).toList();
    }
}
