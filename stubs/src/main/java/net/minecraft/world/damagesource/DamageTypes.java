// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (not the real engine).
package net.minecraft.world.damagesource;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Keys of the vanilla damage types. */
public class DamageTypes
{
    /**
     * Only 23 vanilla keys exist here, so ids that the damage type tags list, such as arrow or
     * explosion, have no key or registered type.
     */
    public static final ResourceKey<DamageType> f_268631_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268468_ = key("on_fire");
    public static final ResourceKey<DamageType> f_268546_ = key("lava");
    public static final ResourceKey<DamageType> f_268434_ = key("hot_floor");
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    public static final ResourceKey<DamageType> f_268613_ = key("cramming");
    public static final ResourceKey<DamageType> f_268722_ = key("drown");
    public static final ResourceKey<DamageType> f_268441_ = key("starve");
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> f_268576_ = key("fly_into_wall");
    public static final ResourceKey<DamageType> f_268724_ = key("out_of_world");
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> f_268493_ = key("wither");
    public static final ResourceKey<DamageType> f_268482_ = key("dragon_breath");
    public static final ResourceKey<DamageType> f_268752_ = key("dry_out");
    public static final ResourceKey<DamageType> f_268444_ = key("freeze");
    public static final ResourceKey<DamageType> f_268566_ = key("mob_attack");
    public static final ResourceKey<DamageType> f_268511_ = key("mob_attack_no_aggro");
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack");
    public static final ResourceKey<DamageType> f_268440_ = key("thorns");
    public static final ResourceKey<DamageType> f_268679_ = key("sonic_boom");
    public static final ResourceKey<DamageType> f_286979_ = key("generic_kill");
    public static final ResourceKey<DamageType> f_268433_ = key("generic");

    private static ResourceKey<DamageType> key(String name)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }

    /** Hands each vanilla type to the registry being filled. */
    public static void bootstrap(BiConsumer<ResourceKey<DamageType>, DamageType> register)
    {
        // Each type carries only a message id and a hunger cost; vanilla types also carry
        // difficulty scaling, effects and a death message type.
        register.accept(f_268631_, new DamageType("inFire", 0.1F));
        register.accept(f_268468_, new DamageType("onFire", 0.0F));
        register.accept(f_268546_, new DamageType("lava", 0.1F));
        register.accept(f_268434_, new DamageType("hotFloor", 0.1F));
        register.accept(f_268612_, new DamageType("inWall", 0.0F));
        register.accept(f_268613_, new DamageType("cramming", 0.0F));
        register.accept(f_268722_, new DamageType("drown", 0.0F));
        register.accept(f_268441_, new DamageType("starve", 0.0F));
        register.accept(f_268671_, new DamageType("fall", 0.0F));
        register.accept(f_268576_, new DamageType("flyIntoWall", 0.0F));
        register.accept(f_268724_, new DamageType("outOfWorld", 0.0F));
        register.accept(f_268515_, new DamageType("magic", 0.0F));
        register.accept(f_268493_, new DamageType("wither", 0.0F));
        register.accept(f_268482_, new DamageType("dragonBreath", 0.0F));
        register.accept(f_268752_, new DamageType("dryout", 0.1F));
        register.accept(f_268444_, new DamageType("freeze", 0.0F));
        register.accept(f_268566_, new DamageType("mob", 0.1F));
        register.accept(f_268511_, new DamageType("mob", 0.1F));
        register.accept(f_268464_, new DamageType("player", 0.1F));
        register.accept(f_268440_, new DamageType("thorns", 0.1F));
        register.accept(f_268679_, new DamageType("sonic_boom", 0.0F));
        register.accept(f_286979_, new DamageType("genericKill", 0.0F));
        register.accept(f_268433_, new DamageType("generic", 0.0F));
    }
}
