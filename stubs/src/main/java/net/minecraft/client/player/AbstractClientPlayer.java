// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (not the real engine).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A player as the client sees it, with the default skin its UUID picks (wide or slim arms).
 */
public abstract class AbstractClientPlayer extends Player
{
    protected AbstractClientPlayer(Level level, GameProfile profile)
    {
        super(level, BlockPos.f_121853_, 0.0F, profile);
    }

    private boolean slim()
    {
        return (this.m_20148_().hashCode() & 1) == 1;
    }

    /**
     * Default skin only; the game prefers the player's loaded skin.
     */
    public ResourceLocation m_108560_()
    {
        return new ResourceLocation("minecraft", this.slim() ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }

    /** "slim" for the thin-armed model, "default" otherwise. */
    public String m_108564_()
    {
        return this.slim() ? "slim" : "default";
    }
}
