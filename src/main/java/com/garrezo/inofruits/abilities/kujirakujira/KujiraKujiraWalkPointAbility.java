/*
 * Defines the full whale morph ability: the constructor sets heavy stat modifiers, keeps the user
 * breathing underwater on every tick of the continuous phase, and switches Kujira amplification on
 * when that phase starts and off when it ends. KujiraKujiraHelper.setAmplified pushes the flag
 * through AmplificationBus for TaiatariAbility, so the end event must stay paired with the start
 * event or the flag is left on.
 */
package com.garrezo.inofruits.abilities.kujirakujira;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Full whale form: very slow on land, fast in water and heavily armored. See
 * {@link KujiraKujiraHeavyPointAbility} for the hybrid form.
 */
public class KujiraKujiraWalkPointAbility extends MorphAbility
{
	public static final RegistryObject<AbilityCore<KujiraKujiraWalkPointAbility>> INSTANCE =
			InoRegistry.registerAbility("kujira_kujira_walk_point", "Kujira Kujira Walk Point", (id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Transforms the user into a whale - a body nothing moves and almost nothing hurts, that can barely cross a room on land and outswims anything in the water.", null));
				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KujiraKujiraWalkPointAbility::new)
						.addDescriptionLine(desc)
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/kujira_kujira_walk_point.png"))
						.build("inofruits");
			});

	public KujiraKujiraWalkPointAbility(AbilityCore<KujiraKujiraWalkPointAbility> core)
	{
		super(core);

		// Jump uses MULTIPLY_BASE, which scales the base value, so -0.90 cuts jump strength to
		// roughly a tenth of base rather than subtracting 0.90; the other stats use whatever
		// operation MorphStats applies by default.
		MorphStats.on(this.statsComponent, INSTANCE, "Kujira Kujira Walk Point")
				.movementSpeed(-0.90)
				.jump(-0.90, AttributeModifier.Operation.MULTIPLY_BASE)
				.stepHeight(1.4)
				.swimSpeed(2.0)
				.health(1.0)
				.armor(12.0)
				.toughness(4.0)
				.knockbackResistance(0.8)
				.punch(4.0)
				.attackSpeed(-0.5);

		// Same breathing tick as the Heavy Point form; the helper does nothing on the client or
		// while the eyes are out of water.
		this.continuousComponent.addTickEvent((entity, ability) -> KujiraKujiraHelper.keepBreathing(entity));
		// Amplification is on for as long as this form is active
		this.continuousComponent.addStartEvent((entity, ability) -> KujiraKujiraHelper.setAmplified(entity, true))
				.addEndEvent((entity, ability) -> KujiraKujiraHelper.setAmplified(entity, false));
	}

	@Override
	public MorphInfo getTransformation()
	{
		// KujiraRideableAbility's WALK_POINT check and KujiraKujiraHelper.isAmplified both test
		// this same morph, so changing it here changes which form they depend on.
		return InoMorphs.KUJIRA_KUJIRA_WALK.get();
	}
}
