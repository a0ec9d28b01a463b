// Stand-in for Minecraft's net.minecraft.world.entity.Mob (not the real engine).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A living entity with goals, a target, navigation and a look control. */
public abstract class Mob extends LivingEntity
{
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final LookControl f_21365_;
    protected final PathNavigation f_21344_;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level)
    {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = new PathNavigation(this);
        if (!level.f_46443_) this.m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_()
    {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_()
    {
    }

    @Nullable
    public LivingEntity m_5448_() { return this.target; }

    /** Changes the target after LivingChangeTargetEvent, which may cancel or replace it. */
    public void m_6710_(@Nullable LivingEntity target)
    {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public PathNavigation m_21573_() { return this.f_21344_; }

    public LookControl m_21563_() { return this.f_21365_; }

    public int m_8132_() { return 40; }

    public void m_21530_() { this.persistenceRequired = true; }

    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    public void m_21409_(EquipmentSlot slot, float chance) { this.dropChances.put(slot, chance); }

    public void m_21508_(EquipmentSlot slot) { this.dropChances.put(slot, 2.0F); }

    /** A melee hit with this mob's attack damage. */
    public boolean m_7327_(Entity target)
    {
        // Only the attack damage attribute counts here; the game adds the held weapon's
        // enchantment damage, extra knockback and fire aspect.
        float damage = (float) this.m_21133_(Attributes.f_22281_);
        this.m_21011_(InteractionHand.MAIN_HAND, true);
        boolean hurt = target.m_6469_(this.m_269291_().m_269333_(this), damage);
        if (hurt) this.m_21335_(target);
        return hurt;
    }

    /** Target goals, then goals, navigation and looking. */
    @Override
    protected void m_6140_()
    {
        if (this.target != null && !this.target.m_6084_()) this.m_6710_(null);
        // Both selectors run a full pass every step here; the game does that only every other
        // tick, and no move or jump control runs.
        this.f_21346_.m_25373_();
        this.f_21345_.m_25373_();
        this.f_21344_.m_7638_();
        this.f_21365_.m_8128_();
    }

    @Override
    public void m_7380_(CompoundTag tag)
    {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", this.persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag)
    {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
