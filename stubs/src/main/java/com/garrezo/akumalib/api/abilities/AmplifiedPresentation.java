// Replacement for akumalib's AmplifiedPresentation, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;

/**
 * An ability's normal and amplified faces: a two-mode component (normal and amplified mode) plus
 * the icon and name that go with each; switching swaps all three together.
 */
public final class AmplifiedPresentation<M extends Enum<M>>
{
    private final Ability ability;
    private final RegistryObject<? extends AbilityCore<?>> core;
    private final AltModeComponent<M> modes;
    private final M normal;
    private final M amplified;
    private final ResourceLocation normalIcon;
    private final ResourceLocation amplifiedIcon;
    private final Component amplifiedName;

    private AmplifiedPresentation(Ability ability, RegistryObject<? extends AbilityCore<?>> core, Class<M> modeClass, M normal, M amplified,
            ResourceLocation normalIcon, ResourceLocation amplifiedIcon, Component amplifiedName)
    {
        this.ability = ability;
        this.core = core;
        this.modes = new AltModeComponent<>(ability, modeClass, normal);
        this.normal = normal;
        this.amplified = amplified;
        this.normalIcon = normalIcon;
        this.amplifiedIcon = amplifiedIcon;
        this.amplifiedName = amplifiedName;
    }

    public static <M extends Enum<M>> AmplifiedPresentation<M> of(Ability ability, RegistryObject<? extends AbilityCore<?>> core, Class<M> modeClass,
            M normal, M amplified, ResourceLocation normalIcon, ResourceLocation amplifiedIcon, Component amplifiedName)
    {
        return new AmplifiedPresentation<>(ability, core, modeClass, normal, amplified, normalIcon, amplifiedIcon, amplifiedName);
    }

    /** The mode component to add to the ability. */
    public AltModeComponent<M> component()
    {
        return this.modes;
    }

    public boolean isAmplified()
    {
        return this.modes.isMode(this.amplified);
    }

    /** The icon that goes with the current mode. */
    public ResourceLocation getIcon()
    {
        return this.isAmplified() ? this.amplifiedIcon : this.normalIcon;
    }

    public void setAmplified(LivingEntity entity, boolean amplified)
    {
        this.modes.setMode(entity, amplified ? this.amplified : this.normal);
        this.ability.setDisplayName(amplified ? this.amplifiedName : this.core.get().getLocalizedName());
    }
}
