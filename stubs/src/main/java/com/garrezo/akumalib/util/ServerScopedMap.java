// Replacement for akumalib's ServerScopedMap, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A map that lives as long as one server: emptied whenever a server starts. */
public final class ServerScopedMap<K, V>
{
    private static final List<ServerScopedMap<?, ?>> ALL = new ArrayList<>();

    static
    {
        MinecraftForge.EVENT_BUS.register(ServerScopedMap.class);
    }

    private final Map<K, V> map = new HashMap<>();

    private ServerScopedMap()
    {
        ALL.add(this);
    }

    public static <K, V> ServerScopedMap<K, V> create()
    {
        return new ServerScopedMap<>();
    }

    /** A map keyed by player ids. */
    public static <K, V> ServerScopedMap<K, V> perPlayer()
    {
        return new ServerScopedMap<>();
    }

    public V get(K key)
    {
        return this.map.get(key);
    }

    public V put(K key, V value)
    {
        return this.map.put(key, value);
    }

    public V remove(K key)
    {
        return this.map.remove(key);
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event)
    {
        for (ServerScopedMap<?, ?> scoped : ALL)
        {
            scoped.map.clear();
        }
    }
}
