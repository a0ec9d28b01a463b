// Stand-in for Minecraft's net.minecraft.nbt.ListTag (not the real engine).
package net.minecraft.nbt;

import java.util.ArrayList;

/** A list of tags of one type. */
public class ListTag extends ArrayList<Tag> implements Tag
{
    @Override
    public byte m_7060_()
    {
        return 9;
    }

    /** getElementType */
    public int m_7264_()
    {
        // Adds are unchecked here; the game rejects mixed element types.
        return this.isEmpty() ? 0 : this.get(0).m_7060_();
    }

    @Override
    public ListTag m_6426_()
    {
        ListTag copy = new ListTag();
        this.forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }

    /** getCompound(index), an empty one when not a compound */
    public CompoundTag m_128728_(int index)
    {
        return index >= 0 && index < this.size() && this.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
