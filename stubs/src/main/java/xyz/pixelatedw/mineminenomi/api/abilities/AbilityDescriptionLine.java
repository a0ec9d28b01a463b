// Stand-in for the devil-fruit host mod's AbilityDescriptionLine, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class AbilityDescriptionLine
{
    /** An empty line between the description and the stats. */
    public static final IDescriptionLine NEW_LINE = (entity, ability) -> Component.m_237113_("");

    /** One tooltip line, worked out for the entity looking at it (which may be null). */
    @FunctionalInterface
    public interface IDescriptionLine
    {
        @Nullable
        Component expand(@Nullable LivingEntity entity, @Nullable IAbility ability);
    }
}
