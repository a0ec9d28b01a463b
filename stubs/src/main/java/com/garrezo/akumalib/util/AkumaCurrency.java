// Replacement for akumalib's AkumaCurrency, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.enums.Currency;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

/** A player's money, kept in the host's stats. */
public final class AkumaCurrency
{
    private AkumaCurrency()
    {
    }

    public static boolean canAfford(Player player, Currency currency, long amount)
    {
        return EntityStatsCapability.get(player).map(stats -> stats.getCurrency(currency) >= amount).orElse(false);
    }

    /** Takes the amount if the player has it; false (and nothing taken) otherwise. */
    public static boolean take(Player player, Currency currency, long amount)
    {
        EntityStatsCapability.Stats stats = EntityStatsCapability.get(player).orElse(null);
        if (stats == null || stats.getCurrency(currency) < amount)
        {
            return false;
        }
        stats.setCurrency(currency, stats.getCurrency(currency) - amount);
        return true;
    }
}
