/*
 * A held flight move built on MoveAbility in which the user becomes a stream of salt. The
 * constructor turns off gravity and sets how often the same target may be hit again. Starting
 * applies the SHIO_FORM effect, and each tick of continuity emits a trail and a periodic sound.
 * Ending removes the effect and bursts crystals. onTargetHit salts whatever is struck, and the
 * getters expose damage, range, speed, hold time and cooldown from this class's constants.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shio Nagare Ability.
 *
 * The user turns into a current of salt and flies through the air.
 * Anything it passes through is salted.
 */
public class ShioNagareAbility extends MoveAbility
{
	/**
	 * Raw damage; getDamage and the tooltip both scale it the same way.
	 */
	private static final float DAMAGE = 4F;
	/**
	 * 200 ticks, or 10 seconds of flight at 20 ticks per second.
	 */
	private static final int HOLD_TIME = 20 * 10;
	private static final double SPEED = 1D;
	/**
	 * 40 ticks between repeat hits on a target, wrapped in the Interval built in the constructor.
	 */
	private static final int HIT_RESET_TICKS = 40;
	private static final float RANGE = 2F;

	/**
	 * Targets hit stay salted for 60 ticks (3 s).
	 */
	private static final int CURE_DURATION = 20 * 3;

	/**
	 * 500 ticks, or 25 seconds, returned by getDashCooldown and shown in the tooltip.
	 */
	private static final float COOLDOWN = 20 * 25;
	private static final int TRAIL_PARTICLES = 8;

	public static final RegistryObject<AbilityCore<ShioNagareAbility>> INSTANCE = InoRegistry.registerAbility("shio_nagare", "Shio Nagare",
			(id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
						Pair.of("The user turns into a current of salt and flies through the air, salting anything it passes through", null));

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShioNagareAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/shio_nagare.png"))
						.setSourceType(SourceType.PHYSICAL)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.build("inofruits");
			});

	public ShioNagareAbility(AbilityCore<ShioNagareAbility> core)
	{
		super(core);
		this.setNoGravity();
		this.hitResetInterval = new Interval(HIT_RESET_TICKS);
	}

	@Override
	protected void startContinuityEvent(LivingEntity entity, IAbility ability)
	{
		super.startContinuityEvent(entity, ability);
		// The form effect lasts HOLD_TIME + 1 = 201 ticks, one more than the hold, so it does not
		// lapse before a full-length flight ends.
		entity.m_7292_(new MobEffectInstance(InoEffects.SHIO_FORM.get(), HOLD_TIME + 1, 0, false, false));
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_, SoundSource.PLAYERS, 1F, 1.3F);
	}

	@Override
	protected void duringContinuity(LivingEntity entity, IAbility ability)
	{
		super.duringContinuity(entity, ability);

		if (entity.m_9236_() instanceof ServerLevel level)
		{
			// Trail particles are sent only on the server, centred at half the user's height.
			level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_(), TRAIL_PARTICLES, 0.35D, 0.5D, 0.35D, 0.03D);
		}

		// The sound plays when the continue time is a multiple of 6, that is at 0, 6, 12 … ticks.
		if (this.continuousComponent.getContinueTime() % 6F == 0)
		{
			entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12335_, SoundSource.PLAYERS, 0.4F, 1.4F);
		}
	}

	@Override
	protected void endContinuityEvent(LivingEntity entity, IAbility ability)
	{
		super.endContinuityEvent(entity, ability);
		// The effect is removed explicitly because the flight can end well before its 201 ticks
		// run out.
		entity.m_21195_(InoEffects.SHIO_FORM.get());

		if (entity.m_9236_() instanceof ServerLevel level)
		{
			level.m_8767_(new SimpleParticleData(InoParticles.SHIO_CRYSTAL.get()), entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0D, entity.m_20189_(), 24, 0.5D, 0.6D, 0.5D, 0.06D);
		}
	}

	/**
	 * Salts the target for CURE_DURATION and plays a sound at its position. The damage and source
	 * arguments are not read here.
	 */
	public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource damageSource)
	{
		ShioHelper.salt(target, CURE_DURATION);
		target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12333_, SoundSource.PLAYERS, 0.8F, 0.8F);
	}

	public float getDashCooldown()
	{
		// Returned as a float in ticks: 500.
		return COOLDOWN;
	}

	public float getDamage()
	{
		// Scaled on every call rather than cached.
		return AkumaAbilityHelper.scaledDamage(DAMAGE);
	}

	public float getRange()
	{
		return RANGE;
	}

	public double getSpeed()
	{
		return SPEED;
	}

	public int getHoldTime()
	{
		return HOLD_TIME;
	}
}
