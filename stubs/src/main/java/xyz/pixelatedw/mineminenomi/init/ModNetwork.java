// Stand-in for the devil-fruit host mod's ModNetwork (no networking here), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.Entity;

public class ModNetwork
{
    /** Sending packets does nothing: there is no client. */
    public static void sendToAllTrackingAndSelf(Object packet, Entity entity)
    {
    }
}
