// Stand-in for the devil-fruit host mod's ShadowItem (a plain item), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.world.item.Item;

/** A shadow cut from its owner. */
public class ShadowItem extends Item
{
    public ShadowItem(Item.Properties properties)
    {
        super(properties);
    }
}
