/*
 * Drives a tongue grab for the Heavy form. A use spawns a ShitaTongueProjectile tied to this
 * ability. onTongueHit carries the struck entity to a point in front of the user, stops its motion
 * and calls beginGrab, and then the GrabAbility hooks take over. onGrabbed resets the damage
 * interval, onHoldTick deals hold damage on interval ticks, and onRelease adds a finishing burst
 * only when the hold ends in success. The HEAVY_POINT gate guards both starting and continuing the
 * move.
 */
package com.garrezo.inofruits.abilities.kerokero;

import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.inofruits.entities.projectiles.ShitaTongueProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

/**
 * Shita - Kero Kero Heavy. The tongue shoots out, sticks to whoever it hits, reels them in and holds them there;
 * the held target takes hold damage at a fixed interval, and a final burst when the hold completes.
 */
public class ShitaAbility extends GrabAbility {

    /**
     * The constructor hands REACH_TIME, HOLD_TIME, COOLDOWN and HELD_DISTANCE to GrabAbility in
     * that order; in this file REACH only feeds the tooltip.
     */
    private static final float REACH_TIME = 20f, HOLD_TIME = 50f, REACH = 48f, COOLDOWN = 140f, HELD_DISTANCE = 1.5f; // Ranged pull, fixed hold time, ~48 stretched tongue.

    private static final double SNAP_DISTANCE = 1.8; // How far in front of the user the held target is carried.

    /**
     * Both pass through scaledDamage before use, and the tooltip shows only the finish damage.
     */
    private static final float HOLD_DAMAGE = 1f, FINISH_DAMAGE = 3f;

    private static final int HOLD_INTERVAL = 15;

    public static final RegistryObject<AbilityCore<ShitaAbility>> INSTANCE = InoRegistry.registerAbility("shita",
            "Shita",
            (id, name) -> new AbilityCore.Builder<ShitaAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ShitaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Shoots out the tongue, pulling whoever it hits in close and holding them.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FINISH_DAMAGE)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/shita.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    /**
     * One Interval per ability instance, shared by every grab it makes, so it is reset in
     * onGrabbed.
     */
    private final Interval holdInterval = new Interval(HOLD_INTERVAL);

    public ShitaAbility(AbilityCore<ShitaAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);

        this.addCanUseCheck(KeroKeroHelper.HEAVY_POINT);
        // Checked while the move continues as well, so leaving the Heavy form also fails this
        // check during a grab.
        this.addContinueUseCheck(KeroKeroHelper.HEAVY_POINT);
        this.addUseEvent(0, this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // Nothing here starts the grab; the tongue carries this instance, and the hold begins
        // later in onTongueHit.
        ShitaTongueProjectile tongue = new ShitaTongueProjectile(entity.m_9236_(), entity, this);
        entity.m_9236_().m_7967_(tongue);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_215697_, SoundSource.PLAYERS, 1f, 1f);
    }

    // Carry the target to a point SNAP_DISTANCE in front of the user along their horizontal look direction, then start the grab.
    public void onTongueHit(LivingEntity user, LivingEntity target) {
        Vec3 look = user.m_20154_();
        // Only the horizontal part of the look is used, so pitch never lifts or sinks the carry
        // point.
        double flatLength = Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_);
        // Looking almost straight up or down gives a near-zero flat length. The carry is then
        // skipped rather than dividing by it, and the target is grabbed where it stands.
        if (flatLength > 0.0001) {
            // Example: look (0.6, -0.8, 0) has flat length 0.6, so the unit direction is (1, 0).
            // The node sits 1.8 along X from the user, with the user's m_20186_ as its middle
            // coordinate.
            double nodeX = user.m_20185_() + (look.f_82479_ / flatLength) * SNAP_DISTANCE;
            double nodeZ = user.m_20189_() + (look.f_82481_ / flatLength) * SNAP_DISTANCE;
            Holds.carry(user, target, new Vec3(nodeX, user.m_20186_(), nodeZ));
        }

        target.m_20256_(Vec3.f_82478_);
        target.f_19812_ = true;

        // beginGrab runs after the carry, so the hold starts from the snapped position.
        beginGrab(user, target);

        if (user.m_9236_() instanceof ServerLevel slevel) {
            slevel.m_8767_(ParticleTypes.f_123769_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 18, 0.3, 0.3, 0.3, 0.0);
        }
    }

    @Override
    protected void onHoldTick(LivingEntity user, LivingEntity target) {
        // Damage lands only on ticks where holdInterval allows it, not on every hold tick.
        if (!this.holdInterval.canTick()) {
            return;
        }

        this.dealDamageComponent.hurtTarget(user, target, AkumaAbilityHelper.scaledDamage(HOLD_DAMAGE));
    }

    @Override
    protected boolean holdsUserStill() {
        return false;
    }

    @Override
    protected void onGrabbed(LivingEntity user, LivingEntity target) {
        // Restarted for each new target, so timing left from an earlier grab does not shift the
        // first hold hit.
        this.holdInterval.restartIntervalToZero();
        if (user.m_9236_() instanceof ServerLevel slevel) {
            slevel.m_8767_(ParticleTypes.f_123769_, target.m_20185_(), target.m_20227_(0.7), target.m_20189_(), 12, 0.2, 0.2, 0.2, 0.0);
        }
    }

    @Override
    protected void onRelease(LivingEntity user, LivingEntity target, boolean success) {
        // A failed release ends with no burst and no sound.
        if (!success) {
            return;
        }
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, AkumaAbilityHelper.scaledDamage(FINISH_DAMAGE));
        user.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 0.8f, 1.3f);
    }
}
