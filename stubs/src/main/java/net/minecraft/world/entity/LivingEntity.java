// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (not the real engine).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

/**
 * An entity with health, attributes, effects and equipment. Hurting, healing, dying, knockback,
 * falling, jumping and ticking post Forge's living events and honour what the handlers change.
 */
public abstract class LivingEntity extends Entity
{
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private float lastHurt;
    public int f_19802_;
    public int f_20916_;
    public int f_20919_;
    public float f_20883_;
    public float f_20885_;
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public boolean f_20911_;
    public int f_20913_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    protected boolean f_20899_;
    protected boolean f_20890_;
    protected boolean fallFlying;
    private boolean sleeping;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level)
    {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = this.m_21233_();
        this.f_20883_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_()
    {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_()
    {
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return this.attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) { return this.attributes.m_22181_(attribute); }

    public float m_21223_() { return this.health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, this.m_21233_())); }

    public float m_21233_() { return (float) this.m_21133_(Attributes.f_22276_); }

    public float m_6103_() { return this.absorption; }

    public void m_7911_(float amount) { this.absorption = Math.max(0.0F, amount); }

    public boolean m_21224_() { return this.health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !this.m_213877_() && this.health > 0.0F; }

    public MobType m_6336_() { return MobType.f_21640_; }

    /** Living entities can be hit by projectiles and ray traces while in the level. */
    @Override
    public boolean m_6087_() { return !this.m_213877_(); }

    @Override
    public boolean m_6094_() { return this.m_6084_() && !this.m_5833_(); }

    /** Heals after LivingHealEvent, which may cancel it or change the amount. */
    public void m_5634_(float amount)
    {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount > 0 && this.health > 0) this.m_21153_(this.health + amount);
    }

    /**
     * A hit: LivingAttackEvent may cancel it; invulnerability ticks absorb repeated hits the way
     * the game does; the damage then goes through {@link #m_6475_}.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Unlike the game, invulnerability to the source, fire resistance and shield blocking are
        // not checked before the hit.
        if (this.m_9236_().f_46443_ || this.m_213877_() || this.m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.f_19802_ > 10)
        {
            if (amount <= this.lastHurt) return false;
            this.m_6475_(source, amount - this.lastHurt);
            this.lastHurt = amount;
        }
        else
        {
            this.lastHurt = amount;
            this.f_19802_ = 20;
            this.f_20916_ = 10;
            this.m_6475_(source, amount);
        }
        // Knockback follows every accepted hit here; the game skips it during the invulnerability
        // window and for damage types tagged to skip it.
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living)
        {
            this.m_6703_(living);
            living.m_21335_(this);
            this.m_147240_(0.4, attacker.m_20185_() - this.m_20185_(), attacker.m_20189_() - this.m_20189_());
        }
        // No totem of undying can save the entity here, unlike the game.
        if (this.m_21224_()) this.m_6667_(source);
        return true;
    }

    /** LivingHurtEvent, armour, resistance, absorption, LivingDamageEvent, then the health loss. */
    protected void m_6475_(DamageSource source, float amount)
    {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        // Worn armour loses no durability here, unlike the game.
        if (!source.m_269533_(DamageTypeTags.f_268490_))
        {
            // The game's CombatRules.getDamageAfterAbsorb, with the whole armour points and the toughness;
            // the devil-fruit mod's piercing ignores its share of the armour.
            float armor = (float) Math.floor(this.m_21133_(Attributes.f_22284_));
            if (source instanceof AbilityDamageSource ability) armor *= 1.0F - ability.getPiercing();
            float toughness = 2.0F + (float) this.m_21133_(Attributes.f_22285_) / 4.0F;
            amount *= 1.0F - Mth.m_14036_(armor - amount / toughness, armor * 0.2F, 20.0F) / 25.0F;
        }
        // Resistance applies here even to damage types that bypass it, and armour enchantments
        // protect nothing, unlike the game.
        MobEffectInstance resistance = this.m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.m_19564_() + 1));
        float absorbed = Math.min(this.absorption, amount);
        this.absorption -= absorbed;
        amount -= absorbed;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount != 0) this.m_21153_(this.health - amount);
    }

    /** Death after LivingDeathEvent; a cancelled death leaves the entity as it is. */
    public void m_6667_(DamageSource source)
    {
        if (this.f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        // No loot or kill credit is handed out here, unlike the game.
        this.f_20890_ = true;
        this.m_20124_(Pose.DYING);
    }

    /** Removes the body 20 ticks after death. */
    protected void m_6153_()
    {
        if (++this.f_20919_ >= 20 && !this.m_213877_()) this.m_142687_(RemovalReason.KILLED);
    }

    /** Knockback away from (x, z), after LivingKnockBackEvent and knockback resistance. */
    public void m_147240_(double strength, double x, double z)
    {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength() * (1.0 - this.m_21133_(Attributes.f_22278_));
        x = event.getRatioX();
        z = event.getRatioZ();
        // A near-zero direction returns with motion untouched here; the game, whose normalize
        // gives zero, still halves the horizontal motion and may lift a grounded entity.
        if (strength <= 0 || x * x + z * z < 1.0E-10) return;
        this.f_19812_ = true;
        Vec3 motion = this.m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        this.m_20334_(motion.f_82479_ / 2.0 - push.f_82479_,
                this.m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    /** Fall damage after LivingFallEvent: 1 per block beyond 3 (less with jump boost). */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source)
    {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        MobEffectInstance jump = this.m_21124_(MobEffects.f_19603_);
        float reduction = jump == null ? 0.0F : jump.m_19564_() + 1;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F - reduction) * event.getDamageMultiplier());
        if (damage <= 0) return false;
        this.m_6469_(source, damage);
        return true;
    }

    public float m_6118_()
    {
        MobEffectInstance jump = this.m_21124_(MobEffects.f_19603_);
        // The block underfoot does not scale the jump here, as honey does in the game.
        return 0.42F + (jump == null ? 0.0F : 0.1F * (jump.m_19564_() + 1));
    }

    /** Asks for a jump on the next tick while on the ground. */
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }

    /** Jumps, then posts LivingJumpEvent. */
    public void m_6135_()
    {
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, this.m_6118_(), motion.f_82481_);
        if (this.m_20142_())
        {
            float yaw = this.m_146908_() * ((float) Math.PI / 180F);
            this.m_20256_(this.m_20184_().m_82520_(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ---- effects ----

    public boolean m_7292_(MobEffectInstance effect) { return this.m_147207_(effect, null); }

    /**
     * Adds or merges an effect: MobEffectEvent.Applicable may refuse it, MobEffectEvent.Added is
     * posted, and the effect's attribute modifiers are applied.
     */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source)
    {
        if (!this.m_7301_(effect)) return false;
        MobEffectInstance old = this.activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
        if (old == null)
        {
            this.activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, this.attributes, effect.m_19564_());
            return true;
        }
        if (old.m_19558_(effect))
        {
            old.m_19544_().m_6386_(this, this.attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, this.attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect)
    {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        // Any result but DENY allows the effect here; on DEFAULT the game also keeps regeneration
        // and poison off undead entities.
        return event.getResult() != Event.Result.DENY;
    }

    public boolean m_21195_(MobEffect effect)
    {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) return false;
        MobEffectInstance removed = this.activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, this.attributes, removed.m_19564_());
        return true;
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) { return this.activeEffects.get(effect); }

    public boolean m_21023_(MobEffect effect) { return this.activeEffects.containsKey(effect); }

    public Collection<MobEffectInstance> m_21220_() { return this.activeEffects.values(); }

    /** Ticks every effect; one that runs out posts MobEffectEvent.Expired and is removed. */
    protected void m_21217_()
    {
        for (MobEffect effect : new ArrayList<>(this.activeEffects.keySet()))
        {
            MobEffectInstance instance = this.activeEffects.get(effect);
            if (instance == null || instance.m_19552_(this, () -> {})) continue;
            MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
            if (this.activeEffects.remove(effect) != null) effect.m_6386_(this, this.attributes, instance.m_19564_());
        }
    }

    // ---- combat memory ----

    @Nullable
    public LivingEntity m_21188_() { return this.lastHurtByMob; }

    public void m_6703_(@Nullable LivingEntity mob)
    {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() { return this.lastHurtMob; }

    public int m_21215_() { return this.lastHurtMobTimestamp; }

    public void m_21335_(Entity target)
    {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = this.f_19797_;
    }

    /** Clear sight between the two eyes (no block with a collision shape in between). */
    public boolean m_142582_(Entity other)
    {
        if (other.m_9236_() != this.m_9236_()) return false;
        Vec3 from = this.m_146892_();
        Vec3 to = other.m_146892_();
        return this.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) { return this.equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { this.equipment.put(slot, stack); }

    public ItemStack m_21205_() { return this.m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return this.m_6844_(EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack)
    {
        this.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void m_21011_(InteractionHand hand, boolean updateSelf)
    {
        // Every call restarts the swing and updateSelf is ignored; the game lets a first-half
        // swing run on and tells watching players.
        this.f_20911_ = true;
        this.f_20913_ = 0;
        this.f_20912_ = hand;
    }

    // ---- other states ----

    public boolean m_5803_() { return this.sleeping; }

    public void m_5796_() { this.sleeping = false; }

    public boolean m_21255_() { return this.fallFlying; }

    /** Raising a shield needs an item in use, which nothing here starts; so never blocking. */
    public boolean m_21254_() { return false; }

    /**
     * Nothing is pushed here; in the game nearby pushable entities are shoved apart.
     */
    protected void m_6138_()
    {
    }

    // ---- ticking ----

    /** LivingTickEvent (cancel skips the tick), then age, effects, death and movement. */
    @Override
    public void m_8119_()
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        this.m_6075_();
        if (this.m_213877_()) return;
        if (this.health > this.m_21233_()) this.m_21153_(this.m_21233_());
        // The swing lasts a fixed 6 ticks here; in the game haste shortens it and mining fatigue
        // lengthens it.
        if (this.f_20911_ && ++this.f_20913_ >= 6)
        {
            this.f_20911_ = false;
            this.f_20913_ = 0;
        }
        this.m_8107_();
    }

    @Override
    public void m_6075_()
    {
        super.m_6075_();
        if (this.f_19802_ > 0) this.f_19802_--;
        if (this.f_20916_ > 0) this.f_20916_--;
        if (!this.m_9236_().f_46443_) this.m_21217_();
        if (this.m_21224_()) this.m_6153_();
    }

    /** AI (for mobs), jumping, then travel. */
    public void m_8107_()
    {
        if (!this.m_21224_() && !this.m_9236_().f_46443_) this.m_6140_();
        // No jump delay is kept here; the game waits 10 ticks between held jumps and swims up in
        // water or lava.
        if (this.f_20899_ && this.m_20096_()) this.m_6135_();
        this.f_20900_ *= 0.98F;
        this.f_20902_ *= 0.98F;
        if (!this.m_20159_()) this.m_7023_(new Vec3(this.f_20900_, this.f_20901_, this.f_20902_));
    }

    /**
     * Adds the strafe/up/forward input turned by the yaw (at movement speed on the ground, 0.02
     * in the air), moves by the delta, then applies gravity and drag.
     */
    public void m_7023_(Vec3 travel)
    {
        double length = travel.m_82556_();
        if (length > 1.0E-7)
        {
            float speed = this.m_20096_() ? (float) this.m_21133_(Attributes.f_22279_) : 0.02F;
            Vec3 input = (length > 1.0 ? travel.m_82541_() : travel).m_82490_(speed);
            double yaw = Math.toRadians(this.m_146908_());
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            this.m_20256_(this.m_20184_().m_82520_(input.f_82479_ * cos - input.f_82481_ * sin, input.f_82480_,
                    input.f_82481_ * cos + input.f_82479_ * sin));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        // Gravity is always 0.08 here; the game lowers it under slow falling and has separate
        // water, lava and levitation movement.
        double y = (this.m_20068_() ? motion.f_82480_ : motion.f_82480_ - 0.08) * 0.98;
        // Ground drag uses the ordinary block friction (0.6 * 0.91 = 0.546); the game reads the
        // block below, so ice slides further.
        double drag = this.m_20096_() ? 0.546 : 0.91;
        this.m_20334_(motion.f_82479_ * drag, y, motion.f_82481_ * drag);
        this.m_6138_();
    }

    /** Server-side AI step; mobs run their goals here. */
    protected void m_6140_()
    {
    }

    // ---- NBT ----

    @Override
    public void m_7380_(CompoundTag tag)
    {
        tag.m_128350_("Health", this.health);
        tag.m_128350_("AbsorptionAmount", this.absorption);
        tag.m_128405_("DeathTime", this.f_20919_);
    }

    @Override
    public void m_7378_(CompoundTag tag)
    {
        // Health is loaded without the clamp to maximum health that the game applies.
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        this.absorption = tag.m_128457_("AbsorptionAmount");
        this.f_20919_ = tag.m_128451_("DeathTime");
    }
}
