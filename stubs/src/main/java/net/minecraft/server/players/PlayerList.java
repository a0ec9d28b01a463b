// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (not the real engine).
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList
{
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server)
    {
        this.server = server;
    }

    /** getPlayers: the players in every level */
    public List<ServerPlayer> m_11314_()
    {
        // A fresh copy, unlike Minecraft's live list.
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerLevel level : this.server.m_129785_())
        {
            out.addAll(level.m_6907_());
        }
        return out;
    }
}
