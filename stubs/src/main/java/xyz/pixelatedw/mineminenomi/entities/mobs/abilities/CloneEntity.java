// Stand-in for the devil-fruit host mod's CloneEntity, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.entities.mobs.abilities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A summoned copy of its owner that disappears when its time is up. */
public class CloneEntity extends PathfinderMob
{
    @Nullable
    private LivingEntity owner;
    private int maxAliveTicks;
    private boolean useOwnerTexture;
    private boolean hakiOfOwner;
    private boolean permaPanic = true;

    public CloneEntity(EntityType<? extends CloneEntity> type, Level level)
    {
        super(type, level);
    }

    public CloneEntity(EntityType<? extends CloneEntity> type, Level level, LivingEntity owner)
    {
        this(type, level);
        this.owner = owner;
        this.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
    }

    @Nullable
    public LivingEntity getOwner()
    {
        return this.owner;
    }

    /** The clone is drawn with its owner's skin. */
    public void setUseOwnerTexture()
    {
        this.useOwnerTexture = true;
    }

    /** The clone can use the haki its owner has. */
    public void unlockHakiOfOwner(LivingEntity owner)
    {
        this.hakiOfOwner = true;
    }

    /** The clone fights instead of fleeing. */
    public void disablePermaPanic()
    {
        this.permaPanic = false;
    }

    /** The clone is removed once it has lived this many ticks (0: never). */
    public void setMaxAliveTicks(int ticks)
    {
        this.maxAliveTicks = ticks;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (!this.m_9236_().m_5776_() && this.maxAliveTicks > 0 && this.f_19797_ >= this.maxAliveTicks)
        {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        tag.m_128405_("MaxAliveTicks", this.maxAliveTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.maxAliveTicks = tag.m_128451_("MaxAliveTicks");
    }
}
