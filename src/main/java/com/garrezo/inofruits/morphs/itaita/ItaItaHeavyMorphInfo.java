package com.garrezo.inofruits.morphs.itaita;

import com.garrezo.inofruits.abilities.itaita.ItaItaHeavyPointAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Partial ferret hybrid. Like the walk form, its texture is one of the six coats, kept per entity.
 */
public class ItaItaHeavyMorphInfo extends MorphInfo {
    /**
     * Built once. ItaCoats.of must return an index inside this array, or getTexture throws.
     */
    private static final ResourceLocation[] COATS = ItaCoats.textures("ita_ita_heavy");

    @Override
    public @Nullable ResourceLocation getTexture(LivingEntity entity) {
        return COATS[ItaCoats.of(entity)];
    }

    @Override
    public Component getDisplayName() {
        // The name comes from the ability, so renaming the ability renames this form.
        return ItaItaHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public boolean isPartial() {
        return true;
    }
}
