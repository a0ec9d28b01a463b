// Stand-in for the devil-fruit host mod's EntityStatsCapability, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.enums.Currency;

public class EntityStatsCapability
{
    /**
     * Kept only in memory here and never saved, so the faction and money are lost on reload,
     * unlike the host mod, which keeps them across saves.
     */
    private static final Map<Entity, Stats> DATA = new WeakHashMap<>();

    public static Optional<Stats> get(Entity entity)
    {
        if (!(entity instanceof LivingEntity))
        {
            return Optional.empty();
        }
        return Optional.of(DATA.computeIfAbsent(entity, e -> new Stats()));
    }

    /** The entity's stats: its faction and its money. */
    public static class Stats
    {
        @Nullable
        private ResourceLocation faction;
        private final Map<Currency, Long> currencies = new EnumMap<>(Currency.class);

        public long getCurrency(Currency currency)
        {
            return this.currencies.getOrDefault(currency, 0L);
        }

        public void setCurrency(Currency currency, long amount)
        {
            this.currencies.put(currency, Math.max(0L, amount));
        }

        public Optional<ResourceLocation> getFaction()
        {
            return Optional.ofNullable(this.faction);
        }

        public void setFaction(@Nullable ResourceLocation faction)
        {
            this.faction = faction;
        }
    }
}
