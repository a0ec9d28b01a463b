// Stand-in for the devil-fruit host mod's GrabEntityComponent (holding another entity in front of the user), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class GrabEntityComponent extends AbilityComponent
{
    private final boolean grabAllies;
    private final boolean carry;
    private float heldDistance;
    @Nullable
    private LivingEntity grabbed;

    /**
     * @param grabAllies whether the user's allies may be grabbed
     * @param carry whether the grabbed entity is kept {@code heldDistance} blocks in front of the user each tick
     */
    public GrabEntityComponent(IAbility ability, boolean grabAllies, boolean carry, float heldDistance)
    {
        super(ability);
        this.grabAllies = grabAllies;
        this.carry = carry;
        this.heldDistance = heldDistance;
    }

    /** Grabs the nearest living entity in the user's line of look; true when one was caught. */
    public boolean grabNearest(LivingEntity entity, float range, float width, boolean requiresSight)
    {
        LivingEntity target = new RangeComponent(this.getAbility()).getTargetsInLine(entity, range, width).stream()
                .filter(e -> e != entity && (this.grabAllies || !entity.m_7307_(e)) && (!requiresSight || entity.m_142582_(e)))
                .min(Comparator.comparingDouble(entity::m_20280_)).orElse(null);
        if (target != null)
        {
            this.grab(entity, target);
        }
        return target != null;
    }

    /** Starts holding the given target; false when it is dead. */
    public boolean grab(LivingEntity entity, LivingEntity target)
    {
        this.grabbed = target.m_6084_() ? target : null;
        return this.grabbed != null;
    }

    /** The grabbed entity is still alive, in the same level and within reach. */
    public boolean canContinueGrab(LivingEntity entity)
    {
        double reach = this.heldDistance + 4.0D;
        return this.grabbed != null && this.grabbed.m_6084_() && this.grabbed.m_9236_() == entity.m_9236_()
                && this.grabbed.m_20280_(entity) <= reach * reach;
    }

    public void release(LivingEntity entity)
    {
        this.grabbed = null;
    }

    @Nullable
    public LivingEntity getGrabbedEntity()
    {
        return this.grabbed;
    }

    public boolean hasGrabbedEntity()
    {
        return this.grabbed != null;
    }

    @Override
    public void tick(LivingEntity entity)
    {
        if (this.grabbed == null || !this.carry)
        {
            return;
        }
        if (!this.grabbed.m_6084_())
        {
            this.grabbed = null;
            return;
        }
        Vec3 held = entity.m_20182_().m_82549_(entity.m_20154_().m_82490_(this.heldDistance));
        this.grabbed.m_6034_(held.f_82479_, held.f_82480_, held.f_82481_);
        this.grabbed.m_20256_(Vec3.f_82478_);
        this.grabbed.f_19789_ = 0;
    }
}
