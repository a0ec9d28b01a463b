// Stand-in for the devil-fruit host mod's AkumaNoMiBoxItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A box that holds a devil fruit. */
public class AkumaNoMiBoxItem extends Item
{
    public AkumaNoMiBoxItem(Item.Properties properties)
    {
        super(properties);
    }
}
