// Stand-in for the devil-fruit host mod's StrawDollItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A straw doll bound to someone. */
public class StrawDollItem extends Item
{
    public StrawDollItem(Item.Properties properties)
    {
        super(properties);
    }
}
