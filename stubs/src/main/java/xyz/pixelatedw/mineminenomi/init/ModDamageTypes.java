// Stand-in for the devil-fruit host mod's ModDamageTypes, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes
{
    public static final ResourceKey<DamageType> SUN_INCINERATION = key("sun_incineration");

    private static ResourceKey<DamageType> key(String name)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("mineminenomi", name));
    }
}
