/*
 * Casts a steam cloud up to RANGE blocks ahead: a ray trace picks the centre, and every living
 * entity within RADIUS of it, other than the caster, may take a burst hit. Only targets the hit
 * lands on are Soaked, given a timed effect and, when the server config allows, have their Devil
 * Fruit abilities disabled. Particles are drawn server-side, sounds play at both the caster and
 * the cloud, and the fixed cooldown then starts.
 */
package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Instantly places a steam cloud on the targeted point. Anything caught
 * inside takes a one-off hit, becomes Soaked, is blinded, and (when
 * enabled) has its Devil Fruit abilities suppressed for a few seconds.
 */
public class KumoriAbility extends Ability {

    private static final float DAMAGE = 2.0F;
    private static final float RANGE = 25.0F;
    private static final float RADIUS = 6.0F;
    private static final int SOAK_DURATION = 200;    // 10s
    private static final int BLUR_DURATION = 60;     // 3s of blindness
    private static final float COOLDOWN = 240.0F;

    // Visual tuning: rings of steam puffs drawn around the cloud's centre.
    private static final int PUFFS_PER_RING = 22;
    /**
     * The outermost ring equals RADIUS, so the drawn edge of the cloud lines up with the damage
     * area.
     */
    private static final double[] CLOUD_RADII = {1.5, 3.0, 4.5, 6.0};

    public static final RegistryObject<AbilityCore<KumoriAbility>> INSTANCE = InoRegistry.registerAbility("kumori", "Kumori", (name, core) -> {
        final Component[] description = AbilityHelper.registerDescriptionText("inofruits", name, ImmutablePair.of("Creates a cloud of steam over a far away place, soaking everything in it.", null));
        return new AbilityCore.Builder<>(name, core, AbilityCategory.DEVIL_FRUITS, KumoriAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(RANGE, RADIUS, RangeComponent.RangeType.AOE),
                        suppressionTooltip())
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kumori.png"))
                .setSourceType(SourceType.INDIRECT).setSourceElement(SourceElement.WATER).setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });

    /**
     * Returns a lambda, so the config value is read each time the tooltip is built and reflects
     * the server's current setting.
     */
    private static AbilityDescriptionLine.IDescriptionLine suppressionTooltip() {
        return (player, ability) -> {
            final int ticks = InoCommonConfig.KUMORI_SUPPRESSION.get();
            // Zero or a negative value both count as disabled, matching the check in onUseEvent.
            if (ticks <= 0) {
                return Component.m_237113_("Devil Fruit suppression: disabled on this server")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY));
            }
            // Ticks become seconds at 20 per second, e.g. 100 ticks shows as "5.0s".
            return Component.m_237113_(String.format("Suppresses a soaked Devil Fruit user for %.1fs", ticks / 20F))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GRAY));
        };
    }

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KumoriAbility(AbilityCore<KumoriAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The hit location of the ray trace, capped at RANGE, is the exact cloud centre, used for
        // the particles.
        final Vec3 center = WyHelper.rayTraceBlocksAndEntities(entity, RANGE).m_82450_();
        // Targeting and the second sound use this block position, not the exact hit point.
        final BlockPos posStart = BlockPos.m_274446_(center);

        // Read once per cast, so every target in one cloud gets the same suppression length.
        final int suppressionTicks = InoCommonConfig.KUMORI_SUPPRESSION.get();

        for (final LivingEntity target : this.rangeComponent.getTargetsInArea(entity, posStart, RADIUS, TargetPredicate.EVERYTHING)) {
            if (target == entity) continue;
            // The soak, the effect and the suppression all depend on this returning true, so a
            // target the hit doesn't land on gets none of them.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                YugeHelper.soak(target, SOAK_DURATION);
                // Lasts BLUR_DURATION ticks at amplifier 0, not ambient, with visible particles.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLUR_DURATION, 0, false, true));
                if (suppressionTicks > 0) {
                    suppress(target, suppressionTicks);
                }
            }
        }

        // Particles can be spawned only through a ServerLevel, so on the client nothing is drawn.
        if (entity.m_9236_() instanceof final ServerLevel s) {
            drawCloud(s, center);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 0.7F, 1.5F);
        entity.m_9236_().m_5594_(null, posStart, SoundEvents.f_11937_, SoundSource.PLAYERS, 1.3F, 0.8F);
        // The cooldown starts even when no target was in range.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Disables Devil Fruit abilities on the target for the given number of ticks. */
    private static void suppress(final LivingEntity target, final int ticks) {
        // A target with no Devil Fruit capability, or no fruit, is skipped, so suppression never
        // touches other entities.
        final IDevilFruit props = DevilFruitCapability.get(target).orElse(null);
        if (props == null || !props.hasAnyDevilFruit()) return;
        // The predicate limits disabling to DEVIL_FRUITS abilities, leaving the target's other
        // categories usable.
        AbilityHelper.disableAbilities(target, ticks, (a) -> a.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS);
    }

    /** Flat rings of steam puffs plus a dense burst at the centre. */
    private static void drawCloud(final ServerLevel s, final Vec3 center) {
        final double baseY = center.f_82480_ + 0.4;
        for (final double r : CLOUD_RADII) {
            // With four radii and 22 puffs each, one cast makes 88 ring spawn calls of 2
            // particles, plus the centre burst.
            for (int i = 0; i < PUFFS_PER_RING; i++) {
                // The angle steps evenly around the circle, 2π/22 apart.
                final double a = (2 * Math.PI * i) / PUFFS_PER_RING;
                s.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                        center.f_82479_ + Math.cos(a) * r, baseY, center.f_82481_ + Math.sin(a) * r,
                        2, 0.3, 0.5, 0.3, 0.02);
            }
        }
        s.m_8767_(new SimpleParticleData(InoParticles.YUGE.get()),
                center.f_82479_, center.f_82480_ + 0.8, center.f_82481_,
                40, 1.2, 0.8, 1.2, 0.03);
    }
}
