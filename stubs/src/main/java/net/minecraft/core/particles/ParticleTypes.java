// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (not the real engine).
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla particle types the mod uses, registered under their field names (the game's own
 * names are not known here). Spawning a particle does nothing visible.
 */
public class ParticleTypes
{
    public static final SimpleParticleType f_123744_ = register("f_123744_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123747_ = register("f_123747_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123750_ = register("f_123750_", new SimpleParticleType(false));
    /**
     * Item and block particle types here are plain ParticleType objects with no codec for their
     * options, unlike the game's.
     */
    public static final ParticleType<ItemParticleOption> f_123752_ = register("f_123752_", new ParticleType<>(false));
    public static final SimpleParticleType f_123753_ = register("f_123753_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123754_ = register("f_123754_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123758_ = register("f_123758_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123759_ = register("f_123759_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123760_ = register("f_123760_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("f_123762_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123766_ = register("f_123766_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123769_ = register("f_123769_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123772_ = register("f_123772_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123774_ = register("f_123774_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123779_ = register("f_123779_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123780_ = register("f_123780_", new SimpleParticleType(false));
    public static final ParticleType<BlockParticleOption> f_123794_ = register("f_123794_", new ParticleType<>(false));
    public static final SimpleParticleType f_123796_ = register("f_123796_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = register("f_123797_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123798_ = register("f_123798_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = register("f_123810_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123811_ = register("f_123811_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = register("f_123813_", new SimpleParticleType(false));
    public static final SimpleParticleType f_175827_ = register("f_175827_", new SimpleParticleType(false));
    public static final SimpleParticleType f_175828_ = register("f_175828_", new SimpleParticleType(false));
    public static final SimpleParticleType f_175829_ = register("f_175829_", new SimpleParticleType(false));
    public static final SimpleParticleType f_235902_ = register("f_235902_", new SimpleParticleType(false));

    /** DUST (not referenced by the mod under its field name) */
    static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));

    private static <T extends ParticleType<?>> T register(String name, T type)
    {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
