// Stand-in for the devil-fruit host mod's AbilityOverlay (a skin overlay drawn while an ability runs), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityOverlay
{
    public enum OverlayPart
    {
        BODY,
        LIMB
    }

    private final OverlayPart part;

    public AbilityOverlay(OverlayPart part)
    {
        this.part = part;
    }

    public OverlayPart getPart()
    {
        return this.part;
    }
}
