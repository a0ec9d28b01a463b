// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer (not the real engine).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.level.Level;

/**
 * The player this client controls.
 */
public abstract class LocalPlayer extends AbstractClientPlayer
{
    protected LocalPlayer(Level level, GameProfile profile)
    {
        super(level, profile);
    }
}
