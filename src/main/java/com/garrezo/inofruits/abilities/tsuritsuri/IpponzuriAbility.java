/*
 * Casts a line along the user's gaze. If it hooks a living target and the protection checks for
 * both that target and the user pass, it damages the target, pulls it toward the user's position,
 * plays a pull animation and sound, and starts the full cooldown. When nothing is hooked or either
 * check refuses, it only draws a sagging miss line, plays a different sound and sets a 10-tick
 * cooldown. Targeting, line styles and the pull profile come from TsuriHelper.
 */
package com.garrezo.inofruits.abilities.tsuritsuri;

import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IpponzuriAbility extends Ability {
    /**
     * This is the reach of the aim, and also the length of the offset used for the miss line's far
     * end when nothing is hooked.
     */
    private static final float RANGE = 50;
    private static final float DAMAGE = 4.0F;
    /**
     * 8 * 20 = 160, passed to startCooldown on a successful pull and shown in the tooltip.
     */
    private static final float COOLDOWN = 8 * 20;

    /** Vertical lift on the hauled foe. */
    private static final double REEL_LIFT = 0.35;
    /**
     * Built once and reused for every cast: a boost of 1.0, lift REEL_LIFT and a stop distance of
     * 0.5, passed through TsuriHelper.haul.
     */
    private static final PullProfile REEL = TsuriHelper.haul(1.0, REEL_LIFT, 0.5);

    public static final RegistryObject<AbilityCore<IpponzuriAbility>> INSTANCE = InoRegistry.registerAbility("ipponzuri", "Ipponzuri",
            (id, name) -> new AbilityCore.Builder<IpponzuriAbility>(id, name, AbilityCategory.DEVIL_FRUITS, IpponzuriAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Casts a fishing line at whatever the user is looking at and reels it in.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/ipponzuri.png"))
                    .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inofruits"));

    /**
     * The length passed to the animation component with the clench-pull animation.
     */
    private static final int ANIMATION_TICKS = 14;

    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    public IpponzuriAbility(AbilityCore<IpponzuriAbility> core) {
        super(core);

        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Runs once per use, and the branch taken decides the line style, the sound and the cooldown
     * length.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = TsuriHelper.aim(entity, RANGE);

        // Both the target and the user are checked, so protection around either one blocks the
        // pull; a null target short-circuits before either check is made.
        if (target != null
                && TsuriHelper.isPullAllowedFor(target, INSTANCE.get())
                && TsuriHelper.isPullAllowedFor(entity, INSTANCE.get())) {
            // Damage is dealt before the pull, using the same scaled amount the tooltip shows.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            // The target, not the user, is the one moved, toward the user's current position and
            // shaped by the REEL profile.
            AkumaMotion.pullToward(target, entity.m_20182_(), REEL);
            TsuriHelper.castLine(entity, LineAnchor.center(target), TsuriHelper.HAUL_LINE);

            this.animationComponent.start(entity, InoAnimations.CLENCH_PULL, ANIMATION_TICKS);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11939_, SoundSource.PLAYERS, 1.1F, 0.8F);
            // The full 160-tick cooldown only follows a successful pull.
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        } else {
            // Nothing hooked or the pull is refused: show a slack line and use a short cooldown.
            TsuriHelper.castLine(entity, target != null ? LineAnchor.center(target)
                    : LineAnchor.point(entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(RANGE))), TsuriHelper.MISS_LINE);
            // When a target was found but refused, the miss line still ends at its centre;
            // otherwise it ends at m_146892_ plus m_20154_ scaled by RANGE.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 0.9F, 1.0F);
            // This is a short 10-tick cooldown, compared with 160 on a hit, so a missed or refused
            // cast can be tried again soon.
            this.cooldownComponent.startCooldown(entity, 10);
        }
    }
}
