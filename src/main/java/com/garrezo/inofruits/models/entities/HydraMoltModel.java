/*
 * Defines an entity model of a ring of coil and fold pieces with four jointed necks, and animates
 * it collapsing as the public fade field rises. createBodyLayer registers every part under one
 * molt root, with each neck chained to a second segment and a husk, and the constructor fetches
 * them back by those names. Each animation call passes fade through Mth.m_14036_ with bounds 0 and
 * 1, then rewrites per-part values from that v and ageInTicks, starting from the pose numbers used
 * in createBodyLayer. Drawing goes through molt alone, and fade must be set before the animation
 * call for a frame to see it.
 */
package com.garrezo.inofruits.models.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class HydraMoltModel<T extends Entity> extends EntityModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "hydra_molt"), "main");
    public static final ResourceLocation TEXTURE = new ResourceLocation("inofruits", "textures/entity/hydra_molt.png");
    /**
     * molt is the root that every other part hangs under, directly or through its neck; the neckNb
     * and huskN fields are the second and third links of neck N.
     */
    private final ModelPart molt;
    private final ModelPart coil0;
    private final ModelPart coil1;
    private final ModelPart coil2;
    private final ModelPart coil3;
    private final ModelPart coil4;
    private final ModelPart coil5;
    private final ModelPart coil6;
    private final ModelPart fold0;
    private final ModelPart fold1;
    private final ModelPart fold2;
    private final ModelPart fold3;
    private final ModelPart neck0;
    private final ModelPart neck1;
    private final ModelPart neck2;
    private final ModelPart neck3;
    private final ModelPart neck0b;
    private final ModelPart husk0;
    private final ModelPart neck1b;
    private final ModelPart husk1;
    private final ModelPart neck2b;
    private final ModelPart husk2;
    private final ModelPart neck3b;
    private final ModelPart husk3;
    /**
     * Read but never written by the animation method: 0 gives the built pose values plus the neck
     * sway, 1 gives the full collapse, and values outside 0..1 are bounded first.
     */
    public float fade = 0.0F;

    /**
     * Parts must be fetched from the parent they were added to in createBodyLayer: coils, folds
     * and necks from molt, each neckNb from its neck, and each husk from its neckNb.
     */
    public HydraMoltModel(ModelPart root) {
        this.molt = root.m_171324_("molt");
        this.coil0 = this.molt.m_171324_("coil0");
        this.coil1 = this.molt.m_171324_("coil1");
        this.coil2 = this.molt.m_171324_("coil2");
        this.coil3 = this.molt.m_171324_("coil3");
        this.coil4 = this.molt.m_171324_("coil4");
        this.coil5 = this.molt.m_171324_("coil5");
        this.coil6 = this.molt.m_171324_("coil6");
        this.fold0 = this.molt.m_171324_("fold0");
        this.fold1 = this.molt.m_171324_("fold1");
        this.fold2 = this.molt.m_171324_("fold2");
        this.fold3 = this.molt.m_171324_("fold3");
        this.neck0 = this.molt.m_171324_("neck0");
        this.neck1 = this.molt.m_171324_("neck1");
        this.neck2 = this.molt.m_171324_("neck2");
        this.neck3 = this.molt.m_171324_("neck3");
        this.neck0b = this.neck0.m_171324_("neck0b");
        this.husk0 = this.neck0b.m_171324_("husk0");
        this.neck1b = this.neck1.m_171324_("neck1b");
        this.husk1 = this.neck1b.m_171324_("husk1");
        this.neck2b = this.neck2.m_171324_("neck2b");
        this.husk2 = this.neck2b.m_171324_("husk2");
        this.neck3b = this.neck3.m_171324_("neck3b");
        this.husk3 = this.neck3b.m_171324_("husk3");
    }

    /**
     * Every pose here is the baseline that the animation method rebuilds from hard-coded copies of
     * the same numbers, so a changed offset or rotation must be changed there too, or the part
     * jumps on the first animated frame.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition0 = new MeshDefinition();
        PartDefinition partdefinition0 = meshdefinition0.m_171576_();

        // molt carries no cubes of its own; it only groups the other parts so they can be moved
        // and drawn together.
        PartDefinition molt = partdefinition0.m_171599_("molt", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The seven coils alternate between the larger 3.6 by 4.8 by 5.4 box and the smaller 3.2
        // by 4.0 by 5.0 box, and each turns about 0.89 to 0.91 further in its second rotation
        // value than the one before, from 1.5708 up to 6.9464.
        molt.m_171599_("coil0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8F, -4.8F, -2.7F, 3.6F, 4.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.2F, 0.0F, 1.5708F, 0.0698F));

        molt.m_171599_("coil1", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-1.6F, -4.0F, -2.5F, 3.2F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.467F, 0.0F, 2.709F, 0.0F, 2.4784F, -0.1047F));

        molt.m_171599_("coil2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8F, -4.8F, -2.7F, 3.6F, 4.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.995F, 0.0F, -0.922F, 0.0F, 3.3685F, 0.0524F));

        molt.m_171599_("coil3", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-1.6F, -4.0F, -2.5F, 3.2F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.902F, 0.0F, -4.078F, 0.0F, 4.2761F, -0.0698F));

        molt.m_171599_("coil4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8F, -4.8F, -2.7F, 3.6F, 4.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.841F, 0.0F, -3.775F, 0.0F, 5.1662F, 0.1047F));

        molt.m_171599_("coil5", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-1.6F, -4.0F, -2.5F, 3.2F, 4.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.287F, 0.0F, -0.99F, 0.0F, 6.0563F, -0.0524F));

        molt.m_171599_("coil6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.8F, -4.8F, -2.7F, 3.6F, 4.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.152F, 0.0F, 2.463F, 0.0F, 6.9464F, 0.0873F));

        // The four folds share one box and sit at heights -4.3, -4.0, -3.7 and -3.4, with each
        // step adding 0.3.
        molt.m_171599_("fold0", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(-1.6F, -4.2F, -2.4F, 3.2F, 4.2F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.887F, -4.3F, 1.903F, 0.0F, 2.0071F, -0.0873F));

        molt.m_171599_("fold1", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(-1.6F, -4.2F, -2.4F, 3.2F, 4.2F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.085F, -4.0F, -0.972F, 0.0F, 3.5779F, 0.0698F));

        molt.m_171599_("fold2", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(-1.6F, -4.2F, -2.4F, 3.2F, 4.2F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.93F, -3.7F, -1.994F, 0.0F, 5.1487F, -0.0524F));

        molt.m_171599_("fold3", CubeListBuilder.m_171558_().m_171514_(35, 0).m_171488_(-1.6F, -4.2F, -2.4F, 3.2F, 4.2F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.085F, -3.4F, 0.972F, 0.0F, 6.7195F, 0.1047F));

        // Each neck starts at z 0 and is 4.2 deep, and its neckNb is placed at z 4.0; the husk
        // sits at z 3.6 inside a 3.8-deep neckNb, so every joint overlaps its parent by 0.2.
        PartDefinition neck0 = molt.m_171599_("neck0", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.5F, -2.9F, 0.0F, 3.0F, 2.9F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.524F, 0.0F, 3.604F, 0.1047F, 0.7854F, 0.0F));

        PartDefinition neck0b = neck0.m_171599_("neck0b", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(-1.3F, -2.5F, 0.0F, 2.6F, 2.5F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.0F, -0.192F, 0.0F, 0.0F));

        neck0b.m_171599_("husk0", CubeListBuilder.m_171558_().m_171514_(28, 11).m_171488_(-1.9F, -1.4F, 0.0F, 3.8F, 1.4F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.6F, 0.0873F, 0.0F, 0.0F));

        PartDefinition neck1 = molt.m_171599_("neck1", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.5F, -2.9F, 0.0F, 3.0F, 2.9F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.604F, 0.0F, 2.524F, 0.0349F, 2.618F, 0.0F));

        PartDefinition neck1b = neck1.m_171599_("neck1b", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(-1.3F, -2.5F, 0.0F, 2.6F, 2.5F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.2269F, 0.0F, 0.0F));

        neck1b.m_171599_("husk1", CubeListBuilder.m_171558_().m_171514_(28, 11).m_171488_(-1.9F, -1.4F, 0.0F, 3.8F, 1.4F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.6F, -0.2618F, 0.0F, 0.0F));

        PartDefinition neck2 = molt.m_171599_("neck2", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.5F, -2.9F, 0.0F, 3.0F, 2.9F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.2F, 0.0F, -3.811F, 0.1396F, 3.927F, 0.0F));

        PartDefinition neck2b = neck2.m_171599_("neck2b", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(-1.3F, -2.5F, 0.0F, 2.6F, 2.5F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 4.0F, -0.192F, 0.0F, 0.0F));

        neck2b.m_171599_("husk2", CubeListBuilder.m_171558_().m_171514_(28, 11).m_171488_(-1.9F, -1.4F, 0.0F, 3.8F, 1.4F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.6F, 0.0524F, 0.0F, 0.0F));

        PartDefinition neck3 = molt.m_171599_("neck3", CubeListBuilder.m_171558_().m_171514_(0, 11).m_171488_(-1.5F, -2.9F, 0.0F, 3.0F, 2.9F, 4.2F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.811F, 0.0F, -2.2F, 0.0698F, 5.9341F, 0.0F));

        // neck3b gets a position-only pose, so its first rotation starts at 0, matching the 0.0F
        // that the animation method scales for it.
        PartDefinition neck3b = neck3.m_171599_("neck3b", CubeListBuilder.m_171558_().m_171514_(15, 11).m_171488_(-1.3F, -2.5F, 0.0F, 2.6F, 2.5F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 4.0F));

        neck3b.m_171599_("husk3", CubeListBuilder.m_171558_().m_171514_(28, 11).m_171488_(-1.9F, -1.4F, 0.0F, 3.8F, 1.4F, 3.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 3.6F, -0.0698F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition0, 64, 64);
    }

    /**
     * Every value is assigned afresh on each call rather than added to the last one, so the result
     * depends only on fade and ageInTicks; limbSwing and the head angles are not read.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Every formula below is written for v between 0 and 1; bounding keeps the molt's
        // f_233554_ from going negative when fade overshoots, since fade 2 unbounded would give 1
        // - 0.75 * 2 = -0.5.
        float v = Mth.m_14036_(fade, 0.0F, 1.0F);

        // At v = 1 the molt's f_233554_ drops to 0.25 while f_233553_ and f_233555_ rise to 1.12.
        this.molt.f_233554_ = 1.0F - 0.75F * v;
        this.molt.f_233553_ = 1.0F + 0.12F * v;
        this.molt.f_233555_ = 1.0F + 0.12F * v;

        // For each coil, the f_233553_ drop is 1.8 times and the f_233555_ drop 1.4 times its own
        // spread factor k, and both offsets are the built pose's first and third numbers times 1 +
        // k * v. For coil0, k = 0.225, so at v = 1 it gets 0.595 and 0.685, and its offset goes
        // from 4.2 to 5.145.
        this.coil0.f_233553_ = 1.0F - 0.405F * v;
        this.coil0.f_233555_ = 1.0F - 0.315F * v;
        this.coil0.f_104200_ = 0.0F * (1.0F + 0.225F * v);
        this.coil0.f_104202_ = 4.2F * (1.0F + 0.225F * v);
        // k differs per coil (0.225, 0.1375, 0.25, 0.175, 0.2125, 0.15, 0.2375), so the ring
        // spreads unevenly instead of growing as one block.
        this.coil1.f_233553_ = 1.0F - 0.2475F * v;
        this.coil1.f_233555_ = 1.0F - 0.1925F * v;
        this.coil1.f_104200_ = 3.467F * (1.0F + 0.1375F * v);
        this.coil1.f_104202_ = 2.709F * (1.0F + 0.1375F * v);
        this.coil2.f_233553_ = 1.0F - 0.45F * v;
        this.coil2.f_233555_ = 1.0F - 0.35F * v;
        this.coil2.f_104200_ = 3.995F * (1.0F + 0.25F * v);
        this.coil2.f_104202_ = -0.922F * (1.0F + 0.25F * v);
        this.coil3.f_233553_ = 1.0F - 0.315F * v;
        this.coil3.f_233555_ = 1.0F - 0.245F * v;
        this.coil3.f_104200_ = 1.902F * (1.0F + 0.175F * v);
        this.coil3.f_104202_ = -4.078F * (1.0F + 0.175F * v);
        this.coil4.f_233553_ = 1.0F - 0.3825F * v;
        this.coil4.f_233555_ = 1.0F - 0.2975F * v;
        this.coil4.f_104200_ = -1.841F * (1.0F + 0.2125F * v);
        this.coil4.f_104202_ = -3.775F * (1.0F + 0.2125F * v);
        this.coil5.f_233553_ = 1.0F - 0.27F * v;
        this.coil5.f_233555_ = 1.0F - 0.21F * v;
        this.coil5.f_104200_ = -4.287F * (1.0F + 0.15F * v);
        this.coil5.f_104202_ = -0.99F * (1.0F + 0.15F * v);
        this.coil6.f_233553_ = 1.0F - 0.4275F * v;
        this.coil6.f_233555_ = 1.0F - 0.3325F * v;
        this.coil6.f_104200_ = -3.152F * (1.0F + 0.2375F * v);
        this.coil6.f_104202_ = 2.463F * (1.0F + 0.2375F * v);

        // Folds follow the same rule with k = 0.1875, 0.1625, 0.2 and 0.125; at v = 1, fold3 moves
        // from -2.085, 0.972 to about -2.346, 1.094.
        this.fold0.f_233553_ = 1.0F - 0.3375F * v;
        this.fold0.f_233555_ = 1.0F - 0.2625F * v;
        this.fold0.f_104200_ = 0.887F * (1.0F + 0.1875F * v);
        this.fold0.f_104202_ = 1.903F * (1.0F + 0.1875F * v);
        this.fold1.f_233553_ = 1.0F - 0.2925F * v;
        this.fold1.f_233555_ = 1.0F - 0.2275F * v;
        this.fold1.f_104200_ = 2.085F * (1.0F + 0.1625F * v);
        this.fold1.f_104202_ = -0.972F * (1.0F + 0.1625F * v);
        this.fold2.f_233553_ = 1.0F - 0.36F * v;
        this.fold2.f_233555_ = 1.0F - 0.28F * v;
        this.fold2.f_104200_ = -0.93F * (1.0F + 0.2F * v);
        this.fold2.f_104202_ = -1.994F * (1.0F + 0.2F * v);
        this.fold3.f_233553_ = 1.0F - 0.225F * v;
        this.fold3.f_233555_ = 1.0F - 0.175F * v;
        this.fold3.f_104200_ = -2.085F * (1.0F + 0.125F * v);
        this.fold3.f_104202_ = 0.972F * (1.0F + 0.125F * v);

        // Each neck reuses the k of the coil with the same index (0.225, 0.1375, 0.25, 0.175), so
        // neck N moves and shrinks in step with coilN; the neckNb and husk parts get no offset,
        // f_233553_ or f_233555_ values of their own.
        this.neck0.f_233553_ = 1.0F - 0.405F * v;
        this.neck0.f_233555_ = 1.0F - 0.315F * v;
        this.neck0.f_104200_ = -2.524F * (1.0F + 0.225F * v);
        this.neck0.f_104202_ = 3.604F * (1.0F + 0.225F * v);
        this.neck1.f_233553_ = 1.0F - 0.2475F * v;
        this.neck1.f_233555_ = 1.0F - 0.1925F * v;
        this.neck1.f_104200_ = 3.604F * (1.0F + 0.1375F * v);
        this.neck1.f_104202_ = 2.524F * (1.0F + 0.1375F * v);
        this.neck2.f_233553_ = 1.0F - 0.45F * v;
        this.neck2.f_233555_ = 1.0F - 0.35F * v;
        this.neck2.f_104200_ = 2.2F * (1.0F + 0.25F * v);
        this.neck2.f_104202_ = -3.811F * (1.0F + 0.25F * v);
        this.neck3.f_233553_ = 1.0F - 0.315F * v;
        this.neck3.f_233555_ = 1.0F - 0.245F * v;
        this.neck3.f_104200_ = -3.811F * (1.0F + 0.175F * v);
        this.neck3.f_104202_ = -2.2F * (1.0F + 0.175F * v);

        // Neck rotations: sway fades out as the molt collapses
        this.neck0.f_104203_ = 0.1047F + 0.25F * v;
        // Each neck's f_104203_ starts at its built first rotation and gains 0.25 by v = 1, so
        // neck0 goes from 0.1047 to 0.3547. Its f_104205_ is Mth.m_14031_ of ageInTicks * 0.05
        // plus a per-neck phase of 0, 1.7, 3.4 or 5.1, scaled by 0.025 and then by (1 - v).
        this.neck0.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F + 0.0F) * 0.025F * (1 - v);
        // The neckNb and husk f_104203_ values are their built rotations times (1 - v), so every
        // one of them reaches 0 at v = 1; husk1, for example, goes from -0.2618 to 0.
        this.neck0b.f_104203_ = -0.192F * (1 - v);
        this.husk0.f_104203_ = 0.0873F * (1 - v);
        this.neck1.f_104203_ = 0.0349F + 0.25F * v;
        this.neck1.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F + 1.7F) * 0.025F * (1 - v);
        this.neck1b.f_104203_ = 0.2269F * (1 - v);
        this.husk1.f_104203_ =  -0.2618F * (1 - v);
        this.neck2.f_104203_ = 0.1396F + 0.25F * v;
        this.neck2.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F + 3.4F) * 0.025F * (1 - v);
        this.neck2b.f_104203_ = -0.192F * (1 - v);
        this.husk2.f_104203_ = 0.0524F * (1 - v);
        this.neck3.f_104203_ = 0.0698F + 0.25F * v;
        this.neck3.f_104205_ = Mth.m_14031_(ageInTicks * 0.05F + 5.1F) * 0.025F * (1 - v);
        // neck3b's built value is 0, so this stays 0 for every v.
        this.neck3b.f_104203_ = 0.0F * (1 - v);
        this.husk3.f_104203_ = -0.0698F * (1 - v);
    }

    /**
     * Only molt receives the draw call, since every other part was added beneath molt in
     * createBodyLayer; the red, green, blue and alpha arguments are passed on unchanged.
     */
    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.molt.m_104306_(stack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
