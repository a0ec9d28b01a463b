// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (not the real engine).
package net.minecraft.world.entity;

public enum EquipmentSlot
{
    MAINHAND(0),
    OFFHAND(1),
    FEET(0),
    LEGS(1),
    CHEST(2),
    HEAD(3);

    private final int index;

    EquipmentSlot(int index)
    {
        this.index = index;
    }

    /** The slot's index within its hand or armour group. */
    public int m_20749_() { return this.index; }
}
