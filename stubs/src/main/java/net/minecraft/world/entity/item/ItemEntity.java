// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity (not the real engine).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped item stack that falls, waits out its pickup delay and despawns after 5 minutes. */
public class ItemEntity extends Entity
{
    private ItemStack item;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level)
    {
        super(type, level);
        this.item = ItemStack.f_41583_;
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item)
    {
        this(EntityType.f_20461_, level);
        this.m_6034_(x, y, z);
        this.item = item;
        this.m_20334_(this.f_19796_.m_188500_() * 0.2 - 0.1, 0.2, this.f_19796_.m_188500_() * 0.2 - 0.1);
    }

    public ItemStack m_32055_() { return this.item; }

    public void m_32010_(int ticks) { this.pickupDelay = ticks; }

    public void m_32060_() { this.pickupDelay = 10; }

    @Override
    public void m_8119_()
    {
        if (this.item.m_41619_())
        {
            this.m_146870_();
            return;
        }
        this.m_6075_();
        // The game never counts down a delay of 32767, but here every delay counts down.
        if (this.pickupDelay > 0) this.pickupDelay--;
        Vec3 motion = this.m_20184_();
        if (!this.m_20068_()) motion = motion.m_82520_(0.0, -0.04, 0.0);
        this.m_6478_(MoverType.SELF, motion);
        double drag = this.m_20096_() ? 0.588 : 0.98;
        this.m_20334_(motion.f_82479_ * drag, this.m_20096_() ? 0.0 : motion.f_82480_ * 0.98, motion.f_82481_ * drag);
        if (++this.age >= 6000) this.m_146870_();
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
        // The stack itself is neither read here nor saved below, unlike the game.
        this.age = tag.m_128451_("Age");
        this.pickupDelay = tag.m_128451_("PickupDelay");
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
        tag.m_128405_("Age", this.age);
        tag.m_128405_("PickupDelay", this.pickupDelay);
    }
}
