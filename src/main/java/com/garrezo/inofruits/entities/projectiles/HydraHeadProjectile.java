/*
 * Builds a Hydra head projectile with scaled damage, a 30-tick life and light gravity, and pins
 * the target when it hits an entity. Each hit on an enemy of the owner reapplies a
 * MOVEMENT_BLOCKED effect for PIN_TICKS. The latched flag makes the HydraBiteEntity and its sound
 * happen only on this projectile's first qualifying hit.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.entities.abilities.HydraBiteEntity;
import com.garrezo.inofruits.init.InoProjectiles;
import com.garrezo.inofruits.init.InoSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Cabeza de Hydra: al golpear a un enemigo lo inmoviliza y, solo la primera vez, planta un
 * {@link HydraBiteEntity} sobre él.
 */
public class HydraHeadProjectile extends NuProjectileEntity {
    public static final float DAMAGE = 8.0f;
    public static final int PIN_TICKS = 50; // ~2.5s de mordisco + inmovilización
    private static final int LIFE = 30;
    private static final float GRAVITY = 0.02f;

    /**
     * Per-projectile flag, false until the first enemy hit and never reset, so later hits only
     * refresh the pin.
     */
    private boolean latched;

    public HydraHeadProjectile(EntityType<? extends HydraHeadProjectile> type, Level level) {
        super(type, level);
    }

    public HydraHeadProjectile(Level level, LivingEntity user, Ability ability) {
        super(InoProjectiles.HYDRA_HEAD.get(), level, user, ability);
        // DAMAGE is the base value, and the helper scales it before it is stored.
        this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
        this.setMaxLife(LIFE);
        this.setGravity(GRAVITY);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().m_5776_()) return;

        if (!(result.m_82443_() instanceof LivingEntity target)) return;
        LivingEntity owner = this.getOwner();
        // Hits with no owner, hits on the owner itself, and hits on a target that AkumaTargeting
        // does not count as an enemy get only the base handling from super.
        if (owner == null || target == owner || !AkumaTargeting.isEnemy(owner, target)) return;

        // Engancha: inmoviliza al objetivo y, una sola vez, le clava la cabeza que muerde.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 1, false, true));

        // The effect above is applied on every qualifying hit, but everything below this check
        // runs once per projectile.
        if (this.latched) return;
        this.latched = true;
        // The bite receives the target, this projectile's current m_20184_ vector and the same
        // PIN_TICKS, so the bite lasts as long as the pin.
        this.m_9236_().m_7967_(new HydraBiteEntity(this.m_9236_(), target, this.m_20184_(), PIN_TICKS));
        this.m_9236_().m_5594_(null, target.m_20183_(), InoSounds.HYDRA_BITE.get(), SoundSource.PLAYERS, 1.0f, 1.1f);
    }
}
