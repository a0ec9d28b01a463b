/*
 * Gathers dropped items and experience orbs around the user in a single use. It searches a box
 * around the user, drops anything past the true radius, and pulls each remaining drop toward a
 * point just above the user using the shared CATCH profile. Each drop that is pulled gets a
 * visible line, until MAX_CATCH drops have been caught. It then plays one of two sounds and starts
 * the cooldown.
 */
package com.garrezo.inofruits.abilities.tsuritsuri;

import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** "Tsuriage" — throws lines at every dropped item and experience orb around the user and reels each one
    in toward the user's feet, up to {@link #MAX_CATCH} per use. */
public class TsuriageAbility extends Ability {
    /**
     * Used as the search box padding, the distance cutoff and the AOE tooltip value. The
     * description text repeats 26 as a literal, so the two must be edited together.
     */
    private static final float RADIUS = 26.0F;
    private static final float COOLDOWN = 100.0F;
    /**
     * Read only when CATCH is built, together with the fixed 0.6 passed next to them.
     */
    private static final double PULL_BOOST = 1.60D;
    private static final double PULL_LIFT = 0.32D;
    /** Pull shape used to reel each catch in. */
    private static final PullProfile CATCH =
            TsuriHelper.haul(PULL_BOOST, PULL_LIFT, 0.6D);
    /** Most drops reeled in by a single use. */
    private static final int MAX_CATCH = 64;

    /**
     * The advanced tooltip is built from COOLDOWN and RADIUS, so it follows those constants.
     */
    public static final RegistryObject<AbilityCore<TsuriageAbility>> INSTANCE = InoRegistry.registerAbility(
            "tsuriage", "Tsuriage", (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, TsuriageAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", key,
                    ImmutablePair.of("Throws a bunch of lines at the ground, bringing back every dropped item within 26 blocks.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/tsuriage.png"))
            .build("inofruits"));

    private static final int ANIMATION_TICKS = 12;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * The animation component must be added here, or the start call in the use event has nothing
     * registered to drive.
     */
    public TsuriageAbility(AbilityCore<TsuriageAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        AABB area = entity.m_20191_().m_82400_(RADIUS);
        // The user is passed as the excluded entity, and the filter keeps only item entities and
        // experience orbs.
        List<Entity> drops = entity.m_9236_().m_6249_(entity, area,
                e -> e instanceof ItemEntity || e instanceof ExperienceOrb);
        int caught = 0;
        for (Entity drop : drops) {
            // The check comes before any work on a drop, so at most 64 drops are pulled. The list
            // order decides which ones are pulled, and the rest stay where they are.
            if (caught >= MAX_CATCH) {
                break;
            }
            // The box corners reach past the radius; only drops within the true distance count.
            if (drop.m_20182_().m_82554_(entity.m_20182_()) > RADIUS) {
                // Example: a drop offset (20, 0, 20) from the user is inside the padded box but
                // about 28.3 blocks away, so it is skipped.
                continue;
            }
            // Only drops that actually got pulled get a line and count toward the catch.
            if (AkumaMotion.pullToward(drop, entity.m_20182_().m_82520_(0.0D, 0.4D, 0.0D), CATCH)) {
                TsuriHelper.castLine(entity, LineAnchor.entity(drop), TsuriHelper.CATCH_LINE);
                caught++;
            }
        }
        // Different sound depending on whether anything was caught.
        if (caught > 0) {
            // Played when anything was caught: louder and higher pitched than the empty-handed
            // sound below.
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11939_,
                    SoundSource.PLAYERS, 1.0F, 1.3F);
        } else {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_,
                    SoundSource.PLAYERS, 0.8F, 1.1F);
        }
        // Runs on both branches, so a use that catches nothing still costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
