// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (not the real engine).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T>
{
    private final int id;

    /**
     * The serializer argument is ignored, unlike Minecraft's accessor, which keeps it.
     */
    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer)
    {
        this.id = id;
    }

    /** getId */
    public int m_135015_()
    {
        return this.id;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof EntityDataAccessor<?> a && a.id == this.id;
    }

    @Override
    public int hashCode()
    {
        return this.id;
    }
}
