/*
 * Defines a passive flight ability shared by two morphs, walk and heavy; TwoFormFlightAbility gets
 * a ceiling of 128 and one Form for each morph. Each Form pairs the morph's ability core and morph
 * with its own sprint and cruise speeds and accelerations. The constructor also hooks trail into
 * every passive tick. The trail draws a ribbon of four dust colours behind a flying player, spread
 * sideways across the direction of travel.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class UnicornFlightAbility extends TwoFormFlightAbility {

    /**
     * In both the sprint and cruise pairs, heavy is slower than walk (0.801 against 0.954, and
     * 0.535 against 0.638).
     */
    private static final float WALK_SPRINT_SPEED = 0.954F;
    private static final float WALK_CRUISE_SPEED = 0.638F;
    private static final float HEAVY_SPRINT_SPEED = 0.801F;
    private static final float HEAVY_CRUISE_SPEED = 0.535F;
    /**
     * Accelerations keep the same order as the speeds: walk is above heavy, and sprint is above
     * cruise.
     */
    private static final float WALK_SPRINT_ACCELERATION = 0.006815525F;
    private static final float WALK_CRUISE_ACCELERATION = 0.004555392F;
    private static final float HEAVY_SPRINT_ACCELERATION = 0.005723413F;
    private static final float HEAVY_CRUISE_ACCELERATION = 0.003823799F;
    private static final int CEILING = 128;

    /**
     * The walk form is keyed to UmaUmaWalkPointAbility.INSTANCE, whose start and end events call
     * AkumaFlight with this ability's core.
     */
    private static final Form WALK_FORM = new Form(UmaUmaWalkPointAbility.INSTANCE, InoMorphs.UMA_UMA_WALK, WALK_SPRINT_SPEED, WALK_CRUISE_SPEED, WALK_SPRINT_ACCELERATION, WALK_CRUISE_ACCELERATION);
    private static final Form HEAVY_FORM = new Form(UmaUmaHeavyPointAbility.INSTANCE, InoMorphs.UMA_UMA_HEAVY, HEAVY_SPRINT_SPEED, HEAVY_CRUISE_SPEED, HEAVY_SPRINT_ACCELERATION, HEAVY_CRUISE_ACCELERATION);

    /**
     * Band order is the order across the ribbon: index 0 sits at the most negative side offset.
     */
    private static final DustParticleOptions[] BANDS = {
            UmaUmaHelper.RAINBOW_PINK, UmaUmaHelper.LIGHT, UmaUmaHelper.RAINBOW_LILAC, UmaUmaHelper.RAINBOW_BLUE
    };

    public static final RegistryObject<AbilityCore<UnicornFlightAbility>> INSTANCE = InoRegistry.registerAbility(
            "unicorn_flight",
            "Unicorn Flight",
            (abilityId, displayName) -> new AbilityCore.Builder(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UnicornFlightAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("Allows the user to fly while transformed, leaving a rainbow behind them", null)))
                    .addDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.UMA_UMA_WALK, InoMorphs.UMA_UMA_HEAVY)
                    )
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/unicorn_flight.png"))
                    .build("inofruits")
    );

    public UnicornFlightAbility(AbilityCore<UnicornFlightAbility> core) {
        super(core, CEILING, WALK_FORM, HEAVY_FORM);
        // The trail runs on every passive tick; trail itself returns early whenever the user
        // should not leave a ribbon.
        this.addDuringPassiveEvent(this::trail);
    }

    /**
     * A rainbow ribbon of four colour bands while the user is flying. The bands run side-by-side
     * perpendicular to the direction of travel, behind the user, so the flight leaves a stripe.
     */
    private void trail(LivingEntity entity) {
        // Only players on a server level that pass both flag checks draw anything, so client ticks
        // and non-players return straight away.
        if (!(entity instanceof Player) || !entity.m_20068_() || entity.m_20096_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 velocity = entity.m_20184_();
        // An almost motionless user leaves no trail, and this also keeps the later scaling away
        // from a near-zero vector.
        if (velocity.m_82556_() < 1.0E-3) {
            return;
        }

        // The ribbon is drawn 0.6 behind the user, opposite the current motion.
        Vec3 back = velocity.m_82541_().m_82490_(-0.6);
        // Perpendicular to the flight direction, on the horizontal plane, spreads the bands.
        Vec3 side = new Vec3(-velocity.f_82481_, 0.0, velocity.f_82479_);
        // Flying straight up, for example velocity (0, 1, 0), leaves side at (0, 0, 0), so a fixed
        // (1, 0, 0) is used to keep the bands apart.
        if (side.m_82556_() < 1.0E-6) {
            side = new Vec3(1.0, 0.0, 0.0);
        } else {
            side = side.m_82541_();
        }

        // The ribbon starts 35% of the way up the entity's height, then moves by back's vertical
        // part.
        double baseY = entity.m_20186_() + entity.m_20206_() * 0.35;
        for (int i = 0; i < BANDS.length; i++) {
            // With four bands the centre is 1.5, so the offsets are -0.42, -0.14, 0.14 and 0.42,
            // which is symmetric about the user.
            double offset = (i - (BANDS.length - 1) / 2.0) * 0.28;
            serverLevel.m_8767_(BANDS[i],
                    entity.m_20185_() + back.f_82479_ + side.f_82479_ * offset,
                    baseY + back.f_82480_,
                    entity.m_20189_() + back.f_82481_ + side.f_82481_ * offset,
                    1, 0.03, 0.03, 0.03, 0.0);
        }
    }

}
