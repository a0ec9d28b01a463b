// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (not the real engine).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values; plain numbers, strings and arrays are kept as Java values, lists and compounds as tags. */
public class CompoundTag implements Tag
{
    /**
     * Keys keep insertion order here, which Minecraft's CompoundTag, backed by a HashMap, does not
     * promise when iterating or printing.
     */
    private final Map<String, Object> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_()
    {
        return 10;
    }

    @Override
    public CompoundTag m_6426_()
    {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((k, v) -> copy.tags.put(k, copyValue(v)));
        return copy;
    }

    static Object copyValue(Object v)
    {
        if (v instanceof Tag t)
        {
            return t.m_6426_();
        }
        if (v instanceof byte[] b)
        {
            return b.clone();
        }
        if (v instanceof int[] i)
        {
            return i.clone();
        }
        return v instanceof long[] l ? l.clone() : v;
    }

    /** The NBT type number of a stored value. */
    static byte typeOf(Object v)
    {
        if (v instanceof Tag t)
        {
            return t.m_7060_();
        }
        if (v instanceof Byte || v instanceof Boolean)
        {
            return 1;
        }
        if (v instanceof Short)
        {
            return 2;
        }
        if (v instanceof Integer)
        {
            return 3;
        }
        if (v instanceof Long)
        {
            return 4;
        }
        if (v instanceof Float)
        {
            return 5;
        }
        if (v instanceof Double)
        {
            return 6;
        }
        if (v instanceof byte[])
        {
            return 7;
        }
        if (v instanceof String)
        {
            return 8;
        }
        return (byte) (v instanceof int[] ? 11 : 12);
    }

    private Number number(String key)
    {
        Object v = this.tags.get(key);
        if (v instanceof Boolean b)
        {
            return b ? 1 : 0;
        }
        return v instanceof Number n ? n : 0;
    }

    /** contains(key) */
    public boolean m_128441_(String key)
    {
        return this.tags.containsKey(key);
    }

    /** contains(key, type); 99 matches any number */
    public boolean m_128425_(String key, int type)
    {
        Object v = this.tags.get(key);
        if (v == null)
        {
            return false;
        }
        byte t = typeOf(v);
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    /** remove */
    public void m_128473_(String key)
    {
        this.tags.remove(key);
    }

    /** put(key, Tag) */
    public Tag m_128365_(String key, Tag tag)
    {
        // A null tag is stored here, so contains(key) turns true, while Minecraft's put throws an
        // IllegalArgumentException for a null value.
        this.tags.put(key, tag);
        return tag;
    }

    /** putShort */
    public void m_128376_(String key, short v)
    {
        this.tags.put(key, v);
    }

    /** putInt */
    public void m_128405_(String key, int v)
    {
        this.tags.put(key, v);
    }

    /** putLong */
    public void m_128356_(String key, long v)
    {
        this.tags.put(key, v);
    }

    /** putFloat */
    public void m_128350_(String key, float v)
    {
        this.tags.put(key, v);
    }

    /** putDouble */
    public void m_128347_(String key, double v)
    {
        this.tags.put(key, v);
    }

    /** putString */
    public void m_128359_(String key, String v)
    {
        this.tags.put(key, v);
    }

    /** putBoolean (stored as a byte) */
    public void m_128379_(String key, boolean v)
    {
        this.tags.put(key, (byte) (v ? 1 : 0));
    }

    /** putByteArray */
    public void m_128382_(String key, byte[] v)
    {
        this.tags.put(key, v);
    }

    /** putLongArray */
    public void m_128388_(String key, long[] v)
    {
        this.tags.put(key, v);
    }

    /** putUUID (as four ints, like the game) */
    public void m_128362_(String key, UUID id)
    {
        long m = id.getMostSignificantBits();
        long l = id.getLeastSignificantBits();
        this.tags.put(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    /** hasUUID */
    public boolean m_128403_(String key)
    {
        return this.tags.get(key) instanceof int[] a && a.length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key)
    {
        int[] a = (int[]) this.tags.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** getInt */
    public int m_128451_(String key)
    {
        return this.number(key).intValue();
    }

    /** getLong */
    public long m_128454_(String key)
    {
        return this.number(key).longValue();
    }

    /** getFloat */
    public float m_128457_(String key)
    {
        return this.number(key).floatValue();
    }

    /** getDouble */
    public double m_128459_(String key)
    {
        return this.number(key).doubleValue();
    }

    /** getBoolean */
    public boolean m_128471_(String key)
    {
        return this.number(key).byteValue() != 0;
    }

    /** getString, "" when absent */
    public String m_128461_(String key)
    {
        return this.tags.get(key) instanceof String s ? s : "";
    }

    /** getByteArray */
    public byte[] m_128463_(String key)
    {
        return this.tags.get(key) instanceof byte[] a ? a : new byte[0];
    }

    /** getLongArray */
    public long[] m_128467_(String key)
    {
        return this.tags.get(key) instanceof long[] a ? a : new long[0];
    }

    /** getCompound, a new empty one when absent */
    public CompoundTag m_128469_(String key)
    {
        return this.tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList(key, element type), a new empty one when absent or of another element type */
    public ListTag m_128437_(String key, int type)
    {
        if (this.tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type))
        {
            return l;
        }
        return new ListTag();
    }

    /** merge: copies the other's values in, merging nested compounds */
    public CompoundTag m_128391_(CompoundTag other)
    {
        other.tags.forEach((k, v) ->
        {
            if (v instanceof CompoundTag c && this.tags.get(k) instanceof CompoundTag mine)
            {
                mine.m_128391_(c);
            }
            else
            {
                this.tags.put(k, copyValue(v));
            }
        });
        return this;
    }

    /** isEmpty */
    public boolean m_128456_()
    {
        return this.tags.isEmpty();
    }

    /**
     * This prints the Java map, such as {a=1, b=[B@...}, not the SNBT text Minecraft's CompoundTag
     * gives, such as {a:1,b:[B;...]}.
     */
    @Override
    public String toString()
    {
        return this.tags.toString();
    }
}
