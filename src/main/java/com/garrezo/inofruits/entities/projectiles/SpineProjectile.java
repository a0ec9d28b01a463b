/*
 * Fires a short-lived spine with an 8-tick life and gravity 0.04. Its only effect is the damage
 * set in the constructor: 2.0, or 3.0 when amplified, scaled through AkumaAbilityHelper.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Espina: proyectil pequeño de vida corta y sin efectos propios; la versión amplificada hace más
 *  daño. */
public class SpineProjectile extends NuProjectileEntity {
    private static final float DAMAGE = 2.0f, AMPLIFIED_DAMAGE = 3.0f;
    private static final int MAX_LIFE = 8;
    private static final float GRAVITY = 0.04f;

    public SpineProjectile(EntityType<? extends SpineProjectile> type, Level level) { super(type, level); }

    public SpineProjectile(Level level, LivingEntity user, Ability ability, boolean amplified) {
        super(InoProjectiles.SPINE.get(), level, user, ability);
        this.setDamage(AkumaAbilityHelper.scaledDamage(amplified ? AMPLIFIED_DAMAGE : DAMAGE));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(GRAVITY);
    }

    /**
     * Returns the unscaled base value for either variant, the same number the constructor starts
     * from before scaling.
     */
    public static float damage(boolean amplified) { return amplified ? AMPLIFIED_DAMAGE : DAMAGE; }
}
