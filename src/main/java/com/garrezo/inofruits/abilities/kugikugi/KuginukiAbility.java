/*
 * Area ability that, on a ServerLevel, takes the nail count from each entity in range, hurts each
 * one that had nails with damage growing linearly in that count, and plays particles and a sound
 * scaled by it. Counts come from KugiKugiHelper.removeNails, which the nail-adding abilities such
 * as KugiYoroiAbility feed. The cooldown depends on the outcome: if no target had nails only 10 is
 * started, otherwise the full COOLDOWN.
 */
package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Pulls all nails out of nearby targets, damage grows with the number of nails removed.
public class KuginukiAbility extends Ability
{
    /**
     * Used both as the area radius and in the AOE tooltip.
     */
    private static final float RANGE = 20.0F;
    private static final float BASE_DAMAGE = 3.0F;
    /**
     * Unscaled damage is BASE_DAMAGE + PER_NAIL * nails: 1 nail gives 7, 3 give 15, 5 give 23,
     * then each goes through scaledDamage.
     */
    private static final float PER_NAIL = 4.0F;
    private static final float COOLDOWN = 280.0F;

    public static final RegistryObject<AbilityCore<KuginukiAbility>> INSTANCE = InoRegistry.registerAbility("kuginuki", "Kuginuki", (resource, registryName) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", resource,
                ImmutablePair.of("Pulls out every nail from every nearby target at once, dealing more damage the more nails they had", null)
        );
        return new AbilityCore.Builder<>(resource, registryName, AbilityCategory.DEVIL_FRUITS, KuginukiAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                        // the tooltip shows the damage for one nail up to five nails
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE + PER_NAIL),
                                AkumaAbilityHelper.scaledDamage(BASE_DAMAGE + 5 * PER_NAIL)))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kuginuki.png"))
                .setSourceType(SourceType.INTERNAL, SourceType.SLASH)
                .setSourceElement(SourceElement.METAL)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KuginukiAbility(AbilityCore<KuginukiAbility> core)
    {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Outside a ServerLevel the use ends with no cooldown started; the pattern also binds
        // level for the particle call below.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Counts only targets that had at least one nail; it alone decides which cooldown applies.
        int affected = 0;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE))
        {
            // The area search can return the user, who is skipped so their own nail count is left
            // alone.
            if (target == entity)
                continue;

            int nails = KugiKugiHelper.removeNails(target);
            // Targets without nails get no damage or effects and are not counted in affected.
            if (nails == 0)
                continue;

            affected++;
            // Worked example: a target with 3 nails is hurt for scaledDamage(3 + 4 * 3) =
            // scaledDamage(15).
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(BASE_DAMAGE + PER_NAIL * nails));
            // Particle count is 6 per nail, so 3 nails emit 18.
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), 6 * nails, 0.3D, 0.4D, 0.3D, 0.4D);
            // Pitch rises 0.1 per nail: 1 nail plays at 0.9, 5 nails at 1.3.
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_11794_, SoundSource.PLAYERS, 1.0F, 0.8F + 0.1F * nails);
        }

        // nothing was pulled out, so only a short cooldown applies
        if (affected == 0)
        {
            // Returning here keeps the full COOLDOWN below from replacing this short one.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
