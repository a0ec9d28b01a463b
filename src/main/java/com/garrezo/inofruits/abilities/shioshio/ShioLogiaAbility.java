/*
 * Passive Logia body for the salt fruit. It relies on LogiaInvulnerabilityAbility for the
 * invulnerability and registers with an always-active goal wrapper. The constructor hooks
 * sideEffect in as the Logia return effect. That callback hurts the other entity through this
 * ability's own damage component and then salts it for five seconds.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.io.Serializable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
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
 * Shio no Mi Logia form - Salt Logia.
 *
 * The body turns to loose salt: incoming attacks pass through it and the user
 * deals damage on contact, salting whoever touches them.
 */
public class ShioLogiaAbility extends LogiaInvulnerabilityAbility
{
	/**
	 * Raw contact damage, scaled by AkumaAbilityHelper.scaledDamage on each touch.
	 */
	private static final float DAMAGE = 2F;

	/** Ticks attackers stay salted on touching the Logia body. */
	private static final int CURE_DURATION = 20 * 5;

	public static final RegistryObject<AbilityCore<ShioLogiaAbility>> INSTANCE = InoRegistry.registerAbility("logia_invulnerability_shio", "Logia Invulnerability Shio",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
					ShioLogiaAbility::new)
					.addDescriptionLine(LogiaInvulnerabilityAbility.DESCRIPTION)
					.setSourceElement(SourceElement.NONE)
					.addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
					.setIcon(new ResourceLocation("inofruits", "textures/abilities/logia_invulnerability_shio.png"))
					.build("inofruits"));

	private final DealDamageComponent dealDamageComponent;

	public ShioLogiaAbility(AbilityCore<? extends ShioLogiaAbility> core)
	{
		// The raw cast lets a core typed for any subclass fit the base constructor. The base also
		// receives SourceImmunityAbility.EMPTY and the salt Logia particle.
		super((AbilityCore) core, SourceImmunityAbility.EMPTY, InoParticles.SHIO_LOGIA);
		// The intersection cast makes the method reference both an ILogiaReturnEffect and
		// Serializable.
		this.onLogiaEffect = (LogiaInvulnerabilityAbility.ILogiaReturnEffect & Serializable) this::sideEffect;

		this.dealDamageComponent = new DealDamageComponent(this);
		// The component must be registered before sideEffect can use it to deal damage.
		this.addComponents(this.dealDamageComponent);
	}

	public boolean sideEffect(LivingEntity entity, LivingEntity target, DamageSource damageSource)
	{
		// Damage is dealt first and salting follows regardless of what hurtTarget returns. The
		// method itself always returns true.
		this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
		ShioHelper.salt(target, CURE_DURATION);

		return true;
	}
}
