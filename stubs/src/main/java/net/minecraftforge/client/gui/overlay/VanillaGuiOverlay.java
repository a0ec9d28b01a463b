// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay (not the real Forge).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The game's own HUD overlays. */
public enum VanillaGuiOverlay
{
    VIGNETTE("vignette");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id)
    {
        this.id = new ResourceLocation("minecraft", id);
    }

    public ResourceLocation id()
    {
        return this.id;
    }
}
