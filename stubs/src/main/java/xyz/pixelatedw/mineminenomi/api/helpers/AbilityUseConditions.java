// Stand-in for the devil-fruit host mod's AbilityUseConditions, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class AbilityUseConditions
{
    /** Succeeds when one of the morphs is active on the entity. */
    public static Result requiresMorph(LivingEntity entity, IAbility ability, MorphInfo... morphs)
    {
        for (MorphInfo morph : morphs)
        {
            if (morph.isActive(entity))
            {
                return Result.success();
            }
        }
        return Result.fail(Component.m_237110_("ability.mineminenomi.message.requires_morph", morphs.length > 0 ? morphs[0].getDisplayName() : ""));
    }

    /** Dashes and other momentum moves need a body free to move: not riding, not movement-blocked or paralysed. */
    public static Result canUseMomentumAbilities(LivingEntity entity, IAbility ability)
    {
        if (entity.m_20159_() || entity.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()) || entity.m_21023_(ModEffects.PARALYSIS.get()))
        {
            return Result.fail(Component.m_237115_("ability.mineminenomi.message.cannot_move"));
        }
        return Result.success();
    }

    public static Result requiresOnGround(LivingEntity entity, IAbility ability)
    {
        return entity.m_20096_() ? Result.success() : Result.fail(Component.m_237115_("ability.mineminenomi.message.only_on_ground"));
    }
}
