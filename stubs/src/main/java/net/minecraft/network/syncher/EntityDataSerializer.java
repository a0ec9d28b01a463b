// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (not the real engine).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T>
{
    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id)
    {
        return new EntityDataAccessor<>(id, this);
    }
}
