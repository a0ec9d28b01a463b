// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent (not the real Forge).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Posted around the drawing of each HUD overlay. */
public abstract class RenderGuiOverlayEvent extends Event
{
    private final Window window;
    private final GuiGraphics guiGraphics;
    private final float partialTick;
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay)
    {
        this.window = window;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
        this.overlay = overlay;
    }

    public Window getWindow()
    {
        return this.window;
    }

    public GuiGraphics getGuiGraphics()
    {
        return this.guiGraphics;
    }

    public float getPartialTick()
    {
        return this.partialTick;
    }

    public NamedGuiOverlay getOverlay()
    {
        return this.overlay;
    }

    /** After the overlay was drawn. */
    public static class Post extends RenderGuiOverlayEvent
    {
        public Post(Window window, GuiGraphics guiGraphics, float partialTick, NamedGuiOverlay overlay)
        {
            super(window, guiGraphics, partialTick, overlay);
        }
    }
}
