// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (not the real Forge).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay by id. */
public record NamedGuiOverlay(ResourceLocation id)
{
}
