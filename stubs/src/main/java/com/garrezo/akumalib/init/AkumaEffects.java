// Replacement for akumalib's AkumaEffects, written from the add-on's calls.
package com.garrezo.akumalib.init;

import com.garrezo.akumalib.api.effects.MarkerEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AkumaEffects
{
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "akumalib");

    /** The body turned to metal; held while an armour form lasts. */
    public static final RegistryObject<MobEffect> METAL_BODY = EFFECTS.register("metal_body",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0x8A8F96, false));
}
