// Stand-in for the devil-fruit host mod's NuHorizontalLightningEntity, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * A beam shot straight along the owner's look: its tip moves out by the travel speed each tick
 * up to its length; the first entity or block the tip reaches is hit (entities take the damage),
 * which stops it. A retracting beam then pulls back before it is removed.
 */
public class NuHorizontalLightningEntity extends Entity
{
    @Nullable
    private LivingEntity owner;
    @Nullable
    private AbilityCore<?> core;
    /** Shape values of the drawn beam (rendering only). */
    private float shapeA;
    private float shapeB;
    private Vec3 direction = Vec3.f_82478_;
    private float length = 10;
    private float travelSpeed = 1;
    private float size = 0.1F;
    private float damage;
    private float extent;
    private boolean retracting;
    private boolean pullingBack;
    private boolean oneTimeHit;
    private boolean passThroughEntities;
    private boolean passThroughBlocks;
    private final Set<Entity> hitEntities = new HashSet<>();

    public NuHorizontalLightningEntity(EntityType<? extends NuHorizontalLightningEntity> type, Level level)
    {
        super(type, level);
    }

    public NuHorizontalLightningEntity(EntityType<? extends NuHorizontalLightningEntity> type, LivingEntity owner, float shapeA, float shapeB, IAbility ability)
    {
        this(type, owner.m_9236_());
        this.owner = owner;
        this.core = ability.getCore();
        this.shapeA = shapeA;
        this.shapeB = shapeB;
        this.direction = owner.m_20154_();
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
    }

    @Nullable
    public LivingEntity getOwner()
    {
        return this.owner;
    }

    public void setRetracting()
    {
        this.retracting = true;
    }

    public void setLength(float length)
    {
        this.length = length;
    }

    public void setTravelSpeed(float speed)
    {
        this.travelSpeed = speed;
    }

    public void setSize(float size)
    {
        this.size = size;
    }

    public void setDamage(float damage)
    {
        this.damage = damage;
    }

    /** Each entity can be hit only once. */
    public void setOneTimeHit()
    {
        this.oneTimeHit = true;
    }

    public void setPassThroughEntities(boolean pass)
    {
        this.passThroughEntities = pass;
    }

    public void setPassThroughBlocks(boolean pass)
    {
        this.passThroughBlocks = pass;
    }

    /** Starts the beam at the side of the owner's main hand. */
    public void offsetToHand(LivingEntity owner)
    {
        float yaw = owner.m_146908_() * ((float) Math.PI / 180F);
        double side = 0.35D;
        this.m_6034_(owner.m_20185_() - Mth.m_14089_(yaw) * side, owner.m_20188_() - 0.4D, owner.m_20189_() - Mth.m_14031_(yaw) * side);
    }

    /** An entity was reached: it takes the beam's damage. */
    public void triggerEntityHitEvents(EntityHitResult result)
    {
        if (this.damage > 0 && this.core != null && result.m_82443_() instanceof LivingEntity target)
        {
            target.m_6469_(ModDamageSources.getInstance().ability(this, this.owner, this.core), this.damage);
        }
    }

    public void triggerBlockHitEvents(BlockHitResult result)
    {
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (this.m_9236_().m_5776_() || this.m_213877_())
        {
            return;
        }
        if (this.pullingBack)
        {
            this.extent -= this.travelSpeed;
            if (this.extent <= 0)
            {
                this.m_146870_();
            }
            return;
        }

        Vec3 start = this.m_20182_();
        Vec3 from = start.m_82549_(this.direction.m_82490_(this.extent));
        float next = Math.min(this.length, this.extent + this.travelSpeed);
        Vec3 to = start.m_82549_(this.direction.m_82490_(next));
        BlockHitResult blockHit = this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        boolean blocked = blockHit.m_6662_() != HitResult.Type.MISS && !this.passThroughBlocks;
        Vec3 end = blocked ? blockHit.m_82450_() : to;
        this.extent = (float) start.m_82554_(end);

        EntityHitResult entityHit = this.findEntity(from, end);
        if (entityHit != null)
        {
            if (this.oneTimeHit)
            {
                this.hitEntities.add(entityHit.m_82443_());
            }
            this.triggerEntityHitEvents(entityHit);
            if (!this.passThroughEntities)
            {
                this.stop();
                return;
            }
        }
        if (blockHit.m_6662_() != HitResult.Type.MISS)
        {
            this.triggerBlockHitEvents(blockHit);
            if (blocked)
            {
                this.stop();
                return;
            }
        }
        if (this.extent >= this.length)
        {
            this.stop();
        }
    }

    private void stop()
    {
        if (this.retracting)
        {
            this.pullingBack = true;
        }
        else
        {
            this.m_146870_();
        }
    }

    @Nullable
    private EntityHitResult findEntity(Vec3 from, Vec3 to)
    {
        AABB area = new AABB(from, to).m_82400_(this.size + 1.0D);
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity target : this.m_9236_().m_6249_(this, area, e -> e.m_6087_() && e != this.owner && !this.hitEntities.contains(e)))
        {
            Vec3 point = target.m_20191_().m_82400_(this.size).m_82371_(from, to).orElse(null);
            if (point != null && from.m_82557_(point) < bestDistance)
            {
                bestDistance = from.m_82557_(point);
                best = new EntityHitResult(target, point);
            }
        }
        return best;
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.extent = tag.m_128457_("Extent");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128350_("Extent", this.extent);
    }
}
