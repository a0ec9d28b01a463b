// Stand-in for the devil-fruit host mod's PropelledFlightAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Flight driven by the ability (wings, propulsion). */
public class PropelledFlightAbility extends PassiveAbility
{
    public PropelledFlightAbility(AbilityCore<?> core)
    {
        super(core);
    }

    /** Ends the player's flight. */
    public void disableFlight(Player player)
    {
        if (!AbilityHelper.isInCreativeOrSpectator(player))
        {
            player.m_150110_().f_35935_ = false;
            player.m_150110_().f_35936_ = false;
        }
    }
}
