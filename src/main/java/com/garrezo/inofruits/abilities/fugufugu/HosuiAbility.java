/*
 * Launches the user backwards in one instant push. The use event flattens the facing vector and
 * points it AIM blocks behind the user, then hands that point to AkumaMotion.pullToward with the
 * JET profile. After the push it zeroes fall distance, puffs particles in front of the face on the
 * server, plays a sound and starts the cooldown. Use is gated by the two can-use checks added in
 * the constructor.
 */
package com.garrezo.inofruits.abilities.fugufugu;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * <b>Hosui</b> — the user blows out a jet of air that throws them backwards.
 *
 * <p>On use the user is pushed away from the horizontal direction they face, with
 * an upward lift, through an {@link AkumaMotion} pull; their fall distance is reset
 * and a puff of particles leaves the mouth.</p>
 */
public class HosuiAbility extends Ability {

	/**
	 * How far behind the user the pull target is placed: the target is the user's position plus
	 * the flattened facing direction scaled by -6.
	 */
	private static final double AIM = 6.0D;
	private static final PullProfile JET = PullProfile.builder()
			.base(1.5D)
			.lift(0.45D)
			.vertical(PullProfile.Vertical.REPLACE)
			.build();
	/**
	 * Both the tooltip in the builder and startCooldown read this value, so the shown cooldown and
	 * the real one stay equal.
	 */
	private static final float COOLDOWN = 140.0F;

	public static final RegistryObject<AbilityCore<HosuiAbility>> INSTANCE = InoRegistry.registerAbility(
			"hosui", "Hosui", (abilityId, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, new Pair[]{
						ImmutablePair.of("The user blows out a jet of air that throws them backwards.", null),
				});
				return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, HosuiAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/hosui.png"))
						.build("inofruits");
			});

	public HosuiAbility(AbilityCore<HosuiAbility> core) {
		super(core);
		this.addCanUseCheck(FuguFuguHelper.EITHER_POINT);
		this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		Vec3 facing = entity.m_20154_();
		Vec3 flat = new Vec3(facing.f_82479_, 0.0D, facing.f_82481_);
		// When looking almost straight up or down, the flattened vector is near zero (squared
		// length under 0.0001) and gives no usable direction, so the direction is rebuilt from the
		// yaw alone. For example, facing (0.6, 0, 0.8) is kept and becomes (-3.6, 0, -4.8) after
		// normalizing and scaling by -6.
		Vec3 away = (flat.m_82556_() < 1.0E-4D
						? Vec3.m_82498_(0.0F, entity.m_146908_())
						: flat)
				.m_82541_()
				.m_82490_(-AIM);

		// The jet: one instant AkumaMotion push opposite the look direction.
		AkumaMotion.pullToward(entity, entity.m_20182_().m_82549_(away), JET);
		// Fall distance is cleared so that a fall already under way is not counted when the user
		// lands after the jet.
		entity.f_19789_ = 0.0F;

		if (entity.m_9236_() instanceof ServerLevel level) {
			Vec3 mouth = entity.m_146892_().m_82549_(facing.m_82490_(0.6D));
			// The x and z spread is the facing direction times 0.3, so the 14 particles stretch
			// out along the line of sight.
			level.m_8767_(ParticleTypes.f_123796_, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
					14, facing.f_82479_ * 0.3D, 0.1D, facing.f_82481_ * 0.3D, 0.08D);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12290_,
				SoundSource.PLAYERS, 1.2F, 0.9F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}
}
