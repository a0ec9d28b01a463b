// Stand-in for the devil-fruit host mod's AbilityCapability, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Every living entity carries ability data, created the first time it is asked for; ModMain ticks it from the living tick event. */
public class AbilityCapability
{
    /**
     * The data lives only in this static map and is never saved with the entity, so abilities here
     * are lost when the world is reloaded, unlike the host mod, which keeps them across saves.
     */
    private static final Map<Entity, IAbilityData> DATA = new WeakHashMap<>();

    public static Optional<IAbilityData> get(Entity entity)
    {
        if (!(entity instanceof LivingEntity))
        {
            return Optional.empty();
        }
        return Optional.of(DATA.computeIfAbsent(entity, e -> new AbilityData()));
    }

    /** Ticks the entity's equipped and passive abilities; called once per world tick for each living entity. */
    public static void tick(LivingEntity entity)
    {
        IAbilityData data = DATA.get(entity);
        if (data == null)
        {
            return;
        }
        List<IAbility> all = new ArrayList<>(data.getEquippedAbilities());
        all.addAll(data.getPassiveAbilities());
        for (IAbility ability : all)
        {
            ability.tick(entity);
        }
    }

    private static class AbilityData implements IAbilityData
    {
        private final Set<AbilityCore<?>> unlocked = new LinkedHashSet<>();
        private final List<IAbility> equipped = new ArrayList<>();
        private final List<IAbility> passives = new ArrayList<>();

        @Override
        public void addUnlockedAbility(AbilityCore<?> core)
        {
            if (this.unlocked.add(core))
            {
                IAbility ability = core.createAbility();
                (core.getType() == AbilityType.PASSIVE ? this.passives : this.equipped).add(ability);
            }
        }

        @Override
        public void removeUnlockedAbility(AbilityCore<?> core)
        {
            this.unlocked.remove(core);
            this.equipped.removeIf(a -> a.getCore() == core);
            this.passives.removeIf(a -> a.getCore() == core);
        }

        @Override
        public boolean hasUnlockedAbility(AbilityCore<?> core)
        {
            return this.unlocked.contains(core);
        }

        @Override
        public List<IAbility> getEquippedAbilities()
        {
            return this.equipped;
        }

        @Override
        @Nullable
        public <T extends IAbility> T getEquippedAbility(AbilityCore<T> core)
        {
            return find(this.equipped, core);
        }

        @Override
        public List<IAbility> getPassiveAbilities()
        {
            return this.passives;
        }

        @Override
        public List<IAbility> getPassiveAbilities(Predicate<IAbility> filter)
        {
            return this.passives.stream().filter(filter).toList();
        }

        @Override
        @Nullable
        public <T extends IAbility> T getPassiveAbility(AbilityCore<T> core)
        {
            return find(this.passives, core);
        }

        @Override
        public boolean hasPassiveAbility(AbilityCore<?> core)
        {
            return find(this.passives, core) != null;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        private static <T extends IAbility> T find(List<IAbility> list, AbilityCore<?> core)
        {
            for (IAbility ability : list)
            {
                if (ability.getCore() == core)
                {
                    return (T) ability;
                }
            }
            return null;
        }
    }
}
