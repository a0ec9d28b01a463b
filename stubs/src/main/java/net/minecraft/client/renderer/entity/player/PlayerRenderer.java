// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer (not the real engine).
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The renderer of client players, with the wide or slim arm model.
 */
public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>
{
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim)
    {
        // Adds no layers; the game adds armour and items.
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player)
    {
        return player.m_108560_();
    }
}
