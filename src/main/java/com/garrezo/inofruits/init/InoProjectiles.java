/*
 * Declares the mod's projectile and ability entity types and, on the client only, links models and
 * renderers to them. Each static field gives InoRegistry.registerEntityType a display name and a
 * lambda that builds the type through InoRegistry.createProjectileType, so the type is built only
 * when that supplier runs. Calling register, a static method of this class, first initializes
 * every field and then hands InoRegistry.ENTITY_TYPES to the mod event bus. The nested Client
 * class registers layer definitions and then renderers, whose get() lookups need the types to be
 * registered already.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.entities.abilities.HydraBiteEntity;
import com.garrezo.inofruits.entities.abilities.KazeTornadoEntity;
import com.garrezo.inofruits.entities.projectiles.AirBladeProjectile;
import com.garrezo.inofruits.entities.projectiles.BloodSpearProjectile;
import com.garrezo.inofruits.entities.projectiles.BoneShardProjectile;
import com.garrezo.inofruits.entities.projectiles.BoneThrowProjectile;
import com.garrezo.inofruits.entities.projectiles.CottonBaleProjectile;
import com.garrezo.inofruits.entities.projectiles.FeatherProjectile;
import com.garrezo.inofruits.entities.projectiles.ForceBoltProjectile;
import com.garrezo.inofruits.entities.projectiles.GumBubbleProjectile;
import com.garrezo.inofruits.entities.projectiles.GumWadProjectile;
import com.garrezo.inofruits.entities.projectiles.HasaiProjectile;
import com.garrezo.inofruits.entities.projectiles.HydraHeadProjectile;
import com.garrezo.inofruits.entities.projectiles.NailProjectile;
import com.garrezo.inofruits.entities.projectiles.PaintBlobProjectile;
import com.garrezo.inofruits.entities.projectiles.ShitaMuchiProjectile;
import com.garrezo.inofruits.entities.projectiles.ShitaTongueProjectile;
import com.garrezo.inofruits.entities.projectiles.SpineProjectile;
import com.garrezo.inofruits.entities.projectiles.TobitsukiProjectile;
import com.garrezo.inofruits.entities.projectiles.TsubuteProjectile;
import com.garrezo.inofruits.models.abilities.TornadoModel;
import com.garrezo.inofruits.models.entities.HydraMoltModel;
import com.garrezo.inofruits.models.projectiles.AirBladeModel;
import com.garrezo.inofruits.models.projectiles.BoneModel;
import com.garrezo.inofruits.models.projectiles.BoneShardModel;
import com.garrezo.inofruits.models.projectiles.CottonBaleModel;
import com.garrezo.inofruits.models.projectiles.FeatherModel;
import com.garrezo.inofruits.models.projectiles.HydraHeadModel;
import com.garrezo.inofruits.renderers.abilities.HydraBiteRenderer;
import com.garrezo.inofruits.renderers.abilities.KazeTornadoRenderer;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntityRenderer;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileRenderer;
import xyz.pixelatedw.mineminenomi.models.CubeModel;

/**
 * Holds one RegistryObject handle per entity type. Renderers and other code reach the built
 * EntityType through these handles, not through the lambdas.
 */
public class InoProjectiles {
    /**
     * Every field follows this pattern: a display name, a constructor reference, two equal floats
     * passed to m_20699_ and an "inofruits:" string passed to m_20712_. To add a type, copy the
     * pattern and add a matching line to Client.registerRenderers.
     */
    public static final RegistryObject<EntityType<BoneThrowProjectile>> BONE_THROW = InoRegistry.registerEntityType("Bone Throw",
            () -> InoRegistry.createProjectileType(BoneThrowProjectile::new)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_("inofruits:bone_throw"));

    public static final RegistryObject<EntityType<HydraHeadProjectile>> HYDRA_HEAD = InoRegistry.registerEntityType("Hydra Head",
            () -> InoRegistry.createProjectileType(HydraHeadProjectile::new)
                    .m_20699_(0.6F, 0.6F)
                    .m_20712_("inofruits:hydra_head"));

    /**
     * HydraBiteEntity comes from the abilities package, yet it is built through the same
     * createProjectileType factory as the projectiles.
     */
    public static final RegistryObject<EntityType<HydraBiteEntity>> HYDRA_BITE = InoRegistry.registerEntityType("Hydra Bite",
            () -> InoRegistry.createProjectileType(HydraBiteEntity::new)
                    .m_20699_(0.6F, 0.6F)
                    .m_20712_("inofruits:hydra_bite"));

    /**
     * BONE_SHARD, SPINE and NAIL share the 0.25 values. In registerRenderers, all three also share
     * boneShardModel and differ only in texture.
     */
    public static final RegistryObject<EntityType<BoneShardProjectile>> BONE_SHARD = InoRegistry.registerEntityType("Bone Shard",
            () -> InoRegistry.createProjectileType(BoneShardProjectile::new)
                    .m_20699_(0.25F, 0.25F)
                    .m_20712_("inofruits:bone_shard"));

    public static final RegistryObject<EntityType<SpineProjectile>> SPINE = InoRegistry.registerEntityType("Spine",
            () -> InoRegistry.createProjectileType(SpineProjectile::new)
                    .m_20699_(0.25F, 0.25F)
                    .m_20712_("inofruits:spine"));

    public static final RegistryObject<EntityType<NailProjectile>> NAIL = InoRegistry.registerEntityType("Nail",
            () -> InoRegistry.createProjectileType(NailProjectile::new)
                    .m_20699_(0.25F, 0.25F)
                    .m_20712_("inofruits:nail"));

    public static final RegistryObject<EntityType<BloodSpearProjectile>> BLOOD_SPEAR = InoRegistry.registerEntityType("Blood Spear",
            () -> InoRegistry.createProjectileType(BloodSpearProjectile::new)
                    .m_20699_(0.3F, 0.3F)
                    .m_20712_("inofruits:blood_spear"));

    public static final RegistryObject<EntityType<PaintBlobProjectile>> PAINT_BLOB = InoRegistry.registerEntityType("Paint Blob",
            () -> InoRegistry.createProjectileType(PaintBlobProjectile::new)
                    .m_20699_(0.35F, 0.35F)
                    .m_20712_("inofruits:paint_blob"));

    /**
     * The display name "Shita" does not match the "shita_tongue" string passed to m_20712_. Keep
     * both as they are, since each may be used as a key elsewhere.
     */
    public static final RegistryObject<EntityType<ShitaTongueProjectile>> SHITA_TONGUE = InoRegistry.registerEntityType("Shita",
            () -> InoRegistry.createProjectileType(ShitaTongueProjectile::new)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_("inofruits:shita_tongue"));

    public static final RegistryObject<EntityType<ShitaMuchiProjectile>> SHITA_MUCHI = InoRegistry.registerEntityType("Shita Muchi",
            () -> InoRegistry.createProjectileType(ShitaMuchiProjectile::new)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_("inofruits:shita_muchi"));

    public static final RegistryObject<EntityType<TobitsukiProjectile>> TOBITSUKI = InoRegistry.registerEntityType("Tobitsuki",
            () -> InoRegistry.createProjectileType(TobitsukiProjectile::new)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_("inofruits:tobitsuki"));

    public static final RegistryObject<EntityType<GumWadProjectile>> GUM_WAD = InoRegistry.registerEntityType("Gum Wad",
            () -> InoRegistry.createProjectileType(GumWadProjectile::new)
                    .m_20699_(0.3F, 0.3F)
                    .m_20712_("inofruits:gum_wad"));

    /**
     * For the types drawn with cubeModel, the m_20699_ values equal the setScale values in
     * registerRenderers, for example 1.0 here and 1.0 for GUM_BUBBLE's renderer. Change both
     * together to keep them alike.
     */
    public static final RegistryObject<EntityType<GumBubbleProjectile>> GUM_BUBBLE = InoRegistry.registerEntityType("Gum Bubble",
            () -> InoRegistry.createProjectileType(GumBubbleProjectile::new)
                    .m_20699_(1.0F, 1.0F)
                    .m_20712_("inofruits:gum_bubble"));

    public static final RegistryObject<EntityType<CottonBaleProjectile>> COTTON_BALE = InoRegistry.registerEntityType("Cotton Bale",
            () -> InoRegistry.createProjectileType(CottonBaleProjectile::new)
                    .m_20699_(0.9F, 0.9F)
                    .m_20712_("inofruits:cotton_bale"));

    public static final RegistryObject<EntityType<ForceBoltProjectile>> FORCE_BOLT = InoRegistry.registerEntityType("Force Bolt",
            () -> InoRegistry.createProjectileType(ForceBoltProjectile::new)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_("inofruits:force_bolt"));

    /**
     * TSUBUTE and TSUBUTE_GREAT share the TsubuteProjectile constructor. They differ only in the
     * m_20699_ values (0.7 against 2.6), the display name and the m_20712_ string.
     */
    public static final RegistryObject<EntityType<TsubuteProjectile>> TSUBUTE = InoRegistry.registerEntityType("Tsubute",
            () -> InoRegistry.createProjectileType(TsubuteProjectile::new)
                    .m_20699_(0.7F, 0.7F)
                    .m_20712_("inofruits:tsubute"));

    public static final RegistryObject<EntityType<TsubuteProjectile>> TSUBUTE_GREAT = InoRegistry.registerEntityType("Great Tsubute",
            () -> InoRegistry.createProjectileType(TsubuteProjectile::new)
                    .m_20699_(2.6F, 2.6F)
                    .m_20712_("inofruits:tsubute_great"));

    public static final RegistryObject<EntityType<FeatherProjectile>> FEATHER = InoRegistry.registerEntityType("Feather",
            () -> InoRegistry.createProjectileType(FeatherProjectile::new)
                    .m_20699_(0.3F, 0.3F)
                    .m_20712_("inofruits:feather"));

    public static final RegistryObject<EntityType<AirBladeProjectile>> AIR_BLADE = InoRegistry.registerEntityType("Air Blade",
            () -> InoRegistry.createProjectileType(AirBladeProjectile::new)
                    .m_20699_(0.9F, 0.9F)
                    .m_20712_("inofruits:air_blade"));

    /**
     * KazeTornadoEntity is also built through createProjectileType. It gets its own renderer class
     * rather than a factory.
     */
    public static final RegistryObject<EntityType<KazeTornadoEntity>> KAZE_TORNADO = InoRegistry.registerEntityType("Kaze Tornado",
            () -> InoRegistry.createProjectileType(KazeTornadoEntity::new)
                    .m_20699_(1.0F, 1.0F)
                    .m_20712_("inofruits:kaze_tornado"));

    /**
     * Here the m_20699_ value is 1.2, while HASAI's renderer scale is 1.6, so the two numbers are
     * not linked the way they are for the other cube-model types.
     */
    public static final RegistryObject<EntityType<HasaiProjectile>> HASAI = InoRegistry.registerEntityType("Hasai",
            () -> InoRegistry.createProjectileType(HasaiProjectile::new)
                    .m_20699_(1.2F, 1.2F)
                    .m_20712_("inofruits:hasai"));

    /**
     * This must be called once, during mod construction. Accessing the class runs every field
     * initializer first, so every registerEntityType call has already happened when the bus
     * registration below runs.
     */
    public static void register(IEventBus modEventBus) {
        InoRegistry.ENTITY_TYPES.register(modEventBus);
    }

    /**
     * The body is empty. A call is still useful because it forces class initialization, which runs
     * all the field registrations in declaration order.
     */
    public static void init() {
    }

    /**
     * Marked client-only because it uses Minecraft and renderer classes that a dedicated server
     * lacks.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /**
         * This texture is shared by SHITA_TONGUE, SHITA_MUCHI and TOBITSUKI, so replacing the file
         * changes all three.
         */
        private static final ResourceLocation TONGUE_TEXTURE = new ResourceLocation("inofruits", "textures/models/projectiles/shita_tongue.png");

        /**
         * Each model's LAYER_LOCATION is tied to its createBodyLayer method. The model suppliers
         * in registerRenderers look these layers up by the same locations. TornadoModel and
         * HydraMoltModel are registered here but no supplier in this file builds them.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(BoneModel.LAYER_LOCATION, BoneModel::createBodyLayer);
            event.registerLayerDefinition(BoneShardModel.LAYER_LOCATION, BoneShardModel::createBodyLayer);
            event.registerLayerDefinition(FeatherModel.LAYER_LOCATION, FeatherModel::createBodyLayer);
            event.registerLayerDefinition(TornadoModel.LAYER_LOCATION, TornadoModel::createBodyLayer);
            event.registerLayerDefinition(AirBladeModel.LAYER_LOCATION, AirBladeModel::createBodyLayer);
            event.registerLayerDefinition(CottonBaleModel.LAYER_LOCATION, CottonBaleModel::createBodyLayer);
            event.registerLayerDefinition(HydraHeadModel.LAYER_LOCATION, HydraHeadModel::createBodyLayer);
            event.registerLayerDefinition(HydraMoltModel.LAYER_LOCATION, HydraMoltModel::createBodyLayer);
        }

        /**
         * Each get() resolves a RegistryObject, so this must run after the entity types are
         * registered. Every field above except none gets exactly one renderer here. Adding a field
         * without a line here leaves that type with no renderer.
         */
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // All three tongue-style types use NuLightningEntityRenderer with the same texture
            // instead of a model-based projectile renderer.
            event.registerEntityRenderer((EntityType) InoProjectiles.SHITA_TONGUE.get(), new NuLightningEntityRenderer.Factory().setTexture(TONGUE_TEXTURE));
            event.registerEntityRenderer((EntityType) InoProjectiles.SHITA_MUCHI.get(), new NuLightningEntityRenderer.Factory().setTexture(TONGUE_TEXTURE));
            event.registerEntityRenderer((EntityType) InoProjectiles.TOBITSUKI.get(), new NuLightningEntityRenderer.Factory().setTexture(TONGUE_TEXTURE));

            // Each supplier builds a fresh model only when invoked, so the layer lookup waits
            // until the renderer factory asks for it, after registerLayers has run. The raw
            // Supplier type lets one variable feed several setModel calls.
            Supplier boneModel = () -> new BoneModel<>(Minecraft.m_91087_().m_167973_().m_171103_(BoneModel.LAYER_LOCATION));
            Supplier boneShardModel = () -> new BoneShardModel<>(Minecraft.m_91087_().m_167973_().m_171103_(BoneShardModel.LAYER_LOCATION));
            Supplier airBladeModel = () -> new AirBladeModel<>(Minecraft.m_91087_().m_167973_().m_171103_(AirBladeModel.LAYER_LOCATION));
            Supplier featherModel = () -> new FeatherModel<>(Minecraft.m_91087_().m_167973_().m_171103_(FeatherModel.LAYER_LOCATION));
            Supplier cottonBaleModel = () -> new CottonBaleModel<>(Minecraft.m_91087_().m_167973_().m_171103_(CottonBaleModel.LAYER_LOCATION));
            // cubeModel is shared by PAINT_BLOB, GUM_WAD, GUM_BUBBLE, TSUBUTE, TSUBUTE_GREAT,
            // FORCE_BOLT and HASAI. These types are set apart by color and scale instead of
            // texture.
            Supplier cubeModel = () -> new CubeModel(Minecraft.m_91087_().m_167973_().m_171103_(CubeModel.LAYER_LOCATION));

            // boneTexture serves both BONE_THROW and BONE_SHARD. The other three are each used
            // once.
            ResourceLocation boneTexture = new ResourceLocation("inofruits", "textures/models/projectiles/bone.png");
            ResourceLocation featherTexture = new ResourceLocation("inofruits", "textures/models/projectiles/feather.png");
            ResourceLocation airBladeTexture = new ResourceLocation("inofruits", "textures/models/projectiles/air_blade.png");
            ResourceLocation cottonBaleTexture = new ResourceLocation("inofruits", "textures/models/projectiles/cotton_bale.png");

            Supplier hydraHeadModel = () -> new HydraHeadModel<>(Minecraft.m_91087_().m_167973_().m_171103_(HydraHeadModel.LAYER_LOCATION));

            // Textured entries use the single-value setScale. For example, 1.0 keeps HYDRA_HEAD at
            // its model's size.
            event.registerEntityRenderer((EntityType) InoProjectiles.HYDRA_HEAD.get(), (new NuProjectileRenderer.Factory()).setModel(hydraHeadModel).setTexture(HydraHeadModel.TEXTURE).setScale(1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.BONE_THROW.get(), (new NuProjectileRenderer.Factory()).setModel(boneModel).setTexture(boneTexture).setScale(1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.BONE_SHARD.get(), (new NuProjectileRenderer.Factory()).setModel(boneShardModel).setTexture(boneTexture).setScale(1.0));
            // SPINE and NAIL reuse boneShardModel with their own textures. Changing
            // BoneShardModel's geometry therefore reshapes four projectiles.
            event.registerEntityRenderer((EntityType) InoProjectiles.SPINE.get(), (new NuProjectileRenderer.Factory()).setModel(boneShardModel).setTexture(new ResourceLocation("inofruits", "textures/models/projectiles/fugu_spine.png")).setScale(1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.NAIL.get(), (new NuProjectileRenderer.Factory()).setModel(boneShardModel).setTexture(new ResourceLocation("inofruits", "textures/models/projectiles/kugi_nail.png")).setScale(1.0));
            // BLOOD_SPEAR also uses boneShardModel, but at 1.6 scale, so it draws larger than the
            // 1.0 shards.
            event.registerEntityRenderer((EntityType) InoProjectiles.BLOOD_SPEAR.get(), (new NuProjectileRenderer.Factory()).setModel(boneShardModel).setTexture(new ResourceLocation("inofruits", "textures/models/projectiles/blood_spear.png")).setScale(1.6));
            event.registerEntityRenderer((EntityType) InoProjectiles.FEATHER.get(), (new NuProjectileRenderer.Factory()).setModel(featherModel).setTexture(featherTexture).setScale(1.0));
            // Untextured cube entries give a hex color and three scale values, equal on each axis.
            // Here 0.35 matches PAINT_BLOB's m_20699_ values.
            event.registerEntityRenderer((EntityType) InoProjectiles.PAINT_BLOB.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#F2F2F2").setScale(0.35, 0.35, 0.35));
            event.registerEntityRenderer((EntityType) InoProjectiles.GUM_WAD.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#E88BB4").setScale(0.3, 0.3, 0.3));
            event.registerEntityRenderer((EntityType) InoProjectiles.GUM_BUBBLE.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#F5B8D0").setScale(1.0, 1.0, 1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.TSUBUTE.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#5C4027").setScale(0.7, 0.7, 0.7));
            // Same color as TSUBUTE. Only the scale changes, from 0.7 to 2.6, which matches the
            // two types' m_20699_ values.
            event.registerEntityRenderer((EntityType) InoProjectiles.TSUBUTE_GREAT.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#5C4027").setScale(2.6, 2.6, 2.6));
            event.registerEntityRenderer((EntityType) InoProjectiles.FORCE_BOLT.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#C9B9F2").setScale(0.4, 0.4, 0.4));
            event.registerEntityRenderer((EntityType) InoProjectiles.COTTON_BALE.get(), (new NuProjectileRenderer.Factory()).setModel(cottonBaleModel).setTexture(cottonBaleTexture).setScale(1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.AIR_BLADE.get(), (new NuProjectileRenderer.Factory()).setModel(airBladeModel).setTexture(airBladeTexture).setScale(1.0));
            event.registerEntityRenderer((EntityType) InoProjectiles.HASAI.get(), (new NuProjectileRenderer.Factory()).setModel(cubeModel).setColor("#B62F2E").setScale(1.6, 1.6, 1.6));
            // These two entries pass renderer constructors directly instead of configuring a Nu
            // factory, so their model and texture choices live in those renderer classes.
            event.registerEntityRenderer((EntityType) InoProjectiles.KAZE_TORNADO.get(), KazeTornadoRenderer::new);
            event.registerEntityRenderer((EntityType) InoProjectiles.HYDRA_BITE.get(), HydraBiteRenderer::new);
        }
    }
}
