// Stand-in for Minecraft's net.minecraft.world.entity.Entity (not the real engine).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * A thing in the world: position, rotation, motion applied each tick, a bounding box sized from
 * its type (EntityEvent.Size may change it), passengers, removal and NBT save/load.
 */
public abstract class Entity
{
    private static int nextId;

    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19794_;
    public float f_19789_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private boolean removed;
    private boolean noGravity;
    private boolean invisible;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int ticksFrozen;
    private Pose pose = Pose.STANDING;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level)
    {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.applySize(type.m_20680_());
        this.m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /**
     * This stub ignores every key, unlike Minecraft, which re-reads the hitbox size when the
     * synced pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key)
    {
    }

    public Level m_9236_() { return this.level; }

    public EntityType<?> m_6095_() { return this.type; }

    public int m_19879_() { return this.id; }

    public UUID m_20148_() { return this.uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public RandomSource m_217043_() { return this.f_19796_; }

    public Component m_7755_() { return Component.m_237115_(this.type.m_20675_()); }

    public Component m_5446_() { return this.m_7755_(); }

    /** Forge's per-entity data that survives save/load. */
    public CompoundTag getPersistentData()
    {
        if (this.persistentData == null) this.persistentData = new CompoundTag();
        return this.persistentData;
    }

    // ---- position and rotation ----

    public double m_20185_() { return this.x; }

    public double m_20186_() { return this.y; }

    public double m_20189_() { return this.z; }

    public double m_20227_(double scale) { return this.y + this.m_20206_() * scale; }

    public double m_20188_() { return this.y + this.m_20192_(); }

    public float m_20192_() { return this.eyeHeight; }

    public Vec3 m_20182_() { return new Vec3(this.x, this.y, this.z); }

    public Vec3 m_146892_() { return new Vec3(this.x, this.m_20188_(), this.z); }

    public BlockPos m_20183_() { return BlockPos.m_274561_(this.x, this.y, this.z); }

    public float m_146908_() { return this.yRot; }

    public float m_146909_() { return this.xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_6034_(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = this.dimensions.m_20384_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot)
    {
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.m_6034_(x, y, z);
    }

    public void m_6021_(double x, double y, double z)
    {
        this.m_6034_(x, y, z);
        for (Entity passenger : this.passengers) passenger.m_6034_(x, y + this.m_20206_(), z);
    }

    /** The unit vector the entity looks along. */
    public Vec3 m_20154_() { return Vec3.m_82498_(this.xRot, this.yRot); }

    public double m_20280_(Entity other) { return this.m_20275_(other.x, other.y, other.z); }

    public double m_20238_(Vec3 pos) { return this.m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public double m_20275_(double x, double y, double z)
    {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion ----

    public Vec3 m_20184_() { return this.deltaMovement; }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public void m_5997_(double x, double y, double z)
    {
        this.deltaMovement = this.deltaMovement.m_82520_(x, y, z);
        this.f_19812_ = true;
    }

    public boolean m_20096_() { return this.onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_20068_() { return this.noGravity; }

    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }

    public void m_183634_() { this.f_19789_ = 0.0F; }

    /**
     * Moves by the given amount over the flat block map: stops at blocks with a collision shape,
     * lands on top of them and counts fall distance.
     */
    public void m_6478_(MoverType type, Vec3 move)
    {
        // Minecraft sweeps the whole bounding box against block collision shapes and can step up
        // ledges, but this stub tests single points on the block grid and drops all horizontal
        // movement when the point ahead is solid.
        if (this.f_19794_)
        {
            this.m_6034_(this.x + move.f_82479_, this.y + move.f_82480_, this.z + move.f_82481_);
            return;
        }
        double nx = this.x + move.f_82479_, ny = this.y + move.f_82480_, nz = this.z + move.f_82481_;
        this.f_19862_ = this.solidAt(nx, this.y + 0.01, nz);
        if (this.f_19862_)
        {
            nx = this.x;
            nz = this.z;
        }
        this.f_19863_ = false;
        boolean landed = false;
        if (move.f_82480_ <= 0)
        {
            for (int by = (int) Math.floor(this.y - 1.0E-7); by >= (int) Math.floor(ny) && !landed; by--)
            {
                if (!this.solidAt(nx, by, nz)) continue;
                ny = by + 1.0;
                landed = true;
                this.f_19863_ = true;
            }
        }
        else if (move.f_82480_ > 0 && this.solidAt(nx, ny + this.m_20206_(), nz))
        {
            ny = this.y;
            this.f_19863_ = true;
        }
        double drop = this.y - ny;
        this.m_6034_(nx, ny, nz);
        if (landed)
        {
            this.f_19789_ += (float) Math.max(0.0, drop);
            if (!this.onGround && this.f_19789_ > 0) this.m_142535_(this.f_19789_, 1.0F, this.m_269291_().m_268989_());
            this.f_19789_ = 0.0F;
        }
        else if (move.f_82480_ < 0)
        {
            this.f_19789_ -= (float) move.f_82480_;
        }
        this.onGround = landed;
        if (this.f_19862_) this.deltaMovement = new Vec3(0, this.deltaMovement.f_82480_, 0);
        if (this.f_19863_) this.deltaMovement = new Vec3(this.deltaMovement.f_82479_, 0, this.deltaMovement.f_82481_);
    }

    private boolean solidAt(double x, double y, double z)
    {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        return !this.level.m_8055_(pos).m_60812_(this.level, pos).m_83281_();
    }

    /** Fall damage; only living entities take any. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source)
    {
        return false;
    }

    public DamageSources m_269291_() { return this.level.m_269111_(); }

    // ---- size ----

    public EntityDimensions m_6972_(Pose pose) { return this.type.m_20680_(); }

    /** Re-reads the size for the current pose; EntityEvent.Size may replace size and eye height. */
    public void m_6210_()
    {
        this.applySize(this.m_6972_(this.pose));
        this.m_6034_(this.x, this.y, this.z);
    }

    private void applySize(EntityDimensions size)
    {
        EntityEvent.Size event = new EntityEvent.Size(this, this.pose, size, size.f_20378_ * 0.85F);
        MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
    }

    public float m_20205_() { return this.dimensions.f_20377_; }

    public float m_20206_() { return this.dimensions.f_20378_; }

    public AABB m_20191_() { return this.bb; }

    public Pose m_20089_() { return this.pose; }

    public void m_20124_(Pose pose)
    {
        this.pose = pose;
        this.m_6210_();
    }

    public boolean m_6047_() { return this.pose == Pose.CROUCHING; }

    public boolean m_6144_() { return this.shiftKeyDown; }

    public void m_20260_(boolean down)
    {
        this.shiftKeyDown = down;
        this.m_20124_(down ? Pose.CROUCHING : Pose.STANDING);
    }

    // ---- state flags ----

    public boolean m_20142_() { return this.sprinting; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_20145_() { return this.invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public boolean m_5833_() { return false; }

    public boolean m_6060_() { return this.remainingFireTicks > 0; }

    public void m_20254_(int seconds) { this.remainingFireTicks = Math.max(this.remainingFireTicks, seconds * 20); }

    public void m_20095_() { this.remainingFireTicks = 0; }

    public int m_146888_() { return this.ticksFrozen; }

    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }

    public boolean m_6087_() { return false; }

    public boolean m_6094_() { return false; }

    public boolean m_7307_(Entity other) { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ---- world around ----

    public BlockState m_20075_() { return this.level.m_8055_(this.m_20183_()); }

    /**
     * This is true for any fluid in the feet block, lava included, while Minecraft's test covers
     * water only.
     */
    public boolean m_20069_() { return !this.level.m_6425_(this.m_20183_()).m_76178_(); }

    public boolean m_204029_(TagKey<Fluid> tag)
    {
        return this.level.m_6425_(BlockPos.m_274561_(this.x, this.m_20188_(), this.z)).m_205070_(tag);
    }

    public double m_204036_(TagKey<Fluid> tag)
    {
        BlockPos pos = this.m_20183_();
        return this.level.m_6425_(pos).m_205070_(tag) ? Math.min(1.0, pos.m_123342_() + 1 - this.y) : 0.0;
    }

    /** Ray trace against blocks along the look direction. */
    public HitResult m_19907_(double distance, float partialTick, boolean fluids)
    {
        Vec3 eye = this.m_146892_();
        Vec3 end = eye.m_82549_(this.m_20154_().m_82490_(distance));
        // partialTick and fluids are ignored, so fluids never stop the ray, unlike Minecraft,
        // which uses both.
        return this.level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
    }

    // ---- passengers ----

    public List<Entity> m_20197_() { return new ArrayList<>(this.passengers); }

    @Nullable
    public Entity m_20202_() { return this.vehicle; }

    public boolean m_20159_() { return this.vehicle != null; }

    /** Mounts the vehicle, leaving any previous one. */
    public boolean m_20329_(Entity vehicle)
    {
        // Minecraft also refuses when the entity cannot ride or the vehicle will not take it, and
        // when riding would form a loop of riders, but this stub makes neither check.
        if (vehicle == this || vehicle == this.vehicle) return false;
        this.m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }

    public void m_8127_()
    {
        if (this.vehicle != null)
        {
            this.vehicle.passengers.remove(this);
            this.vehicle = null;
        }
    }

    public void m_20153_()
    {
        for (Entity passenger : new ArrayList<>(this.passengers)) passenger.m_8127_();
    }

    /** Puts a passenger on top of this entity. */
    public void m_7332_(Entity passenger)
    {
        passenger.m_6034_(this.x, this.y + this.m_20206_(), this.z);
    }

    // ---- removal ----

    public void m_142687_(RemovalReason reason)
    {
        // The reason is ignored here, while Minecraft keeps it and leaves the vehicle only for
        // reasons that destroy the entity.
        this.removed = true;
        this.m_20153_();
        this.m_8127_();
    }

    public void m_146870_() { this.m_142687_(RemovalReason.DISCARDED); }

    public boolean m_213877_() { return this.removed; }

    public boolean m_6084_() { return !this.removed; }

    // ---- ticking ----

    public void m_8119_()
    {
        this.m_6075_();
        if (!this.m_20159_())
        {
            // Minecraft's base entity tick only runs the base tick and leaves movement to
            // subclasses, but this stub moves every entity that is not riding by its motion.
            this.m_6478_(MoverType.SELF, this.deltaMovement);
        }
    }

    /** Age, fire and freezing. */
    public void m_6075_()
    {
        this.f_19797_++;
        if (this.remainingFireTicks > 0)
        {
            if (this.remainingFireTicks % 20 == 0) this.m_6469_(this.m_269291_().m_269387_(), 1.0F);
            this.remainingFireTicks--;
        }
        if (this.ticksFrozen > 0) this.ticksFrozen--;
        for (Entity passenger : this.passengers) this.m_7332_(passenger);
    }

    /** Drops a stack as an item entity at this entity's feet. */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack)
    {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(this.level, this.x, this.y, this.z, stack);
        item.m_32060_();
        this.level.m_7967_(item);
        return item;
    }

    // ---- messages ----

    public void m_213846_(Component message)
    {
    }

    // ---- NBT ----

    public CompoundTag m_20240_(CompoundTag tag)
    {
        // Position, motion and rotation are written as separate number tags here, while Minecraft
        // writes them as the lists Pos, Motion and Rotation, so tags saved by one don't load in
        // the other.
        tag.m_128347_("X", this.x);
        tag.m_128347_("Y", this.y);
        tag.m_128347_("Z", this.z);
        Vec3 motion = this.deltaMovement;
        tag.m_128347_("MotionX", motion.f_82479_);
        tag.m_128347_("MotionY", motion.f_82480_);
        tag.m_128347_("MotionZ", motion.f_82481_);
        tag.m_128350_("Yaw", this.yRot);
        tag.m_128350_("Pitch", this.xRot);
        tag.m_128350_("FallDistance", this.f_19789_);
        tag.m_128405_("Fire", this.remainingFireTicks);
        tag.m_128379_("OnGround", this.onGround);
        tag.m_128379_("NoGravity", this.noGravity);
        tag.m_128362_("UUID", this.uuid);
        if (this.persistentData != null) tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag)
    {
        this.m_6034_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        this.deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        this.yRot = tag.m_128457_("Yaw");
        this.xRot = tag.m_128457_("Pitch");
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.onGround = tag.m_128471_("OnGround");
        this.noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128403_("UUID")) this.uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) this.persistentData = tag.m_128469_("ForgeData");
        this.m_7378_(tag);
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + "[" + this.id + "]";
    }

    public enum RemovalReason
    {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}
