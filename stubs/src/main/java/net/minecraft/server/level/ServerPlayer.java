// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (not the real engine).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * The server's player. The messages the game would show (chat and action bar) are kept in order
 * so the host can print them.
 */
public class ServerPlayer extends Player
{
    private final MinecraftServer server;
    private final List<Component> shownMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile)
    {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.server = server;
    }

    public MinecraftServer m_20194_() { return this.server; }

    @Override
    public void m_213846_(Component message)
    {
        this.shownMessages.add(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar)
    {
        // Minecraft sends this to the client; here it is kept, prefixed, as plain text.
        this.shownMessages.add(actionBar ? Component.m_237113_("[action bar] " + message.getString()) : message);
    }

    /** The messages shown since the last call, oldest first; the list is emptied. */
    public List<Component> drainMessages()
    {
        List<Component> taken = new ArrayList<>(this.shownMessages);
        this.shownMessages.clear();
        return taken;
    }
}
