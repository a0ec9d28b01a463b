/*
 * Fires a damageless retracting tongue with the same reach, size and single-hit settings as the
 * other tongues, but a slower extend speed of 14. After the parent's hit events run, a hit on a
 * living target other than the owner is forwarded to the owner's equipped ShitaAbility through
 * onTongueHit. This class adds nothing beyond that call.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.inofruits.abilities.kerokero.ShitaAbility;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Lengua: rayo horizontal sin daño propio que se retrae. Al golpear a una criatura avisa a la
 *  {@code ShitaAbility} equipada (vía {@code onTongueHit}). */
public class ShitaTongueProjectile extends NuHorizontalLightningEntity {
    private static final float REACH = 48f;
    private static final float EXTEND_SPEED = 14f;
    private static final float SIZE = 0.06f;
    private static final float GOMU_A = 80f, GOMU_B = 8f;

    public ShitaTongueProjectile(EntityType<? extends ShitaTongueProjectile> type, Level level) { super(type, level); }

    public ShitaTongueProjectile(Level level, LivingEntity user, IAbility ability) {
        super(InoProjectiles.SHITA_TONGUE.get(), user, GOMU_A, GOMU_B, ability);
        this.setRetracting();
        this.setLength(REACH);
        this.setTravelSpeed(EXTEND_SPEED);
        this.setSize(SIZE);
        this.setOneTimeHit();
        this.setPassThroughEntities(false);
        this.setPassThroughBlocks(false);
        this.setDamage(0f); // la lengua no hace daño al impactar
        this.offsetToHand(user);
    }

    @Override
    public void triggerEntityHitEvents(EntityHitResult result) {
        super.triggerEntityHitEvents(result);
        if (this.m_9236_().m_5776_()) return;
        LivingEntity user = this.getOwner();
        // A missing owner, a non-living hit or a hit on the owner ends here without notifying the
        // ability.
        if (user == null || !(result.m_82443_() instanceof LivingEntity target) || target == user) return;
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        if (data == null) return;
        // Only an equipped ShitaAbility is notified; if the owner has no ability data or has not
        // equipped it, the hit has no further effect.
        ShitaAbility shita = data.getEquippedAbility(ShitaAbility.INSTANCE.get());
        if (shita != null) shita.onTongueHit(user, target);
    }
}
