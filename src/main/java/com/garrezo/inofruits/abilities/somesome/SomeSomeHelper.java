package com.garrezo.inofruits.abilities.somesome;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Shared dye-color helpers for the Some Some paint abilities.
 *
 * An entity's paint color is read from its equipped {@link EnoguAbility} as a
 * plain {@link net.minecraft.world.item.DyeColor}.
 */
public final class SomeSomeHelper {

	/** Paint color used when none can be read. */
	public static final DyeColor DEFAULT = DyeColor.RED;

	/** Alpha values for the mark and war paint tints. */
	public static final int MARK_ALPHA = 153;
	public static final int WAR_PAINT_ALPHA = 100;

	private SomeSomeHelper() {
	}

	/** The entity's selected paint color, or {@link #DEFAULT} if they have no Enogu equipped. */
	public static DyeColor getColor(LivingEntity entity) {
		IAbilityData props = AbilityCapability.get(entity).orElse(null);
		if (props == null)
			return DEFAULT;
		// The raw AbilityCore cast is needed to pass the typed registry value to
		// getEquippedAbility; the result is cast back to EnoguAbility.
		EnoguAbility enogu = (EnoguAbility) props.getEquippedAbility((AbilityCore) EnoguAbility.INSTANCE.get());
		return enogu == null ? DEFAULT : enogu.getColor();
	}

	/** Sets the color mode of the entity's equipped Ikusa Gesho, if any. */
	public static void setColor(LivingEntity entity, DyeColor color) {
		IAbilityData props = AbilityCapability.get(entity).orElse(null);
		if (props == null)
			return;
		// A missing capability or an unequipped Ikusa Gesho makes this a no-op.
		IkusaGeshoAbility ikusaGesho = (IkusaGeshoAbility) props.getEquippedAbility((AbilityCore) IkusaGeshoAbility.INSTANCE.get());
		if (ikusaGesho != null)
			ikusaGesho.setMode(entity, color);
	}

	/** Spawns {@code count} color-tinted particles scattered around the given point. */
	public static void spawnPaintBurst(ServerLevel level, double x, double y, double z, DyeColor color, int count, double spread) {
		float[] rgb = color.m_41068_();
		for (int i = 0; i < count; i++) {
			// Each offset lies within half of spread on either side of the point; for example,
			// spread 0.9 scatters particles within ±0.45.
			double px = x + (level.f_46441_.m_188500_() - 0.5) * spread;
			double py = y + (level.f_46441_.m_188500_() - 0.5) * spread;
			double pz = z + (level.f_46441_.m_188500_() - 0.5) * spread;
			// A count of 0 makes the three values after it act as the particle colour instead of a
			// random velocity, with 1 as the scale.
			level.m_8767_(ParticleTypes.f_123811_, px, py, pz, 0, rgb[0], rgb[1], rgb[2], 1D);
		}
	}

	/** The text color of the dye with the given id, at the given alpha. */
	public static Color colorFromAmplifier(int amplifier, int alpha) {
		// An id outside the dye range falls back to a default dye instead of throwing.
		Color rgb = new Color(DyeColor.m_41053_(amplifier).m_41071_());
		return new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), alpha);
	}

	/** "light_blue" -> "Light Blue". */
	public static String displayName(DyeColor color) {
		StringBuilder name = new StringBuilder();
		for (String part : color.m_41065_().split("_")) {
			// Each underscore-split part must be non-empty, or charAt(0) would throw.
			name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(' ');
		}
		return name.toString().trim();
	}
}
