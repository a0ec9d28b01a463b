// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers (not the real engine).
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * The game's own layer keys that the stand-in bakes.
 */
public class ModelLayers
{
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(new ResourceLocation("minecraft", "player_slim"), "main");
}
