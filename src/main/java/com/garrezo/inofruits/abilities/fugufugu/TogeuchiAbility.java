/*
 * Fires a full circle of spine projectiles around the user's yaw in one use. Each spine comes from
 * projectileComponent, which calls createProjectile. Both that method and the spine count read
 * FuguFuguHelper.isAmplified at use time, so the count and the projectile strength come from the
 * same check. The amplified presentation component swaps icon and name between two FuguFuguHelper
 * modes, and setAmplified forwards to it. Use needs the EITHER_POINT check, and the sound and
 * cooldown follow the volley.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.SpineProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <b>Togeuchi</b> — on use, the user shoots a ring of spines out of their body in
 * every direction.
 *
 * <p>The spines are {@link SpineProjectile}s. When {@link FuguFuguHelper#isAmplified}
 * holds (Dai Togeuchi) the ring has more spines and they hit harder; the icon and
 * name switch through an {@link AmplifiedPresentation}.</p>
 */
public class TogeuchiAbility extends Ability implements IAmplifiableAbility {

	/**
	 * Spines per ring. The yaw step is 360 divided by this count: 36 degrees here, and about 25.7
	 * for the amplified 14.
	 */
	private static final int SPINES = 10;
	/** Dai Togeuchi's wider ring. */
	private static final int AMPLIFIED_SPINES = 14;
	private static final float SPEED = 1.3F;
	/**
	 * This value is also reused as the pitch of each shot, giving -4 on even shots and 3 on odd
	 * ones.
	 */
	private static final float INACCURACY = 4.0F;
	private static final float COOLDOWN = 160.0F;

	private static final ResourceLocation NORMAL_ICON =
			new ResourceLocation("inofruits", "textures/abilities/togeuchi.png");
	private static final ResourceLocation AMPLIFIED_ICON =
			new ResourceLocation("inofruits", "textures/abilities/togeuchi_amplified.png");
	private static final Component AMPLIFIED_NAME = Component.m_237115_(
			InoRegistry.registerAbilityName("togeuchi_amplified", "Dai Togeuchi"));

	public static final RegistryObject<AbilityCore<TogeuchiAbility>> INSTANCE = InoRegistry.registerAbility(
			"togeuchi", "Togeuchi", (abilityId, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, new Pair[]{
						ImmutablePair.of("The user shoots a ring of spines out of their body in every direction.", null),
						ImmutablePair.of("The hybrid's belly throws more spines, and they hit harder", null),
				});
				// The damage tooltip shows both the normal and the amplified spine damage, each
				// passed through scaledDamage.
				return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, TogeuchiAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								DealDamageComponent.getTooltip(
										AkumaAbilityHelper.scaledDamage(SpineProjectile.damage(false)),
										AkumaAbilityHelper.scaledDamage(SpineProjectile.damage(true))))
						.setIcon(NORMAL_ICON)
						.setSourceType(SourceType.PROJECTILE, SourceType.SLASH)
						.setSourceHakiNature(SourceHakiNature.IMBUING)
						.build("inofruits");
			});

	/**
	 * Field initializers run before the constructor body, so both components exist when
	 * addComponents registers them. INSTANCE is static and is already set by then.
	 */
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	private final AmplifiedPresentation<FuguFuguHelper.Mode> amplified =
			AmplifiedPresentation.of(this, INSTANCE, FuguFuguHelper.Mode.class,
					FuguFuguHelper.Mode.GUARD, FuguFuguHelper.Mode.HEAVY,
					NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

	public TogeuchiAbility(AbilityCore<TogeuchiAbility> core) {
		super(core);
		this.addComponents(this.projectileComponent, this.amplified.component());
		this.addCanUseCheck(FuguFuguHelper.EITHER_POINT);
		this.addUseEvent(this::onUseEvent);
	}

	@Override
	public void setAmplified(LivingEntity entity, boolean value) {
		this.amplified.setAmplified(entity, value);
	}

	private NuProjectileEntity createProjectile(LivingEntity entity) {
		// The amplified flag is read afresh for every spine, so it matches the count chosen in
		// onUseEvent for the same use.
		return new SpineProjectile(entity.m_9236_(), entity, this, FuguFuguHelper.isAmplified(entity));
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		int spineCount = FuguFuguHelper.isAmplified(entity) ? AMPLIFIED_SPINES : SPINES;
		float step = 360.0F / spineCount;
		// Alternate the pitch up and down per shot so the burst reads as a ring
		// of flying spines rather than a flat spoke fan.
		for (int i = 0; i < spineCount; i++) {
			NuProjectileEntity proj = this.projectileComponent.getNewProjectile(entity);
			float pitch = (i % 2 == 0) ? -INACCURACY : INACCURACY - 1.0F;
			// Each yaw is offset by half a step. With 10 spines the first flies at yaw + 18 and
			// the last at yaw + 342, so none goes exactly along the facing direction and the ring
			// stays evenly spaced.
			this.projectileComponent.shoot(proj, entity, pitch,
					entity.m_146908_() + step * (i + 0.5F), SPEED, INACCURACY);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12295_,
				SoundSource.PLAYERS, 1.2F, 0.8F);
		// The cooldown starts once, after the whole volley, however many spines were shot.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
