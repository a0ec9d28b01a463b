// Stand-in for Forge's net.minecraftforge.client.event.RenderHandEvent (not the real Forge).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Posted before a first-person hand is drawn; canceling hides it. */
@Cancelable
public class RenderHandEvent extends Event
{
}
