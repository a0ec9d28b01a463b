/*
 * Supplies griffon data to a two-form flight base class: one Form per griffon morph, each pairing
 * its morph ability and morph with sprint and cruise speeds and accelerations, plus a height
 * ceiling. On top of that it lowers the speed multiplier while carrying someone. As a passive
 * event, it also spawns feather motes at both wing tips while the player moves fast enough off the
 * ground.
 */
package com.garrezo.inofruits.abilities.torigriffon;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Lets the transformed user fly by jumping twice. Built on akumalib's
 * {@link TwoFormFlightAbility}, with sprint/cruise speeds picked by which griffon
 * form (fly point or assault point) is active. This class only supplies the two forms and the griffon look.
 */
public class GriffonFlightAbility extends TwoFormFlightAbility {

    /**
     * Assault speeds are about 0.84 of the fly speeds. In every form the acceleration is about
     * 0.00714 times its speed (0.954 × 0.00714 ≈ 0.00681), so keep that ratio when tuning.
     */
    private static final float FLY_SPRINT_SPEED = 0.9540F;
    private static final float FLY_CRUISE_SPEED = 0.6380F;
    private static final float ASSAULT_SPRINT_SPEED = 0.8010F;
    private static final float ASSAULT_CRUISE_SPEED = 0.5350F;
    private static final float FLY_SPRINT_ACCELERATION = 0.006815525F;
    private static final float FLY_CRUISE_ACCELERATION = 0.004555392F;
    private static final float ASSAULT_SPRINT_ACCELERATION = 0.005723413F;
    private static final float ASSAULT_CRUISE_ACCELERATION = 0.003823799F;

    private static final int CEILING = 128;

    /**
     * Each mote picks one of these colours at random; the gold matches the diving strike's landing
     * ring.
     */
    private static final DustParticleOptions[] FEATHERS = {
            new DustParticleOptions(new Vector3f(0.95F, 0.76F, 0.25F), 1.1F), //gold
            new DustParticleOptions(new Vector3f(0.98F, 0.93F, 0.78F), 0.9F)}; //ivory
    /**
     * Squared speed threshold, so motes need a velocity length of at least 0.2.
     */
    private static final double WAKE_SPEED_SQR = 0.04D;

    // Half-span of each form's drawn wingspan, so the feathers sit level with the wing tips.
    private static final double FLY_HALF_SPAN = 2.6D;
    /**
     * The fly form's span is twice the assault form's.
     */
    private static final double ASSAULT_HALF_SPAN = 1.3D;

    private static final Form FLY_FORM = new Form(GriffonFlyPointAbility.INSTANCE, InoMorphs.GRIFFON_FLY,
            FLY_SPRINT_SPEED, FLY_CRUISE_SPEED, FLY_SPRINT_ACCELERATION, FLY_CRUISE_ACCELERATION);
    private static final Form ASSAULT_FORM = new Form(GriffonAssaultPointAbility.INSTANCE, InoMorphs.GRIFFON_ASSAULT,
            ASSAULT_SPRINT_SPEED, ASSAULT_CRUISE_SPEED, ASSAULT_SPRINT_ACCELERATION, ASSAULT_CRUISE_ACCELERATION);

    public static final RegistryObject<AbilityCore<GriffonFlightAbility>> INSTANCE = InoRegistry.registerAbility(
            "griffon_flight",
            "Griffon Flight",
            (abilityId, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of(
                        "Allows the user to fly while transformed by jumping twice.", null));
                return new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GriffonFlightAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(
                                InoMorphs.GRIFFON_FLY, InoMorphs.GRIFFON_ASSAULT))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/griffon_flight.png"))
                        .build("inofruits");
            });

    public GriffonFlightAbility(AbilityCore<GriffonFlightAbility> core) {
        super(core, CEILING, FLY_FORM, ASSAULT_FORM);
        // wake runs on each passive tick and filters itself down to every other tick.
        this.addDuringPassiveEvent(this::wake);
    }

    @Override
    protected float speedMultiplier(LivingEntity entity) {
        // Carrying a passenger on the back weighs the griffon down.
        return GriffonHelper.isLoaded(entity) ? 0.6F : 1F;
    }

    /** Wing-tip feather motes trailing behind the cruising griffon, splayed out along the wingspan. */
    private void wake(LivingEntity entity) {
        // Bails out for non-players, when the first player flag is off, on the ground, on odd
        // ticks, or on the client, so motes come at most every other server tick.
        if (!(entity instanceof Player player) || !player.m_20068_() || player.m_20096_() || player.f_19797_ % 2 != 0 || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        Vec3 vel = player.m_20184_();
        if (vel.m_82556_() < WAKE_SPEED_SQR) {
            return;
        }
        // Swapping x and z with one sign flipped gives a level sideways axis; straight vertical
        // flight has none, so the x axis is used instead.
        Vec3 side = new Vec3(-vel.f_82481_, 0D, vel.f_82479_);
        side = side.m_82556_() < 1.0E-6D ? new Vec3(1D, 0D, 0D) : side.m_82541_();
        // trail places motes 0.8 blocks back, against the direction of motion.
        Vec3 trail = vel.m_82541_().m_82490_(-0.8D);
        double halfSpan = InoMorphs.GRIFFON_FLY.get().isActive(player) ? FLY_HALF_SPAN : ASSAULT_HALF_SPAN;
        // Height sits at 70% of the player's height above the feet, shifted by the trail's
        // vertical part so climbs and dives trail behind.
        double y = player.m_20186_() + player.m_20206_() * 0.7D + trail.f_82480_;
        // Runs for side2 = -1 and 1, one mote per wing tip. For example, moving along +x in the
        // fly form, the motes sit 0.8 behind and 2.6 to each side on z.
        for (int side2 = -1; side2 <= 1; side2 += 2) {
            level.m_8767_(FEATHERS[player.m_217043_().m_188503_(FEATHERS.length)],
                    player.m_20185_() + trail.f_82479_ + side.f_82479_ * halfSpan * side2, y,
                    player.m_20189_() + trail.f_82481_ + side.f_82481_ * halfSpan * side2,
                    1, 0.15D, 0.1D, 0.15D, 0D);
        }
    }
}
