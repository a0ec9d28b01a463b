package com.garrezo.inofruits.effects;

import java.awt.Color;

import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;
import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;

/**
 * Inherits blocked movement; adds earth overlays on the body and over the victim's view.
 */
public class NomikomiEffect extends MovementBlockedEffect implements IColorOverlayEffect
{
	/**
	 * Opaque earth over the body; a translucent version of the same colour over
	 * the view of the swallowed entity.
	 */
	private static final Color PACKED_EARTH = new Color(0x5C, 0x40, 0x27, 255);
	/**
	 * Alpha 165 still lets the swallowed entity see out.
	 */
	private static final Color SEEN_FROM_INSIDE = new Color(0x5C, 0x40, 0x27, 165);

	@Override
	public Color getBodyOverlayColor(int entityAge, int amplifier)
	{
		return PACKED_EARTH;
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
