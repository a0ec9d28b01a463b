// Stand-in for the devil-fruit host mod's AbilityUseEvent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Posted on the Forge bus around an ability's use. */
public class AbilityUseEvent extends LivingEvent
{
    private final IAbility ability;

    public AbilityUseEvent(LivingEntity entity, IAbility ability)
    {
        super(entity);
        this.ability = ability;
    }

    public IAbility getAbility()
    {
        return this.ability;
    }

    /** Before the use; cancelling it stops the use. */
    @Cancelable
    public static class Pre extends AbilityUseEvent
    {
        public Pre(LivingEntity entity, IAbility ability)
        {
            super(entity, ability);
        }
    }

    /** After the use events ran. */
    public static class Post extends AbilityUseEvent
    {
        public Post(LivingEntity entity, IAbility ability)
        {
            super(entity, ability);
        }
    }
}
