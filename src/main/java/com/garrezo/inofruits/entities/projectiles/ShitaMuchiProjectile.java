/*
 * Configures a retracting horizontal tongue that reaches 48, extends at 16, hits only once and
 * stops at the first entity or block. Its damage comes from ShitaMuchiAbility.damage() and is not
 * scaled here; hit handling is left entirely to the parent class.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.inofruits.abilities.kerokero.ShitaMuchiAbility;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;

/** Lengua látigo: rayo horizontal que sale de la mano, se extiende, golpea una sola vez y se
 *  retrae. El daño lo fija {@link ShitaMuchiAbility#damage()}. */
public class ShitaMuchiProjectile extends NuHorizontalLightningEntity {
    private static final float REACH = 48f;
    private static final float EXTEND_SPEED = 16f;
    private static final float SIZE = 0.06f;
    /**
     * Passed straight to the parent constructor; the other tongue projectiles use the same pair.
     */
    private static final float GOMU_A = 80f, GOMU_B = 8f;

    public ShitaMuchiProjectile(EntityType<? extends ShitaMuchiProjectile> type, Level level) { super(type, level); }

    public ShitaMuchiProjectile(Level level, LivingEntity user, IAbility ability) {
        super(InoProjectiles.SHITA_MUCHI.get(), user, GOMU_A, GOMU_B, ability);
        this.setRetracting();
        this.setLength(REACH);
        this.setTravelSpeed(EXTEND_SPEED);
        this.setSize(SIZE);
        this.setOneTimeHit();
        this.setPassThroughEntities(false);
        this.setPassThroughBlocks(false);
        // The value is read once at construction and passed as a float, so each tongue keeps the
        // damage it was built with.
        this.setDamage(ShitaMuchiAbility.damage());
        this.offsetToHand(user);
    }
}
