/*
 * Cleanses and heals every ally that UmaUmaHelper.alliesAround finds within 12 blocks of the user.
 * Each ally has harmful effects removed by UmaUmaHelper.purify, gains a flat 8 health and a
 * 100-tick PURIFIED effect, and gets particles around it. A 48-point ring of light marks the edge
 * of the area. Sounds and the cooldown follow on every call.
 */
package com.garrezo.inofruits.abilities.umauma;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class PurifyAbility extends Ability {

    private static final float RADIUS = 12.0F;
    /**
     * A flat heal, unlike the share of max health used by the burst.
     */
    private static final float HEAL = 8.0F;
    /**
     * Duration in ticks of the PURIFIED effect; at 20 ticks per second this is 5 seconds.
     */
    private static final int IMMUNITY = 100;
    private static final float COOLDOWN = 500.0F;

    public static final RegistryObject<AbilityCore<PurifyAbility>> INSTANCE = InoRegistry
        .registerAbility("purify", "Purify", (abilityId, registryName) -> {
            var descriptionId = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                ImmutablePair.of("The light of the horn removes harmful effects except stuns from the user "
                    + "and nearby allies, heals them a bit and makes them immune to harmful effects for a few seconds", null));

            return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, PurifyAbility::new)
                .addDescriptionLine(descriptionId)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/purify.png"))
                .build("inofruits");
        });

    public PurifyAbility(AbilityCore<PurifyAbility> core) {
        super(core);
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The ally search, healing and particles run only on the server.
        if (entity.m_9236_() instanceof ServerLevel server) {
            for (LivingEntity ally : UmaUmaHelper.alliesAround(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), RADIUS)) {
                // The cleanse runs first, then the heal, then the PURIFIED effect is added.
                UmaUmaHelper.purify(ally);
                ally.m_5634_(HEAL);
                // Amplifier 0, not ambient, no particles, but the icon is shown.
                ally.m_7292_(new MobEffectInstance(InoEffects.PURIFIED.get(), IMMUNITY, 0, false, false, true));

                server.m_8767_(UmaUmaHelper.LIGHT, ally.m_20185_(), ally.m_20227_(0.5D), ally.m_20189_(),
                    16, 0.4D, 0.6D, 0.4D, 0.0D);
                server.m_8767_(ParticleTypes.f_123810_, ally.m_20185_(), ally.m_20227_(1.0D), ally.m_20189_(),
                    6, 0.3D, 0.2D, 0.3D, 0.03D);
            }
            // Places 48 points 7.5 degrees apart at exactly RADIUS, tracing the area's boundary at
            // the user's feet.
            for (int i = 0; i < 48; i++) {
                double angle = Math.PI * 2.0D * i / 48.0D;
                server.m_8767_(UmaUmaHelper.LIGHT,
                    entity.m_20185_() + Math.cos(angle) * RADIUS, entity.m_20186_() + 0.2D, entity.m_20189_() + Math.sin(angle) * RADIUS,
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        // Outside the server check, so the sounds and the cooldown run on whichever side calls
        // this.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11739_,
            SoundSource.PLAYERS, 1.5F, 1.5F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_,
            SoundSource.PLAYERS, 2.0F, 0.9F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
