// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (not the real mod loader).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus after the registries are filled and the configs loaded. */
public class FMLCommonSetupEvent extends Event
{
}
