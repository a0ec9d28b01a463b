// Replacement for akumalib's FormSizes, written from the add-on's calls.
package com.garrezo.akumalib.api.morph;

import java.util.LinkedHashMap;
import java.util.Map;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryManager;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * How big a form's body is, as a size factor (its standing height over 1.8). Forms never declared
 * count as normal size.
 */
public final class FormSizes
{
    private static final Map<ResourceLocation, Float> DECLARED = new LinkedHashMap<>();

    private FormSizes()
    {
    }

    public static void declare(ResourceLocation morphId, float size)
    {
        DECLARED.put(morphId, size);
    }

    /** The declared size of the entity's active form, 1 when it is in no declared form. */
    public static float of(LivingEntity entity)
    {
        if (DECLARED.isEmpty())
        {
            return 1.0F;
        }
        IForgeRegistry<MorphInfo> morphs = RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS);
        for (Map.Entry<ResourceLocation, Float> entry : DECLARED.entrySet())
        {
            MorphInfo morph = morphs == null ? null : morphs.getValue(entry.getKey());
            if (morph != null && morph.isActive(entity))
            {
                return entry.getValue();
            }
        }
        return 1.0F;
    }
}
