/*
 * Summons a combat clone that copies its owner's look, gear, haki, max health and faction, follows
 * the owner and fights alongside it. The copying happens once, on the server, in the spawning
 * constructor. After that, the per-tick check sends the clone away through SummonedAllies once the
 * owner should no longer keep it. Every target goal filters through isValidTarget, and alliance
 * treats the owner, the owner's allies and each clone of the same owner as friendly.
 */
package com.garrezo.inofruits.entities.mobs;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SummonedAllies;
import com.garrezo.inofruits.init.InoMobs;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.FactionHurtByTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.CloneEntity;

/**
 * Clone summon: borrows {@link CloneEntity}'s owner-texture, haki and lifetime
 * machinery, follows its owner, joins the owner's fights and attacks nearby monsters.
 */
public class BaiBaiCloneEntity extends CloneEntity {

    /** Marks an equipment stack copied from the owner onto a clone. */
    public static final String CLONE_COPY_TAG = "inofruits_clone_copy";

    private static final double MOVEMENT_SPEED = 0.30D;
    private static final double ATTACK_DAMAGE = 1.0D;
    private static final double MAX_HEALTH = 20.0D;
    private static final double FOLLOW_RANGE = 32.0D;

    /**
     * Total lifetime given at spawn; it stays 0 on clones built by the registry constructor.
     */
    private int lifetimeTicks;

    public BaiBaiCloneEntity(EntityType<? extends BaiBaiCloneEntity> type, Level level) {
        super(type, level);
    }

    public BaiBaiCloneEntity(Level level, LivingEntity owner, int lifetimeTicks) {
        super(InoMobs.BAI_BAI_CLONE.get(), level, owner);
        this.lifetimeTicks = lifetimeTicks;
        if (!level.f_46443_) {
            this.copyOwner(owner, lifetimeTicks);
        }
    }

    public int getRemainingTicks() {
        // Floored at 1, so callers never see zero or a negative value: a lifetime of 200 at tick
        // 250 gives 1, and a registry-built clone with lifetime 0 always reports 1.
        return Math.max(1, this.lifetimeTicks - this.f_19797_);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Baseline values; copyOwner then replaces max health with the owner's for clones spawned
        // through the owner constructor.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22281_, ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22277_, FOLLOW_RANGE);
    }

    // ─────────────────────────────── Owner ───────────────────────────────

    private void copyOwner(LivingEntity owner, int lifetimeTicks) {
        this.setUseOwnerTexture();
        SummonedAllies.prepare(this);
        this.wearCopiesOf(owner);
        this.unlockHakiOfOwner(owner);
        this.disablePermaPanic();
        this.setMaxAliveTicks(lifetimeTicks);

        // Max health is matched first so that the full heal below fills the owner's value: an
        // owner with 40 max health gives a clone at 40/40 instead of the default 20.
        AttributeInstance ourHp = this.m_21051_(Attributes.f_22276_);
        if (ourHp != null) {
            ourHp.m_22100_(owner.m_21233_());
        }
        this.m_21153_(this.m_21233_());

        // Copied gear never drops.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.m_21409_(slot, 0.0F);
        }

        // Same faction as the owner.
        EntityStatsCapability.get(this).ifPresent(stats ->
                EntityStatsCapability.get(owner).ifPresent(ownerStats ->
                        ownerStats.getFaction().ifPresent(stats::setFaction)));
    }

    /**
     * Wears a copy of each of the owner's armour and held pieces. Each copy
     * carries {@link #CLONE_COPY_TAG} so it can be told apart with {@link #isCloneCopy}.
     */
    private void wearCopiesOf(LivingEntity owner) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack ownerStack = owner.m_6844_(slot);
            // Empty owner slots are skipped, so the clone's matching slot stays as it was.
            if (ownerStack.m_41619_()) continue;
            ItemStack copy = ownerStack.m_41777_();
            // The flag goes on the copy, which was taken before tagging, so the owner's own stack
            // is not changed.
            copy.m_41784_().m_128379_(CLONE_COPY_TAG, true);
            this.m_8061_(slot, copy);
        }
    }

    public static boolean isCloneCopy(ItemStack stack) {
        // A stack counts only if it is non-empty, has a tag and that tag holds the flag as true; a
        // missing flag reads as false.
        return !stack.m_41619_() && stack.m_41782_() && stack.m_41783_().m_128471_(CLONE_COPY_TAG);
    }

    // ──────────────────────────────── AI ─────────────────────────────────

    @Override
    protected void m_8099_() {
        // Lower numbers win: floating in water beats attacking, attacking beats following the
        // owner, and idle looking comes last.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Speed 1.0, and the clone keeps chasing a target it can no longer see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new FollowOwnerGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        // Retaliation, the owner's fights and nearby monsters, all filtered through isValidTarget.
        this.f_21346_.m_25352_(1, new FactionHurtByTargetGoal(this, this::isValidTarget));
        this.f_21346_.m_25352_(2, new CopyOwnerTargetGoal(this));
        // Checks about one tick in 10, needs line of sight and does not require a reachable path.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                this, Mob.class, 10, true, false,
                entity -> entity instanceof Enemy && this.isValidTarget(entity)));
    }

    private boolean isValidTarget(Entity entity) {
        // Other clones are never targets, whatever their owner.
        if (entity == this || entity instanceof BaiBaiCloneEntity) return false;
        if (!(entity instanceof LivingEntity living)) return false;
        // The predicate tells SummonedAllies which entities are an owner's clones.
        if (!SummonedAllies.wantsToAttack(this.getOwner(), living,
                (owner, e) -> e instanceof BaiBaiCloneEntity other && other.getOwner() == owner)) return false;
        // Last, anything allied under the rules below is excluded.
        return !this.m_7307_(entity);
    }

    @Override
    public boolean m_7307_(Entity entity) {
        LivingEntity owner = this.getOwner();
        if (owner != null) {
            // The owner, and anything the owner counts as allied, is friendly as well.
            if (entity == owner || owner.m_7307_(entity)) return true;
            // Clones of the same owner are allies.
            if (entity instanceof BaiBaiCloneEntity other && other.getOwner() == owner) return true;
        }
        // Without an owner, or for any other entity, the inherited rule decides.
        return super.m_7307_(entity);
    }

    @Override
    public void m_8119_() {
        // Server side: leave once the owner is gone or should no longer keep its summons.
        if (!this.m_9236_().f_46443_) {
            LivingEntity owner = this.getOwner();
            // Checked before the inherited tick, so a leaving clone does no further work this
            // tick.
            if (SummonedAllies.shouldLeave(owner, 1) || owner.m_213877_()) {
                SummonedAllies.leave(this);
                return;
            }
        }
        super.m_8119_();
    }

    /** Catches up with the owner when it falls behind and has no target. */
    private static class FollowOwnerGoal extends Goal {
        /**
         * The two distances give hysteresis: following starts beyond the START_DISTANCE range and
         * goes on until the clone is within the STOP_DISTANCE range, both sized by
         * AkumaSpawnSize.around for the owner, so the clone does not flicker at one edge.
         */
        private static final double START_DISTANCE = 10.0D;
        private static final double STOP_DISTANCE = 4.0D;
        private static final double SPEED = 1.1D;
        private static final int REPATH_INTERVAL = 10;

        private static double sqr(double v) {
            return v * v;
        }

        private final BaiBaiCloneEntity clone;
        private int repathCooldown;

        FollowOwnerGoal(BaiBaiCloneEntity clone) {
            this.clone = clone;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity owner = this.clone.getOwner();
            // Starts only when the clone has no target, so fighting outranks catching up.
            // Distances are compared squared, so each range is passed through sqr instead of
            // taking a root.
            return owner != null
                    && this.clone.m_5448_() == null
                    && this.clone.m_20280_(owner) > sqr(AkumaSpawnSize.around(owner, null, START_DISTANCE));
        }

        @Override
        public boolean m_8045_() {
            LivingEntity owner = this.clone.getOwner();
            return owner != null
                    && this.clone.m_5448_() == null
                    && this.clone.m_20280_(owner) > sqr(AkumaSpawnSize.around(owner, null, STOP_DISTANCE));
        }

        @Override
        public void m_8056_() {
            // Zero makes the first tick path at once, because the decrement leaves -1.
            this.repathCooldown = 0;
        }

        @Override
        public void m_8041_() {
            // Stops navigation so the clone doesn't keep walking to the owner after the goal ends.
            this.clone.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity owner = this.clone.getOwner();
            if (owner == null) return;
            // Turns toward the owner every tick but repaths only every REPATH_INTERVAL ticks, here
            // 10, at speed 1.1.
            this.clone.m_21563_().m_24960_(owner, 10.0F, this.clone.m_8132_());
            if (--this.repathCooldown > 0) return;
            this.repathCooldown = REPATH_INTERVAL;
            this.clone.m_21573_().m_5624_(owner, SPEED);
        }
    }

    /**
     * Joins the owner's current fight: targets what the owner last attacked,
     * or failing that whoever last hurt the owner.
     */
    private static class CopyOwnerTargetGoal extends Goal {
        private static final int CHECK_INTERVAL = 10;

        private final BaiBaiCloneEntity clone;
        private int checkCooldown;

        CopyOwnerTargetGoal(BaiBaiCloneEntity clone) {
            this.clone = clone;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Polls the owner's fight every 10 ticks instead of every tick; because the cooldown
            // starts at 0, the first poll is immediate.
            if (--this.checkCooldown > 0) return false;
            this.checkCooldown = CHECK_INTERVAL;
            return ownersFight() != null;
        }

        @Override
        public boolean m_8045_() {
            return false; // one-shot: the combat goals fight out the chosen target
        }

        @Override
        public void m_8056_() {
            // Recomputed here rather than cached, so the target is the one that is current when
            // the goal starts.
            this.clone.m_6710_(ownersFight());
        }

        private @Nullable LivingEntity ownersFight() {
            LivingEntity owner = this.clone.getOwner();
            if (owner == null) return null;
            // Prefer what the owner last attacked; fall back to whoever hurt the owner.
            LivingEntity target = owner.m_21214_();
            // Fallback for when the owner's last attack target is missing, dead or invalid for
            // this clone.
            if (!usable(target)) target = owner.m_21188_();
            return usable(target) ? target : null;
        }

        private boolean usable(@Nullable LivingEntity target) {
            // Both liveness and the clone's own isValidTarget rule apply, so the owner's fight
            // with an ally or with another clone is ignored.
            return target != null && target.m_6084_() && this.clone.isValidTarget(target);
        }
    }
}
