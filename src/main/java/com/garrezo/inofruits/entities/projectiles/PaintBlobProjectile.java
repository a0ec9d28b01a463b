/*
 * Throws a paint blob that carries a DyeColor and bursts where it lands, on an entity or on a
 * block. Both hit handlers work out a burst centre and a reach and pass them to splash. splash
 * spawns the colored burst through SomeSomeHelper when the level is a ServerLevel, then plays the
 * splat sound. A living entity that is hit also gets a 100-tick effect first.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.abilities.somesome.SomeSomeHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Gota de pintura: ciega a la criatura que golpea y, al reventar (bloque o criatura), crea un
 *  estallido {@link SomeSomeHelper#spawnPaintBurst} del color elegido. */
public class PaintBlobProjectile extends NuProjectileEntity {
    private static final float DAMAGE = 2.0f, GRAVITY = 0.04f;
    private static final int BLINDNESS_DURATION = 100;
    private static final int MAX_LIFE = 30;
    /**
     * Blobs built from the type constructor never receive a color and keep SomeSomeHelper.DEFAULT.
     */
    private DyeColor color = SomeSomeHelper.DEFAULT;

    public PaintBlobProjectile(EntityType<? extends PaintBlobProjectile> type, Level level) { super(type, level); }

    public PaintBlobProjectile(Level level, LivingEntity user, Ability ability, DyeColor color) {
        super(InoProjectiles.PAINT_BLOB.get(), level, user, ability);
        this.color = color;
        this.setDamage(AkumaAbilityHelper.scaledDamage(DAMAGE));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);
    }

    // Ceguera breve al objetivo y salpicadura a la altura de su torso.
    @Override
    public void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().m_5776_()) return;
        Entity hit = result.m_82443_();
        if (hit instanceof LivingEntity living)
            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLINDNESS_DURATION, 0, false, false));
        // Runs for every entity hit, living or not. The centre sits at 60% of m_20206_, so a value
        // of 1.8 puts it 1.08 above m_20186_, and m_20205_ becomes the reach.
        splash(hit.m_20185_(), hit.m_20186_() + hit.m_20206_() * 0.6, hit.m_20189_(), hit.m_20205_());
    }

    // Estallido centrado en el bloque golpeado.
    @Override
    public void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.m_9236_().m_5776_()) return;
        var pos = result.m_82425_();
        // Uses the centre of the hit block with a fixed reach of 1.0, which gives a burst size of
        // 1.4.
        splash(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 1.0);
    }

    private void splash(double x, double y, double z, double reach) {
        ServerLevel level = this.m_9236_() instanceof ServerLevel sl ? sl : null;
        if (level != null)
            SomeSomeHelper.spawnPaintBurst(level, x, y, z, this.color, 14, 0.4 + reach);

        this.m_9236_().m_5594_(null, BlockPos.m_274561_(x, y, z),
                SoundEvents.f_144133_, SoundSource.PLAYERS, 1.2f, 0.7f);
    }
}
