/*
 * Roots the user in place for a continuous run by keeping three short effects on them, topped up
 * on a fixed tick cycle. onUseEvent triggers the continuity. onStart resets the counter, applies
 * the effects at once and plays a sound with ground particles. onTick reapplies them every REFRESH
 * ticks, and onEnd plays a closing sound and starts the cooldown. Effects are only added where
 * f_46443_ is false, since apply returns early otherwise.
 */
package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Kugi Dome - the user nails their own feet to the ground: while it lasts they
 * cannot move, take no knockback and take less damage.
 */
public class KugiDomeAbility extends Ability {

    private static final int MAX_TICKS = 200;
    private static final int REFRESH = 10;
    /**
     * Longer than REFRESH, so each set outlasts the gap to the next. Applied at tick 0, the
     * effects last to 15; refreshed at 10, they last to 25, and so on, with no lapse in between.
     */
    private static final int EFFECT_TICKS = 15;
    private static final float COOLDOWN = 200.0F;

    public static final RegistryObject<AbilityCore<KugiDomeAbility>> INSTANCE = InoRegistry.registerAbility("kugi_dome", "Kugi Dome",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KugiDomeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            new Pair[]{ImmutablePair.of("The user nails their own feet to the ground, they cannot move but take no "
                                    + "knockback and less damage until the ability ends.", null)}))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(COOLDOWN))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kugi_dome.png"))
                    .build("inofruits"));

    private final ContinuousComponent continuousComponent;

    private int ticks;

    public KugiDomeAbility(AbilityCore<KugiDomeAbility> core) {
        super(core);

        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.addComponents(this.continuousComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // COOLDOWN is also the length handed to triggerContinuity.
        this.continuousComponent.triggerContinuity(entity, COOLDOWN);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The counter restarts so the refresh cycle lines up with the start of each run.
        this.ticks = 0;
        // Applied immediately so the user is held from the first tick instead of waiting 10 ticks
        // for the first refresh.
        apply(entity);

        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.9F, 0.8F);
            level.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 20, 0.4, 0.05, 0.4, 0.2);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        this.ticks++;

        // the effects are short, so they get refreshed periodically while the ability runs
        if (this.ticks % REFRESH != 0) {
            return;
        }

        apply(entity);

    }

    /**
     * The effects are not removed here, so the last applied set runs out on its own up to
     * EFFECT_TICKS after the run ends.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // The sound plays only where f_46443_ is false, the same check apply uses.
        if (!entity.m_9236_().f_46443_) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11794_, SoundSource.PLAYERS, 0.9F, 1.0F);
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void apply(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // MOVEMENT_BLOCKED and the vanilla effect use amplifier 1 and ANTI_KNOCKBACK uses 0; the
        // amplifiers are fixed and do not grow with time held.
        add(entity, ModEffects.MOVEMENT_BLOCKED.get(), 1);
        add(entity, ModEffects.ANTI_KNOCKBACK.get(), 0);
        add(entity, MobEffects.f_19606_, 1);
    }

    private static void add(LivingEntity entity, MobEffect effect, int amplifier) {
        // Built as not ambient, with particles hidden and the icon shown, lasting EFFECT_TICKS
        // each time.
        entity.m_7292_(new MobEffectInstance(effect, EFFECT_TICKS, amplifier, false, false, true));
    }
}
