/*
 * Implements an instant area ability: on use it finds living entities within RANGE of the user's
 * block position. It damages only those KazeHelper reports as airborne and slams each one the
 * damage lands on. It then plays an arm-swing animation, spawns a ring of wind streaks on the
 * server, plays a sound and starts the cooldown. Damage is scaled through AkumaAbilityHelper for
 * both the tooltip and the hit, so the two stay equal.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class OroshiAbility extends Ability
{
    private static final float DAMAGE = 12f;
    private static final float RANGE = 12f;
    private static final double SLAM = 1.4;
    private static final float COOLDOWN = 200f;
    private static final int ANIMATION_TICKS = 10;
    private static final int STREAKS = 26;
    private static final double STREAK_HEIGHT = 6.0;

    public static final RegistryObject<AbilityCore<OroshiAbility>> INSTANCE = InoRegistry.registerAbility(
            "oroshi",
            "Oroshi",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inofruits",
                        id,
                        new Pair[]{
                                ImmutablePair.of("A downward wind slams everything in the air within 12 blocks into the ground", null)
                        });

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, OroshiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE)
                        )
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/oroshi.png"))
                        .setSourceType(SourceType.INDIRECT, SourceType.BLUNT)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    /**
     * All three components are registered in the constructor. rangeComponent supplies targets,
     * dealDamageComponent is handed to hurtBurst, and animationComponent plays the swing.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public OroshiAbility(AbilityCore<OroshiAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Targets are gathered around the block position from m_20183_(), not the user's exact
        // position.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE))
        {
            // The user and any target that is not airborne are skipped, so grounded entities take
            // neither damage nor slam.
            if (target == entity || !KazeHelper.isAirborne(target))
                continue;

            // slam runs only when hurtBurst returns true, so a target the damage call rejects is
            // not pushed.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                KazeHelper.slam(target, SLAM);
        }

        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);

        // Particles are sent only from a ServerLevel, while sound, animation and cooldown run
        // regardless.
        if (entity.m_9236_() instanceof ServerLevel level)
            drawDowndraft(level, entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.2F, 0.6F);
        // The cooldown starts after every use, even when no airborne target was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Places STREAKS particle bursts at evenly spaced angles of 2 * PI / 26 around the user. Each
     * burst sits STREAK_HEIGHT above m_20186_(), at a horizontal distance between 3 and about
     * 11.65 blocks.
     */
    private static void drawDowndraft(ServerLevel level, LivingEntity entity)
    {
        for (int i = 0; i < STREAKS; i++)
        {
            double ang = 2 * Math.PI * i / STREAKS;
            // Spread the streaks over varying distances from the user
            double dist = RANGE * (0.25 + 0.75 * ((i * 7 % STREAKS) / (double) STREAKS));

            level.m_8767_(new SimpleParticleData(InoParticles.KAZE.get()),
                    entity.m_20185_() + Math.cos(ang) * dist,
                    entity.m_20186_() + STREAK_HEIGHT,
                    entity.m_20189_() + Math.sin(ang) * dist,
                    4, 0.1, 1.6, 0.1, 0.12);
        }
    }
}
