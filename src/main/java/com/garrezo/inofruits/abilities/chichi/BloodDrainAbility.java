/*
 * Ends the bleeding on every bleeding enemy within reach and turns what was left of it into
 * immediate damage and healing for the user. On the server, onUseEvent gathers targets with the
 * RangeComponent and skips the user and any target that is not bleeding. For each remaining target
 * it removes the BLEEDING effect and deals a burst that ChiChiHelper computes from the remaining
 * bleed. Each landed hit adds healing and Blood Reserve gauge points, and all the healing is
 * applied once after the loop. When no target was bleeding the ability only takes a short
 * cooldown, with no animation, heal or sound.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class BloodDrainAbility extends Ability {

    private static final float RANGE = 12.0F;
    private static final float PERCENT = 2.0F;
    private static final float HEAL_FACTOR = 2.0F;
    private static final float HEAL_PERCENT = 4.0F;
    private static final float GAUGE_PER_TARGET = 5.0F;
    private static final float COOLDOWN = 7.0F * 20.0F;

    public static final RegistryObject<AbilityCore<BloodDrainAbility>> INSTANCE = InoRegistry.registerAbility(
            "blood_drain", "Blood Drain",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodDrainAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Takes back the blood of every bleeding enemy nearby at once, the bleeding stops and deals all its remaining damage and the user is healed by twice as much", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                            ChiChiHelper.damageTooltip(0.0F, PERCENT))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_drain.png"))
                    .setSourceType(SourceType.INTERNAL)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .build("inofruits"));

    private static final int ANIMATION_TICKS = 12;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public BloodDrainAbility(AbilityCore<BloodDrainAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // May be null, so it is only used behind the null check when gauge points are added.
        BloodReserveAbility gauge = ChiChiHelper.gauge(entity);
        // Standing in the user's own blood pool widens the reach
        float range = BloodPoolAbility.inOwnPool(entity) ? RANGE * 1.5F : RANGE;
        // With the pool bonus the radius is 12 * 1.5 = 18 blocks instead of 12.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), range);

        float healTotal = 0.0F;
        int drained = 0;

        for (LivingEntity target : targets) {
            if (target == entity || !ChiChiHelper.isBleeding(target)) continue;

            float remaining = ChiChiHelper.remainingBleed(target);
            float burst = ChiChiHelper.damage(entity, this, remaining, PERCENT);

            // The effect is removed and the target counted before the hit is tried. A target whose
            // hit fails still loses its bleed, still counts toward drained and still leads to the
            // full cooldown, but gives no heal or gauge points.
            target.m_21195_(ModEffects.BLEEDING.get());
            drained++;

            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(burst))) {
                // Healing uses the unscaled burst, not the value passed to hurtBurst. A burst of 6
                // on a user with 20 max health adds 6 * 2 + 20 * 4 / 100 = 12.8, and the percent
                // part is added again for each target hit.
                healTotal += burst * HEAL_FACTOR + entity.m_21233_() * HEAL_PERCENT / 100.0F;
                if (gauge != null) gauge.add(entity, GAUGE_PER_TARGET);
            }

            // The trail runs from half the target's height to half the user's height and is drawn
            // whether or not the hit landed.
            ChiChiHelper.trail(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0),
                    entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0), 10);
        }

        // Only 10 ticks of cooldown when nothing was bleeding, so a cast that found no target can
        // be retried almost at once.
        if (drained == 0) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        this.animationComponent.start(entity, InoAnimations.CLENCH_PULL, ANIMATION_TICKS);
        // One heal for the sum of all landed hits; the guard skips healing when every hit failed.
        if (healTotal > 0.0F) entity.m_5634_(healTotal);
        level.m_5594_(null, entity.m_20183_(), InoSounds.BLOOD_DRAIN.get(), SoundSource.PLAYERS, 1.3F, 0.9F);
        // The full cooldown of 7 seconds, 140 ticks, applies only when at least one target was
        // drained.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
