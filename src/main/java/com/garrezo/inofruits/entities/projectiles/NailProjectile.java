/*
 * Fires a nail whose size, chosen once in the constructor, sets its damage, life and gravity. On
 * an enemy hit it adds one nail to the target through KugiKugiHelper. The count returned by
 * addNails drives the small nail's effects: it always slows by that count and also roots once the
 * count reaches three. A big nail roots for BIG_ROOT_TICKS whatever the count.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.abilities.kugikugi.KugiKugiHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Proyectil de clavo. Al golpear a un enemigo le añade un clavo: el grande lo enraíza, el pequeño
 *  lo ralentiza y lo enraíza a partir de tres clavos. */
public class NailProjectile extends NuProjectileEntity {
    private static final float BIG_DAMAGE = 5.0f, SMALL_DAMAGE = 2.5f;
    public static final int BIG_ROOT_TICKS = 40;
    private static final int SMALL_SLOW_TICKS = 80, SMALL_ROOT_TICKS = 30;
    private static final int BIG_LIFE = 20, SMALL_LIFE = 10; // menos vida = menos alcance
    private static final float BIG_GRAVITY = 0.01f, SMALL_GRAVITY = 0.03f; // el gordo vuela casi recto

    /**
     * Only the four-argument constructor sets this, so instances made from the type constructor
     * keep the default false and behave as small nails.
     */
    private boolean big;

    public NailProjectile(EntityType<? extends NailProjectile> type, Level level) { super(type, level); }

    public NailProjectile(Level level, LivingEntity user, Ability ability, boolean big) {
        super(InoProjectiles.NAIL.get(), level, user, ability);
        this.big = big;
        this.setDamage(AkumaAbilityHelper.scaledDamage(damage(big)));
        this.setMaxLife(big ? BIG_LIFE : SMALL_LIFE);
        this.setGravity(big ? BIG_GRAVITY : SMALL_GRAVITY);
    }

    /**
     * Returns the unscaled base value, 5.0 for big and 2.5 for small; the constructor passes it
     * through scaledDamage.
     */
    public static float damage(boolean big) { return big ? BIG_DAMAGE : SMALL_DAMAGE; }

    @Override
    public void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (this.m_9236_().m_5776_()) return;
        if (!(result.m_82443_() instanceof LivingEntity target) || target == this.getOwner()) return;
        if (!AkumaTargeting.isEnemy(this.getOwner(), target)) return;

        // Example: a small nail that brings the count to 3 calls slowByNails(target, 3, 80) and
        // then tryRoot(target, 30); at a count of 2 it only slows.
        int nails = KugiKugiHelper.addNails(target, 1);
        if (this.big)
            KugiKugiHelper.tryRoot(target, BIG_ROOT_TICKS);
        else {
            KugiKugiHelper.slowByNails(target, nails, SMALL_SLOW_TICKS);
            if (nails >= 3) KugiKugiHelper.tryRoot(target, SMALL_ROOT_TICKS);
        }
        // Sonido de impacto: más fuerte y grave para el clavo grande.
        this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11669_, SoundSource.PLAYERS,
                this.big ? 0.5f : 0.25f, this.big ? 1.6f : 2.0f);
    }

}
