/*
 * Defines and registers the Bai Bunshin ability core, whose cooldown tooltip and cooldown length
 * both come from the common config. Each use starts a wide-arms body animation, spawns the clones
 * on a server level, then starts the cooldown. Each clone is placed on a ring around the user and
 * falls back to the user's own position where it does not fit; one sound plays for the whole
 * batch.
 */
package com.garrezo.inofruits.abilities.baibai;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inofruits.InoFruitsMod;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;
import com.garrezo.inofruits.init.InoMobs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Bai Bunshin: splits the user into CLONE_COUNT Bai Bai clones placed around
 * them, each lasting DURATION ticks.
 */
public class BaiBunshinAbility extends Ability
{

    public static final RegistryObject<AbilityCore<BaiBunshinAbility>> INSTANCE = InoRegistry.registerAbility("bai_bunshin", "Bai Bunshin",
            (abilityId, abilityName) -> {
                Component[] descriptionText = AbilityHelper.registerDescriptionText(InoFruitsMod.MODID, abilityId,
                        ImmutablePair.of("Splits the user into three clones with the same gear that fight alongside them for 30 seconds.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, BaiBunshinAbility::new)
                        .addDescriptionLine(descriptionText)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, cooldownTooltip())
                        .setIcon(new ResourceLocation(InoFruitsMod.MODID, "textures/abilities/bai_bunshin.png"))
                        .build(InoFruitsMod.MODID);
            });

    /**
     * Sets both the loop count and the angular step: with 3 the clones sit 2π/3 radians, or 120
     * degrees, apart.
     */
    private static final int CLONE_COUNT = 3;
    /**
     * 600 ticks is 30 seconds at 20 ticks per second, the figure quoted in the description text,
     * so the two must change together.
     */
    private static final int DURATION = 600;
    /** Spawn ring radius, scaled by the user's body size. */
    private static final double SPAWN_RADIUS = 1.5D;

    /**
     * Reads the config each time the tooltip expands, so a changed cooldown shows without a
     * restart.
     */
    private static AbilityDescriptionLine.IDescriptionLine cooldownTooltip()
    {
        return (entity, ability) -> CooldownComponent.getTooltip(InoCommonConfig.BAI_BUNSHIN_COOLDOWN.get()).expand(entity, ability);
    }

    private static final int ANIMATION_TICKS = 14;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BaiBunshinAbility(AbilityCore<BaiBunshinAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS, ANIMATION_TICKS);

        // Clones spawn only on a server level, while the cooldown below starts on whichever side
        // runs the event.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.split(level, entity);
        }
        this.cooldownComponent.startCooldown(entity, InoCommonConfig.BAI_BUNSHIN_COOLDOWN.get());
    }

    private void split(ServerLevel level, LivingEntity entity)
    {
        // Multiplying by π/180 turns degrees into radians for cos and sin; the first clone sits at
        // exactly this angle.
        double baseAngle = entity.m_146908_() * 0.017453292F;
        float body = AkumaSpawnSize.body(entity, this);
        // A body factor of 2.0 gives a radius of 3.0 blocks.
        double radius = SPAWN_RADIUS * body;
        for (int i = 0; i < CLONE_COUNT; i++) {
            // Clones are spaced evenly on a ring around the user.
            double angle = baseAngle + i * (Math.PI * 2.0D / CLONE_COUNT);
            // With three clones and a base angle of 0, the offsets are (r, 0), (-r/2, 0.866r) and
            // (-r/2, -0.866r).
            double x = entity.m_20185_() + Math.cos(angle) * radius;
            double z = entity.m_20189_() + Math.sin(angle) * radius;
            double y = entity.m_20186_();
            // The clone type's box is scaled by the same body factor before the m_45772_ check, so
            // a larger user needs more free space at each ring point.
            if (!level.m_45772_(InoMobs.BAI_BAI_CLONE.get().m_20680_().m_20388_(body).m_20384_(x, y, z))) {
                // No room on the ring: the clone spawns at the user's position instead.
                x = entity.m_20185_();
                z = entity.m_20189_();
            }
            // Each clone gets the user and DURATION; y stays at the user's height even when x and
            // z fall back.
            BaiBaiCloneEntity clone = new BaiBaiCloneEntity(level, entity, DURATION);
            clone.m_7678_(x, y, z, entity.m_146908_(), entity.m_146909_());
            level.m_7967_(clone);
            level.m_8767_(ParticleTypes.f_123796_, x, y + 1.0D, z, 12, 0.25D, 0.5D, 0.25D, 0.02D);
        }
        // Played once after the loop, not once per clone.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12052_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

}
