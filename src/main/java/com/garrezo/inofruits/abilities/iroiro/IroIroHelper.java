package com.garrezo.inofruits.abilities.iroiro;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Shared colour state and small helpers for the Iro Iro no Mi.
 *
 * The active colour lives on {@link EnoguAbility#getColor()}; the other
 * abilities read it from there through {@link #getColor}.
 */
public final class IroIroHelper {

	/** The colour used when no palette is equipped — red. */
	public static final DyeColor DEFAULT = DyeColor.RED;

	/** Alpha of the ink a marked target is covered in. */
	public static final int MARK_ALPHA = 153;

	/** Alpha of the whole-body war paint. */
	public static final int WAR_PAINT_ALPHA = 100;

	/**
	 * Only static helpers, so it is never instantiated.
	 */
	private IroIroHelper() {}

	/** The colour the whole set is currently mixed to, read from the palette. */
	public static DyeColor getColor(LivingEntity entity) {
		// Entities without the ability capability fall back to the default colour instead of
		// failing.
		IAbilityData props = AbilityCapability.get(entity).orElse(null);
		if (props == null)
			return DEFAULT;
		// The palette must be equipped, not just unlocked; otherwise the default colour is used.
		EnoguAbility enogu = props.getEquippedAbility(EnoguAbility.INSTANCE.get());
		return enogu == null ? DEFAULT : enogu.getColor();
	}

	/** Switch the war paint's mode to the given colour if it is equipped. */
	public static void setColor(LivingEntity entity, DyeColor color) {
		IAbilityData props = AbilityCapability.get(entity).orElse(null);
		if (props == null)
			return;
		// Quietly does nothing if the war paint is not equipped, so callers need no check of their
		// own.
		IkusaGeshoAbility warPaint = props.getEquippedAbility(IkusaGeshoAbility.INSTANCE.get());
		if (warPaint != null)
			warPaint.setMode(entity, color);
	}

	/**
	 * Spray a puff of particles in the given colour, spread randomly around the point.
	 *
	 * Each particle is sent with a count of zero, so the offset arguments carry the
	 * dye's RGB colour instead of a spread.
	 */
	public static void spawnPaintBurst(ServerLevel level, double x, double y, double z, DyeColor color, int count, double spread) {
		float[] rgb = color.m_41068_();
		for (int i = 0; i < count; i++) {
			// Each axis is offset uniformly within plus or minus spread/2 of the point, for
			// example between -0.45 and +0.45 when spread is 0.9.
			double dx = x + (level.f_46441_.m_188500_() - 0.5) * spread;
			double dy = y + (level.f_46441_.m_188500_() - 0.5) * spread;
			double dz = z + (level.f_46441_.m_188500_() - 0.5) * spread;
			// A count of 0 makes the server send the three offset values as a colour or direction
			// rather than a random spread, and the final 1.0 is the speed scale applied to them.
			level.m_8767_(ParticleTypes.f_123811_, dx, dy, dz, 0, rgb[0], rgb[1], rgb[2], 1.0);
		}
	}

	/**
	 * The firework colour of the dye with the given id, with the given alpha.
	 */
	public static Color colorFromAmplifier(int amplifier, int alpha) {
		// The amplifier is read as a dye id; an id outside 0 to 15 is resolved by DyeColor's own
		// by-id lookup.
		Color rgb = new Color(DyeColor.m_41053_(amplifier).m_41071_());
		return new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), alpha);
	}

	/** A readable name for a dye colour ("light_blue" -> "Light Blue"). */
	public static String displayName(DyeColor color) {
		StringBuilder out = new StringBuilder();
		// Assumes the serialised name has no empty words, such as a leading or doubled underscore,
		// since charAt(0) would fail on one.
		for (String word : color.m_41065_().split("_")) {
			out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1)).append(' ');
		}
		// trim drops the trailing space added after the last word.
		return out.toString().trim();
	}
}
