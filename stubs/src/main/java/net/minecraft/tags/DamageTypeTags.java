// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (not the real engine).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only five of the vanilla damage type tags are declared here; the real class has many more.
 */
public class DamageTypeTags
{
    /** BYPASSES_ARMOR */
    public static final TagKey<DamageType> f_268490_ = create("bypasses_armor");
    /** IS_FIRE */
    public static final TagKey<DamageType> f_268745_ = create("is_fire");
    /** IS_PROJECTILE */
    public static final TagKey<DamageType> f_268524_ = create("is_projectile");
    /** IS_EXPLOSION */
    public static final TagKey<DamageType> f_268415_ = create("is_explosion");
    /** IS_FREEZING */
    public static final TagKey<DamageType> f_268419_ = create("is_freezing");

    private static TagKey<DamageType> create(String name)
    {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
