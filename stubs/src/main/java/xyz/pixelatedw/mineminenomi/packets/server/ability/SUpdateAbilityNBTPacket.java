// Stand-in for the devil-fruit host mod's SUpdateAbilityNBTPacket (never sent anywhere), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.packets.server.ability;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SUpdateAbilityNBTPacket
{
    private final LivingEntity entity;
    private final IAbility ability;

    public SUpdateAbilityNBTPacket(LivingEntity entity, IAbility ability)
    {
        this.entity = entity;
        this.ability = ability;
    }
}
