// Replacement for akumalib's AkumaGauge, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.client.gui.GuiGraphics;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Draws an ability's gauge next to its slot; drawing is client work and shows nothing here. */
public final class AkumaGauge
{
    private AkumaGauge()
    {
    }

    public static void draw(IAbility ability, GuiGraphics graphics, int x, int y, String text, int colour)
    {
    }
}
