/*
 * Declares one AnimationId per addon animation as shared constants in the inofruits namespace, and
 * builds the matching animation objects only on the physical client. init() hands Client::register
 * to DistExecutor, so the nested Client class is reached only when the client dist runs it. On a
 * dedicated server the ids exist but no animation object is built. Client.register reads these
 * constants, so the outer class is initialised before any animation is constructed. It must run
 * once for the ids to have animations behind them.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.animations.BalloonHangAnimation;
import com.garrezo.inofruits.animations.BodyStretchAnimation;
import com.garrezo.inofruits.animations.ClenchPullAnimation;
import com.garrezo.inofruits.animations.DrillChargeAnimation;
import com.garrezo.inofruits.animations.DropKickAnimation;
import com.garrezo.inofruits.animations.GriffonCarryAnimation;
import com.garrezo.inofruits.animations.GriffonRakeAnimation;
import com.garrezo.inofruits.animations.GriffonRoarAnimation;
import com.garrezo.inofruits.animations.GrizzlyRearAnimation;
import com.garrezo.inofruits.animations.HareKickAnimation;
import com.garrezo.inofruits.animations.HornRaiseAnimation;
import com.garrezo.inofruits.animations.HornThrustAnimation;
import com.garrezo.inofruits.animations.UnicornChargeAnimation;
import com.garrezo.inofruits.animations.UnicornRearAnimation;
import com.garrezo.inofruits.animations.YawShakeAnimation;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class InoAnimations {
    /**
     * The ids load on both sides, since the abilities start them on the server. The animation
     * classes only appear as type arguments here, so they are not loaded with this class.
     */
    public static final AnimationId<BalloonHangAnimation> BALLOON_HANG = new AnimationId<>(id("balloon_hang"));
    /**
     * The type argument has to match the class Client.register builds for the id: BODY_SHAKE is
     * built as a YawShakeAnimation, and the same pairing holds for each constant below.
     */
    public static final AnimationId<YawShakeAnimation> BODY_SHAKE = new AnimationId<>(id("body_shake"));
    public static final AnimationId<BodyStretchAnimation> CLAW_SNAP = new AnimationId<>(id("claw_snap"));
    public static final AnimationId<ClenchPullAnimation> CLENCH_PULL = new AnimationId<>(id("clench_pull"));
    public static final AnimationId<BodyStretchAnimation> DART_STRETCH = new AnimationId<>(id("dart_stretch"));
    public static final AnimationId<YawShakeAnimation> DEATH_ROLL = new AnimationId<>(id("death_roll"));
    public static final AnimationId<DrillChargeAnimation> DRILL_CHARGE = new AnimationId<>(id("drill_charge"));
    public static final AnimationId<DropKickAnimation> DROP_KICK = new AnimationId<>(id("drop_kick"));
    public static final AnimationId<GriffonCarryAnimation> GRIFFON_CARRY = new AnimationId<>(id("griffon_carry"));
    public static final AnimationId<GriffonRakeAnimation> GRIFFON_RAKE = new AnimationId<>(id("griffon_rake"));
    public static final AnimationId<GriffonRoarAnimation> GRIFFON_ROAR = new AnimationId<>(id("griffon_roar"));
    public static final AnimationId<GrizzlyRearAnimation> GRIZZLY_REAR = new AnimationId<>(id("grizzly_rear"));
    public static final AnimationId<HareKickAnimation> HARE_KICK = new AnimationId<>(id("hare_kick"));
    public static final AnimationId<HornRaiseAnimation> HORN_RAISE = new AnimationId<>(id("horn_raise"));
    public static final AnimationId<HornThrustAnimation> HORN_THRUST = new AnimationId<>(id("horn_thrust"));
    public static final AnimationId<BodyStretchAnimation> LANDING_SPLAT = new AnimationId<>(id("landing_splat"));
    public static final AnimationId<BodyStretchAnimation> LEAP_STRETCH = new AnimationId<>(id("leap_stretch"));
    public static final AnimationId<UnicornChargeAnimation> UNICORN_CHARGE = new AnimationId<>(id("unicorn_charge"));
    public static final AnimationId<UnicornRearAnimation> UNICORN_REAR = new AnimationId<>(id("unicorn_rear"));

    /**
     * Every constant passes its own name, which becomes a path under inofruits, so "drill_charge"
     * turns into inofruits:drill_charge.
     */
    private static ResourceLocation id(String name) {
        return new ResourceLocation("inofruits", name);
    }

    /**
     * The animations themselves are client classes, so they are only built on the physical client.
     */
    public static void init() {
        // The lambda returns a method reference instead of calling register, so Client is not
        // loaded until DistExecutor has matched the client dist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> Client::register);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /**
         * Building an animation registers it under its id. The stretch and shake ids share one
         * class each and differ only in their parameters.
         */
        public static void register() {
            // The built objects are not kept in fields; construction itself is the registration,
            // so dropping a line leaves that id with no animation.
            new BalloonHangAnimation(BALLOON_HANG);
            // BODY_SHAKE and DEATH_ROLL differ only in their two floats: 0.35 and 4 here, 0.6 and
            // 3 for DEATH_ROLL.
            new YawShakeAnimation(BODY_SHAKE, 0.35F, 4F);
            // The second float is the width loss the splat comment refers to; here it is positive
            // (0.1), so the body narrows, as with DART_STRETCH (0.2) and LEAP_STRETCH (0.15).
            new BodyStretchAnimation(CLAW_SNAP, 0.15F, 0.1F, 0.2F);
            new ClenchPullAnimation(CLENCH_PULL);
            new BodyStretchAnimation(DART_STRETCH, 0.5F, 0.2F, 0.35F);
            new YawShakeAnimation(DEATH_ROLL, 0.6F, 3F);
            new DrillChargeAnimation(DRILL_CHARGE);
            new DropKickAnimation(DROP_KICK);
            new GriffonCarryAnimation(GRIFFON_CARRY);
            new GriffonRakeAnimation(GRIFFON_RAKE);
            new GriffonRoarAnimation(GRIFFON_ROAR);
            new GrizzlyRearAnimation(GRIZZLY_REAR);
            new HareKickAnimation(HARE_KICK);
            new HornRaiseAnimation(HORN_RAISE);
            new HornThrustAnimation(HORN_THRUST);
            // A negative width loss widens the body, so the landing spreads out flat.
            new BodyStretchAnimation(LANDING_SPLAT, 0.25F, -0.4F, 0.1F);
            new BodyStretchAnimation(LEAP_STRETCH, 0.4F, 0.15F, 0.5F);
            new UnicornChargeAnimation(UNICORN_CHARGE);
            new UnicornRearAnimation(UNICORN_REAR);
        }
    }
}
