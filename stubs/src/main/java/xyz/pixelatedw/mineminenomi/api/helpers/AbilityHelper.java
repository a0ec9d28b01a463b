// Stand-in for the devil-fruit host mod's AbilityHelper, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.tuple.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class AbilityHelper
{
    /** One translatable description line per pair, keyed ability.&lt;mod&gt;.&lt;ability&gt;.description[.n]. */
    @SafeVarargs
    public static Component[] registerDescriptionText(String modId, String abilityId, Pair<String, ?>... lines)
    {
        Component[] components = new Component[lines.length];
        for (int i = 0; i < lines.length; i++)
        {
            components[i] = Component.m_237115_("ability." + modId + "." + abilityId + ".description" + (i == 0 ? "" : "." + i));
        }
        return components;
    }

    public static void setDeltaMovement(Entity entity, Vec3 motion)
    {
        setDeltaMovement(entity, motion.f_82479_, motion.f_82480_, motion.f_82481_);
    }

    /** Sets the motion and marks it to be sent to the entity's client. */
    public static void setDeltaMovement(Entity entity, double x, double y, double z)
    {
        entity.m_20334_(x, y, z);
        entity.f_19864_ = true;
    }

    /** Disables, for the given ticks, each of the entity's abilities that passes the filter. */
    public static void disableAbilities(LivingEntity entity, int ticks, Predicate<IAbility> filter)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return;
        }
        List<IAbility> abilities = new ArrayList<>(data.getEquippedAbilities());
        abilities.addAll(data.getPassiveAbilities());
        for (IAbility ability : abilities)
        {
            if (filter.test(ability))
            {
                ability.disable(ticks);
            }
        }
    }

    public static boolean isInCreativeOrSpectator(Entity entity)
    {
        return entity instanceof Player player && (player.m_7500_() || player.m_5833_());
    }

    /** Height of the entity's feet above the first non-air block under it. */
    public static double getDifferenceToFloor(Entity entity)
    {
        BlockPos pos = entity.m_20183_();
        for (int i = 0; i < 256 && entity.m_9236_().m_8055_(pos).m_60795_(); i++)
        {
            pos = pos.m_7495_();
        }
        return entity.m_20186_() - (pos.m_123342_() + 1);
    }

    public static void setSecondsOnFireBy(Entity target, int seconds, LivingEntity attacker)
    {
        target.m_20254_(seconds);
    }
}
