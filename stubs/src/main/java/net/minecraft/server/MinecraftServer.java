// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (not the real engine).
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/** The server: its registries, levels, tick count and queued tasks (run after each level tick). */
public class MinecraftServer implements Executor
{
    private final RegistryAccess registryAccess;
    private final List<ServerLevel> levels = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<TickTask> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer()
    {
        Bootstrap.m_135870_();
        this.registryAccess = RegistryDataLoader.load();
    }

    /** registryAccess */
    public RegistryAccess m_206579_()
    {
        return this.registryAccess;
    }

    public void addLevel(ServerLevel level)
    {
        this.levels.add(level);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_()
    {
        return this.levels;
    }

    /** getPlayerList */
    public PlayerList m_6846_()
    {
        return this.playerList;
    }

    /** getTickCount */
    public int m_129921_()
    {
        return this.tickCount;
    }

    /** tell: queues a task for after the current tick */
    public void m_6937_(TickTask task)
    {
        this.tasks.add(task);
    }

    /** execute: on the server thread a task runs at once */
    @Override
    public void execute(Runnable task)
    {
        task.run();
    }

    /** Ends a tick: counts it and runs the tasks queued so far. */
    public void endTick()
    {
        // Every level's tick lands here, so two levels count two ticks per round; Minecraft counts
        // one per server tick.
        this.tickCount++;
        for (int n = this.tasks.size(); n > 0; n--)
        {
            this.tasks.poll().run();
        }
    }
}
