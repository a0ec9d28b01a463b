/*
 * Kiza Maki marks several entities at once. On the server it collects every living entity other
 * than the user that is alive, within RANGE, inside a cone of HALF_ANGLE and counted as an enemy
 * by AkumaTargeting. It puts the Kiza mark on each for its own shorter MARK_DURATION and spawns a
 * particle column on each. Unlike Kiza Dashi, it always plays the animation and both sounds and
 * charges the full cooldown, even when no entity qualifies.
 */
package com.garrezo.inofruits.abilities.kizakiza;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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

/**
 * Kiza Maki — puts a slider on every enemy in a cone in front of the user at once.
 */
public class KizaMakiAbility extends Ability {

    /**
     * Used twice: to inflate the search box and as the squared-distance limit (12 × 12 = 144),
     * which trims the box's corners to a sphere.
     */
    private static final float RANGE = 12.0F;
    /**
     * If this is measured from the look direction to each side, the whole cone spans 90 degrees.
     */
    private static final float HALF_ANGLE = 45.0F;
    /**
     * A separate constant from KizaHelper.MARK_DURATION (400), so this mark lasts half as long;
     * the description text states 10 seconds and must follow any change.
     */
    private static final int MARK_DURATION = 200;   // 10 seconds, half the single
    /**
     * 320 ticks at 20 per second; charged on every use.
     */
    private static final float COOLDOWN = 320.0F;   // 16 seconds

    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<KizaMakiAbility>> INSTANCE = InoRegistry.registerAbility("kiza_maki", "Kiza Maki",
            (abilityId, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Puts a slider on every enemy in a wide cone in front of the user, for 10 seconds.", null));

                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, KizaMakiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kiza_maki.png"))
                        .build("inofruits");
            });

    /**
     * No RangeComponent here, unlike the single-target Kiza abilities.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KizaMakiAbility(AbilityCore<KizaMakiAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All searching and marking happen only through a ServerLevel; the client pass goes
        // straight to the animation and sounds.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // A zero-size box at the user's position inflated by RANGE gives a 24-block cube. The
            // filter excludes the user and dead entities first, then applies the distance, cone
            // and enemy tests in that order.
            List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class,
                    new AABB(entity.m_20182_(), entity.m_20182_()).m_82400_(RANGE),
                    target -> target != entity && target.m_6084_()
                            && target.m_20280_(entity) <= RANGE * RANGE
                            && AkumaTargeting.inCone(entity, target, HALF_ANGLE)
                            && AkumaTargeting.isEnemy(entity, target));

            // An empty list is allowed; nothing is marked, but the rest of the method still runs.
            for (LivingEntity target : targets) {
                // Amplifier 0, the same level as Kiza Dashi's mark, so KizaHelper.isGraduated
                // treats it the same.
                target.m_7292_(new MobEffectInstance(InoEffects.KIZA.get(), MARK_DURATION, 0, false, true, true));

                // Same six-step column as Kiza Dashi, at 0 to 0.75 of each target's m_20206_.
                for (int i = 0; i < 6; i++)
                    serverLevel.m_8767_(ParticleTypes.f_123810_,
                            target.m_20185_(), target.m_20186_() + target.m_20206_() * (i * 0.15),
                            target.m_20189_(), 1, 0.12, 0.0, 0.12, 0.0);
            }
        }

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        // Played at the user's position, since there may be no single target.
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12170_.m_203334_(), SoundSource.PLAYERS, 1.0F, 1.2F);
        // A second copy of the same sound at pitch 1.8, layered over the 1.2 one.
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12170_.m_203334_(), SoundSource.PLAYERS, 1.0F, 1.8F);
        // Charged whatever the number of entities marked, including none.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
