/*
 * Drains every graduated living entity within 16 blocks of the user. Each one gets two effects at
 * amplifier 1 for 160 ticks and is handed to KizaHelper.spend, and the user receives two effects
 * whose amplifier rises with the number of entities reached. onUseEvent does nothing outside a
 * ServerLevel and gathers targets with a box query trimmed to a sphere. When none qualify it uses
 * a short 10-point cooldown; otherwise it applies the effects, draws particle trails toward the
 * user, animates, plays two sounds and starts the full cooldown.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Weakens every marked target around the user at once; the user's own buff
// grows with the number of targets reached, up to MAX_AMPLIFIER.
public class ZenHikisageAbility extends Ability {

    /**
     * Used for the query box, the squared-distance check and the AOE tooltip.
     */
    private static final float RANGE = 16;
    private static final int DURATION = 20 * 8;
    private static final int TAKEN_AMPLIFIER = 1;
    /**
     * Caps the user's gained amplifier at 2, which is effect level III.
     */
    private static final int MAX_AMPLIFIER = 2;
    private static final float COOLDOWN = 800;
    private static final int ANIMATION_TICKS = 14;

    public static final RegistryObject<AbilityCore<ZenHikisageAbility>> INSTANCE = InoRegistry
            .registerAbility("zen_hikisage", "Zen Hikisage", (abil, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abil,
                    ImmutablePair.of("Pulls down the sliders of every marked target around the user at once, they lose both speed and strength and the user gets a part of each.", null));

                return new AbilityCore.Builder<ZenHikisageAbility>(abil, name, AbilityCategory.DEVIL_FRUITS,
                        ZenHikisageAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/zen_hikisage.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;

    public ZenHikisageAbility(AbilityCore<ZenHikisageAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below runs only on a ServerLevel, including the animation and the cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel server)) {
            return;
        }

        // The box built around the user with RANGE is a cube, and comparing against RANGE * RANGE
        // = 256 keeps only entities inside the sphere of radius 16. The user is excluded. Unlike
        // Oshiage, no enemy test is made here, so allies that pass KizaHelper.isGraduated are
        // drained too.
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class,
                new AABB(entity.m_20182_(), entity.m_20182_()).m_82400_(RANGE),
                t -> t != entity && t.m_6084_() && t.m_20280_(entity) <= RANGE * RANGE && KizaHelper.isGraduated(t));

        if (targets.isEmpty()) {
            // With nothing in range, the use costs only 10 instead of COOLDOWN, and the user is
            // given no effects.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        for (LivingEntity target : targets) {
            // Every target gets both effects at TAKEN_AMPLIFIER, however many targets were
            // reached.
            target.m_7292_(
                    new MobEffectInstance(MobEffects.f_19597_, DURATION, TAKEN_AMPLIFIER, false, true, true));
            target.m_7292_(
                    new MobEffectInstance(MobEffects.f_19613_, DURATION, TAKEN_AMPLIFIER, false, true, true));
            KizaHelper.spend(target);

            // Nine particles per target, running from the target at t = 0 to the user at t = 1,
            // which is the reverse direction of Oshiage's trail.
            for (int i = 0; i <= 8; i++) {
                double t = i / 8.0;
                server.m_8767_(ParticleTypes.f_175827_,
                        target.m_20185_() + (entity.m_20185_() - target.m_20185_()) * t,
                        target.m_20227_(0.6) + (entity.m_20227_(0.6) - target.m_20227_(0.6)) * t,
                        target.m_20189_() + (entity.m_20189_() - target.m_20189_()) * t, 1, 0.05, 0.05, 0.05, 0.0);
            }
        }

        // targets cannot be empty here, so the value is at least 0. One target gives 0 (level I),
        // two give 1, and three or more give MAX_AMPLIFIER; for example, five targets give min(4,
        // 2) = 2.
        int gainedAmplifier = Math.min(targets.size() - 1, MAX_AMPLIFIER);
        // Both of the user's effects share the same computed amplifier and last as long as the
        // targets' effects.
        entity.m_7292_(
                new MobEffectInstance(MobEffects.f_19596_, DURATION, gainedAmplifier, false, true, true));
        entity.m_7292_(
                new MobEffectInstance(MobEffects.f_19600_, DURATION, gainedAmplifier, false, true, true));

        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);

        // Two sounds are layered at the user's position: the first louder and pitched down, the
        // second at normal volume and pitched up.
        server.m_5594_(null, entity.m_20183_(), SoundEvents.f_12209_.m_203334_(), SoundSource.PLAYERS, 1.5f,
                0.5f);
        server.m_5594_(null, entity.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 1.5f);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
