/*
 * Implements a ground stomp. On use it checks whether Weighted Soles is worn and picks range,
 * scaled damage and upward lift from one of two constant sets. It then plays sounds, and on the
 * server draws a dust ring and hits every living entity in range except the user. Each target the
 * burst hurts is pushed up by the lift and outward from the user. The cooldown starts on every
 * use, whether or not anything was hit.
 */
package com.garrezo.inofruits.abilities.kutsukutsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Stomps the ground, damaging nearby entities and launching them up and away. Stronger and wider while Weighted Soles
 * is worn.
 */
public class StompAbility extends Ability {

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    private static final float DAMAGE = 10.0f;
    private static final float RANGE = 4.0f;
    private static final double LIFT = 0.55;
    /** Used while Weighted Soles is worn. */
    private static final float WEIGHTED_DAMAGE = 16.0f;
    private static final float WEIGHTED_RANGE = 6.0f;
    private static final double WEIGHTED_LIFT = 0.85;
    private static final float COOLDOWN = 120.0f;

    /**
     * Registered when the class loads. The tooltip shows both the normal and the Weighted values,
     * with damage scaled the same way as in use.
     */
    public static final RegistryObject<AbilityCore<StompAbility>> INSTANCE = InoRegistry.registerAbility("stomp", "Stomp",
            (id, name) -> {
                Component[] stompTexts = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of(
                        "The user stomps the ground, damaging everyone nearby and launching them up. "
                                + "Hits harder and wider while Weighted Soles is active.", null));

                return new AbilityCore.Builder<StompAbility>(id, name, AbilityCategory.DEVIL_FRUITS, StompAbility::new)
                        .addDescriptionLine(stompTexts)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(WEIGHTED_DAMAGE)),
                                RangeComponent.getTooltip(RANGE, WEIGHTED_RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/stomp.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    public StompAbility(AbilityCore<StompAbility> abilityCore) {
        super(abilityCore);

        this.addComponents(new AbilityComponent[]{this.rangeComponent, this.dealDamageComponent});

        this.addUseEvent(this::onUseEvent);
    }

    @SuppressWarnings("unchecked")
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Checked at use time, so putting Weighted Soles on or off changes the next stomp. While
        // it is worn the radius is 6 instead of 4, base damage is 16 instead of 10 before scaling,
        // and lift is 0.85 instead of 0.55.
        boolean weighted = KutsuKutsuHelper.isWearing(entity, Sole.WEIGHTED);
        float range = weighted ? WEIGHTED_RANGE : RANGE;
        float damage = AkumaAbilityHelper.scaledDamage(weighted ? WEIGHTED_DAMAGE : DAMAGE);
        double lift = weighted ? WEIGHTED_LIFT : LIFT;

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                weighted ? SoundEvents.f_11668_ : SoundEvents.f_12314_,
                SoundSource.PLAYERS, weighted ? 0.8f : 1.4f, weighted ? 0.6f : 0.7f);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5f, 1.6f);

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            drawRing(serverLevel, entity, range);

            // The double cast through the raw List type treats the returned elements as
            // LivingEntity, which is why the method suppresses unchecked warnings.
            for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), range)) {
                // Skips the user, and also any target for which hurtBurst returns false; such a
                // target gets neither push nor lift.
                if (target == entity || !AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                    continue;
                }

                Vec3 outward = target.m_20182_().m_82546_(entity.m_20182_());
                // The offset is normalized in three dimensions before scaling to 0.3, so a height
                // difference shrinks the sideways push. A target 3 blocks east on the same level
                // gets x 0.3, while one 3 east and 4 up gets x 0.18. Closer than 0.01 blocks the
                // offset is too short to normalize, so the push is straight up.
                Vec3 horizontal = outward.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : outward.m_82541_().m_82490_(0.3);
                // Adds to the target's current motion rather than replacing it. The vertical part
                // is the lift whatever the direction.
                target.m_5997_(horizontal.f_82479_, lift, horizontal.f_82481_);
                target.f_19864_ = true;
            }
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Draws a ring of particles from the block the user stands on, the size of the stomp's range, plus a burst at the
     * feet.
     */
    private void drawRing(ServerLevel level, LivingEntity entity, float radius) {
        BlockState stoodOn = level.m_8055_(entity.m_20183_().m_7495_());
        // The ring is drawn only when the block below is not air, since its particles take that
        // block's look. The burst at the feet is drawn either way.
        if (!stoodOn.m_60795_()) {
            BlockParticleOption dust = new BlockParticleOption(ParticleTypes.f_123794_, stoodOn);
            // Eight points per block of radius: 32 spokes at range 4 and 48 at range 6. Rounding
            // up only matters for a radius that is not a whole number.
            int points = Mth.m_14167_(radius * 8);
            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2 * i / points;
                // One emission per whole block from 1 out to the radius. Range 4 therefore sends
                // 32 × 4 = 128 emissions of 2 particles each, and range 6 sends 288.
                for (double r = 1.0; r <= radius; r += 1.0) {
                    level.m_8767_(dust, entity.m_20185_() + Math.cos(angle) * r, entity.m_20186_() + 0.1,
                            entity.m_20189_() + Math.sin(angle) * r, 2, 0.1, 0.05, 0.1, 0.15);
                }
            }
        }
        // a single burst at the feet
        level.m_8767_(ParticleTypes.f_123813_, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
    }
}
