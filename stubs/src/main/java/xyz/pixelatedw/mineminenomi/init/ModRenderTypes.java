// Stand-in for the devil-fruit host mod's ModRenderTypes, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.renderer.RenderType;

public class ModRenderTypes
{
    /** Untextured, translucent colour. */
    public static final RenderType TRANSPARENT_COLOR = new RenderType("mineminenomi:transparent_color", null) {};
}
