/*
 * Registers eight particle types and four particle effects through InoRegistry. On the client it
 * maps each type to a SimpleParticle factory bound to its own texture. Each logia or flying effect
 * wraps one of the types declared above it. It receives the RegistryObject itself inside a
 * supplier, so the type is not resolved when the field is set. Textures are plain
 * ResourceLocations under textures/particle in the inofruits namespace, and only the client
 * registration method reads them.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.particles.SimpleParticle;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.LogiaParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.particles.effects.SpecialFlyingParticleEffect;

public class InoParticles {

    /**
     * All eight types are created with SimpleParticleData::new, so they carry the same data shape
     * and differ only by name and, on the client, by texture.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIO = InoRegistry.registerParticleType("Shio Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> SHIO_CRYSTAL = InoRegistry.registerParticleType("Shio Crystal Particle", SimpleParticleData::new);
    /**
     * SHIO is already assigned when this line runs, since static fields initialize top to bottom.
     * The lambda also dereferences it only later, when InoRegistry calls the supplier.
     */
    public static final RegistryObject<ParticleEffect<?>> SHIO_LOGIA = InoRegistry.registerParticleEffect("Shio Logia", () -> new LogiaParticleEffect(SHIO));

    public static final RegistryObject<ParticleType<SimpleParticleData>> TSUCHI = InoRegistry.registerParticleType("Tsuchi Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> TSUCHI_LOGIA = InoRegistry.registerParticleEffect("Tsuchi Logia", () -> new LogiaParticleEffect(TSUCHI));

    public static final RegistryObject<ParticleType<SimpleParticleData>> YUGE = InoRegistry.registerParticleType("Yuge Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> YUGE_BURST = InoRegistry.registerParticleType("Yuge Burst Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> YUGE_LOGIA = InoRegistry.registerParticleEffect("Yuge Logia", () -> new LogiaParticleEffect(YUGE));

    /**
     * CHI gets a type and a client factory but no logia or flying effect.
     */
    public static final RegistryObject<ParticleType<SimpleParticleData>> CHI = InoRegistry.registerParticleType("Chi Particle", SimpleParticleData::new);

    public static final RegistryObject<ParticleType<SimpleParticleData>> KAZE = InoRegistry.registerParticleType("Kaze Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleType<SimpleParticleData>> KAZE_EDGE = InoRegistry.registerParticleType("Kaze Edge Particle", SimpleParticleData::new);
    public static final RegistryObject<ParticleEffect<?>> KAZE_LOGIA = InoRegistry.registerParticleEffect("Kaze Logia", () -> new LogiaParticleEffect(KAZE));
    /**
     * Wraps the same KAZE type as KAZE_LOGIA, but in a flying effect, so the two effects share one
     * particle type.
     */
    public static final RegistryObject<ParticleEffect<?>> KAZE_FLY = InoRegistry.registerParticleEffect("Kaze Fly", () -> new SpecialFlyingParticleEffect(KAZE));

    /**
     * The texture fields come after the registry fields, yet they are only read inside Client,
     * after class initialization has finished.
     */
    private static final ResourceLocation TSUCHI_TEXTURE = new ResourceLocation("inofruits", "textures/particle/tsuchi.png");
    private static final ResourceLocation SHIO_TEXTURE = new ResourceLocation("inofruits", "textures/particle/shio.png");
    private static final ResourceLocation SHIO_CRYSTAL_TEXTURE = new ResourceLocation("inofruits", "textures/particle/shio_crystal.png");
    private static final ResourceLocation YUGE_TEXTURE = new ResourceLocation("inofruits", "textures/particle/yuge.png");
    private static final ResourceLocation YUGE_BURST_TEXTURE = new ResourceLocation("inofruits", "textures/particle/yuge_burst.png");
    private static final ResourceLocation CHI_TEXTURE = new ResourceLocation("inofruits", "textures/particle/chi.png");
    private static final ResourceLocation KAZE_TEXTURE = new ResourceLocation("inofruits", "textures/particle/kaze.png");
    private static final ResourceLocation KAZE_EDGE_TEXTURE = new ResourceLocation("inofruits", "textures/particle/kaze_edge.png");

    /**
     * Calling this loads and initializes the class, which runs every static field initializer
     * above in order.
     */
    public static void init() {
    }

    public static class Client {

        /**
         * Each of the eight types gets exactly one registerSpecial call with a factory bound to
         * its texture. A new type above needs a matching line here and a texture field. The four
         * effects are not passed here.
         */
        public static void registerParticleFactories(RegisterParticleProvidersEvent event) {
            event.registerSpecial(SHIO.get(), new SimpleParticle.Factory(SHIO_TEXTURE));
            event.registerSpecial(SHIO_CRYSTAL.get(), new SimpleParticle.Factory(SHIO_CRYSTAL_TEXTURE));
            event.registerSpecial(TSUCHI.get(), new SimpleParticle.Factory(TSUCHI_TEXTURE));
            event.registerSpecial(YUGE.get(), new SimpleParticle.Factory(YUGE_TEXTURE));
            event.registerSpecial(YUGE_BURST.get(), new SimpleParticle.Factory(YUGE_BURST_TEXTURE));
            event.registerSpecial(CHI.get(), new SimpleParticle.Factory(CHI_TEXTURE));
            event.registerSpecial(KAZE.get(), new SimpleParticle.Factory(KAZE_TEXTURE));
            event.registerSpecial(KAZE_EDGE.get(), new SimpleParticle.Factory(KAZE_EDGE_TEXTURE));
        }

    }
}
