// Stand-in for the devil-fruit host mod's ModAbilityComponents (component keys), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import java.util.function.Supplier;

import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;

public class ModAbilityComponents
{
    private static final AbilityComponentKey<ChargeComponent> CHARGE_KEY = new AbilityComponentKey<>(ChargeComponent.class);
    private static final AbilityComponentKey<SkinOverlayComponent> SKIN_OVERLAY_KEY = new AbilityComponentKey<>(SkinOverlayComponent.class);

    public static final Supplier<AbilityComponentKey<ChargeComponent>> CHARGE = () -> CHARGE_KEY;
    public static final Supplier<AbilityComponentKey<SkinOverlayComponent>> SKIN_OVERLAY = () -> SKIN_OVERLAY_KEY;
}
