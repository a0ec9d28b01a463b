// Stand-in for the devil-fruit host mod's ExtolPouchItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A pouch of extol (money). */
public class ExtolPouchItem extends Item
{
    public ExtolPouchItem(Item.Properties properties)
    {
        super(properties);
    }
}
