/*
 * Kiza Dashi puts the Kiza mark on the first living entity in sight within RANGE. The mark is the
 * effect that KizaHelper.isGraduated checks and that Hikisage later consumes. It lasts
 * KizaHelper.MARK_DURATION, so the 20 seconds in the description and the actual effect length come
 * from one constant. A miss applies nothing and starts only a short cooldown. A hit spawns a
 * column of particles on the target, plays an animation and a sound, and starts the full cooldown.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Kiza Dashi — puts a slider (the Kiza mark) on the target you are looking at.
 */
public class KizaDashiAbility extends Ability {

    /**
     * Same 9 blocks as Hikisage's reach, so a target marked at the limit can still be drained.
     */
    private static final float RANGE = 9.0F;        // you are looking at them
    /**
     * 60 ticks at 20 per second; charged only when a target was found.
     */
    private static final float COOLDOWN = 60.0F;    // 3 seconds

    private static final int ANIMATION_TICKS = 8;

    /**
     * The description's "20 seconds" matches KizaHelper.MARK_DURATION (400 ticks), which sets the
     * effect below; change both together.
     */
    public static final RegistryObject<AbilityCore<KizaDashiAbility>> INSTANCE =
            InoRegistry.registerAbility("kiza_dashi", "Kiza Dashi",
                    (abilityId, name) -> {
                        Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                                ImmutablePair.of("Puts a slider on the target the user is looking at for 20 seconds", null));

                        return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, KizaDashiAbility::new)
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kiza_dashi.png"))
                                .build("inofruits");
                    });

    /**
     * Added as a component but not read in this class.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KizaDashiAbility(AbilityCore<KizaDashiAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Runs on both sides; the side checks below limit the effect and particles to the server.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE);

        // With nothing in sight, no mark is applied and only a 10-tick cooldown is charged.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Amplifier 0, and the length is taken from KizaHelper so Hikisage and this ability agree
        // on the mark.
        if (!entity.m_9236_().f_46443_)
            target.m_7292_(new MobEffectInstance(InoEffects.KIZA.get(), KizaHelper.MARK_DURATION, 0, false, true, true));

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Six particles at heights 0, 0.15 … 0.75 of the target's m_20206_ above m_20186_;
            // with a value of 2.0 they sit at 0, 0.3, 0.6, 0.9, 1.2 and 1.5.
            for (int i = 0; i < 6; i++)
                serverLevel.m_8767_(ParticleTypes.f_123810_,
                        target.m_20185_(), target.m_20186_() + target.m_20206_() * (i * 0.15),
                        target.m_20189_(), 1, 0.12, 0.0, 0.12, 0.0);
        }

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        // The sound plays at the target, not the user.
        entity.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_12170_.m_203334_(), SoundSource.PLAYERS, 0.9F, 1.6F);
        // Reached only when a target was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
