/*
 * Fires a damageless retracting tongue, the fastest of the tongues at 18, that turns its hit into
 * an anchor point for the owner's equipped TobitsukiAbility. Entity and block hits each run the
 * parent's events first, then their own handler. Both handlers end in anchor, which looks up the
 * owner's ability data and calls pullToward with the point. Entity hits anchor at the entity's
 * m_20182_, block hits at Vec3.m_82512_ of the block position.
 */
package com.garrezo.inofruits.entities.projectiles;

import com.garrezo.inofruits.abilities.kerokero.TobitsukiAbility;
import com.garrezo.inofruits.init.InoProjectiles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Lengua de anclaje: rayo horizontal sin daño propio que se retrae. Al golpear una entidad o un
 *  bloque sólido ancla ahí y avisa a la {@code TobitsukiAbility} equipada (vía {@code pullToward}). */
public class TobitsukiProjectile extends NuHorizontalLightningEntity {
    private static final float REACH = 48f;
    private static final float EXTEND_SPEED = 18f;
    private static final float SIZE = 0.06f;
    private static final float GOMU_A = 80f, GOMU_B = 8f;

    public TobitsukiProjectile(EntityType<? extends TobitsukiProjectile> type, Level level) { super(type, level); }

    public TobitsukiProjectile(Level level, LivingEntity user, IAbility ability) {
        super(InoProjectiles.TOBITSUKI.get(), user, GOMU_A, GOMU_B, ability);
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
        this.onEntityHit(result);
    }

    @Override
    public void triggerBlockHitEvents(BlockHitResult result) {
        super.triggerBlockHitEvents(result);
        this.onBlockHit(result);
    }

    private void onEntityHit(EntityHitResult result) {
        if (this.m_9236_().m_5776_()) return;
        LivingEntity user = this.getOwner();
        // Any entity other than the owner becomes an anchor, living or not; with no owner the hit
        // is ignored.
        if (user == null || result.m_82443_() == user) return;
        this.anchor(result.m_82443_().m_20182_());
    }

    private void onBlockHit(BlockHitResult result) {
        if (this.m_9236_().m_5776_()) return;
        BlockPos pos = result.m_82425_();
        // The state is read from the level at the hit position, so the check reflects whatever
        // block is there at impact.
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60812_(this.m_9236_(), pos).m_83281_()) return; // ignora bloques sin colisión
        this.anchor(Vec3.m_82512_(pos));
    }

    /** Avisa a la ability equipada del punto de anclaje para que tire del usuario hacia él. */
    private void anchor(Vec3 to) {
        LivingEntity user = this.getOwner();
        // The owner is checked again here because the block path reaches anchor without any owner
        // test.
        if (user == null) return;
        IAbilityData data = AbilityCapability.get(user).orElse(null);
        if (data == null) return;
        TobitsukiAbility tobitsuki = data.getEquippedAbility(TobitsukiAbility.INSTANCE.get());
        // If the ability is not equipped, the anchor point is dropped and the user is not pulled.
        if (tobitsuki != null) tobitsuki.pullToward(user, to);
    }
}
