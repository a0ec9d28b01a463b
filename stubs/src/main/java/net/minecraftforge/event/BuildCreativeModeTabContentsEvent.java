// Stand-in for Forge's net.minecraftforge.event.BuildCreativeModeTabContentsEvent (not the real Forge).
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus once per creative tab; listeners add the items the tab shows, in order. */
public class BuildCreativeModeTabContentsEvent extends Event
{
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey)
    {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey()
    {
        return this.tabKey;
    }

    public void accept(ItemStack stack)
    {
        this.entries.add(stack);
    }

    public void accept(ItemLike item)
    {
        accept(new ItemStack(item));
    }

    public void accept(Supplier<? extends ItemLike> item)
    {
        accept(item.get());
    }

    /** The stacks added so far, in the order they were added. */
    public List<ItemStack> getEntries()
    {
        return this.entries;
    }
}
