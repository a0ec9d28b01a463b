/*
 * Punch ability for either ferret form whose landed hit also inflicts bleeding and plays a sound
 * at the target. PunchAbility runs the punch flow and calls onHitEffect when a hit lands. The
 * overridden getters supply the use limit, the parallel flag, the scaled damage and the cooldown.
 * The core also registers a close-melee goal wrapper.
 */
package com.garrezo.inofruits.abilities.itachi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class RendingClawsAbility extends PunchAbility {

    /**
     * Base damage. getPunchDamage scales it with AkumaAbilityHelper.scaledDamage before
     * PunchAbility uses it.
     */
    private static final float DAMAGE = 5.0F;
    private static final float COOLDOWN = 100.0F;
    /**
     * MobEffectInstance durations count game ticks, so 100 ticks is five seconds at the standard
     * 20 ticks per second.
     */
    private static final int BLEED_DURATION = 100;
    /**
     * An amplifier of 0 is the effect's first level.
     */
    private static final int BLEED_AMPLIFIER = 0;

    public static final RegistryObject<AbilityCore<RendingClawsAbility>> INSTANCE = InoRegistry.registerAbility("rending_claws",
            "Rending Claws", (abilityLoc, abilityName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", abilityLoc,
                ImmutablePair.of("Rakes the target with thin claws, leaving it bleeding.", null));
        return new AbilityCore.Builder(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, RendingClawsAbility::new)
                .addDescriptionLine(desc)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.FIST)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/rending_claws.png"))
                .addGoalWrapper(CloseMeleeAbilityWrapperGoal::new)
                .build("inofruits");
    });

    public RendingClawsAbility(AbilityCore<RendingClawsAbility> core) {
        super(core);

        // The same EITHER_POINT gate is used for both starting and continuing, as in the other
        // ferret abilities.
        this.addCanUseCheck(ItachiHelper.EITHER_POINT);
        this.addContinueUseCheck(ItachiHelper.EITHER_POINT);
    }

    @Override
    public boolean onHitEffect(final LivingEntity entity, final LivingEntity target, final DamageSource source) {
        // The two false arguments are MobEffectInstance's ambient and visible flags, so the
        // bleeding is applied without particles.
        target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.BLEEDING.get(), BLEED_DURATION, BLEED_AMPLIFIER, false, false));
        // Plays SHIGAN_SFX in the PLAYERS category at volume 1.4 and pitch 1.5. The sound is
        // positioned at the target and played through the user's level.
        entity.m_9236_().m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS, 1.4F, 1.5F);

        return true;
    }

    @Override
    public int getUseLimit() {
        // A limit of 1 allows a single punch per activation.
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchDamage() {
        // Scaled on each call, so it stays equal to whatever scaledDamage returns for DAMAGE.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public void appendDescription(final Player player, final AbilityTooltip desc) {
        // The required-morph lines are added before super, so they come ahead of the base class's
        // description lines. Unlike the other ferret abilities, this is done each time the tooltip
        // is built rather than in the core builder.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(desc, InoMorphs.FERRET_HEAVY, InoMorphs.FERRET_WALK);

        super.appendDescription(player, desc);
    }

}
