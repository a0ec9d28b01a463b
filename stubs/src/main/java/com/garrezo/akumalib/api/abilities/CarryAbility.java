// Replacement for akumalib's CarryAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AbilityContext;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * Seize and carry: on use the target is chosen and the user reaches for it; after the windup the
 * talons close, missing if the target got out of reach or refused (guarded). A seized target is
 * held at the hold point for the hold time, both sides shown how long is left, and can escape as
 * the escape rule allows. The cooldown starts when it ends, however it ends.
 */
public abstract class CarryAbility extends Ability
{
    /** How the carried one may get free. */
    public static final class Escape
    {
        private final boolean onBlow;

        private Escape(boolean onBlow)
        {
            this.onBlow = onBlow;
        }

        /** No way out until let go. */
        public static Escape none()
        {
            return new Escape(false);
        }

        /** Any blow the carried one lands on the carrier frees it. */
        public static Escape anyBlow()
        {
            return new Escape(true);
        }
    }

    /** How a carry ended. */
    public enum End
    {
        MISSED,
        RELEASED,
        EXPIRED,
        ESCAPED,
        LOST
    }

    private static final Map<LivingEntity, CarryAbility> CARRYING = new WeakHashMap<>();

    protected final ContinuousComponent continuousComponent;
    protected final DealDamageComponent dealDamageComponent;
    protected final AnimationComponent animationComponent;
    @Nullable
    private LivingEntity target;
    private boolean seized;
    private int carryTicks;
    @Nullable
    private End end;

    public CarryAbility(AbilityCore<?> core)
    {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::tickCarry)
                .addEndEvent(this::endCarry);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            this.release(entity);
            return;
        }
        LivingEntity found = this.findTarget(entity);
        if (found == null)
        {
            return;
        }
        this.target = found;
        this.seized = false;
        this.carryTicks = 0;
        this.end = null;
        this.continuousComponent.startContinuity(entity);
        this.onReach(entity, found);
    }

    private void tickCarry(LivingEntity entity, IAbility ability)
    {
        LivingEntity prey = this.target;
        if (entity.m_9236_().f_46443_ || prey == null)
        {
            return;
        }
        AbilityContext.enter(entity);
        if (!this.seized)
        {
            if (this.continuousComponent.getContinueTime() < this.getWindup())
            {
                return;
            }
            boolean guarded = this.stillInReach(entity, prey) && this.isRefused(entity, prey);
            if (!prey.m_6084_() || !this.stillInReach(entity, prey) || guarded)
            {
                this.onMissed(entity, prey, guarded);
                this.finish(entity, End.MISSED);
                return;
            }
            this.seized = true;
            CARRYING.put(entity, this);
            this.onSeized(entity, prey);
            if (!prey.m_6084_())
            {
                this.finish(entity, End.LOST);
            }
            return;
        }
        if (!prey.m_6084_() || prey.m_9236_() != entity.m_9236_())
        {
            this.finish(entity, End.LOST);
            return;
        }
        Vec3 point = this.holdPoint(entity, prey);
        prey.m_6021_(point.f_82479_, point.f_82480_, point.f_82481_);
        prey.m_20256_(Vec3.f_82478_);
        prey.f_19789_ = 0.0F;
        this.carryTicks++;
        int ticksLeft = Math.max(0, (int) this.getHoldTime() - this.carryTicks);
        if (entity instanceof Player carrier)
        {
            carrier.m_5661_(this.carrierLine(entity, prey, ticksLeft), true);
        }
        if (prey instanceof Player carried)
        {
            carried.m_5661_(this.carriedLine(entity, prey, ticksLeft), true);
        }
        this.onCarryTick(entity, prey, this.carryTicks);
        if (this.seized && this.carryTicks >= this.getHoldTime())
        {
            this.finish(entity, End.EXPIRED);
        }
    }

    private void finish(LivingEntity entity, End how)
    {
        if (this.end == null)
        {
            this.end = how;
        }
        this.continuousComponent.stopContinuity(entity);
    }

    private void endCarry(LivingEntity entity, IAbility ability)
    {
        LivingEntity carried = this.carried();
        End how = this.end != null ? this.end : this.seized ? End.RELEASED : End.MISSED;
        CARRYING.remove(entity);
        this.seized = false;
        this.target = null;
        this.onCarryEnd(entity, carried, how);
        this.cooldownComponent.startCooldown(entity, this.getCooldown());
    }

    /** What is being carried right now, or null. */
    @Nullable
    public LivingEntity carried()
    {
        return this.seized ? this.target : null;
    }

    /** Lets go of what is carried (or stops reaching) and returns what was carried. */
    @Nullable
    public LivingEntity release(LivingEntity entity)
    {
        LivingEntity dropped = this.carried();
        if (this.continuousComponent.isContinuous())
        {
            this.finish(entity, End.RELEASED);
        }
        return dropped;
    }

    /** Whether the target is guarding (holding up a shield). */
    protected boolean isGuarding(LivingEntity target)
    {
        return target.m_21254_();
    }

    protected abstract float getHoldTime();

    protected Escape getEscape()
    {
        return Escape.anyBlow();
    }

    protected abstract float getCooldown();

    /** Ticks between the reach and the talons closing. */
    protected abstract int getWindup();

    @Nullable
    protected abstract LivingEntity findTarget(LivingEntity entity);

    protected abstract boolean stillInReach(LivingEntity entity, LivingEntity target);

    protected boolean isRefused(LivingEntity entity, LivingEntity target)
    {
        return false;
    }

    protected void onReach(LivingEntity entity, LivingEntity target)
    {
    }

    protected void onSeized(LivingEntity entity, LivingEntity target)
    {
    }

    protected void onMissed(LivingEntity entity, LivingEntity target, boolean guarded)
    {
    }

    protected abstract Vec3 holdPoint(LivingEntity entity, LivingEntity target);

    protected void onCarryTick(LivingEntity entity, LivingEntity target, int ticks)
    {
    }

    protected void onCarryEnd(LivingEntity entity, @Nullable LivingEntity target, End status)
    {
    }

    protected abstract Component carrierLine(LivingEntity entity, LivingEntity target, int ticksLeft);

    protected abstract Component carriedLine(LivingEntity entity, LivingEntity target, int ticksLeft);

    /** A blow from the carried one on its carrier frees it when the escape rule allows. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event)
    {
        LivingEntity carrier = event.getEntity();
        CarryAbility carry = CARRYING.get(carrier);
        Entity attacker = event.getSource().m_7639_();
        if (carry != null && attacker != null && attacker == carry.carried() && carry.getEscape().onBlow)
        {
            carry.finish(carrier, End.ESCAPED);
        }
    }
}
