/*
 * Runs a timed multi-bite aura. A use triggers a continuous hold; onStart resets the tick counter,
 * sets head pose 6 and plays a sound, and onEnd clears the pose and starts the cooldown. Every
 * PULSE ticks, and only when f_46443_ is false, onTick collects nearby living enemies passing the
 * m_142582_ check and sorts them nearest first. It then hands out the user's heads round robin, at
 * most MAX_BITES per target. Each bitten target gets one particle line per head and a single hit
 * scaled by its bite count.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class FrenzyAbility extends Ability
{

    /**
     * Unscaled damage per head; a target bitten by n heads takes scaledDamage(2 × n), so 2, 4 or 6
     * before scaling.
     */
    private static final float BITE = 2f;

    /**
     * Caps heads per target, so extra heads spill over to further targets; it also sets the
     * tooltip's maximum damage.
     */
    private static final int MAX_BITES = 3;

    public static final float RADIUS = 3.5f;
    /**
     * Ticks between bite pulses; if the hold runs its full 200 ticks, pulses fall on ticks 30, 60
     * and so on up to 180, six in all.
     */
    private static final int PULSE = 30;

    private static final float HOLD_TIME = 200f;

    private static final float COOLDOWN = 500f;

    public static final RegistryObject<AbilityCore<FrenzyAbility>> INSTANCE = InoRegistry.registerAbility(
            "frenzy", "Frenzy", (id, name) ->
            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FrenzyAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("For 10 seconds every head bites the nearby enemies on its own all around the user. "
                                    + "An enemy can only be bitten by 3 heads at a time so more heads means more enemies bitten.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(HOLD_TIME),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITE), AkumaAbilityHelper.scaledDamage(BITE * MAX_BITES)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/frenzy.png"))
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;

    /**
     * Hold ticks counted since onStart; the reset there restarts the pulse schedule for each
     * activation.
     */
    private int ticks;

    public FrenzyAbility(AbilityCore<FrenzyAbility> core)
    {
        super(core);

        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addContinueUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        this.ticks = 0;
        HydraHelper.pose(entity, 6, (int) HOLD_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_FRENZY.get(), SoundSource.PLAYERS, 1.2f, 1f);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_().f_46443_)
            return;
        this.ticks++;
        // Only multiples of PULSE go on to bite; every other tick ends here.
        if (this.ticks % PULSE != 0)
            return;
        // Renews pose 6 for the ticks left in the hold, e.g. 170 at tick 30, so the pose runs out
        // together with the hold.
        HydraHelper.pose(entity, 6, (int) (HOLD_TIME - this.ticks));

        AABB area = entity.m_20191_().m_82400_(RADIUS);
        // Excludes the user and keeps only targets that are alive, enemies by AkumaTargeting and
        // passing m_142582_.
        List<LivingEntity> targets = entity.m_9236_().m_6443_(LivingEntity.class, area,
                target -> target != entity && target.m_6084_() && AkumaTargeting.isEnemy(entity, target)
                        && entity.m_142582_(target));
        // With no targets the pulse stops here, so no bite sound plays and the modulo by
        // targets.size() below never divides by zero.
        if (targets.isEmpty())
            return;

        // Nearest first, so when heads run short the closest enemies are the ones bitten.
        targets.sort(Comparator.comparingDouble(target -> target.m_20280_(entity)));

        /* allocate the heads round robin: each target may be bitten by up to 3 heads */
        int heads = HydraHelper.heads(entity);
        int[] hits = new int[targets.size()];
        int assigned = 0;
        int index = 0;

        // Example: 5 heads and 2 targets give hits [3, 2]. With 9 heads and 2 targets the loop
        // fills [3, 3], then stops, leaving 3 heads unused. With zero heads every entry stays 0.
        while (assigned < heads)
        {
            if (hits[index] < MAX_BITES)
            {
                hits[index]++;
                assigned++;
            }
            else if (allFull(hits, MAX_BITES))
            {
                break;
            }
            index = (index + 1) % targets.size();
        }

        // Plays once per pulse whenever a target exists, even if no head was assigned.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_BITE.get(), SoundSource.PLAYERS, 0.8f, 1.1f);

        // The mouth index runs across all targets, so each bite draws from its own mouth, from 0
        // up to the assigned heads minus one; it advances only inside the ServerLevel branch.
        int mouth = 0;
        for (int i = 0; i < hits.length; i++)
        {
            if (hits[i] == 0)
                continue;

            LivingEntity target = targets.get(i);
            if (entity.m_9236_() instanceof ServerLevel serverLevel)
            {
                // Lines aim 60 percent of m_20206_ above the target's m_20182_ position.
                Vec3 to = target.m_20182_().m_82520_(0d, target.m_20206_() * 0.6, 0d);
                for (int h = 0; h < hits[i]; h++)
                    HydraMouths.line(serverLevel, ParticleTypes.f_123797_,
                            HydraMouths.mouth(entity, mouth++, HydraMouths.Pose.FRENZY), to, 0.4);
            }

            // One hit per target per pulse, carrying all of its bites at once.
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(BITE * hits[i]));

            if (entity.m_9236_() instanceof ServerLevel serverLevel)
                serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        3 * hits[i], 0.25, 0.3, 0.25, 0.1);
        }
    }

    /**
     * True only when every entry has reached max.
     */
    private static boolean allFull(int[] hits, int max)
    {
        for (int hit : hits)
        {
            if (hit < max)
                return false;
        }
        return true;
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Same pose index 6 as set in onStart and onTick.
        HydraHelper.endPose(entity, 6);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
