package com.garrezo.inofruits.renderers.morphs;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Draws a model a second time onto the eyes (glow) render type.
 */
@OnlyIn(Dist.CLIENT)
public final class MorphGlow {

    private MorphGlow() {
    }

    /**
     * Hands the drawer a vertex consumer for the eyes render type of the given
     * glow texture.
     */
    public static void render(ResourceLocation glow, Consumer<VertexConsumer> drawer) {
        // The vertex consumer comes from the shared buffer source, so the drawer must write into
        // it during the current frame's render.
        drawer.accept(Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110488_(glow)));
    }
}
