// Replacement for akumalib's TwoFormFlightAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaSize;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Flight in either of two forms, switched on when a form takes off and off when it lands. While
 * flying the user floats without gravity and moves along their look as they press forward, the
 * speed easing toward the form's cruise (or sprint) speed by its acceleration each tick, up to
 * ceiling blocks above where they took off.
 */
public abstract class TwoFormFlightAbility extends PassiveAbility
{
    /** One form that flies: its point ability, its morph and its speeds. */
    public static final class Form
    {
        final RegistryObject<? extends AbilityCore<?>> point;
        final RegistryObject<? extends MorphInfo> morph;
        final float sprintSpeed;
        final float cruiseSpeed;
        final float sprintAcceleration;
        final float cruiseAcceleration;

        public Form(RegistryObject<? extends AbilityCore<?>> point, RegistryObject<? extends MorphInfo> morph, float sprintSpeed,
                float cruiseSpeed, float sprintAcceleration, float cruiseAcceleration)
        {
            this.point = point;
            this.morph = morph;
            this.sprintSpeed = sprintSpeed;
            this.cruiseSpeed = cruiseSpeed;
            this.sprintAcceleration = sprintAcceleration;
            this.cruiseAcceleration = cruiseAcceleration;
        }
    }

    /** The current flight speed in blocks per tick. */
    protected float speed;
    private final int ceiling;
    private final Form[] forms;
    private boolean flying;
    private double ceilingY;

    public TwoFormFlightAbility(AbilityCore<?> core, int ceiling, Form first, Form second)
    {
        super(core);
        this.ceiling = ceiling;
        this.forms = new Form[] { first, second };
        this.addDuringPassiveEvent(this::fly);
    }

    public boolean isFlying()
    {
        return this.flying;
    }

    /** Takes off or lands: gravity goes off or comes back. */
    public void setFlying(LivingEntity entity, boolean flying)
    {
        this.flying = flying;
        this.speed = 0.0F;
        this.ceilingY = entity.m_20186_() + this.ceiling;
        entity.m_20242_(flying);
        entity.f_19789_ = 0.0F;
    }

    /** Multiplies the form's speeds (1 unless a subclass slows or hastens the flight). */
    protected float speedMultiplier(LivingEntity entity)
    {
        return 1.0F;
    }

    /** The speed this tick's move uses. */
    public float getSpeed(LivingEntity entity)
    {
        return this.speed;
    }

    @Override
    public String describeState()
    {
        return this.flying ? String.format("flying %.2f", this.speed) : super.describeState();
    }

    @Nullable
    private Form activeForm(LivingEntity entity)
    {
        for (Form form : this.forms)
        {
            if (form.morph.get().isActive(entity))
            {
                return form;
            }
        }
        return null;
    }

    private void fly(LivingEntity entity)
    {
        if (!this.flying)
        {
            return;
        }
        Form form = this.activeForm(entity);
        if (form == null)
        {
            this.setFlying(entity, false);
            return;
        }
        boolean sprint = entity.m_20142_();
        float target = (sprint ? form.sprintSpeed : form.cruiseSpeed) * this.speedMultiplier(entity)
                * AkumaSize.factor(entity, this, AkumaSize.Family.MOVEMENT);
        float step = sprint ? form.sprintAcceleration : form.cruiseAcceleration;
        this.speed = this.speed < target ? Math.min(target, this.speed + step) : Math.max(target, this.speed - step);

        float speed = this.getSpeed(entity);
        entity.m_20242_(true);
        entity.f_19789_ = 0.0F;
        // Without forward input the flight drives nothing: a dash or a push keeps its motion.
        if (entity.f_20902_ <= 0.0F)
        {
            return;
        }
        Vec3 motion = entity.m_20154_().m_82490_(speed * entity.f_20902_);
        if (entity.m_20186_() >= this.ceilingY && motion.f_82480_ > 0.0D)
        {
            motion = new Vec3(motion.f_82479_, 0.0D, motion.f_82481_);
        }
        entity.m_20242_(true);
        entity.m_20256_(motion);
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
    }
}
