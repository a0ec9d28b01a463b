/*
 * Runs a one-shot area swing around the user. On use it gathers living targets within RANGE of the
 * user's block position, starts a spin animation and plays a sound. It then damages every gathered
 * target except the user and pushes away each one that was actually hurt. The cooldown starts at
 * the end of every use, whatever was hit.
 */
package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Swings the tail around the user: blunt area damage that pushes hit targets
 * away with a small lift. Usable in either Wani Wani point; the cooldown
 * starts on every swing, hit or miss.
 */
public class TailSweepAbility extends Ability {
    /**
     * Unscaled; both the tooltip and each hit pass it through scaledDamage.
     */
    private static final float DAMAGE = 4.0F;
    /**
     * Radius used both for gathering targets and for the area range tooltip.
     */
    private static final float RANGE = 4.5F;
    private static final float COOLDOWN = 160.0F;
    /**
     * Divides the horizontal offset from user to target, so farther targets are pushed harder.
     * Example: a target 3 blocks east gets an x motion of 3 / 1.2 = 2.5 and a y motion of 0.4.
     */
    private static final double KNOCKBACK_DIVISOR = 1.2D;
    /**
     * Fixed vertical value given to every pushed target, whatever its height relative to the user.
     */
    private static final double KNOCKBACK_LIFT = 0.4D;
    /**
     * Length of the yaw spin animation started on each use.
     */
    private static final int ANIMATION_TICKS = 10;

    /**
     * Registers the core with one description line, the required-morph line and an advanced line
     * for cooldown, range and scaled damage.
     */
    public static final RegistryObject<AbilityCore<TailSweepAbility>> INSTANCE = InoRegistry.registerAbility("tail_sweep", "Tail Sweep",
            (rl, name) -> {
                Component[] descParts = AbilityHelper.registerDescriptionText("inofruits", rl,
                        ImmutablePair.of("Swings the tail around the user hitting everything nearby and pushing them away.", null));
                return new AbilityCore.Builder<>(rl, name, AbilityCategory.DEVIL_FRUITS, TailSweepAbility::new)
                        .addDescriptionLine(descParts)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.WANI_WANI_HEAVY, InoMorphs.WANI_WANI_WALK))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/tail_sweep.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * The three components are registered in the constructor; onUseEvent uses all three.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * Can-use and continue-use checks both require either Wani Wani point; all behaviour runs in
     * the single use event.
     */
    public TailSweepAbility(AbilityCore<TailSweepAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.rangeComponent, this.dealDamageComponent);
        this.addCanUseCheck(WaniWaniHelper.EITHER_POINT);
        this.addContinueUseCheck(WaniWaniHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Targets are gathered before the animation and sound start, so the list reflects positions at
     * the moment of use.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The area is centred on the user's block position, so the user can fall inside it, which
        // is why the loop skips the entity itself.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE);
        this.animationComponent.start(entity, ModAnimations.YAW_SPIN, ANIMATION_TICKS);
        // Volume is 2.0, and the pitch is 0.6 raised by a quarter of a per-use value taken from
        // the entity.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SPIN.get(), SoundSource.PLAYERS,
                2.0F, 0.6F + entity.m_217043_().m_188501_() / 4.0F);
        for (LivingEntity target : targets) {
            if (target == entity) continue;
            // hurtBurst decides whether the hit landed; only when it returns true is knockback
            // applied.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Only targets that were actually hurt get pushed away from the user, with a small lift.
                Vec3 dir = target.m_20182_().m_82546_(entity.m_20182_());
                // The direction is target position minus user position, so the push points away
                // from the user. Only x and z are divided; y is set to the fixed lift.
                AbilityHelper.setDeltaMovement(target, dir.f_82479_ / KNOCKBACK_DIVISOR, KNOCKBACK_LIFT, dir.f_82481_ / KNOCKBACK_DIVISOR);
            }
        }
        // Cooldown starts whether anything was hit or not.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
