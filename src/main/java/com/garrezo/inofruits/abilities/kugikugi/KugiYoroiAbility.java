/*
 * Morph ability that, while held, keeps refreshing the metal body state and at a fixed tick
 * spacing hurts enemies whose boxes fall inside a slightly widened area around the user. Each
 * target that the hurt call reports as hit gets one nail. The constructor hooks a start event that
 * resets the contact counter and a tick event that does both jobs. The framework reads the morph,
 * hold time and cooldown from the overridden getters. Nails added here go into the same per-target
 * count that KuginukiAbility later takes through KugiKugiHelper.removeNails.
 */
package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

// Nail armor morph: keeps the metal body effect while held and damages enemies touching the user.
public class KugiYoroiAbility extends MorphAbility
{
    /**
     * Returned by getContinuityHoldTime. COOLDOWN is returned by getCooldownTicks rather than
     * started by hand as in the other kugikugi abilities.
     */
    private static final float HOLD_TIME = 200.0F;
    private static final float COOLDOWN = 320.0F;
    /**
     * Compared against this.ticks, not the entity's own counter, so with 20 the pulses fall on the
     * 20th, 40th, 60th counted tick after each start.
     */
    private static final int CONTACT_INTERVAL = 20;
    /**
     * Margin passed with the user's box when building the contact search area.
     */
    private static final double CONTACT_REACH = 0.25D;
    /**
     * Both the tooltip and each hit pass this through AkumaAbilityHelper.scaledDamage, so the
     * shown number matches what is dealt.
     */
    private static final float CONTACT_DAMAGE = 2.5F;

    public static final RegistryObject<AbilityCore<KugiYoroiAbility>> INSTANCE = InoRegistry.registerAbility("kugi_yoroi", "Kugi Yoroi", (resource, registryName) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", resource,
                ImmutablePair.of("Nails come out of the user's whole body, enemies hitting the user in melee are damaged and get a nail and anything touching the user is damaged every second.", null)
        );
        return new AbilityCore.Builder<>(resource, registryName, AbilityCategory.DEVIL_FRUITS, KugiYoroiAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(CONTACT_DAMAGE)))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kugi_yoroi.png"))
                .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                .setSourceElement(SourceElement.METAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Counts tick events since the last start; it is only advanced inside the contact check.
     */
    private int ticks;

    public KugiYoroiAbility(AbilityCore<KugiYoroiAbility> core)
    {
        super(core);
        this.addComponents(this.dealDamageComponent);
        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onTick);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // Resetting here makes every hold wait a full CONTACT_INTERVAL before its first pulse,
        // whatever count the previous hold ended on.
        this.ticks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // keep the metal body effect active while the armor is held
        if (!entity.m_9236_().f_46443_ && entity.f_19797_ % 5 == 0)
        {
            // A duration of 10 is double the refresh spacing of 5, so each refresh arrives before
            // the previous one would run out.
            AkumaStates.hold(entity, AkumaEffects.METAL_BODY.get(), 10);
        }

        // periodically hurt and nail enemies touching the user, skipping mounts, passengers and own pets
        if (!entity.m_9236_().f_46443_ && ++this.ticks % CONTACT_INTERVAL == 0)
        {
            // Filter order puts the cheap identity and ownership checks first and the
            // AkumaTargeting.isEnemy call last.
            for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class,
                    entity.m_20191_().m_82400_(CONTACT_REACH),
                    t -> t != entity && t.m_6084_() && t != entity.m_20202_() && !entity.m_20197_().contains(t)
                            && !(t instanceof OwnableEntity ownable && ownable.m_269323_() == entity)
                            && AkumaTargeting.isEnemy(entity, t)))
            {
                // A nail is added only when hurtTarget returns true, so a target hit on the 20th
                // and 40th counted ticks ends with 2 nails, while a refused hit adds none.
                if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(CONTACT_DAMAGE)))
                {
                    KugiKugiHelper.addNails(target, 1);
                }
            }
        }
    }

    @Override
    public MorphInfo getTransformation()
    {
        return InoMorphs.KUGI_YOROI.get();
    }

    @Override
    public float getContinuityHoldTime()
    {
        return HOLD_TIME;
    }

    @Override
    public float getCooldownTicks()
    {
        return COOLDOWN;
    }
}
