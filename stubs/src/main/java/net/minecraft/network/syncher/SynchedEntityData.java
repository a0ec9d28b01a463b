// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (not the real engine).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

/** An entity's synced values by accessor; setting a changed value tells the entity. */
public class SynchedEntityData
{
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity)
    {
        this.entity = entity;
    }

    /** defineId: ids count up through the class hierarchy, as in the game */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer)
    {
        int id = 0;
        for (Class<?> c = owner; c != Object.class; c = c.getSuperclass())
        {
            if (c != owner && ID_COUNTS.containsKey(c))
            {
                id = ID_COUNTS.get(c) + 1;
                break;
            }
        }
        // No upper bound here; the game throws once an id passes 254.
        id = Math.max(id, ID_COUNTS.getOrDefault(owner, -1) + 1);
        ID_COUNTS.put(owner, id);
        return serializer.m_135021_(id);
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value)
    {
        if (this.values.containsKey(key.m_135015_()))
        {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        this.values.put(key.m_135015_(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key)
    {
        if (!this.values.containsKey(key.m_135015_()))
        {
            throw new IllegalArgumentException("Unknown data id " + key.m_135015_());
        }
        return (T) this.values.get(key.m_135015_());
    }

    /** set: a changed value is stored and reported to the entity */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value)
    {
        if (!java.util.Objects.equals(value, this.m_135370_(key)))
        {
            this.values.put(key.m_135015_(), value);
            this.entity.m_7350_(key);
        }
    }
}
