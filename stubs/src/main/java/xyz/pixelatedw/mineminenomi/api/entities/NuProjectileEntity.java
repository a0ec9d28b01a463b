// Stand-in for the devil-fruit host mod's NuProjectileEntity, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * An ability projectile. Each tick it hits the first entity or block on the path its motion
 * covers (an entity takes its damage) and is removed, unless it passes through or a
 * ProjectileImpactEvent listener cancels the impact; otherwise it
 * moves by its motion, which then loses its gravity. It is removed once its life runs out.
 */
public class NuProjectileEntity extends Projectile
{
    private record TickEvent(int priority, Runnable event) {}

    @Nullable
    private LivingEntity owner;
    @Nullable
    private IAbility ability;
    private float damage;
    private int maxLife = 64;
    private int life;
    private float gravity;
    private boolean passThroughEntities;
    private boolean passThroughBlocks;
    private double entityCollisionSize;
    protected final Set<Entity> hitEntities = new HashSet<>();
    private final List<TickEvent> tickEvents = new ArrayList<>();

    public NuProjectileEntity(EntityType<? extends NuProjectileEntity> type, Level level)
    {
        super(type, level);
        this.f_19794_ = true;
    }

    public NuProjectileEntity(EntityType<? extends NuProjectileEntity> type, Level level, LivingEntity owner, IAbility ability)
    {
        this(type, level);
        this.owner = owner;
        this.ability = ability;
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
    }

    @Nullable
    public LivingEntity getOwner()
    {
        return this.owner;
    }

    @Nullable
    public IAbility getAbility()
    {
        return this.ability;
    }

    public float getDamage()
    {
        return this.damage;
    }

    public void setDamage(float damage)
    {
        this.damage = damage;
    }

    public void setMaxLife(int maxLife)
    {
        this.maxLife = maxLife;
    }

    public void setGravity(float gravity)
    {
        this.gravity = gravity;
    }

    public void setPassThroughEntities()
    {
        this.passThroughEntities = true;
    }

    public void setPassThroughBlocks()
    {
        this.passThroughBlocks = true;
    }

    /** How far around the path an entity still counts as hit. */
    public void setEntityCollisionSize(double size)
    {
        this.entityCollisionSize = size;
    }

    /** Runs every tick while the projectile flies; lower priorities run first. */
    public void addTickEvent(int priority, Runnable event)
    {
        this.tickEvents.add(new TickEvent(priority, event));
        this.tickEvents.sort((a, b) -> Integer.compare(a.priority(), b.priority()));
    }

    @Override
    public void m_8119_()
    {
        if (!this.m_9236_().m_5776_() && !this.m_213877_() && this.hitAlongPath())
        {
            this.m_146870_();
            return;
        }
        Vec3 motion = this.m_20184_();
        super.m_8119_();
        this.m_20334_(motion.f_82479_, motion.f_82480_ - this.gravity, motion.f_82481_);
    }

    /** Ages the projectile, runs its tick events and hits what lies on this tick's path; true when it must be removed. */
    private boolean hitAlongPath()
    {
        if (++this.life > this.maxLife)
        {
            return true;
        }
        for (TickEvent event : List.copyOf(this.tickEvents))
        {
            event.event().run();
        }
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_());
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean blocked = blockHit.m_6662_() != HitResult.Type.MISS;
        EntityHitResult entityHit = this.findEntityOnPath(from, blocked && !this.passThroughBlocks ? blockHit.m_82450_() : to);
        if (entityHit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, entityHit)))
        {
            this.hitEntities.add(entityHit.m_82443_());
            this.m_5790_(entityHit);
            if (!this.passThroughEntities)
            {
                return true;
            }
        }
        if (blocked && !this.m_213877_() && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, blockHit)))
        {
            this.m_8060_(blockHit);
            return !this.passThroughBlocks;
        }
        return this.m_213877_();
    }

    @Nullable
    private EntityHitResult findEntityOnPath(Vec3 from, Vec3 to)
    {
        double inflate = this.m_20205_() / 2.0D + this.entityCollisionSize;
        AABB area = new AABB(from, to).m_82400_(inflate + 1.0D);
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity target : this.m_9236_().m_6249_(this, area, e -> e.m_6084_() && e.m_6087_() && e != this.owner && !this.hitEntities.contains(e)))
        {
            AABB box = target.m_20191_().m_82400_(inflate);
            Vec3 point = box.m_82390_(from) ? from : box.m_82371_(from, to).orElse(null);
            if (point != null && from.m_82557_(point) < bestDistance)
            {
                bestDistance = from.m_82557_(point);
                best = new EntityHitResult(target, point);
            }
        }
        return best;
    }

    /** Entity impact: deals the projectile's damage through an ability damage source. */
    @Override
    protected void m_5790_(EntityHitResult result)
    {
        if (this.damage > 0 && this.ability != null && result.m_82443_() instanceof LivingEntity target)
        {
            target.m_6469_(ModDamageSources.getInstance().ability(this, this.owner, this.ability.getCore()), this.damage);
        }
    }

    /** Block impact: nothing beyond stopping, which the tick handles. */
    @Override
    protected void m_8060_(BlockHitResult result)
    {
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.damage = tag.m_128457_("Damage");
        this.life = tag.m_128451_("Life");
        this.maxLife = tag.m_128451_("MaxLife");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128350_("Damage", this.damage);
        tag.m_128405_("Life", this.life);
        tag.m_128405_("MaxLife", this.maxLife);
    }
}
