/*
 * Makes a steam logia user immune to a filtered set of damage sources, makes cold damage hurt them
 * more, and punishes attackers whose hits pass through. The constructor hands the immunity rule
 * and particle type to the parent. It then installs sideEffect as the return effect the parent
 * calls on an attacker. Finally it hooks coldCheck into the inherited damage-taken component so it
 * can rescale incoming damage, and sideEffect relies on the deal-damage component registered there
 * too.
 */
package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.io.Serializable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.LogiaInvulnerabilityAbility;
import xyz.pixelatedw.mineminenomi.abilities.SourceImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModDamageTypes;

// Logia invulnerability for steam: attackers are scalded and soaked, and anything
// delivered as cold hits for 50% more.
public class YugeLogiaAbility extends LogiaInvulnerabilityAbility {
    /**
     * A source counts for immunity only when it carries the given damage-type tag and is neither
     * of the two listed damage types, so those two get through even though they are tagged.
     */
    private static final SourceImmunityAbility.SourceImmunityInfo STEAM_IMMUNITY = new SourceImmunityAbility.SourceImmunityInfo()
            .addSourceRule(x -> x.m_269533_(DamageTypeTags.f_268745_) && !x.m_269150_().m_203565_(DamageTypes.f_268546_) && !x.m_269150_().m_203565_(ModDamageTypes.SUN_INCINERATION));

    /**
     * Applied in coldCheck, so a cold hit of 8 becomes 8 × 1.5 = 12, while any other hit is left
     * unchanged.
     */
    private static final float COLD_MULTIPLIER = 1.5F;
    /**
     * Base scald damage, passed through the helper's scaling before sideEffect deals it to the
     * attacker.
     */
    private static final float SCALD_DAMAGE = 2;
    // Soak duration applied to an attacker.
    private static final int SCALD_SOAK = 60;

    public static final RegistryObject<AbilityCore<YugeLogiaAbility>> INSTANCE = InoRegistry.registerAbility(
            "logia_invulnerability_yuge", "Logia Invulnerability Yuge",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, YugeLogiaAbility::new)
                    .addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
                    .setSourceElement(SourceElement.WATER)
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/logia_invulnerability_yuge.png"))
                    .build("inofruits"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public YugeLogiaAbility(AbilityCore<? extends YugeLogiaAbility> core) {
        super((AbilityCore) core, STEAM_IMMUNITY, InoParticles.YUGE_LOGIA);

        // The intersection cast makes the method reference Serializable as well as a return
        // effect; without it the lambda would only implement the interface.
        this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) this::sideEffect;
        this.addComponents(this.dealDamageComponent);

        // coldCheck's return value replaces the damage amount, so every hit this ability takes
        // passes through it.
        this.damageTakenComponent.addOnDamageEvent(this::coldCheck);
    }

    private float coldCheck(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // Either test is enough: a damage type carrying the given tag, or a source whose handler
        // carries the ICE element even when its damage type is a generic one.
        boolean isCold = source.m_269533_(DamageTypeTags.f_268419_) || IDamageSourceHandler.getHandler(source).hasElement(SourceElement.ICE);
        return isCold ? amount * COLD_MULTIPLIER : amount;
    }

    /**
     * Deals the scaled scald damage to the attacker through this ability's damage component and
     * then soaks them for SCALD_SOAK; it always reports true back to the caller.
     */
    public boolean sideEffect(LivingEntity entity, LivingEntity attacker, DamageSource source) {
        this.dealDamageComponent.hurtTarget(entity, attacker, AkumaAbilityHelper.scaledDamage(SCALD_DAMAGE));

        YugeHelper.soak(attacker, SCALD_SOAK);
        return true;
    }
}
