package com.garrezo.inofruits.abilities.nejineji;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * <b>Nejikomi</b>
 *
 * <p>Continuous drill: while Neji Neji is drilled, the user is launched forward
 * for up to {@value #DURATION} ticks' worth of continuity, hurting every enemy in
 * front once and boring out the blocks around them, which are given to (or
 * dropped for) players.
 */
public class NejikomiAbility extends Ability {

    private static final float DAMAGE = 12F;
    private static final float DURATION = 10F;
    private static final float REACH = 1.6F;
    // Radius of the blocks bored out around the user each tick.
    private static final int BORE_RADIUS = 2;
    private static final float COOLDOWN = 240F;
    // Vertical velocity given at the start of the drive.
    private static final double DRIVE_LIFT = 0.10D;
    // Particle count for the breaking-blocks effect.
    private static final int PARTICLE_BUDGET = 20;

    public static final RegistryObject<AbilityCore<NejikomiAbility>> INSTANCE =
            InoRegistry.registerAbility("nejikomi", "Nejikomi",
                    (abilityName, displayName) -> {
                        Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", abilityName,
                                ImmutablePair.of("Drills forward through the ground digging a tunnel and hurting " +
                                        "everything caught in it.", null));
                        return new AbilityCore.Builder<>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS,
                                NejikomiAbility::new)
                                .addDescriptionLine(descriptions)
                                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.NEJI_NEJI))
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                                .setIcon(new ResourceLocation("inofruits",
                                        "textures/abilities/nejikomi.png"))
                                .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                                .setSourceHakiNature(SourceHakiNature.HARDENING)
                                .build("inofruits");
                    });

    /**
     * The flag given to ContinuousComponent here must stay consistent with how the duration is
     * started in onUseEvent.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    /**
     * Damage to the user passes through onDamageTaken so the fall protection can cancel it.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnAttackEvent(this::onDamageTaken);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final BreakingBlocksParticleEffect.Details particleEffectDetails =
            new BreakingBlocksParticleEffect.Details(PARTICLE_BUDGET);

    // Block Y the user started at; nothing is hit or bored once the user is below it,
    // and no block below it is bored.
    private float initialY;

    // One-shot fall protection: the first fall damage taken within
    // FALL_PROTECTION_TICKS of the start is cancelled.
    private boolean hasFallProtection;
    private long fallProtectionUntil;
    /**
     * 100 ticks, which is 5 seconds at 20 ticks per second.
     */
    private static final long FALL_PROTECTION_TICKS = 100L;

    public NejikomiAbility(AbilityCore<NejikomiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.hitTrackerComponent, this.damageTakenComponent,
                this.dealDamageComponent, this.rangeComponent);
        // Checked both at start and while continuing, so the drive stops if the morph ends midway.
        this.addCanUseCheck(NejiNejiHelper.DRILLS);
        this.addContinueUseCheck(NejiNejiHelper.DRILLS);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onContinuityStart(LivingEntity entity, IAbility instance) {
        // Clearing hits each start means each enemy takes at most one hit per drive, not one per
        // tick.
        this.hitTrackerComponent.clearHits();
        this.hasFallProtection = true;
        // Uses the world's game time, so the window is absolute, not counted per tick by this
        // ability.
        this.fallProtectionUntil = entity.m_9236_().m_46467_() + FALL_PROTECTION_TICKS;
        // Launch along the horizontal part of the look direction with a small lift.
        Vec3 facing = entity.m_20154_().m_82541_();
        // Cut to a whole number so the comparisons against entity Y and block Y use the same
        // floor.
        this.initialY = (int) entity.m_20186_();
        // Vertical velocity is replaced by DRIVE_LIFT rather than taken from the look, so looking
        // up or down does not steer vertically.
        AbilityHelper.setDeltaMovement(entity, facing.f_82479_, DRIVE_LIFT, facing.f_82481_);
    }

    private void onContinuityTick(LivingEntity entity, IAbility instance) {
        // Server side only, and only while the user is alive.
        if (entity.m_9236_().f_46443_ || !entity.m_6084_()) return;
        // Stop acting once the user has dropped below the starting height.
        if (entity.m_20186_() < this.initialY) return;
        // Every enemy in the line in front takes one hit per use.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInLine(entity,
                REACH, REACH)) {
            // Guards against the user appearing in their own line query.
            if (target == entity) continue;
            if (this.hitTrackerComponent.canHit(target)) {
                AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                        AkumaAbilityHelper.scaledDamage(DAMAGE));
            }
        }
        // Bore out the blocks around the user, handing them to players.
        List<BlockPos> removedPositions = new ArrayList<>();
        SoundType sound = null;
        // Positions within BORE_RADIUS around the user. Each one is checked and broken on its own.
        for (BlockPos pos : (List<BlockPos>) (List) WyHelper.getNearbyBlocks(entity, BORE_RADIUS)) {
            // Never break below the starting height.
            if (pos.m_123342_() < this.initialY) continue;
            BlockState state = entity.m_9236_().m_8055_(pos);
            // Air is skipped so it is neither counted nor given.
            if (state.m_60795_()) continue;
            // Replaced with air with update flags 3. Protected blocks fail this call and are
            // skipped with no drop.
            if (!NuWorld.setBlockState(entity, pos, Blocks.f_50016_.m_49966_(), 3,
                    DefaultProtectionRules.CORE_FOLIAGE_ORE)) continue;
            // Give the broken block to players, dropping it if the inventory is full.
            if (entity instanceof Player player) {
                ItemStack drop = new ItemStack(state.m_60734_());
                // If adding to the inventory fails and the stack is not empty, it is dropped; an
                // empty stack is never dropped.
                if (!player.m_150109_().m_36054_(drop) && !drop.m_41619_()) {
                    player.m_36176_(drop, false);
                }
            }
            // Keeps the first broken block's sound. It is never null below, because a position is
            // only added after this line.
            if (sound == null) sound = state.m_60827_();
            removedPositions.add(pos);
        }
        // Play the break effect and the first broken block's sound.
        if (!removedPositions.isEmpty()) {
            this.particleEffectDetails.setPositions(removedPositions);
            WyHelper.spawnParticleEffect(ModParticleEffects.BREAKING_BLOCKS.get(),
                    entity, 0.0D, 0.0D, 0.0D, this.particleEffectDetails);
            BlockPos first = removedPositions.get(0);
            // Volume is the midpoint between the block's volume and 1.0. Pitch is lowered to 80%.
            entity.m_9236_().m_5594_(null, first, sound.m_56775_(), SoundSource.BLOCKS,
                    (sound.m_56773_() + 1.0F) / 2.0F, sound.m_56774_() * 0.8F);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility instance) {
        // The cooldown starts only when continuity ends, not at use.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Consumes the one-shot fall protection: cancels the first fall damage taken
     * inside the FALL_PROTECTION_TICKS window after the drill starts. Other damage
     * is never touched.
     */
    private float onDamageTaken(LivingEntity entity, IAbility instance, DamageSource source, float damage) {
        // window expired — clear the flag so normal fall damage applies from here on
        if (this.hasFallProtection && entity.m_9236_().m_46467_() > this.fallProtectionUntil) {
            this.hasFallProtection = false;
        }
        // Only fall damage is cancelled. Once it is consumed, later falls in the same drive hurt
        // normally.
        if (this.hasFallProtection && source.m_276093_(DamageTypes.f_268671_)) {
            this.hasFallProtection = false;
            return 0F;
        }
        return damage;
    }
}
