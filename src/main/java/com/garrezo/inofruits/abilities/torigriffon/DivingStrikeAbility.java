/*
 * Implements a dive attack guarded by a use check from GriffonHelper, with gravity turned off
 * while it runs. When continuity starts it records the starting height and resets the tick counter
 * and landing flag. It also keeps a landing mark when the look hit is a block. Each server tick
 * emits particles, redraws the gold ring around the mark on even ticks, and stops continuity once
 * the user touches down, setting landed. The end event then calls slam with the height lost since
 * the start, so startY and landed must survive from start to end.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Fly point only: dives where it looks and crashes on the spot, pushing nearby enemies
 * and dealing more damage the higher it started (capped). A gold ring marks the landing zone.
 */
public class DivingStrikeAbility extends MoveAbility {

    /**
     * Damage rises by DAMAGE_PER_BLOCK for each block of drop, starting from BASE_DAMAGE and
     * capped at MAX_DAMAGE, so the cap is reached after (40 - 16) / 2 = 12 blocks; the description
     * text computes that same figure from these constants.
     */
    private static final float BASE_DAMAGE = 16F;
    private static final float DAMAGE_PER_BLOCK = 2F;
    private static final float MAX_DAMAGE = 40F;
    /**
     * Used both as the horizontal reach of the slam and as the ring radius, and shown as the AOE
     * range in the tooltip.
     */
    public static final float RADIUS = 3.5F;
    private static final int HOLD_TIME = 30;
    private static final double SPEED = 1.5D;
    private static final float COOLDOWN = 280F;

    /**
     * Landing is not checked before this many ticks, so a dive started while standing on the
     * ground is not stopped on its first tick.
     */
    private static final int MIN_TICKS = 3;
    /**
     * Number of dust points in the ring, spaced 2π/28 radians apart.
     */
    private static final int MARK_POINTS = 28;
    private static final DustParticleOptions MARK = new DustParticleOptions(new Vector3f(0.95F, 0.76F, 0.25F), 2.2F);

    public static final RegistryObject<AbilityCore<DivingStrikeAbility>> INSTANCE = InoRegistry.registerAbility("diving_strike",
            "Diving Strike", (id, name) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                Pair.of("The user dives where they are looking and crashes on everyone around the landing spot, the damage is higher the higher the dive started, up to "
                        + (int) ((MAX_DAMAGE - BASE_DAMAGE) / DAMAGE_PER_BLOCK) + " blocks.", null));
        return new AbilityCore.Builder<DivingStrikeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, DivingStrikeAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/diving_strike.png"))
                .setSourceType(SourceType.PHYSICAL, SourceType.BLUNT)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    /**
     * Set at start and read at end; the drop passed to slam is startY minus the height at landing.
     */
    private double startY;
    private int ticks;
    /**
     * True only when duringContinuity saw a landing, so a dive stopped any other way deals no
     * damage.
     */
    private boolean landed;
    /**
     * Null when the look hit was not a block, and then no ring is drawn.
     */
    private @Nullable Vec3 mark;

    public DivingStrikeAbility(AbilityCore<DivingStrikeAbility> core) {
        super(core);
        this.addCanUseCheck(GriffonHelper.FLY_POINT);
        this.applyGravity = false; // it dives, it does not fall
    }

    /** Damage for a dive that started {@code fall} blocks above the ground. */
    static float damage(double fall) {
        // Negative drops (landing above the start) count as zero. For example, a 5-block drop
        // gives 16 + 2*5 = 26, a 20-block drop gives 56 clamped to 40, and landing 3 blocks higher
        // gives 16.
        return Mth.m_14036_(BASE_DAMAGE + DAMAGE_PER_BLOCK * (float) Math.max(0D, fall), BASE_DAMAGE, MAX_DAMAGE);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        super.startContinuityEvent(entity, ability);
        this.startY = entity.m_20186_();
        this.ticks = 0;
        this.landed = false;
        HitResult hit = entity.m_19907_(45D, 1F, false);
        // Only a BLOCK hit gives a ring centre; any other hit type leaves mark null.
        this.mark = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : null;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_SCREECH.get(), SoundSource.PLAYERS, 1.3F, 1.1F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);
        // The client returns here, so ticks and landing detection advance on the server only.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        entity.m_183634_();
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), 2, 0.4, 0.3, 0.4, 0D);
            // The ring is drawn only on even ticks.
            if (this.mark != null && this.ticks % 2 == 0) {
                // The ring widens by half the user's width to match the slam test, which subtracts
                // the same half width; with width 1 the radius is 4.0.
                double r = RADIUS + entity.m_20205_() * 0.5D;
                for (int i = 0; i < MARK_POINTS; i++) {
                    double ang = 2D * Math.PI * i / MARK_POINTS;
                    level.m_8767_(MARK, this.mark.f_82479_ + Math.cos(ang) * r, this.mark.f_82480_ + 0.15, this.mark.f_82481_ + Math.sin(ang) * r, 1, 0D, 0D, 0D, 0D);
                }
            }
        }
        this.ticks++;
        // Counts as a landing when the user is on the ground, or collides sideways while not
        // moving upward, after at least MIN_TICKS ticks.
        if (this.ticks >= MIN_TICKS && (entity.m_20096_() || (entity.f_19862_ && entity.m_20184_().f_82480_ <= 0.0D))) {
            this.landed = true;
            // Stopping continuity leads to endContinuityEvent, which performs the slam.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The slam happens only on the server, only after a detected landing, and only while the
        // fly morph is still active.
        if (!entity.m_9236_().f_46443_ && this.landed && InoMorphs.GRIFFON_FLY.get().isActive(entity)) {
            slam(entity, this.startY - entity.m_20186_());
        }
        // Cleared on every end, in addition to the reset at start.
        this.landed = false;
        super.endContinuityEvent(entity, ability);
    }

    /** Damages and knocks back every nearby enemy, with impact particles. */
    private void slam(LivingEntity entity, double fall) {
        // The damage for this drop is scaled once and reused for every target.
        float dmg = AkumaAbilityHelper.scaledDamage(damage(fall));
        // The box grows RADIUS sideways and 2 blocks up and down; the horizontal distance test
        // below trims its corners into a cylinder.
        AABB area = entity.m_20191_().m_82377_(RADIUS, 2D, RADIUS);
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, area,
                e -> e != entity && e.m_6084_() && AkumaTargeting.isEnemy(entity, e))) {
            double dx = target.m_20185_() - entity.m_20185_();
            double dz = target.m_20189_() - entity.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Horizontal centre distance minus half the user's width must be within RADIUS. With
            // width 1, a target 3.9 away is kept (3.4) and one 4.1 away is skipped (3.6).
            if (dist - entity.m_20205_() * 0.5D > RADIUS) {
                continue;
            }
            // Knockback is applied only when hurtBurst reports the hit landed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, dmg)) {
                // push scales the offset to a horizontal length of 0.9 away from the user; a
                // target at nearly the same spot gets only the upward 0.5 rather than dividing by
                // a tiny distance. For example, dx 3 and dz 0 give push 0.3 and motion (0.9, 0.5,
                // 0).
                double push = dist < 0.001D ? 0D : 0.9D / dist;
                target.m_5997_(dx * push, 0.5D, dz * push);
                target.f_19864_ = true;
            }
        }
        // The impact sound plays even when no enemy was hit.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_IMPACT.get(), SoundSource.PLAYERS, 1.6F, 0.8F);
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Debris particles take the look of the block under the user's feet.
            BlockState state = level.m_8055_(entity.m_20183_().m_7495_());
            if (!state.m_60795_()) {
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 50, 1.75, 0.1, 1.75, 0.2D);
            }
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 24, 1.75, 0.1, 1.75, 0.05D);
        }
    }

    @Override
    public void onTargetHit(LivingEntity user, LivingEntity target, float damageDealt, DamageSource source) {
        //Disable default behaviour
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The required-morph line is added before the inherited description.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.GRIFFON_FLY);
        super.appendDescription(player, tooltip);
    }

    @Override
    public float getDashCooldown() {
        // The same 280 that the cooldown tooltip shows.
        return COOLDOWN;
    }

    @Override
    public float getDamage() {
        // Reports zero; the real damage comes from damage(fall) inside slam.
        return 0;
    }

    @Override
    public float getRange() {
        // Reports zero; the slam's reach is RADIUS.
        return 0;
    }

    @Override
    public double getSpeed() {
        return SPEED;
    }

    @Override
    public int getHoldTime() {
        return HOLD_TIME;
    }
}
