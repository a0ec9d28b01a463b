// Replacement for akumalib's MorphGates, written from the add-on's calls.
package com.garrezo.akumalib.util;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public final class MorphGates
{
    private MorphGates()
    {
    }

    /**
     * A use (or keep-using) check that passes only while one of the forms is active, and otherwise
     * fails with a message naming the forms (ability.akumalib.message.requires_form.N, N names).
     */
    @SafeVarargs
    public static Ability.ICanUseEvent requiring(RegistryObject<? extends MorphInfo>... forms)
    {
        return (entity, ability) ->
        {
            AbilityContext.enter(entity);
            Object[] names = new Object[forms.length];
            for (int i = 0; i < forms.length; i++)
            {
                MorphInfo morph = forms[i].get();
                if (morph.isActive(entity))
                {
                    return Result.success();
                }
                names[i] = morph.getDisplayName();
            }
            return Result.fail(Component.m_237110_("ability.akumalib.message.requires_form." + forms.length, names));
        };
    }
}
