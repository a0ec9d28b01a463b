// Replacement for akumalib's BlockHighlightManager, written from the add-on's calls.
package com.garrezo.akumalib.api.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/**
 * Blocks shown outlined to one player, in named groups with a colour and a time; showing a group
 * again replaces it. The outlines are drawn by the client (nothing is drawn here).
 */
public final class BlockHighlightManager
{
    public record Highlight(List<BlockPos> blocks, int colour, long until)
    {
    }

    private static final Map<Player, Map<UUID, Highlight>> SHOWN = new WeakHashMap<>();

    private BlockHighlightManager()
    {
    }

    public static void show(Player player, UUID group, List<BlockPos> blocks, int colour, int ticks)
    {
        long now = player.m_9236_().m_46467_();
        Map<UUID, Highlight> groups = SHOWN.computeIfAbsent(player, p -> new HashMap<>());
        groups.values().removeIf(h -> h.until() < now);
        groups.put(group, new Highlight(List.copyOf(blocks), colour, now + ticks));
    }

    public static void clear(Player player, UUID group)
    {
        Map<UUID, Highlight> groups = SHOWN.get(player);
        if (groups != null)
        {
            groups.remove(group);
        }
    }
}
