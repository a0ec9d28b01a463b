package com.garrezo.inofruits.abilities.gamugamu;

import net.minecraft.core.particles.DustParticleOptions;

import org.joml.Vector3f;

/**
 * Shared particle presets for the Gamu Gamu abilities.
 */
public final class GamuHelper {

   /**
    * Private constructor: this class only holds static presets.
    */
   private GamuHelper() {
   }

   /** Bubblegum pink dust. */
   public static final DustParticleOptions GUM = new DustParticleOptions(new Vector3f(0.91F, 0.55F, 0.71F), 1.15F);
}
