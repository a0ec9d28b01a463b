// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (not the real engine).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A player: inventory-backed equipment, ability flags, hunger and a profile. */
public abstract class Player extends LivingEntity
{
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final GameProfile gameProfile;
    /**
     * All seven parts start shown; the game starts with none until the client sends its settings.
     */
    private int modelParts = 0x7F;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile)
    {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        this.m_20084_(profile.getId());
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_()
    {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22283_)
                .m_22266_(Attributes.f_22286_);
    }

    public GameProfile m_36316_() { return this.gameProfile; }

    @Override
    public Component m_7755_() { return Component.m_237113_(this.gameProfile.getName()); }

    public Inventory m_150109_() { return this.inventory; }

    public Abilities m_150110_() { return this.abilities; }

    public FoodData m_36324_() { return this.foodData; }

    public boolean m_7500_() { return this.abilities.f_35937_; }

    public boolean m_36170_(PlayerModelPart part) { return (this.modelParts & part.m_36445_()) != 0; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot)
    {
        return switch (slot)
        {
            case MAINHAND -> this.inventory.m_36056_();
            case OFFHAND -> this.inventory.offhand();
            default -> this.inventory.armor(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack)
    {
        switch (slot)
        {
            case MAINHAND -> this.inventory.m_6836_(this.inventory.f_35977_, stack);
            case OFFHAND -> this.inventory.setOffhand(stack);
            default -> this.inventory.setArmor(slot.m_20749_(), stack);
        }
    }

    /** attack: a melee hit with the player's attack damage, a held sword's and Sharpness's, from a player-attack damage source */
    public void m_5706_(Entity target)
    {
        ItemStack held = this.m_21205_();
        // The game also scales by attack cooldown and adds criticals, knockback and sweeps; here a
        // hit is only this sum.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        if (held.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        int sharpness = EnchantmentHelper.m_44843_(Enchantments.f_44977_, held);
        if (sharpness > 0) damage += 1.0F + 0.5F * (sharpness - 1);
        target.m_6469_(this.m_269291_().m_269075_(this), damage);
    }

    /** Whether the held item may harvest the block (always, for blocks that need no tool). */
    public boolean m_36298_(BlockState state)
    {
        return !state.m_60834_() || this.m_21205_().m_41735_(state);
    }

    /** Throws a stack in front of the player and adds it to the level. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem)
    {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20188_() - 0.3, this.m_20189_(), stack);
        item.m_32010_(40);
        Vec3 look = this.m_20154_();
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        this.m_9236_().m_7967_(item);
        return item;
    }

    /** Puts the stack in the inventory; what does not fit stays in the stack. */
    public boolean m_36356_(ItemStack stack)
    {
        return this.inventory.m_36054_(stack);
    }

    public void m_36320_() { this.fallFlying = true; }

    public void m_36321_() { this.fallFlying = false; }

    /** Shows a message in chat, or above the hotbar when actionBar is true. */
    public void m_5661_(Component message, boolean actionBar)
    {
    }

    /** Flying keeps the player up: vertical motion only fades, and no fall builds up. */
    @Override
    public void m_7023_(Vec3 travel)
    {
        if (!this.abilities.f_35935_)
        {
            super.m_7023_(travel);
            return;
        }
        double y = this.m_20184_().f_82480_;
        super.m_7023_(travel);
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, y * 0.6, motion.f_82481_);
        this.f_19789_ = 0.0F;
    }

    /** Players who may fly take no fall damage. */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source)
    {
        return !this.abilities.f_35936_ && super.m_142535_(distance, multiplier, source);
    }

    /** A dead player stays in the level (until a respawn, which this stand-in does not do). */
    @Override
    protected void m_6153_()
    {
        this.f_20919_++;
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch)
    {
    }
}
