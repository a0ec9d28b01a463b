// Stand-in for the devil-fruit host mod's IColorOverlayEffect, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.effects;

import java.awt.Color;

/** An effect that tints the affected body and the affected entity's view (drawn by the client). */
public interface IColorOverlayEffect
{
    Color getBodyOverlayColor(int entityAge, int amplifier);

    Color getViewOverlayColor(int entityAge, int amplifier);
}
