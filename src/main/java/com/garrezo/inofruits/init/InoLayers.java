package com.garrezo.inofruits.init;

import com.garrezo.inofruits.models.abilities.ShoeModel;
import com.garrezo.inofruits.renderers.abilities.GumBalloonLayer;
import com.garrezo.inofruits.renderers.abilities.ShoeLayer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;

/**
 * The addon's own render layers that are not morphs: the Kutsu Kutsu soles and the Kikyu balloon,
 * both drawn on players.
 */
@OnlyIn(Dist.CLIENT)
public class InoLayers {

    /**
     * Registers the sole geometry under ShoeModel.LAYER_LOCATION, the key the shoe model is baked
     * from.
     */
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ShoeModel.LAYER_LOCATION, ShoeModel::createBodyLayer);
    }

    /**
     * Both layers are added to every player skin renderer, so the soles and the balloon show on
     * default and slim players alike.
     */
    public static void addLayers(EntityRenderersEvent.AddLayers event, EntityRendererProvider.Context context) {
        for (String skin : event.getSkins()) {
            LivingEntityRenderer<Player, EntityModel<Player>> renderer = event.getSkin(skin);
            // A listed skin can have no renderer; it is skipped rather than failing the whole
            // loop.
            if (renderer == null) {
                continue;
            }
            // The shoe layer is added first, so it draws before the balloon on each player.
            renderer.m_115326_(new ShoeLayer<>(context, renderer));
            renderer.m_115326_(new GumBalloonLayer<>(context, renderer));
        }
    }
}
