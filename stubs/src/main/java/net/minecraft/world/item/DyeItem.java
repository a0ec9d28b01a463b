// Stand-in for Minecraft's net.minecraft.world.item.DyeItem (not the real engine).
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

public class DyeItem extends Item
{
    private static final Map<DyeColor, DyeItem> BY_COLOR = new EnumMap<>(DyeColor.class);

    public DyeItem(DyeColor color, Properties properties)
    {
        super(properties);
        BY_COLOR.put(color, this);
    }

    /** byColor */
    public static DyeItem m_41082_(DyeColor color)
    {
        // Items registers the sixteen dyes when it loads.
        Items.f_41852_.m_5456_();
        return BY_COLOR.get(color);
    }
}
