/*
 * Builds a melee claw strike on the mod library's punch ability. The registry entry builds the
 * core with its description, icon, close-melee AI goal wrapper, slash and physical source types
 * and hardening haki nature. The constructor adds an animation component and applies the same
 * ItaHelper check both to starting and to continuing the ability. When the punch connects,
 * onHitEffect plays a claw animation only in the walk morph, gives the target bleeding and plays a
 * sound at the target. Damage is the scaled base constant and the cooldown is fixed.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class RendingClawsAbility extends PunchAbility {
    /**
     * Base damage before scaling; getPunchDamage passes it through
     * AkumaAbilityHelper.scaledDamage, so the real hit value depends on that helper, not on this
     * number alone.
     */
    private static final float DAMAGE = 5.0F;
    /**
     * Cooldown handed to the punch base class through getPunchCooldown.
     */
    private static final float COOLDOWN = 100.0F;
    /**
     * Bleed length in ticks: 100 ticks is five seconds at the standard twenty ticks per second.
     */
    private static final int BLEED_DURATION = 100;
    /**
     * Amplifier 0 is the effect's first level.
     */
    private static final int BLEED_AMPLIFIER = 0;
    private static final int ANIMATION_TICKS = 6;

    /**
     * InoRegistry supplies the id and display name to this lambda, which registers the description
     * text under that id and builds the core.
     */
    public static final RegistryObject<AbilityCore<RendingClawsAbility>> INSTANCE = InoRegistry.registerAbility("rending_claws", "Rending Claws", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Slashes the target with thin claws making it bleed.", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RendingClawsAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/rending_claws.png"))
                .addGoalWrapper(CloseMeleeAbilityWrapperGoal::new)
                .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    /**
     * Must be registered through addComponents in the constructor before onHitEffect can start
     * animations on it.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RendingClawsAbility(AbilityCore<RendingClawsAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);

        // The same check guards both the start of the ability and its continued use.
        this.addCanUseCheck(ItaHelper.EITHER_POINT);
        this.addContinueUseCheck(ItaHelper.EITHER_POINT);
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Only the walk morph plays the claw animation; in other states the bleed and sound still
        // happen.
        if (InoMorphs.ITA_ITA_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.CLAW_SNAP, ANIMATION_TICKS);
        }

        // Bleeding on the hit target
        target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_DURATION, BLEED_AMPLIFIER, false, false));

        // The sound is played at the target's block position, not the user's, with volume 1.4 and
        // pitch 1.5.
        entity.m_9236_().m_5594_(null, target.m_20183_(), ModSounds.SHIGAN_SFX.get(),
                SoundSource.PLAYERS, 1.4F, 1.5F);

        return true;
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchDamage() {
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public void appendDescription(Player entity, AbilityTooltip tooltip) {
        // Added before the parent's lines, so the required-morph entry appears above the rest of
        // the tooltip.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.ITA_ITA_HEAVY, InoMorphs.ITA_ITA_WALK);
        super.appendDescription(entity, tooltip);
    }
}
