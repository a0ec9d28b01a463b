// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (not the real engine).
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

/** An item, a count and an optional tag (name, damage, enchantments, block-entity data). */
public final class ItemStack implements ICapabilityProvider
{
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item)
    {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count)
    {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_()
    {
        return this == f_41583_ || this.item == null || this.item == Items.f_41852_ || this.count <= 0;
    }

    /** getItem */
    public Item m_41720_()
    {
        return this.m_41619_() ? Items.f_41852_ : this.item;
    }

    /** is(Item) */
    public boolean m_150930_(Item item)
    {
        return this.m_41720_() == item;
    }

    /** isCorrectToolForDrops: the item's answer */
    public boolean m_41735_(BlockState state)
    {
        return this.m_41720_().m_8096_(state);
    }

    /** getCount */
    public int m_41613_()
    {
        return this.m_41619_() ? 0 : this.count;
    }

    /** setCount */
    public void m_41764_(int count)
    {
        this.count = count;
    }

    /** grow */
    public void m_41769_(int n)
    {
        this.m_41764_(this.count + n);
    }

    /** shrink */
    public void m_41774_(int n)
    {
        this.m_41769_(-n);
    }

    /** getMaxStackSize */
    public int m_41741_()
    {
        return this.m_41720_().m_41459_();
    }

    /** copy */
    public ItemStack m_41777_()
    {
        if (this.m_41619_())
        {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(this.item, this.count);
        copy.tag = this.tag == null ? null : this.tag.m_6426_();
        return copy;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int count)
    {
        ItemStack copy = this.m_41777_();
        if (!copy.m_41619_())
        {
            copy.m_41764_(count);
        }
        return copy;
    }

    /** split: takes up to n items off into a new stack */
    public ItemStack m_41620_(int n)
    {
        int taken = Math.min(n, this.count);
        ItemStack out = this.m_255036_(taken);
        this.m_41774_(taken);
        return out;
    }

    /** hasTag */
    public boolean m_41782_()
    {
        return !this.m_41619_() && this.tag != null && !this.tag.m_128456_();
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_()
    {
        return this.tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_()
    {
        if (this.tag == null)
        {
            this.tag = new CompoundTag();
        }
        return this.tag;
    }

    /** getTagElement: a compound inside the tag, or null */
    @Nullable
    public CompoundTag m_41737_(String key)
    {
        return this.tag != null && this.tag.m_128425_(key, 10) ? this.tag.m_128469_(key) : null;
    }

    /** getHoverName: the custom name, else the item's name */
    public Component m_41786_()
    {
        CompoundTag display = this.m_41737_("display");
        if (display != null && display.m_128425_("Name", 8))
        {
            // Here the stored name becomes literal text; the game's ItemStack parses it as a JSON
            // text component and removes the name when that parse fails.
            return Component.m_237113_(display.m_128461_("Name"));
        }
        return this.m_41720_().m_7626_(this);
    }

    /** resetHoverName */
    public void m_41787_()
    {
        CompoundTag display = this.m_41737_("display");
        if (display != null)
        {
            display.m_128473_("Name");
            if (display.m_128456_())
            {
                // Even when the tag is left with no entries, this stub keeps it; the game's
                // ItemStack then clears the tag to null.
                this.tag.m_128473_("display");
            }
        }
    }

    /** enchant: adds {id, lvl} to the Enchantments list */
    public void m_41663_(Enchantment enchantment, int level)
    {
        ListTag list = this.m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(enchantment.getId()));
        entry.m_128376_("lvl", (short) level);
        list.add(entry);
        this.tag.m_128365_("Enchantments", list);
    }

    /** getEnchantmentTags */
    public ListTag m_41785_()
    {
        return this.tag == null ? new ListTag() : this.tag.m_128437_("Enchantments", 10);
    }

    @Override
    public String toString()
    {
        return this.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(this.m_41720_());
    }
}
