// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not the real engine).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel(MinecraftServer server)
    {
        super(false, server.m_206579_());
        this.server = server;
        server.addLevel(this);
    }

    @Override
    public MinecraftServer m_7654_()
    {
        return this.server;
    }

    /** getChunkSource */
    public ServerChunkCache m_7726_()
    {
        return this.chunkSource;
    }

    /** tick: advances the game time, ticks every entity, then runs the server's queued tasks. */
    public void m_8793_(BooleanSupplier hasTimeLeft)
    {
        this.gameTime++;
        this.tickEntities();
        this.server.endTick();
    }

    /** getEntity(UUID) */
    @Nullable
    public Entity m_8791_(UUID id)
    {
        for (Entity e : this.entities)
        {
            if (e.m_20148_().equals(id) && !e.m_213877_())
            {
                return e;
            }
        }
        return null;
    }

    @Override
    public List<ServerPlayer> m_6907_()
    {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : this.entities)
        {
            if (e instanceof ServerPlayer p && !e.m_213877_())
            {
                out.add(p);
            }
        }
        return out;
    }

    /** sendParticles: nothing to show; returns how many would have been sent */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed)
    {
        // Minecraft returns how many players the particles were sent to, so with no players it
        // gives 0; this stub returns count.
        return count;
    }
}
