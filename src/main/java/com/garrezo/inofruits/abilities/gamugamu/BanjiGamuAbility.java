/*
 * Runs a two-press grappling strand. The first use ray-traces up to RANGE; a hit stores the anchor
 * point (plus the entity's UUID if an entity was hit), starts a HOLD_TIME continuity and opens a
 * visible line from the hand to the anchor. While the strand is held, the server tick ends it if
 * an entity anchor can no longer be found or is dead. A second use reels in once and stops
 * continuity, and the end event closes the line, clears the anchor fields and starts the full
 * cooldown.
 */
package com.garrezo.inofruits.abilities.gamugamu;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * <b>Banji Gamu</b> — shoots a strand of gum up to {@link #RANGE} blocks. If it
 * hits a block or an entity, the strand is held for up to {@link #HOLD_TIME} ticks;
 * pressing again reels in: a caught entity small enough (and not fully knockback
 * resistant) is pulled to the user, otherwise the user is pulled to the anchor.
 * An entity anchor that dies or disappears ends the strand early.
 */
public class BanjiGamuAbility extends Ability
{
    private static final double RANGE = 30.0D;
    private static final float HOLD_TIME = 120.0F;
    private static final float COOLDOWN = 180.0F;
    /**
     * CATCH, used when the caught entity is pulled, takes the smaller numbers (0.09 and 1.45).
     * SELF_PULL, used when the user is pulled, takes 0.16 and 2.2.
     */
    private static final double PULL_SPEED = 0.09D;
    private static final double MAX_PULL = 1.45D;
    private static final double SELF_PULL_SPEED = 0.16D;
    private static final double MAX_SELF_PULL = 2.2D;
    private static final double PULL_LIFT = 0.32D;
    private static final double SELF_LIFT = 0.45D;

    private static final PullProfile CATCH = PullProfile.builder()
            .perBlock(PULL_SPEED)
            .max(MAX_PULL).lift(PULL_LIFT)
            .vertical(PullProfile.Vertical.FORCE_UP)
            .mode(PullProfile.Mode.ADD).minDistance(0.01).build();
    private static final PullProfile SELF_PULL = PullProfile.builder()
            .perBlock(SELF_PULL_SPEED).max(MAX_SELF_PULL).lift(SELF_LIFT).minDistance(0.01).build();

    private static final int STRAND_COLOR = -1536843;
    private static final float STRAND_WIDTH = 0.07F;
    /**
     * At 140, this is 20 more than HOLD_TIME's 120, so the line's own lifetime does not run out
     * during a full hold. onEnd still closes the line by its id.
     */
    private static final int STRAND_SAFETY_LIFETIME = 140;
    private static final int ANIMATION_TICKS = 8;

    public static final RegistryObject<AbilityCore<BanjiGamuAbility>> INSTANCE = InoRegistry.registerAbility(
            "banji_gamu", "Banji Gamu", (abilityId, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, new Pair[]{
                ImmutablePair.of("Shoots a strand of gum up to 30 blocks and pulls"
                        + " in whatever it catches.", null), });
        return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BanjiGamuAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        ContinuousComponent.getTooltip(HOLD_TIME),
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/banji_gamu.png"))
                .build("inofruits");
    });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The full COOLDOWN is started only in onEnd, not when the strand opens.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onStrandTick)
            .addEndEvent(this::onEnd);

    /** Where the strand hit; used as the reel target when there is no entity anchor. */
    private Vec3 anchorPoint = Vec3.f_82478_;
    /** The caught entity, or {@code null} when the strand is stuck to a block. */
    private UUID anchorId = null;

    /**
     * Holds the id returned by AkumaLines.open for the visible strand. It is null when no line is
     * open and is reset after onEnd closes the line.
     */
    private UUID strandLine = null;

    public BanjiGamuAbility(AbilityCore<BanjiGamuAbility> core)
    {
        super(core);

        this.addComponents(this.rangeComponent, this.animationComponent, this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    // ============================== CAST ==============================

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (this.continuousComponent.isContinuous())
        {
            // Pressing again mid-strand reels in and closes the strand.
            this.reelIn(entity);
            // reelIn reads anchorId and anchorPoint, which onEnd resets, so reeling in has to
            // happen before continuity is stopped.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.attach(entity);
    }

    private void attach(LivingEntity entity)
    {
        HitResult hit = WyHelper.rayTraceBlocksAndEntities(entity, RANGE);

        // A miss gets only a 10 cooldown and never starts continuity, so the stored anchor fields
        // are left as they were.
        if (hit.m_6662_() == HitResult.Type.MISS)
        {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_,
                    SoundSource.PLAYERS, 0.7F, 0.7F);
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        // This must be set before openStrand, which reads anchorPoint for a block anchor. For an
        // entity hit, this is the point where the ray met the entity.
        this.anchorPoint = hit.m_82450_();
        this.anchorId = hit instanceof EntityHitResult entityHit ? entityHit.m_82443_().m_20148_() : null;

        this.continuousComponent.startContinuity(entity, HOLD_TIME);
        this.openStrand(entity, hit);
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12470_,
                SoundSource.PLAYERS, 1.0F, 1.1F);
    }

    private void onStrandTick(LivingEntity entity, IAbility ability)
    {
        // Anchor UUIDs can only be resolved on the server, so the client does nothing here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        Entity anchor = this.resolveAnchor(level);
        // A block anchor has a null anchorId and is never ended here; only reel-in or the hold
        // time ends it.
        if (this.anchorId != null && (anchor == null || !anchor.m_6084_()))
            this.continuousComponent.stopContinuity(entity);
    }

    // ============================== REEL-IN ==============================

    private void reelIn(LivingEntity entity)
    {
        // On the client no entity anchor resolves, so the pull is left to the server; a block
        // anchor pulls the user toward the stored point on both sides.
        if (this.anchorId != null && !(entity.m_9236_() instanceof ServerLevel))
            return;
        Entity anchor = entity.m_9236_() instanceof ServerLevel level ? this.resolveAnchor(level) : null;
        // The body center is the feet position lifted by half the height, for example 0.9 for an
        // entity 1.8 tall.
        Vec3 self = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.5D, 0.0D);
        // An entity anchor is targeted at its current center, so the pull follows it if it moved
        // since the hit. If it no longer resolves, the stored hit point is used instead.
        Vec3 target = anchor != null
                ? anchor.m_20182_().m_82520_(0.0D, anchor.m_20206_() * 0.5D, 0.0D)
                : this.anchorPoint;

        boolean pulled;
        // If the anchor is not a LivingEntity, or it fails comesToMe, the user travels instead.
        if (anchor instanceof LivingEntity caught && comesToMe(entity, caught))
            pulled = AkumaMotion.pull(caught, target, self, CATCH);
        else
            pulled = AkumaMotion.pull(entity, self, target, SELF_PULL);

        // The sound plays only when AkumaMotion.pull returns true.
        if (!pulled)
            return;

        entity.m_9236_().m_5594_(null, BlockPos.m_274446_(target), SoundEvents.f_12388_,
                SoundSource.PLAYERS, 1.2F, 1.3F);
    }

    /**
     * Whether the caught entity is pulled to the user instead of the user to it:
     * only if it isn't fully knockback resistant and its hitbox is no bigger than the user's.
     */
    private static boolean comesToMe(LivingEntity entity, LivingEntity caught)
    {
        // The attribute instance is checked for null first. An entity without it skips this test
        // and goes straight to the size check.
        if (caught.m_21051_(Attributes.f_22278_) != null && caught.m_21133_(Attributes.f_22278_) >= 1.0D)
            return false;
        // Compares width times height. For example, a user 0.6 by 1.8 scores 1.08, while a caught
        // entity 0.9 by 1.4 scores 1.26, so that entity stays put and the user is pulled. Equal
        // sizes count as small enough.
        return caught.m_20205_() * caught.m_20206_() <= entity.m_20205_() * entity.m_20206_();
    }

    // ============================== STRAND ==============================

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        if (this.strandLine != null)
        {
            AkumaLines.close(entity.m_9236_(), this.strandLine);
            this.strandLine = null;
        }
        this.anchorId = null;
        // Resetting to the zero vector leaves no stale point for a later cast, and attach
        // overwrites it on every hit.
        this.anchorPoint = Vec3.f_82478_;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private Entity resolveAnchor(ServerLevel level)
    {
        return this.anchorId == null ? null : level.m_8791_(this.anchorId);
    }

    private void openStrand(LivingEntity entity, HitResult hit)
    {
        // An entity anchor is tied to the entity's center so the line follows it; a block anchor
        // is a fixed point.
        LineAnchor anchor = hit instanceof EntityHitResult entityHit
                ? LineAnchor.center(entityHit.m_82443_())
                : LineAnchor.point(this.anchorPoint);
        LineStyle style = LineStyle.builder()
                .color(STRAND_COLOR)
                .width(STRAND_WIDTH)
                .ropeLength((float) entity.m_146892_().m_82554_(hit.m_82450_()))
                .lifetime(STRAND_SAFETY_LIFETIME)
                .build();
        // The line runs from the user's hand to the anchor, and its id is kept so that onEnd can
        // close it.
        this.strandLine = AkumaLines.open(entity.m_9236_(), LineAnchor.hand(entity), anchor, style);
    }
}
