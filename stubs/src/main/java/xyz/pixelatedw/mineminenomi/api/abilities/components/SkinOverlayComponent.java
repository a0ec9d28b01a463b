// Stand-in for the devil-fruit host mod's SkinOverlayComponent (skin overlays shown while an ability runs), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.List;
import java.util.Optional;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Its overlays are shown while the ability is in use. */
public class SkinOverlayComponent extends AbilityComponent
{
    private final List<AbilityOverlay> overlays;

    public SkinOverlayComponent(IAbility ability, AbilityOverlay... overlays)
    {
        super(ability);
        this.overlays = List.of(overlays);
    }

    /** The first shown overlay drawn on one of the given parts. */
    public Optional<AbilityOverlay> getShownOverlay(AbilityOverlay.OverlayPart... parts)
    {
        if (!(this.getAbility() instanceof Ability ability && ability.isInUse()))
        {
            return Optional.empty();
        }
        return this.overlays.stream().filter(overlay -> List.of(parts).contains(overlay.getPart())).findFirst();
    }
}
