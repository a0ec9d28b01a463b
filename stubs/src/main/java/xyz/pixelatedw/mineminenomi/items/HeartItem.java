// Stand-in for the devil-fruit host mod's HeartItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A heart taken out of a body. */
public class HeartItem extends Item
{
    public HeartItem(Item.Properties properties)
    {
        super(properties);
    }
}
