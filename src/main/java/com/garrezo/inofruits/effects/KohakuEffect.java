package com.garrezo.inofruits.effects;

import java.awt.Color;

import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;
import xyz.pixelatedw.mineminenomi.effects.ParalysisEffect;

/**
 * Inherits paralysis behaviour; adds amber body and view overlays.
 */
public class KohakuEffect extends ParalysisEffect implements IColorOverlayEffect
{
	/** Opaque amber over the body */
	private static final Color SET_AMBER = new Color(0xE0, 0xA5, 0x21, 255);
	/** Translucent amber over the view of the encased entity */
	private static final Color SEEN_FROM_INSIDE = new Color(0xE0, 0xA5, 0x21, 120);

	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return SET_AMBER;
	}

	@Override
	public Color getViewOverlayColor(int entityAge, int amplifier)
	{
		return SEEN_FROM_INSIDE;
	}

	/**
	 * Sent to the client so the overlay colours can be drawn there.
	 */
	@Override
	public boolean shouldUpdateClient()
	{
		return true;
	}
}
