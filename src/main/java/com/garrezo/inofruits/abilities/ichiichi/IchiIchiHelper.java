/*
 * Shared movement helpers for the ichi-ichi abilities. aim picks the first living entity in sight
 * that canBeMoved accepts, and the two protection checks defer to AkumaProtection. pull, swap and
 * rotate detach each entity, place it with a teleport packet, mark positions with particles and
 * sound, and finally daze enemy members when the user has the Memai passive. rotate checks every
 * destination with fits before placing anyone, while pull leaves that check to its caller. fizzle
 * is the shared visual for a failed use.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public final class IchiIchiHelper {
    private static final int ARRIVAL_PARTICLES = 24;
    /**
     * Only the first six positions marked by rotate play the sound; particles still appear at
     * every position.
     */
    private static final int SOUNDED_ENDS = 6;
    private static final int FIZZLE_PARTICLES = 8;
    private static final double FIZZLE_DISTANCE = 0.8D;

    private IchiIchiHelper() {}

    /**
     * Spawns FIZZLE_PARTICLES particles at a point 0.8 ahead along the look vector. On a client
     * level it does nothing.
     */
    public static void fizzle(LivingEntity entity) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            Vec3 vec = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(FIZZLE_DISTANCE));
            level.m_8767_(ParticleTypes.f_123760_, vec.f_82479_, vec.f_82480_, vec.f_82481_, FIZZLE_PARTICLES, 0.15D, 0.15D, 0.15D, 0.2D);
        }
    }

    @Nullable
    public static LivingEntity aim(LivingEntity entity, float range) {
        return AkumaTargeting.firstInSight(entity, range, IchiIchiHelper::canBeMoved);
    }

    /**
     * Serves as aim's filter. It rejects the ender dragon outright, then accepts only entities
     * that pass m_6084_ and are not in creative or spectator mode.
     */
    public static boolean canBeMoved(LivingEntity entity) {
        if (entity instanceof EnderDragon) {
            return false;
        }

        return entity.m_6084_() && !AbilityHelper.isInCreativeOrSpectator(entity);
    }

    /**
     * Checks protection at the block position made from vec, rather than at an entity as the next
     * method does.
     */
    public static boolean isExchangeAllowedAt(Level level, Vec3 vec, AbilityCore<?> core) {
        return AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(vec), core);
    }

    public static boolean isExchangeAllowedFor(Entity entity, AbilityCore<?> core) {
        return AkumaProtection.canUseAbilityAt(entity, core);
    }

    /**
     * Shifts the entity's current box by the offset from its position to vec. It returns false at
     * the first non-empty collision shape found there, so an entity fits only where its whole
     * moved box is clear.
     */
    public static boolean fits(Entity entity, Vec3 vec) {
        AABB aabb = entity.m_20191_().m_82383_(vec.m_82546_(entity.m_20182_()));
        for (VoxelShape shape : entity.m_9236_().m_186434_(entity, aabb)) {
            if (!shape.m_83281_()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Moves target to vec without a fits check, so the caller must check first, as haul does. The
     * origin is read after detach but before place, so it is where the target stood. Both ends get
     * sound and particles.
     */
    public static Vec3 pull(LivingEntity entity, LivingEntity target, Vec3 vec) {
        detach(target);

        Vec3 origin = target.m_20182_();
        place(target, vec);

        Level level = target.m_9236_();
        mark(level, origin, true);
        mark(level, vec, true);
        daze(entity, List.of(target));

        return origin;
    }

    /**
     * Refuses a self-swap, since rotate would otherwise just place the entity on its own spot. Any
     * other pair becomes a two-member rotation in which each takes the other's position.
     */
    public static boolean swap(LivingEntity entity, Entity target) {
        if (entity == target) {
            return false;
        }

        return rotate(entity, List.of(entity, target));
    }

    // Each entity moves to the position of the next one in the list, the last one to the first
    public static boolean rotate(LivingEntity entity, List<? extends Entity> list) {
        int size = list.size();
        if (size < 2) {
            return false;
        }

        for (Entity member : list) {
            detach(member);
        }

        Vec3[] vecs = new Vec3[size];
        for (int i = 0; i < size; ++i) {
            vecs[i] = list.get(i).m_20182_();
        }
        for (int i = 0; i < size; ++i) {
            if (!fits(list.get(i), vecs[(i + 1) % size])) {
                return false;
            }
        }
        for (int i = 0; i < size; ++i) {
            place(list.get(i), vecs[(i + 1) % size]);
        }

        Level level = list.get(0).m_9236_();
        for (int i = 0; i < size; ++i) {
            // Marks each old position, which as a set are also the new ones, with sound only below
            // SOUNDED_ENDS.
            mark(level, vecs[i], i < SOUNDED_ENDS);
        }
        daze(entity, list);

        return true;
    }

    /**
     * Applies DIZZY for 60 ticks, but only when the user has the Memai passive. It skips the user
     * and any member that the user's enemy-faction predicate does not match.
     */
    private static void daze(LivingEntity entity, List<? extends Entity> list) {
        if (!hasVertigo(entity)) {
            return;
        }

        for (Entity member : list) {
            if (member != entity && member instanceof LivingEntity enemy
                    && ModEntityPredicates.getEnemyFactions(entity).test(enemy)) {
                enemy.m_7292_(new MobEffectInstance(ModEffects.DIZZY.get(), 60, 0, false, true));
            }
        }
    }

    private static boolean hasVertigo(@Nullable LivingEntity entity) {
        if (entity == null) {
            return false;
        }

        // An entity without ability data counts as not having Memai.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data != null && data.getPassiveAbility(MemaiAbility.INSTANCE.get()) != null;
    }

    private static void detach(Entity entity) {
        if (entity instanceof LivingEntity living && living.m_5803_()) {
            living.m_5796_();
        }
        entity.m_8127_();
        entity.m_20153_();
    }

    private static void place(Entity entity, Vec3 vec) {
        entity.m_6021_(vec.f_82479_, vec.f_82480_, vec.f_82481_);
        entity.f_19789_ = 0.0F;

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Only a server level sends the ClientboundTeleportEntityPacket; on a client level
            // only the local position is set.
            level.m_7726_().m_8445_(entity, new ClientboundTeleportEntityPacket(entity));
        }
    }

    /**
     * Particles go one block above vec and only on a server, while the sound call runs on any
     * level when playSound is set.
     */
    private static void mark(Level level, Vec3 vec, boolean playSound) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123760_, vec.f_82479_, vec.f_82480_ + 1.0, vec.f_82481_, ARRIVAL_PARTICLES, 0.35D, 0.7D, 0.35D, 0.35D);
        }
        if (playSound) {
            level.m_6263_(null, vec.f_82479_, vec.f_82480_, vec.f_82481_, SoundEvents.f_11852_, SoundSource.PLAYERS, 0.9F, 1.2F);
        }
    }
}
