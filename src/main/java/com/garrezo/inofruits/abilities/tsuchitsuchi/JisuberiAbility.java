/*
 * Performs an earth-slide cone attack on top of GustAbility, which calls the gust getters for
 * range, angle, damage, push, lift and cooldown, then mayStrike, onGustHit and onGust. Each getter
 * picks its normal or amplified value through amplifiedNow, which reads the user recorded by a
 * tick event. Until the first tick there is no user, so normal values apply. AmplifiedPresentation
 * swaps the icon and name between the two modes, and setAmplified only forwards to it. Use is
 * blocked unless the user stands on the ground.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.GustAbility;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Jisuberi — the Earth Slide. The ground in front of the user slides away, and every enemy in a
 * wide cone is damaged, knocked away and buried for a moment.
 *
 * <p>It is a {@link GustAbility}: the cone follows the user's look, and the user has to be on the
 * ground to use it.</p>
 *
 * @see JibashiriAbility
 */
public class JisuberiAbility extends GustAbility implements IAmplifiableAbility {
    private static final float DAMAGE = 22.0f;
    /**
     * Length of the cone in blocks; it also sets how far drawSlide lays its dust.
     */
    private static final float RANGE = 12.0f;
    /**
     * Measured in degrees from the look direction, so the cone spans 100 degrees in all.
     */
    private static final float HALF_ANGLE = 50.0f;
    /**
     * Horizontal knockback given to the parent; LIFT below is the upward part and is the same in
     * both modes.
     */
    private static final double PUSH = 1.2;
    private static final double LIFT = 0.45;
    /** How long a struck target is buried. */
    private static final int BURIED_TICKS = 40;
    /**
     * Shared by both modes; only damage, range, angle, push and burial time change when amplified.
     */
    private static final float COOLDOWN = 600.0f;
    private static final int ANIMATION_TICKS = 14;
    private static final float AMPLIFIED_DAMAGE = 30.0f;
    private static final float AMPLIFIED_RANGE = 18.0f;
    private static final float AMPLIFIED_HALF_ANGLE = 60.0f;
    private static final double AMPLIFIED_PUSH = 1.6;
    /**
     * Burial time when amplified: 60 ticks against 40 normally.
     */
    private static final int AMPLIFIED_BURIED_TICKS = 60;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/jisuberi.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/jisuberi_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("jisuberi_amplified", "Dai-Jisuberi"));

    /**
     * Index 0 of the registered description text is the normal line and index 1 the amplified one.
     * The tooltip ranges are built from RANGE and AMPLIFIED_RANGE, matching the 12 and 18 blocks
     * stated in the text.
     */
    public static final RegistryObject<AbilityCore<JisuberiAbility>> INSTANCE = InoRegistry.registerAbility("jisuberi", "Jisuberi",
            (abilityId, name) -> {
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("The ground in front of the user slides away, every enemy in a wide cone is damaged, knocked away and buried for a moment", null),
                        ImmutablePair.of("The landslide reaches 18 blocks instead of 12, spreads wider, hits harder and buries longer.", null));

                return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, JisuberiAbility::new)
                        .addAdvancedDescriptionLine(
                                // Normal mode: Earth Slide.
                                (entity, ability) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> components[0],
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                // Amplified (Dai-Jisuberi)
                                (entity, ability) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> components[1],
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AMPLIFIED_DAMAGE)),
                                RangeComponent.getTooltip(AMPLIFIED_RANGE, RangeComponent.RangeType.CONE))
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });


    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Field initialisers run before the constructor body, so this is set by the time the
     * constructor adds its component.
     */
    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(
            this, INSTANCE, TsuchiHelper.Mode.class,
            // logic
            TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED,
            // presentation
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    /**
     * Last entity seen by the tick event; it stays null until the first tick runs.
     */
    private LivingEntity user;

    public JisuberiAbility(AbilityCore<JisuberiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.amplified.component());
        // Rejects use unless the user is on the ground.
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        // Track the user so the getters below know which mode applies.
        this.addTickEvent((user, ability) -> this.user = user);
    }

    public void setAmplified(LivingEntity entity, boolean isAmplified) {
        this.amplified.setAmplified(entity, isAmplified);
    }

    /**
     * Falls back to the normal mode while no user has been recorded.
     */
    private boolean amplifiedNow() {
        return this.user != null && TsuchiHelper.isAmplified(this.user);
    }

    @Override
    protected float gustRange() {
        // Also read by onGust to size the dust, so the visuals follow the same mode as the hit
        // area.
        return this.amplifiedNow() ? AMPLIFIED_RANGE : RANGE;
    }

    @Override
    protected float gustHalfAngle() {
        return this.amplifiedNow() ? AMPLIFIED_HALF_ANGLE : HALF_ANGLE;
    }

    @Override
    protected float gustDamage() {
        return this.amplifiedNow() ? AMPLIFIED_DAMAGE : DAMAGE;
    }

    @Override
    protected float gustCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double gustPush() {
        return this.amplifiedNow() ? AMPLIFIED_PUSH : PUSH;
    }

    @Override
    protected double gustLift() {
        return LIFT;
    }

    @Override
    protected boolean mayStrike(LivingEntity user, LivingEntity target) {
        // Dead targets are skipped even if they count as enemies.
        return target.m_6084_() && AkumaTargeting.isEnemy(user, target);
    }

    /** Struck targets are buried, unable to move, for a moment. */
    @Override
    protected void onGustHit(LivingEntity user, LivingEntity target) {
        // The effect lasts 40 or 60 ticks at amplifier 1, is not ambient and shows its particles.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), this.amplifiedNow() ? AMPLIFIED_BURIED_TICKS : BURIED_TICKS, 1, false, true));
    }

    @Override
    protected void onGust(ServerLevel level, LivingEntity user) {
        boolean amplifiedNow = this.amplifiedNow();

        // The animation starts before the sounds and the dust; all three happen in the same call.
        this.animationComponent.start(user, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);

        // The slide runs outward along the look, across the whole cone.
        this.drawSlide(level, user, this.gustRange(), this.gustHalfAngle());
        // The rumble is louder when amplified (1.8 against 1.2); both sounds play at low pitch.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, amplifiedNow ? 1.8f : 1.2f, 0.5f);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS, 2.0f, 0.6f);
    }

    /** Earth dust spread over the cone in front of the user. */
    private void drawSlide(ServerLevel level, LivingEntity user, float range, float halfAngle) {
        // Only the horizontal part of the look is used, so the slide stays flat even when the user
        // looks up or down.
        Vec3 look = user.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // Looking almost straight up or down leaves no horizontal direction to normalise, so no
        // dust is drawn.
        if (flat.m_82556_() < 1.0E-4)
            return;
        Vec3 dir = flat.m_82541_();

        BlockParticleOption fall = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_());

        // Rows start 1.5 blocks out and step one block; with a range of 12 that gives rows at 1.5
        // through 11.5, eleven in all.
        for (double d = 1.5; d <= range; d += 1.0) {
            // Half the row width grows with distance; at 50 degrees, tan is about 1.19, so the row
            // 10 blocks out spans about ±11.9 blocks.
            double width = Math.tan(Math.toRadians(halfAngle)) * d;
            for (double off = -width; off <= width; off += 1.2) {
                // (-z, x) of the direction is its horizontal perpendicular, so off moves each
                // point sideways across the row.
                Vec3 p = user.m_20182_().m_82549_(dir.m_82490_(d)).m_82520_(-dir.f_82481_ * off, 0.0, dir.f_82479_ * off);
                level.m_8767_(fall, p.f_82479_, p.f_82480_ + 0.3, p.f_82481_, 3, 0.3, 0.3, 0.3, 0.2);
                // The cast truncates toward zero, so only some points get the extra dust particle.
                // For example, at d = 1.5 and off = -1.79 the sum -0.29 becomes 0, which passes.
                if ((int) (d + off) % 3 == 0)
                    level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()), p.f_82479_, p.f_82480_ + 0.5, p.f_82481_, 1, 0.2, 0.2, 0.2, 0.02);
            }
        }
    }
}
