/*
 * Draws a particle ring around the user when on a server level, gathers living targets from an
 * area query, narrows them to a column around the user, and hands them plus the user to
 * IchiIchiHelper.rotate. Filtering skips the user, armor stands, targets IchiIchiHelper says
 * cannot be moved, and targets not allowed to exchange with this ability. The cooldown starts on
 * every use.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.inofruits.abilities.kobokobo.KoboKoboHelper;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Swaps the places of every movable living thing in a column around the user, the user included,
 * by rotating all participants at once. Participants are capped to the nearest ones. */
public class ZenIrekaeAbility extends Ability {

    private static final float RADIUS = 20.0F;
    private static final float HEIGHT = 10.0F;
    /**
     * Wider than RADIUS, so the area query collects more than needed; isInsideColumn then trims
     * each result to the RADIUS and HEIGHT bounds.
     */
    private static final float QUERY_RADIUS = 23.0F;
    private static final float COOLDOWN = 400.0F;
    private static final int MAX_PARTICIPANTS = 32;
    private static final int RING_POINTS = 72;

    /**
     * The tooltip reads COOLDOWN and RADIUS, so changing either constant also changes what players
     * are shown.
     */
    public static final RegistryObject<AbilityCore<ZenIrekaeAbility>> INSTANCE = InoRegistry.registerAbility("zen_irekae",
            "Zen Irekae", (abilityKey, name) -> new AbilityCore.Builder(abilityKey, name, AbilityCategory.DEVIL_FRUITS,
                    ZenIrekaeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityKey,
                            ImmutablePair.of("Every living thing within 20 blocks swaps places at once, including the user.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/zen_irekae.png"))
                    .build("inofruits"));

    private final RangeComponent rangeComponent = new RangeComponent(this);

    public ZenIrekaeAbility(AbilityCore<ZenIrekaeAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ioAbility) {
        // The ring is drawn only on a server level, 0.2 above the user and split into RING_POINTS
        // points; target gathering below runs either way.
        if (entity.m_9236_() instanceof ServerLevel level)
            KoboKoboHelper.drawRing(level, entity.m_20182_().m_82520_(0, 0.2, 0),
                    RADIUS, ParticleTypes.f_123760_, RING_POINTS);

        // cylinder check at the cast point: within the chosen horizontal radius, at most HEIGHT blocks off the user
        List<LivingEntity> candidates = new ArrayList<>();
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, QUERY_RADIUS, TargetPredicate.EVERYTHING)) {
            // The user is left out here and appended after any trimming, so the participant cap
            // can never cut it.
            if (target == entity)
                continue;
            if (!isInsideColumn(entity, target))
                continue;
            if (target instanceof ArmorStand)
                continue;
            if (!IchiIchiHelper.canBeMoved(target))
                continue;
            // Each target is checked against this ability's core, the same check the user must
            // pass below.
            if (!IchiIchiHelper.isExchangeAllowedFor(target, (AbilityCore<?>) INSTANCE.get()))
                continue;
            candidates.add(target);
        }

        // the user takes part too
        if (!candidates.isEmpty() && IchiIchiHelper.isExchangeAllowedFor(entity, (AbilityCore<?>) INSTANCE.get())) {
            if (candidates.size() > MAX_PARTICIPANTS) {
                // too crowded an area: keep only the nearest
                candidates.sort(Comparator.comparingDouble(entity::m_20280_));
                // Candidates are sorted ascending by the user's m_20280_ for each one, then every
                // entry from index MAX_PARTICIPANTS on is removed through the subList view; with
                // 40 candidates, indices 32 to 39 go and 32 remain.
                candidates.subList(MAX_PARTICIPANTS, candidates.size()).clear();
            }
            candidates.add(entity);
            IchiIchiHelper.rotate(entity, candidates);
        }

        // Reached on every path, so an area with no candidates, or a user not allowed to exchange,
        // still costs the full COOLDOWN with nothing moved.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static boolean isInsideColumn(LivingEntity origin, LivingEntity other) {
        double dx = other.m_20185_() - origin.m_20185_();
        double dz = other.m_20189_() - origin.m_20189_();
        if (Math.abs(other.m_20186_() - origin.m_20186_()) > HEIGHT)
            return false;
        // Comparing squares avoids a square root and keeps the edge inclusive: dx 12 and dz 16
        // give 400, equal to RADIUS squared, so the target counts; the vertical check above
        // likewise admits a difference of exactly 10.
        return dx * dx + dz * dz <= RADIUS * RADIUS;
    }
}
