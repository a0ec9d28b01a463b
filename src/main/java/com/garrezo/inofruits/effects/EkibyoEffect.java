package com.garrezo.inofruits.effects;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.inofruits.abilities.nezunezu.NezuNezuHelper;

import java.awt.Color;
import java.util.List;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Ekibyo, disease.
 *
 * <ul>
 * <li>Every pulse the host takes poison damage through
 * {@link ModDamageSources#getInstance()}.</li>
 * <li>Each pulse it may spread to the nearest living entity within
 * {@value #SPREAD_RADIUS} blocks that is not already infected and is not a
 * carrier. The new host gets {@value #SPREAD_DECAY} of the source's remaining
 * time, so the chain dies out.</li>
 * </ul>
 */
public class EkibyoEffect extends MarkerEffect
{
	private static final int PARTICLE_COLOR = new Color(0x6A, 0x7A, 0x44).getRGB();
	/** Two seconds between pulses. */
	private static final int PULSE_INTERVAL = 40;
	private static final float DAMAGE_PER_PULSE = 1.0f;
	/** Upper bound of the damage a remaining duration can still deal. */
	public static final float MAX_DAMAGE = 10.0f;
	/** Spread reaches entities, not blocks. */
	private static final double SPREAD_RADIUS = 4.0;
	private static final float SPREAD_DECAY = 0.6f;
	/** Below this there is no point in spreading. */
	private static final int MIN_SPREAD_DURATION = 100;

	/**
	 * Damage still to come from the given remaining duration, capped at
	 * {@link #MAX_DAMAGE}.
	 */
	public static float damageLeft(int duration)
	{
		// Integer division first: 150 ticks / 40 = 3 pulses, 3 damage; 500 ticks gives 12, capped
		// to 10.
		return Math.min(MAX_DAMAGE, duration / PULSE_INTERVAL * DAMAGE_PER_PULSE);
	}

	public EkibyoEffect()
	{
		super(MobEffectCategory.HARMFUL, PARTICLE_COLOR, true);
	}

	@Override
	public boolean m_6584_(int duration, int amplifier)
	{
		// Pulses when remaining ticks are a multiple of 40, so a duration under 40 never pulses.
		return duration % PULSE_INTERVAL == 0;
	}

	@SuppressWarnings("resource")
	@Override
	public void m_6742_(LivingEntity entity, int amplifier)
	{
		// Damage and spread run only on the server side.
		if (entity.m_9236_().f_46443_)
			return;

		entity.m_6469_(ModDamageSources.getInstance().poison(), DAMAGE_PER_PULSE);

		// Re-read after damage, which may have removed the effect or killed the host.
		MobEffectInstance self = entity.m_21124_(this);
		if (self == null)
			return;

		this.spreadFrom(entity, self.m_19557_());
	}

	private void spreadFrom(LivingEntity source, int timeLeft)
	{
		// Each hop gets 60% of the remaining time, e.g. 400 becomes 240 then 144; below 100 it
		// stops.
		int spreadDuration = (int) (timeLeft * SPREAD_DECAY);
		if (spreadDuration < MIN_SPREAD_DURATION)
			return;

		AABB area = source.m_20191_().m_82400_(SPREAD_RADIUS);
		// The box is corner-inclusive, so the squared-distance check trims it to a 4-block sphere.
		List<LivingEntity> victims = source.m_9236_().m_6443_(LivingEntity.class, area,
						p -> p != source && p.m_6084_() && !p.m_21023_(this)
										&& !NezuNezuHelper.isCarrier(p)
										&& p.m_20280_(source) <= SPREAD_RADIUS * SPREAD_RADIUS);

		if (victims.isEmpty())
			return;

		// Only the single nearest entity is infected per pulse.
		LivingEntity chosen = victims.stream().min((a, b) -> Double.compare(a.m_20280_(source), b.m_20280_(source))).orElse(null);
		if (chosen != null)
			NezuNezuHelper.infect(chosen, spreadDuration);
	}
}
