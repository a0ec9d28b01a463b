// Stand-in for the devil-fruit host mod's WyHelper, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyHelper
{
    private static final Random RANDOM = new Random();

    /** A random value in [-1, 1). */
    public static double randomDouble()
    {
        return RANDOM.nextDouble() * 2.0D - 1.0D;
    }

    /** What the entity looks at within the distance: the nearest entity, else the block (or a miss at the end of reach). */
    public static HitResult rayTraceBlocksAndEntities(Entity entity, double distance)
    {
        Level level = entity.m_9236_();
        Vec3 start = entity.m_146892_();
        Vec3 end = start.m_82549_(entity.m_20154_().m_82490_(distance));
        HitResult blockHit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        Vec3 reach = blockHit.m_82450_();
        double best = start.m_82557_(reach);
        EntityHitResult entityHit = null;
        for (Entity target : level.m_6249_(entity, new AABB(start, reach).m_82400_(1.0D), e -> e.m_6087_() && !e.m_5833_()))
        {
            Optional<Vec3> point = target.m_20191_().m_82400_(0.3D).m_82371_(start, reach);
            if (point.isPresent() && start.m_82557_(point.get()) < best)
            {
                best = start.m_82557_(point.get());
                entityHit = new EntityHitResult(target, point.get());
            }
        }
        return entityHit != null ? entityHit : blockHit;
    }

    public static <T> void spawnParticleEffect(ParticleEffect<T> effect, Entity entity, double x, double y, double z, @Nullable T details)
    {
        effect.spawn(entity.m_9236_(), x, y, z, details);
    }

    public static void spawnParticleEffect(ParticleEffect<?> effect, Entity entity, double x, double y, double z)
    {
        effect.spawn(entity.m_9236_(), x, y, z, null);
    }

    /** In combat: hurt by, or hurting, a living entity recently. */
    public static boolean isInCombat(Player player)
    {
        return player.m_21188_() != null || player.m_21214_() != null;
    }

    /** Every block position within the radius (a cube) around the entity. */
    public static List<BlockPos> getNearbyBlocks(LivingEntity entity, int radius)
    {
        List<BlockPos> positions = new ArrayList<>();
        BlockPos center = entity.m_20183_();
        for (int x = -radius; x <= radius; x++)
        {
            for (int y = -radius; y <= radius; y++)
            {
                for (int z = -radius; z <= radius; z++)
                {
                    positions.add(center.m_7918_(x, y, z));
                }
            }
        }
        return positions;
    }
}
