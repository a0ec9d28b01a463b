// Stand-in for the devil-fruit host mod's ModAnimations (the host's animation ids), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class ModAnimations
{
    public static final AnimationId<?> POINT_RIGHT_ARM = id("point_right_arm");
    public static final AnimationId<?> RAISE_ARMS = id("raise_arms");
    public static final AnimationId<?> LOW_SWING_ARMS = id("low_swing_arms");
    public static final AnimationId<?> BODY_ROTATION_WIDE_ARMS = id("body_rotation_wide_arms");
    public static final AnimationId<?> THROW_SPEAR = id("throw_spear");
    public static final AnimationId<?> POINT_ARMS = id("point_arms");
    public static final AnimationId<?> ASSAULT_FLY = id("assault_fly");
    public static final AnimationId<?> THROW_CHAKRAM = id("throw_chakram");
    public static final AnimationId<?> KILO_PRESS = id("kilo_press");
    public static final AnimationId<?> DEMONIC_DASH = id("demonic_dash");
    public static final AnimationId<?> BELLY_FLOP = id("belly_flop");
    public static final AnimationId<?> BACKFLIP = id("backflip");
    public static final AnimationId<?> YAW_SPIN = id("yaw_spin");
    public static final AnimationId<?> SCREAM = id("scream");
    public static final AnimationId<?> PLAY_DEAD = id("play_dead");
    public static final AnimationId<?> LOWERING_RIGHT_ARM = id("lowering_right_arm");
    public static final AnimationId<?> DOWNWARD_SLASH = id("downward_slash");
    public static final AnimationId<?> CROSSED_ARMS = id("crossed_arms");
    public static final AnimationId<?> CHARGE_PUNCH = id("charge_punch");

    private static AnimationId<?> id(String name)
    {
        return new AnimationId<>(new ResourceLocation("mineminenomi", name));
    }
}
