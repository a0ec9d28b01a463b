/*
 * Performs a single melee sweep around the user. On use it plays a sound and gathers living
 * entities within RANGE of the user's block position. Each one inside a 120° horizontal front arc
 * takes scaled damage and is then pushed away from the user. A target that takes no damage is not
 * pushed, and the cooldown starts once the sweep ends, whether or not anything was hit.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Active — either Kuma Kuma form. A wide claw swipe that damages and knocks back
 * everything within range in front of the user, using a manual facing test.
 */
public class ClawSwipeAbility extends Ability {

    /**
     * Base damage, passed through AkumaAbilityHelper.scaledDamage both in the tooltip and in the
     * actual hit, so the shown and dealt values always match.
     */
    private static final float DAMAGE = 12.0F;
    private static final float RANGE = 3.5F;
    /**
     * Minimum cosine between the flattened look direction and the direction to a target, so the
     * whole cone spans 120°.
     */
    private static final double ARC_COS = 0.5;     // ~60° each side
    private static final float COOLDOWN = 160.0F;
    /**
     * Horizontal push scale and the fixed upward speed given to every target that was hurt.
     */
    private static final double KNOCKBACK = 1.1;
    private static final double KNOCKBACK_LIFT = 0.35;

    public static final RegistryObject<AbilityCore<ClawSwipeAbility>> INSTANCE = InoRegistry.registerAbility("claw_swipe",
            "Claw Swipe",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ClawSwipeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Swipes a huge paw through everything in front of the user, knocking it away.",
                                    null)))
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUMA_KUMA_WALK, InoMorphs.KUMA_KUMA_HEAVY))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/claw_swipe.png"))
                    .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    /**
     * The range component supplies the candidate targets, and the damage component is handed to
     * hurtBurst for each hit.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ClawSwipeAbility(AbilityCore<ClawSwipeAbility> core) {
        super(core);
        // Both forms pass the same gate, which is checked before use and again while the use
        // continues.
        this.addComponents(rangeComponent, dealDamageComponent);
        this.addCanUseCheck(KumaKumaHelper.EITHER_POINT);
        this.addContinueUseCheck(KumaKumaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.5F, 0.6F + entity.m_217043_().m_188501_() / 5.0F);

        // The area search is centred on the user's block position with radius RANGE, and facing is
        // tested separately below.
        for (LivingEntity target : rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE)) {
            // Short-circuit order matters here: the user is skipped, hurtBurst is only called for
            // targets inside the arc, and knockback is only applied when hurtBurst reports a hit.
            if (target != entity && KumaKumaHelper.isInFront(entity, target, ARC_COS)
                    && AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target,
                            AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // The vertical part is multiplied by zero so the push is purely sideways, and the
                // lift is added separately.
                Vec3 away = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_();
                // For a target due east, away is (1, 0, 0), so the motion passed is (1.1, 0.35,
                // 0).
                AbilityHelper.setDeltaMovement(target, away.f_82479_ * KNOCKBACK, KNOCKBACK_LIFT, away.f_82481_ * KNOCKBACK);
            }
        }
        // Runs after the loop, so the cooldown starts even when no target was in range or in
        // front.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
