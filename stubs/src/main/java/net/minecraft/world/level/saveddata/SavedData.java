// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (not the real engine).
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** World data kept with the save; no save is written here, so marking it dirty does nothing. */
public abstract class SavedData
{
    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_()
    {
    }
}
