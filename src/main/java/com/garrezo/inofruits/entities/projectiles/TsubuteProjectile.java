/*
 * Throws an earth pebble in a normal or great variant, where the variant comes from the entity
 * type it was built with, not from a field. Entity and block hits both call burst, which acts only
 * in a ServerLevel. There the great variant detonates first, then both variants emit TSUCHI
 * particles and the impact sound, with larger values and volume for the great one. detonate builds
 * an AbilityExplosion at the pebble and sets every option before m_46061_ is invoked on it.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Guijarro de tierra: al chocar suelta partículas de tierra y sonido; el gordo además provoca una
 *  explosión que no rompe bloques ni daña al dueño. */
public class TsubuteProjectile extends NuProjectileEntity {
    public static final float DAMAGE = 14.0f, AMPLIFIED_DAMAGE = 18.0f;
    private static final int MAX_LIFE = 60, AMPLIFIED_MAX_LIFE = 85;
    private static final float GRAVITY = 0.045f;
    private static final int IMPACT_PARTICLES = 26, AMPLIFIED_IMPACT_PARTICLES = 48;
    private static final float BLAST_DAMAGE = 6.0f, BLAST_RADIUS = 4.5f, BLAST_GRID = 3.0f;

    /**
     * Derived from the entity type, so the variant also holds for instances created through the
     * type constructor, with no extra state.
     */
    private boolean isGreat() { return this.m_6095_() == InoProjectiles.TSUBUTE_GREAT.get(); }

    public TsubuteProjectile(EntityType<? extends TsubuteProjectile> type, Level level) { super(type, level); }

    public TsubuteProjectile(Level level, LivingEntity user, Ability ability, boolean great) {
        // The great flag picks the entity type here, and that type is what isGreat reads later.
        super(great ? InoProjectiles.TSUBUTE_GREAT.get() : InoProjectiles.TSUBUTE.get(), level, user, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(great ? AMPLIFIED_DAMAGE : DAMAGE));
        this.setMaxLife(great ? AMPLIFIED_MAX_LIFE : MAX_LIFE);
        this.setGravity(GRAVITY);
    }

    @Override
    public void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        this.burst();
    }

    @Override
    public void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.burst();
    }

    private void burst() {
        // Non-server levels skip the whole burst, the explosion included.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (this.isGreat()) this.detonate();
        serverLevel.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()),
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                this.isGreat() ? AMPLIFIED_IMPACT_PARTICLES : IMPACT_PARTICLES,
                this.isGreat() ? 0.9 : 0.5, this.isGreat() ? 0.7 : 0.4, this.isGreat() ? 0.9 : 0.5, 0.12);
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS,
                this.isGreat() ? 1.6f : 1.1f, 0.55f);
    }

    /** Explosión del golpe gordo: no rompe bloques ni daña al dueño. */
    private void detonate() {
        ExplosionComponent.createExplosion(this, explosion -> {
            AbilityExplosion blast = explosion.createExplosion(this, this.getOwner(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), BLAST_RADIUS);
            blast.setExplosionSize(BLAST_GRID);
            blast.setStaticDamage(AkumaAbilityHelper.scaledDamage(BLAST_DAMAGE));
            blast.setDestroyBlocks(false);
            blast.setDamageOwner(false);
            blast.m_46061_();
        });
    }
}
