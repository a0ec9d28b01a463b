/*
 * Registers an area ability that, on use, gathers every living enemy within RADIUS of the caster
 * and deals scaled burst damage to each. A target that is hit is also slowed, salted and pulled
 * back towards where the caster stood. The registration lambda builds the tooltip from the same
 * DAMAGE, RADIUS and COOLDOWN constants the use handler reads, so changing one keeps tooltip and
 * behaviour in step. Targeting, damage and particles run only on a server level, while the sound
 * and the cooldown run on every use.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * <p>Dassui. Draws the water out of every enemy within {@code RADIUS}: each one
 * takes {@value #DAMAGE} burst damage and, if hit, is slowed, salted and pulled
 * slightly towards the user.</p>
 *
 * <p>The strength of the pull is set by {@link #DRAW}.</p>
 */
public class DassuiAbility extends Ability {

    /**
     * Base value only; both the tooltip and the use handler pass it through scaledDamage, so the
     * shown and dealt numbers stay equal.
     */
    private static final float DAMAGE = 6.0F;
    /**
     * Used twice: to inflate the search box and as a squared-distance cap, so the area is a
     * sphere, not the box. For example, an entity offset by (6, 0, 6) lies inside the 16-block box
     * but has distance squared 72 > 64 and is left out.
     */
    private static final float RADIUS = 8.0F;
    /** Slowness ticks applied to every drawn-in enemy. */
    private static final int SLOW_TICKS = 80;
    /** Salting ticks applied to every drawn-in enemy. */
    private static final int SALT_TICKS = 100;
    /**
     * Shared by the tooltip and startCooldown, in whatever unit the cooldown component uses.
     */
    private static final float COOLDOWN = 280.0F;

    /** Pull profile used to draw hit enemies towards the user. */
    private static final PullProfile DRAW = PullProfile.builder()
            .base(0.30).perBlock(0.07).max(0.90).lift(0.20).minDistance(1.5)
            .build();

    /**
     * The lambda receives the registry id and display name and returns the finished core; the
     * description text is registered under the same id.
     */
    public static final RegistryObject<AbilityCore<DassuiAbility>> INSTANCE = InoRegistry.registerAbility(
            "dassui", "Dassui",
            (id, name) -> {
                Component[] info = AbilityHelper.registerDescriptionText(
                        "inofruits", id,
                        ImmutablePair.of("Draws the water out of every enemy around the user, hurting, slowing and salting them and pulling them slightly towards the user.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DassuiAbility::new)
                        .addDescriptionLine(info)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/dassui.png"))
                        .setSourceType(SourceType.INTERNAL, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    /**
     * Must be added as a component in the constructor so hurtBurst can route damage through it.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public DassuiAbility(AbilityCore<DassuiAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client-side calls skip targeting, damage and particles entirely and fall through to the
        // sound and cooldown.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Captured once so the box, the pull target, the particle direction and the crystal
            // burst all use the cast position, even if the caster moves during effects.
            Vec3 centre = entity.m_20182_();
            // The predicate drops the caster, dead entities, anything beyond the sphere and
            // non-enemies, so the loop below needs no further checks.
            List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                    new AABB(centre, centre).m_82400_(RADIUS),
                    candidate -> candidate != entity && candidate.m_6084_()
                            && candidate.m_20280_(entity) <= RADIUS * RADIUS
                            && AkumaTargeting.isEnemy(entity, candidate));

            // Computed once, since it does not depend on the target.
            float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
            for (LivingEntity target : targets) {
                // Follow-up effects apply only when hurtBurst reports a hit; the particles below
                // still spawn for every target.
                if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                    // Amplifier 1 is Slowness II; 80 ticks is four seconds; not ambient, particles
                    // visible.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, true));
                    ShioHelper.salt(target, SALT_TICKS);
                    // Pull towards the user's position at the time of the cast.
                    AkumaMotion.pullToward(target, centre, DRAW);
                }

                // Salt particles drifting from the target towards the user.
                Vec3 inward = centre.m_82546_(target.m_20182_()).m_82541_().m_82490_(0.35);
                // The drift vector points from the target to the cast position, normalised and
                // scaled to 0.35. A target exactly at the centre gives a zero vector after
                // normalisation, so its particles get no horizontal drift.
                SimpleParticleData salt = new SimpleParticleData(InoParticles.SHIO.get());
                // Only the x and z of the drift are used; vertical motion is fixed at a small
                // upward 0.05, and each particle lives 14 ticks.
                salt.setMotion(inward.f_82479_, 0.05, inward.f_82481_).setLife(14);
                // Six particles at 60% of the target's height, spread 0.3/0.4/0.3 around it, with
                // zero extra speed.
                level.m_8767_(salt, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 6, 0.3, 0.4, 0.3, 0.0);
            }

            // Burst of crystals around the user.
            level.m_8767_(new SimpleParticleData(InoParticles.SHIO_CRYSTAL.get()),
                    centre.f_82479_, centre.f_82480_ + 1.0, centre.f_82481_, 20, 2.4, 0.4, 2.4, 0.02);
        }
        // Outside the server check, so it runs on either side; the null player means no one is
        // excluded from hearing it.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11781_,
                SoundSource.PLAYERS, 1.5F, 0.7F);

        // Starts even when no target was found or hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
