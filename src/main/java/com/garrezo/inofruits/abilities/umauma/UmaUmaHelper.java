package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inofruits.effects.LawEffect;
import com.garrezo.inofruits.init.InoMorphs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared helpers for the unicorn abilities: the either-form gate, the light
 * particle colours, the ally and enemy area scans, purification and the horn
 * strike.
 */
public class UmaUmaHelper
{
    /**
     * Light-element dust shared by the kit's particle effects; the rainbow
     * variants are slightly larger.
     */
    public static final DustParticleOptions LIGHT = new DustParticleOptions(new Vector3f(0.86F, 0.80F, 1.0F), 1.4F);
    /**
     * The rainbow colours use size 1.6, compared with 1.4 for the plain light dust.
     */
    public static final DustParticleOptions RAINBOW_PINK = new DustParticleOptions(new Vector3f(1.0F, 0.72F, 0.86F), 1.6F);
    public static final DustParticleOptions RAINBOW_BLUE = new DustParticleOptions(new Vector3f(0.66F, 0.84F, 1.0F), 1.6F);
    public static final DustParticleOptions RAINBOW_LILAC = new DustParticleOptions(new Vector3f(0.80F, 0.70F, 1.0F), 1.6F);

    /** Hard controls purification refuses to strip. */
    private static final List<Supplier<? extends MobEffect>> HARD_CONTROL = List.of(
            ModEffects.FROZEN,
            ModEffects.PARALYSIS,
            ModEffects.MOVEMENT_BLOCKED,
            ModEffects.UNCONSCIOUS,
            ModEffects.HANDCUFFED,
            ModEffects.HANDCUFFED_KAIROSEKI,
            ModEffects.HANDCUFFED_EXPLOSIVE,
            ModEffects.CAUGHT_IN_NET,
            ModEffects.CAUGHT_IN_KAIROSEKI_NET,
            ModEffects.GRABBED,
            ModEffects.CARRYING,
            ModEffects.BIND,
            ModEffects.IN_EVENT,
            ModEffects.IMPACT_FRAME,
            ModEffects.WATER_WEAKNESS,
            ModEffects.KAIROSEKI_WEAKNESS);

    /**
     * Only static helpers, so no instances are made.
     */
    private UmaUmaHelper()
    {

    }

    // Usable only while in either Uma Uma form.
    public static final Ability.ICanUseEvent EITHER_POINT = MorphGates.requiring(InoMorphs.UMA_UMA_WALK, InoMorphs.UMA_UMA_HEAVY);

    /**
     * Whether purification may remove an effect: it must be harmful, not a
     * law effect and not one of the hard controls.
     */
    public static boolean isPurifiable(MobEffect effect)
    {
        // Beneficial and neutral effects are never removed.
        if (effect.m_19483_() != MobEffectCategory.HARMFUL)
        {
            return false;
        }
        if (effect instanceof LawEffect)
        {
            return false;
        }
        for (Supplier<? extends MobEffect> hard : HARD_CONTROL)
        {
            if (hard.get() == effect)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Strips every purifiable status from a living target, returning how many
     * were cleansed.
     */
    public static int purify(LivingEntity entity)
    {
        // Effects are collected first and removed after the loop, because removing them while
        // going over the active effects would change that collection mid-iteration.
        List<MobEffect> cleansed = new ArrayList<>();
        for (MobEffectInstance instance : entity.m_21220_())
        {
            if (isPurifiable(instance.m_19544_()))
            {
                cleansed.add(instance.m_19544_());
            }
        }
        cleansed.forEach(entity::m_21195_);
        // Counts distinct effects removed; it is 0 when the entity had nothing to purify.
        return cleansed.size();
    }

    /**
     * Living entities inside a radius that are the user or not their enemies.
     */
    public static List<LivingEntity> alliesAround(LivingEntity entity, double x, double y, double z, double radius)
    {
        // The box is only a rough first cut; the squared-distance check below limits the result to
        // a true sphere of the radius.
        AABB area = new AABB(x, y, z, x, y, z).m_82400_(radius);
        // The user always counts as an ally of itself, and dead entities are left out.
        return entity.m_9236_().m_6443_(LivingEntity.class, area,
                other -> other.m_6084_() && (other == entity || !AkumaTargeting.isEnemy(entity, other))
                        && other.m_20275_(x, y, z) <= radius * radius);
    }

    /** The mirror of {@link #alliesAround}, for area techniques that burn. */
    public static List<LivingEntity> enemiesAround(LivingEntity entity, double x, double y, double z, double radius)
    {
        AABB area = new AABB(x, y, z, x, y, z).m_82400_(radius);
        // Same sphere test as alliesAround; the user is never included.
        return entity.m_9236_().m_6443_(LivingEntity.class, area,
                other -> other.m_6084_() && other != entity && AkumaTargeting.isEnemy(entity, other)
                        && other.m_20275_(x, y, z) <= radius * radius);
    }

    /**
     * The horn's blow: fully piercing, bypasses logia and ignores the
     * target's absorption for the hit. A blow that lands adds light to the
     * Alicorn gauge.
     *
     * @return whether the blow landed.
     */
    public static boolean hornHit(DealDamageComponent damageComponent, LivingEntity attacker, LivingEntity target, float amount)
    {
        // Piercing and the logia bypass are set on this hit's damage source before it is dealt.
        AbilityDamageSource source = damageComponent.getDamageSource(attacker);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Full piercing, and logia intangibility does not help.
        handler.addGlobalPiercing(1.0F);
        handler.bypassLogia();

        // Absorption is ignored for the duration of the hit.
        float absorption = target.m_6103_();
        // Absorption is set to zero so the whole blow goes to health.
        target.m_7911_(0F);
        boolean landed = AkumaAbilityHelper.hurtBurst(damageComponent, attacker, target, amount, source);
        // The old absorption is restored only if the target survived and no absorption was gained
        // during the hit.
        if (target.m_6084_() && target.m_6103_() <= 0F)
        {
            // Give back the absorption the target had before the hit.
            target.m_7911_(absorption);
        }

        if (landed)
        {
            // Each blow that lands adds 8 light, whatever damage it did.
            AlicornAbility.addLight(attacker, 8F);
        }

        return landed;
    }

    /**
     * Whether the user is in either transformation.
     */
    public static boolean isTransformed(LivingEntity entity)
    {
        // Same two forms as the EITHER_POINT gate.
        return InoMorphs.UMA_UMA_WALK.get().isActive(entity)
                || InoMorphs.UMA_UMA_HEAVY.get().isActive(entity);
    }
}
