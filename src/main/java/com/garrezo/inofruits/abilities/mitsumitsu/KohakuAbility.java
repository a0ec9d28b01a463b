/*
 * Single-target hold. On use it picks the first enemy in sight within 12 blocks, gives it the
 * KOHAKU effect for 60 ticks, wraps it in a particle cocoon, plays an arm animation and a sound,
 * then starts the full cooldown. When no target is found, it plays a softer sound and sets only a
 * 10-tick cooldown, so a miss costs little. RangeComponent supplies the tooltip's range line,
 * while the targeting itself uses RANGE through AkumaTargeting.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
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

public class KohakuAbility extends Ability {

    /**
     * Line range in blocks, shared by the targeting call and the tooltip.
     */
    private static final float RANGE = 12;
    /**
     * Ticks of the KOHAKU effect. 60 matches the 3 seconds of the description.
     */
    private static final int HOLD_DURATION = 60;
    /**
     * 160 * 2.5 = 400 ticks, applied only when a target is hit.
     */
    private static final float COOLDOWN = 160f * 2.5f;
    private static final int ANIMATION_TICKS = 12;

    /**
     * The advanced tooltip is built from COOLDOWN and RANGE, so edits to those constants carry
     * into the tooltip.
     */
    public static final RegistryObject<AbilityCore<KohakuAbility>> INSTANCE = InoRegistry.registerAbility(
            "kohaku", "Kohaku", (id, name) -> {
                var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Pours honey on the target which hardens, keeping them stuck for 3 seconds.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KohakuAbility::new)
                        .addDescriptionLine(descriptions)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kohaku.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KohakuAbility(AbilityCore<KohakuAbility> core) {
        super(core);

        // animationComponent is driven from onUseEvent. rangeComponent only has to be registered
        // here.
        this.addComponents(rangeComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The filter keeps only entities that AkumaTargeting.isEnemy accepts for the user. The
        // result is null when none is in line within 12.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE, e -> AkumaTargeting.isEnemy(entity, e));
        if (target == null) {
            // Miss path: a quieter, higher-pitched sound at the user and a 10-tick cooldown, then
            // a return before any effect, particle or animation.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_, SoundSource.PLAYERS, 0.6F, 1.2F);
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The effect is added only when the user's level has f_46443_ false. Its particles are
        // hidden and its icon is shown.
        if (!entity.m_9236_().f_46443_) {
            target.m_7292_(new MobEffectInstance(InoEffects.KOHAKU.get(), HOLD_DURATION, 0, false, false, true));
        }

        // encase sends particles through ServerLevel, so it runs only on a server level.
        if (entity.m_9236_() instanceof ServerLevel sl) {
            encase(sl, target);
        }
        // The 12-tick pointing animation is started without the f_46443_ check used for the
        // effect.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

        // The hardening sound plays at the target's position, not the user's.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11967_,
                SoundSource.PLAYERS, 1.3F, 0.6F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** A short honey cocoon: particles around the body plus a layer at head height. */
    private static void encase(ServerLevel sl, LivingEntity target) {
        // Cocoon radius is 70% of the target's width; a 0.6-wide target gets r = 0.42.
        double r = target.m_20205_() * 0.7;
        double h = target.m_20206_();
        double cx = target.m_20185_();
        double cy = target.m_20186_();
        double cz = target.m_20189_();

        // 30 particles centred at mid-height, with a vertical spread of half the height, so they
        // cover the body from feet to head.
        sl.m_8767_(ParticleTypes.f_123780_,
                cx, cy + h * 0.5, cz,
                30, r, h * 0.5, r, 0.0);
        // 10 particles at head height, only 0.1 thick vertically but as wide as the body layer.
        sl.m_8767_(ParticleTypes.f_123779_,
                cx, cy + h, cz,
                10, r, 0.1, r, 0.0);
    }
}
