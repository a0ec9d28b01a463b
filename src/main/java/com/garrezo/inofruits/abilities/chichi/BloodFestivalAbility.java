/*
 * Spends the whole Blood Reserve gauge on blood spikes around the user, whose damage rises as the
 * user's health falls. On the server, onUseEvent first requires a gauge holding at least
 * MIN_POINTS; otherwise a player is told so and a 10-tick cooldown starts. With enough points the
 * gauge is drained and the RAISE_ARMS animation plays. One damage value is then computed for the
 * cast and dealt to every other entity within RADIUS, and each landed hit adds one bleed.
 * Particles, a sound and the 400-tick cooldown follow.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class BloodFestivalAbility extends Ability {

    public static final float MIN_POINTS = 50.0F;

    private static final float RADIUS = 6.0F;
    private static final float FIXED = 8.0F;
    private static final float PERCENT = 6.0F;
    private static final float MISSING_FACTOR = 2.0F;
    private static final float COOLDOWN = 20.0F * 20.0F;

    public static final RegistryObject<AbilityCore<BloodFestivalAbility>> INSTANCE = InoRegistry.registerAbility(
            "blood_festival", "Blood Festival",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodFestivalAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Uses the whole Blood Reserve gauge which must be at least half full, blood spikes come out around the user and hit harder the lower the user's health is.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            ChiChiHelper.damageTooltip(FIXED, PERCENT, 3.0F))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_festival.png"))
                    .setSourceType(SourceType.SLASH, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private static final int ANIMATION_TICKS = 16;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BloodFestivalAbility(AbilityCore<BloodFestivalAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        BloodReserveAbility gauge = ChiChiHelper.gauge(entity);
        // A user without a gauge is treated like one with too few points; a non-player gets no
        // message but still gets the short cooldown.
        if (gauge == null || gauge.getValue() < MIN_POINTS) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inofruits.blood_festival.not_enough"), true);
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // The gauge is drained before targets are searched, so the points are spent even if no one
        // is in range.
        gauge.drain(entity);

        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);

        // Damage grows with the share of health the user is missing
        float missingRatio = 1.0F - (entity.m_21223_() / entity.m_21233_());
        // Computed once, before the loop, so every target takes the same damage. The multiplier
        // runs from 1 at full health toward 3 near death: at 5 of 20 health, missingRatio is 0.75
        // and the base damage is multiplied by 1 + 2 * 0.75 = 2.5. The 3.0 passed to damageTooltip
        // matches that upper bound.
        float damage = ChiChiHelper.damage(entity, this, FIXED, PERCENT) * (1.0F + MISSING_FACTOR * missingRatio);

        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RADIUS);
        for (LivingEntity target : targets) {
            if (target == entity) continue;
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(damage))) {
                // Bleed is applied only when hurtBurst reports a landed hit.
                ChiChiHelper.bleed(target, 1);
            }
        }

        // 40 spike spots are scattered over the disc of radius RADIUS. Taking the square root of
        // the random value spreads them evenly by area instead of bunching them near the user.
        for (int i = 0; i < 40; i++) {
            double r = RADIUS * Math.sqrt(entity.m_217043_().m_188500_());
            double a = entity.m_217043_().m_188500_() * Math.PI * 2.0;
            double x = entity.m_20185_() + Math.cos(a) * r;
            double z = entity.m_20189_() + Math.sin(a) * r;
            // Each spot gets 4 drops stacked 0.3 blocks apart, and the lower drops rise more
            // slowly, from 0.15 for the bottom one to 0.30 for the top.
            for (int j = 0; j < 4; j++) {
                ChiChiHelper.drop(level, x, entity.m_20186_() + j * 0.3, z, 0.0, 0.15 + j * 0.05, 0.0);
            }
        }

        level.m_5594_(null, entity.m_20183_(), InoSounds.BLOOD_FESTIVAL.get(), SoundSource.PLAYERS, 2.5F, 0.85F);
        // 20 seconds, 400 ticks, started only after a cast that passed the gauge check.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
