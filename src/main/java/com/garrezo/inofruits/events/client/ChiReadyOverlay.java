/*
 * Draws a pulsing full-screen vignette on the client once the local player's blood reserve reaches
 * 50. On each post-overlay render event it stops unless the vanilla vignette was just drawn. It
 * then reads the gauge through ChiChiHelper, derives an alpha from the reserve and the tick clock,
 * and blits one texture with blending on.
 */
package com.garrezo.inofruits.events.client;

import com.garrezo.inofruits.abilities.chichi.BloodReserveAbility;
import com.garrezo.inofruits.abilities.chichi.ChiChiHelper;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ChiReadyOverlay {

    private static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/gui/chi_vignette.png");

    private ChiReadyOverlay() {
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay, so matching only the vanilla vignette draws this layer once
        // per frame, directly above it.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.VIGNETTE.id())) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }

        BloodReserveAbility ability = ChiChiHelper.gauge(mc.f_91074_);
        // No gauge, or a reserve under 50, leaves the screen untouched.
        if (ability == null || ability.getValue() < 50.0F) {
            return;
        }

        // vignette strength grows with the reserve above 50 and pulses over time
        float range = 50.0F;
        // depth is 0 at a reserve of 50 and 1 at 100. At 75 it is 0.5, so alpha is 0.375 plus 0.2
        // times pulse before the 0 and 0.8 bounds are applied.
        float depth = (ability.getValue() - 50.0F) / range;
        // Adding the partial tick to the tick count keeps the pulse moving between ticks, and the
        // 0.25 factor sets its speed.
        float pulse = 0.5F + 0.5F * Mth.m_14031_((mc.f_91074_.f_19797_ + event.getPartialTick()) * 0.25F);
        float alpha = Mth.m_14036_(0.25F + 0.25F * depth + 0.2F * pulse, 0F, 0.8F);

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
        graphics.m_280163_(TEXTURE, 0, 0, 0.0F, 0.0F, screenWidth, screenHeight, screenWidth, screenHeight);
        // Back to all ones so the alpha set above does not carry into later GUI drawing.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
    }
}
