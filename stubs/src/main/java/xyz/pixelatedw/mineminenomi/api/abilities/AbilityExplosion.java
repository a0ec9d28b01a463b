// Stand-in for the devil-fruit host mod's AbilityExplosion, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * An ability's explosion: {@link #m_46061_} breaks the blocks in a sphere of the explosion size
 * (those tough enough resist) and hurts the living entities within twice the size, with the
 * ability's damage source. Sound and smoke are not played here.
 */
public class AbilityExplosion
{
    private final Entity source;
    @Nullable
    private final Entity owner;
    @Nullable
    private final AbilityCore<?> core;
    private final Vec3 center;
    private final float size;
    private float explosionSize;
    private boolean destroyBlocks = true;
    private boolean damageEntities = true;
    private boolean damageOwner = true;
    private boolean protectOwnerFromFalling;
    private boolean explosionSound = true;
    @Nullable
    private ParticleEffect<?> smokeParticles;
    private float staticDamage = -1;
    private float staticBlockResistance = -1;
    private boolean recordRemovedBlocks;
    private final List<RemovedBlock> blownStates = new ArrayList<>();

    public AbilityExplosion(Entity source, @Nullable Entity owner, @Nullable AbilityCore<?> core, double x, double y, double z, float size)
    {
        this.source = source;
        this.owner = owner;
        this.core = core;
        this.center = new Vec3(x, y, z);
        this.size = size;
        this.explosionSize = size;
    }

    public void setExplosionSize(float size)
    {
        this.explosionSize = size;
    }

    public void setDestroyBlocks(boolean destroy)
    {
        this.destroyBlocks = destroy;
    }

    public void setDamageEntities(boolean damage)
    {
        this.damageEntities = damage;
    }

    public void setDamageOwner(boolean damage)
    {
        this.damageOwner = damage;
    }

    public void setProtectOwnerFromFalling(boolean protect)
    {
        this.protectOwnerFromFalling = protect;
    }

    public void setExplosionSound(boolean sound)
    {
        this.explosionSound = sound;
    }

    public void setSmokeParticles(@Nullable ParticleEffect<?> particles)
    {
        this.smokeParticles = particles;
    }

    /** Every hit entity takes this damage instead of the distance-based one. */
    public void setStaticDamage(float damage)
    {
        this.staticDamage = damage;
    }

    /** The explosion resistance every breakable block counts as in this blast. */
    public void setStaticBlockResistance(float resistance)
    {
        this.staticBlockResistance = resistance;
    }

    /** Remember the broken blocks for {@link #getBlownStates}. */
    public void addRemovedBlocksToList()
    {
        this.recordRemovedBlocks = true;
    }

    public List<RemovedBlock> getBlownStates()
    {
        return this.blownStates;
    }

    /** Sets the explosion off (Minecraft's Explosion.explode). */
    public void m_46061_()
    {
        Level level = this.source.m_9236_();
        if (level.f_46443_)
        {
            return;
        }
        if (this.destroyBlocks)
        {
            this.breakBlocks(level);
        }
        if (this.damageEntities && this.core != null)
        {
            this.hurtEntities(level);
        }
        if (this.protectOwnerFromFalling && this.owner != null)
        {
            this.owner.f_19789_ = 0;
        }
    }

    private void breakBlocks(Level level)
    {
        int radius = (int) Math.ceil(this.explosionSize);
        BlockPos origin = BlockPos.m_274561_(this.center.f_82479_, this.center.f_82480_, this.center.f_82481_);
        for (int dx = -radius; dx <= radius; dx++)
        {
            for (int dy = -radius; dy <= radius; dy++)
            {
                for (int dz = -radius; dz <= radius; dz++)
                {
                    if (dx * dx + dy * dy + dz * dz > this.explosionSize * this.explosionSize)
                    {
                        continue;
                    }
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(pos);
                    float resistance = this.staticBlockResistance >= 0 ? this.staticBlockResistance : state.m_60734_().m_7325_();
                    if (state.m_60795_() || state.m_60800_(level, pos) < 0 || (resistance + 0.3F) * 0.3F >= this.size)
                    {
                        continue;
                    }
                    if (this.recordRemovedBlocks)
                    {
                        this.blownStates.add(new RemovedBlock(pos, state));
                    }
                    level.m_7471_(pos, false);
                }
            }
        }
    }

    private void hurtEntities(Level level)
    {
        double reach = this.size * 2.0D;
        AABB box = new AABB(this.center.f_82479_ - reach, this.center.f_82480_ - reach, this.center.f_82481_ - reach,
                this.center.f_82479_ + reach, this.center.f_82480_ + reach, this.center.f_82481_ + reach);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, target -> true))
        {
            double distance = Math.sqrt(target.m_20238_(this.center)) / reach;
            if (distance > 1.0D || (!this.damageOwner && target == this.owner))
            {
                continue;
            }
            double impact = 1.0D - distance;
            float damage = this.staticDamage >= 0 ? this.staticDamage : (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D);
            target.m_6469_(ModDamageSources.getInstance().ability(this.source, this.owner, this.core), damage);
        }
    }

    /** A block the explosion broke, with the state it had. */
    public record RemovedBlock(BlockPos pos, BlockState state)
    {
    }
}
