// Replacement for akumalib's AkumaAnimations, written from the add-on's calls.
package com.garrezo.akumalib.init;

import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AkumaAnimations
{
    public static final AnimationId<?> KNEEL_PUNCH_GROUND = new AnimationId<>(new ResourceLocation("akumalib", "kneel_punch_ground"));
}
