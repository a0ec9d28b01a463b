/*
 * Places a cotton cloud at the point the user aims at and keeps it for a fixed duration. Each tick
 * it draws particles, applies an effect to the other living entities in range and, while the user
 * stands inside, calls Quarry to drop pursuers. The center lives in an instance field set on use
 * and read by every tick and by the end event. Using the ability again cuts the cloud short, and
 * the end event draws a last burst and starts the cooldown.
 */
package com.garrezo.inofruits.abilities.watawata;

import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

public class WatagumoAbility extends Ability {

    private static final double RANGE = 18.0D;
    private static final double RADIUS = 4.5D;
    /**
     * 8 × 20 = 160, passed to startContinuity and the tooltip.
     */
    private static final float DURATION = 8.0F * 20.0F;
    private static final float COOLDOWN = 15.0F * 20.0F;
    /**
     * Shorter than the cloud but re-applied every tick, so the effect holds while a target stays
     * inside and fades within 30 ticks of leaving.
     */
    private static final int BLIND_DURATION = 30;
    /**
     * Particles are drawn only when this interval of 2 allows, while targeting runs every tick.
     */
    private static final int DRAW_INTERVAL = 2;
    private static final int DRAW_DENSITY = 26;

    public static final RegistryObject<AbilityCore<WatagumoAbility>> INSTANCE =
            InoRegistry.registerAbility("watagumo", "Watagumo", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Creates a cloud of cotton that blinds anyone inside and hides the user", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WatagumoAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                ContinuousComponent.getTooltip(DURATION),
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/watagumo.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onCloudTick)
            .addEndEvent(this::onCloudEnd);

    /**
     * Written only in onUseEvent, before continuity starts, so every tick and the end event see
     * the point chosen for the current cloud.
     */
    private Vec3 center = Vec3.f_82478_;
    private final Interval drawInterval = new Interval(DRAW_INTERVAL);

    public WatagumoAbility(AbilityCore<WatagumoAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the cloud is up stops it instead of placing a new one, so center
        // never moves during a cloud.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Center is the hit location of a ray up to RANGE (18) that stops at blocks or entities.
        this.center = WyHelper.rayTraceBlocksAndEntities(entity, RANGE).m_82450_();
        // Restarting the interval makes particle drawing count from this cloud rather than from
        // the previous one.
        this.drawInterval.restartIntervalToZero();
        this.continuousComponent.startContinuity(entity, DURATION);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12642_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
        entity.m_9236_().m_5594_(null, BlockPos.m_274446_(this.center),
                SoundEvents.f_12639_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void onCloudTick(LivingEntity entity, IAbility ability) {
        // Particles can only be sent from a ServerLevel; elsewhere the whole tick, targeting
        // included, is skipped.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;

        if (this.drawInterval.canTick()) {
            WataHelper.drawCotton(serverLevel, this.center, RADIUS, DRAW_DENSITY);
        }

        blindEveryoneElse(entity);
        hideTheUser(entity, serverLevel);
    }

    private void blindEveryoneElse(LivingEntity entity) {
        BlockPos origin = BlockPos.m_274446_(this.center);
        // The area is centered on the block position containing center, while hideTheUser measures
        // from the exact point.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, origin, (float) RADIUS);

        for (LivingEntity target : targets) {
            // The user is skipped, so standing in their own cloud does not affect them.
            if (target == entity) {
                continue;
            }
            // Duration 30, amplifier 0, not ambient, no particles, icon shown.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLIND_DURATION,
                    0, false, false, true));
        }
    }

    private void hideTheUser(LivingEntity entity, ServerLevel serverLevel) {
        // only while the user stands inside the cloud
        if (entity.m_20182_().m_82557_(this.center) > (RADIUS * RADIUS))
            return;

        Quarry.dropPursuers(entity, 21.0D);
    }

    /**
     * The cooldown starts here rather than on use, so it counts from the cloud's end, whether that
     * comes early or at full duration.
     */
    private void onCloudEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            WataHelper.drawCotton(serverLevel, this.center, RADIUS, DRAW_DENSITY);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
