// Stand-in for Minecraft's net.minecraft.world.entity.ExperienceOrb (not the real engine).
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** A ball of experience points. */
public class ExperienceOrb extends Entity
{
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level)
    {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value)
    {
        this(EntityType.f_20570_, level);
        this.m_6034_(x, y, z);
        this.value = value;
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        this.value = tag.m_128451_("Value");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        // Only Value is saved here; the game also stores Health, Age and Count.
        tag.m_128405_("Value", this.value);
    }
}
