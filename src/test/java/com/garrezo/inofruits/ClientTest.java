/*
 * Boots the host as a client once for the whole class and checks the rendering side of loading.
 * The first test reads the counts of baked model layers and built entity renderers from the boot
 * report. The second test builds a default and a slim PlayerRenderer, posts an AddLayers event for
 * them on the mod event bus, and then reads each renderer's layer list by reflection to find a
 * ShoeLayer and a GumBalloonLayer.
 */
package com.garrezo.inofruits;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.renderers.abilities.GumBalloonLayer;
import com.garrezo.inofruits.renderers.abilities.ShoeLayer;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loaded as a client: every model layer bakes, every entity gets a renderer, the player gets the add-on's layers. */
class ClientTest
{
    private static ModHost host;

    @BeforeAll
    static void boot()
    {
        // The true flag sets this boot apart from every other test class here, all of which boot
        // with false.
        host = ModHost.boot(true);
    }

    @Test
    void bakesEveryLayerAndBuildsEveryRenderer()
    {
        // 45 layers of the add-on (36 morph, 8 projectile and entity, the shoe) and the host mod's cube.
        assertTrue(host.report().contains("Client: baked 46 model layers, built 23 entity renderers"), host.report());
    }

    @Test
    void playerRenderersGetTheSoleAndBalloonLayers() throws Exception
    {
        // The context is built from the running client's own state, so renderers made here are
        // like the ones the game uses.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(Minecraft.m_91087_().m_167973_());
        // The LinkedHashMap holds both skins under their names so the event listeners can reach
        // each one and the loop below can check each one.
        Map<String, EntityRenderer<? extends Player>> skins = new LinkedHashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        // Posting AddLayers runs the add-on's listeners, which are the only thing that can put its
        // layers on these renderers.
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityRenderersEvent.AddLayers(skins, context));

        // The layer list is not public, so it is read through the declared field of
        // LivingEntityRenderer after setAccessible.
        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        for (EntityRenderer<? extends Player> renderer : skins.values())
        {
            // The failure message prints the full layer list, so a missing layer shows what was
            // present instead.
            List<?> added = (List<?>) layers.get(renderer);
            assertTrue(added.stream().anyMatch(l -> l instanceof ShoeLayer), added.toString());
            assertTrue(added.stream().anyMatch(l -> l instanceof GumBalloonLayer), added.toString());
        }
    }
}
