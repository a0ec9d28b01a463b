/*
 * Builds the Kaze Kaze logia passive on the library's logia invulnerability ability, passing a
 * wind source immunity and the KAZE_LOGIA particles, and plugs in sideEffect as its return effect.
 * sideEffect deals scaled recoil damage through the DealDamageComponent, then pushes the target
 * away from the attacker through KazeHelper.shove. The core registers it as a passive with an
 * always-active goal wrapper.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.io.Serializable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/**
 * Logia passive for the Kaze Kaze no Mi.
 *
 * Its logia side effect hits the other entity back with a small scaled damage
 * and shoves it away from the user.
 */
public class KazeLogiaAbility extends LogiaInvulnerabilityAbility
{
    /**
     * Immunity info passed to the superclass; it lists a single damage type.
     */
    private static final SourceImmunityAbility.SourceImmunityInfo WIND_IMMUNITY = new SourceImmunityAbility.SourceImmunityInfo()
            .addSourceImmunities(DamageTypes.f_268612_);

    /**
     * Base value, scaled by AkumaAbilityHelper.scaledDamage before it is dealt.
     */
    private static final float RECOIL_DAMAGE = 3.0F;
    private static final double RECOIL_PUSH = 0.6;
    private static final double RECOIL_LIFT = 0.3;

    public static final RegistryObject<AbilityCore<KazeLogiaAbility>> INSTANCE = InoRegistry.registerAbility("logia_invulnerability_kaze", "Logia Invulnerability Kaze", (id, name) ->
    {
        return new AbilityCore.Builder<KazeLogiaAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KazeLogiaAbility::new)
                .addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
                .setSourceElement(SourceElement.AIR)
                .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/logia_invulnerability_kaze.png"))
                .build("inofruits");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KazeLogiaAbility(AbilityCore<? extends KazeLogiaAbility> core)
    {
        super(core, WIND_IMMUNITY, InoParticles.KAZE_LOGIA);

        // The intersection cast makes the method reference implement both ILogiaReturnEffect and
        // Serializable.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) this::sideEffect;

        // Registering the component here lets sideEffect deal damage through it.
        this.addComponents(this.dealDamageComponent);
    }

    public boolean sideEffect(LivingEntity attacker, LivingEntity target, DamageSource source)
    {
        // Damage comes first, then the shove, which pushes the target along the line from the
        // attacker's position to its own, 0.6 along and 0.3 up.
        this.dealDamageComponent.hurtTarget(attacker, target, AkumaAbilityHelper.scaledDamage(RECOIL_DAMAGE));
        KazeHelper.shove(attacker, target, RECOIL_PUSH, RECOIL_LIFT);
        // Returns true on every call.
        return true;
    }
}
