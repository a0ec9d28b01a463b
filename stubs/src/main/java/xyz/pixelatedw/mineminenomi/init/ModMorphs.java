// Stand-in for the devil-fruit host mod's ModMorphs, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ModMorphs
{
    @OnlyIn(Dist.CLIENT)
    public static class Client
    {
        /** Full morphs: the renderer that replaces the entity's own. */
        public static final Map<MorphInfo, EntityRenderer<?>> MORPH_RENDERERS = new HashMap<>();
        /** Partial morphs: the model drawn over the player's own. */
        public static final Map<MorphInfo, EntityModel<?>> PARTIAL_MORPHS_RENDERERS = new HashMap<>();
    }
}
