// Replacement for akumalib's EntityHighlights, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Entities one viewer sees outlined through walls for a while; marking again extends the time.
 * The outline is drawn by the viewer's client (nothing is drawn here).
 */
public final class EntityHighlights
{
    private static final Map<LivingEntity, Map<Entity, Long>> MARKED = new WeakHashMap<>();

    private EntityHighlights()
    {
    }

    public static void mark(LivingEntity viewer, Entity target, int ticks)
    {
        long now = viewer.m_9236_().m_46467_();
        Map<Entity, Long> marks = MARKED.computeIfAbsent(viewer, v -> new WeakHashMap<>());
        marks.values().removeIf(until -> until < now);
        marks.merge(target, now + ticks, Math::max);
    }
}
