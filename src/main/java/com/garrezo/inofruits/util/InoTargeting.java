package com.garrezo.inofruits.util;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;

/**
 * Shared helpers for ability targeting built on top of the MMN APIs (the {@link RangeComponent} line queries).
 */
public final class InoTargeting {
	private InoTargeting() {
	}

	/**
	 * The nearest target inside the straight "line" ({@link RangeComponent#getTargetsInLine(LivingEntity, float, float)}),
	 * ordered by squared distance to the caster.
	 * 
	 * <p>The caster is excluded so the result never resolves to the caster itself.
	 * 
	 * @param rangeComponent the caster's range component
	 * @param caster the caster
	 * @param range the line range
	 * @param width the line width
	 * @return the nearest in-line target, if any
	 */
	public static Optional<LivingEntity> firstInLine(RangeComponent rangeComponent, LivingEntity caster, float range, float width) {
		// Sorting uses squared distance, which gives the same order as real distance without a
		// square root. The caster is filtered out before min(), and an empty line gives
		// Optional.empty().
		return rangeComponent.getTargetsInLine(caster, range, width).stream().filter(target -> target != caster).min(Comparator.comparingDouble(caster::m_20280_));
	}
}
