// Replacement for akumalib's AkumaLines, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/**
 * Lines drawn between two anchors (fishing lines, rubber strands). The server keeps each open
 * line until it is closed or its lifetime runs out; clients draw them (nothing is drawn here).
 */
public final class AkumaLines
{
    public record Line(LineAnchor from, LineAnchor to, LineStyle style, long until)
    {
    }

    private static final Map<Level, Map<UUID, Line>> OPEN = new WeakHashMap<>();

    private AkumaLines()
    {
    }

    /** Opens a line and returns its id, for closing it early. */
    public static UUID open(Level level, LineAnchor from, LineAnchor to, LineStyle style)
    {
        Map<UUID, Line> lines = OPEN.computeIfAbsent(level, l -> new HashMap<>());
        long now = level.m_46467_();
        lines.values().removeIf(line -> line.until() < now);
        UUID id = UUID.randomUUID();
        lines.put(id, new Line(from, to, style, now + style.lifetime));
        return id;
    }

    public static void close(Level level, UUID id)
    {
        Map<UUID, Line> lines = OPEN.get(level);
        if (lines != null)
        {
            lines.remove(id);
        }
    }
}
