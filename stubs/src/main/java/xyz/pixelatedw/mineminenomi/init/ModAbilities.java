// Stand-in for the devil-fruit host mod's ModAbilities (its own abilities), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import xyz.pixelatedw.mineminenomi.abilities.PoisonImmunityAbility;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class ModAbilities
{
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = DeferredRegister.create(WyRegistry.Keys.ABILITIES, "mineminenomi");

    /** Loads the host abilities (so they are in the register) and hooks the register to the mod bus. */
    public static void register(IEventBus modBus)
    {
        PoisonImmunityAbility.INSTANCE.getId();
        ABILITIES.register(modBus);
    }
}
