/*
 * Implements an area knockback ability. On use it collects living entities within RANGE of the
 * user, hurts each one, and throws those that took the hit outward and upward. It then plays an
 * arm-swing animation, draws gust rings when the level is a ServerLevel, plays a sound and starts
 * the cooldown. INSTANCE builds the tooltips from the same constants the use event applies, so
 * changing DAMAGE, RANGE or COOLDOWN updates both. Use is gated by the same EITHER_POINT check
 * that Kazakiribane applies.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class HabatakiAbility extends Ability {

    /**
     * DAMAGE goes through AkumaAbilityHelper.scaledDamage both for the tooltip and for each hit,
     * so the shown and dealt values come from one call. RANGE is the search radius and the tooltip
     * range.
     */
    private static final float DAMAGE = 3.0F, RANGE = 8.0F, COOLDOWN = 200;
    /**
     * Horizontal push is a unit direction divided by PUSH_DIVISOR, so every pushed target gets 1.0
     * / 0.8 = 1.25 sideways. PUSH_LIFT is passed unchanged as the vertical component.
     */
    private static final double PUSH_DIVISOR = 0.8, PUSH_LIFT = 0.55;
    private static final int ANIMATION_TICKS = 10;
    // Concentric gust rings drawn around the user.
    private static final double[] GUST_RADII = {2.4, 5.0, 7.6};
    /**
     * Puffs are spaced 360 / 18 = 20 degrees apart, so three rings make 54 particle calls of two
     * particles each.
     */
    private static final int PUFFS_PER_RING = 18;

    /**
     * The tooltip lines reuse COOLDOWN, the scaled DAMAGE and RANGE, so they stay in step with
     * onUseEvent.
     */
    public static final RegistryObject<AbilityCore<HabatakiAbility>> INSTANCE = InoRegistry.registerAbility("habataki",
            "Habataki", (abilityName, name) -> {
                final var desc = AbilityHelper.registerDescriptionText("inofruits", abilityName, ImmutablePair.of("One beat of the wings. Everything within eight blocks is thrown clear and up, "
                        + "and lightly hurt on the way - it is the shove that matters, not the blow.", null));
                return new AbilityCore.Builder<>(abilityName, name, AbilityCategory.DEVIL_FRUITS, HabatakiAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FUKURO_FUKURO_FLY, InoMorphs.FUKURO_FUKURO_ASSAULT))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/habataki.png"))
                        .build("inofruits");
            });

    /**
     * Per-instance components that the constructor registers with addComponents before onUseEvent
     * uses them.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HabatakiAbility(AbilityCore<HabatakiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(FukuroFukuroHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Targets are searched around the user's block position, while the push direction uses exact
     * positions.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        List<LivingEntity> caught = this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE);
        for (LivingEntity target : caught) {
            // The user is excluded so it neither hurts nor launches itself.
            if (target == entity)
                continue;
            // A target that hurtTarget reports as not hurt is also left unpushed, so knockback
            // only follows a landed hit.
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                continue;
            // The direction runs from the user to the target with the vertical part dropped. A
            // target straight above or below the user gives a near-zero vector, so flatten returns
            // null and that target keeps the damage but gets no push.
            Vec3 away = flatten(target.m_20182_().m_82546_(entity.m_20182_()));
            if (away == null)
                continue;
            // Push the target horizontally away from the user and lift it.
            AbilityHelper.setDeltaMovement(target, away.f_82479_ / PUSH_DIVISOR, PUSH_LIFT, away.f_82481_ / PUSH_DIVISOR);
        }
        // Animation, gust, sound and cooldown run once per use, even when no target was caught.
        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);
        // Particles are only spawned on the server side.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            drawGust(serverLevel, entity);
        }
        // With a null player argument the sound is played at the user's block position for
        // everyone nearby.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 0.9F, 1.4F);
        // The cooldown starts only after every target has been handled.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Gust rings around the user, so the area of effect is visible when the
     * beat fires.
     */
    private static void drawGust(ServerLevel level, LivingEntity entity) {
        // Rings sit at half the user's height above its feet, for example 0.9 up for an entity 1.8
        // tall.
        double baseY = entity.m_20186_() + entity.m_20206_() * 0.5;
        for (double radius : GUST_RADII) {
            for (int i = 0; i < PUFFS_PER_RING; i++) {
                // The angle for puff i is 2π·i/18, so i = 0 and i = 9 fall on opposite sides of
                // the user.
                double angle = (Math.PI * 2) * i / PUFFS_PER_RING;
                double px = entity.m_20185_() + Math.cos(angle) * radius;
                double pz = entity.m_20189_() + Math.sin(angle) * radius;
                // Each puff spawns two particles with a small spread around its ring point.
                level.m_8767_(ParticleTypes.f_123796_, px, baseY, pz, 2, 0.12, 0.22, 0.12, 0.02);
            }
        }
        // A burst at the user's centre.
        level.m_8767_(ParticleTypes.f_123766_, entity.m_20185_(), baseY, entity.m_20189_(), 4, 0.9, 0.3, 0.9, 0.0);
    }

    /**
     * Returns the horizontal unit direction of vector, or null when its squared length is below
     * 1.0E-4, which keeps normalisation off a near-zero vector. Callers must handle null.
     */
    private static Vec3 flatten(Vec3 vector) {
        Vec3 flat = new Vec3(vector.f_82479_, 0.0, vector.f_82481_);
        return flat.m_82556_() < 1.0E-4 ? null : flat.m_82541_();
    }

}
