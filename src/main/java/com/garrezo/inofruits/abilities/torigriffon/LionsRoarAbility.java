/*
 * Casts an area roar around the user, doing all of its work in a single server-side use event. The
 * event plays a sound, starts the roar animation and draws rings of particles around the user. It
 * then gathers enemies inside a sphere and gives each one scaled damage, two timed effects and,
 * for player users, a highlight. Afterwards it starts the full cooldown. The registration builds
 * the tooltip from the same constants that the use event reads, so changing a constant changes
 * both.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A roar that spreads out from the user in rings.
 *
 * <p>Every living enemy within the radius that is not silenced takes scaled damage and gets 5s of
 * Slowness and Weakness; a player user also sees the hit enemies highlighted for 10s.
 */
public class LionsRoarAbility extends Ability {

    /**
     * Base damage, always passed through AkumaAbilityHelper.scaledDamage, both for each hit and
     * for the tooltip, so the shown value and the dealt value stay in step.
     */
    private static final float DAMAGE = 10.0f;
    /**
     * Public radius in blocks; it bounds the particle rings and the tooltip range, and with half
     * of the user's m_20205_ added it also bounds the hit sphere.
     */
    public static final float RADIUS = 8.0f;
    /**
     * 5 seconds at 20 ticks per second, i.e. 100 ticks, shared by both effects applied to each
     * target.
     */
    private static final int SHAKEN_TICKS = 5 * 20;
    /**
     * 200 ticks of highlighting, used only when the user is a player.
     */
    private static final int MARKED_TICKS = 10 * 20;
    /**
     * 400 ticks, started at the end of every server-side use, whether or not any target was hit.
     */
    private static final float COOLDOWN = 20 * 20.0f;

    private static final int ANIMATION_TICKS = 24;

    /**
     * Registers the core under the id "lions_roar"; the lambda builds the two description lines
     * and the cooldown, area and damage tooltip lines from the constants above.
     */
    public static final RegistryObject<AbilityCore<LionsRoarAbility>> INSTANCE = InoRegistry
            .registerAbility("lions_roar", "Lion's Roar", (abilityName, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                        ImmutablePair.of(
                                "The user roars, damaging every nearby enemy and making them slow and weak for 5 seconds.",
                                null),
                        ImmutablePair.of("The enemies hit by the roar can be seen by the user through walls for 10 seconds",
                                null));
                return new AbilityCore.Builder<LionsRoarAbility>(abilityName, name, AbilityCategory.DEVIL_FRUITS,
                        LionsRoarAbility::new).addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits",
                                "textures/abilities/lions_roar.png"))
                        .setSourceType(SourceType.INDIRECT).setSourceElement(SourceElement.SHOCKWAVE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL).build("inofruits");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public LionsRoarAbility(AbilityCore<LionsRoarAbility> core) {
        super(core);

        // Both checks must pass before the ability can be used.
        this.addCanUseCheck(GriffonHelper.EITHER_POINT);
        this.addCanUseCheck(AkumaStates::canBeHeard);

        // The damage component is the one handed to hurtBurst for every target, so it must be
        // registered here with the animation component.
        this.addComponents(this.dealDamageComponent, this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below runs only on a ServerLevel, so the sound, particles, damage and
        // cooldown happen once per use and not on the client too.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        level.m_5594_(null, entity.m_20183_(), InoSounds.GRIFFON_ROAR.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        this.animationComponent.start(entity, InoAnimations.GRIFFON_ROAR, ANIMATION_TICKS);

        // Rings sit at 1.5, 3.0, 4.5, 6.0 and 7.5 blocks, because 9.0 exceeds RADIUS. They get 9,
        // 18, 27, 36 and 45 points, 135 particles in all.
        for (double ring = 1.5; ring <= RADIUS; ring += 1.5) {
            int count = (int) (ring * 6);
            for (int i = 0; i < count; ++i) {
                // Points are spaced evenly around the circle; with a count of 9, each step is
                // 2π/9, or 40 degrees.
                double angle = Math.PI * 2 * i / count;
                level.m_8767_(ParticleTypes.f_123759_, entity.m_20185_() + Math.cos(angle) * ring,
                        entity.m_20227_(0.5), entity.m_20189_() + Math.sin(angle) * ring, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

        // With RADIUS 8 and an m_20205_ of 0.6, the reach is 8.3 blocks, and the squared test
        // below compares against 68.89.
        double range = RADIUS + entity.m_20205_() * 0.5;
        var aabb = entity.m_20191_().m_82400_(range);
        // Keeps only living entities other than the user that pass m_6084_, count as enemies of
        // the user and are not silenced. The squared distance avoids a square root.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, aabb, e -> e != entity
                && e.m_6084_() && AkumaTargeting.isEnemy(entity, e) && !AkumaStates.silenced(e)
                // The box is only the scan volume; the roar itself reaches a sphere.
                && e.m_20280_(entity) <= range * range);

        for (LivingEntity target : targets) {
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            // The first effect gets amplifier 1, one level above the second effect's amplifier 0.
            // Both effects last SHAKEN_TICKS.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SHAKEN_TICKS, 1, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, SHAKEN_TICKS, 0, false, true));
            // Non-player users still deal damage and apply the effects; only the highlight is
            // skipped.
            if (entity instanceof ServerPlayer player) {
                EntityHighlights.mark(player, target, MARKED_TICKS);
            }
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
