/*
 * Builds and animates a full-body overlay: a stacked, spiked core under the "body" entry, and
 * three-tier spiked puffs on each arm and leg. createBodyLayer gives every part a string name, and
 * the constructor fetches those same names from the root it receives, so the two must stay in
 * step. Each animation call resets the pivots, lets the parent pose the parts, and then writes
 * fresh scale values to the core and the four limb puff containers. Those values come from a
 * breathing term, limb swing and a swing-driven power curve, and nothing carries over between
 * calls. Drawing is passed to five parent parts, and first-person rendering hands one limb to
 * FirstPersonLimbs.
 */
package com.garrezo.inofruits.models.morphs.partials;

import com.garrezo.inofruits.models.morphs.FirstPersonLimbs;
import com.garrezo.inofruits.models.morphs.PartialMorphAnimations;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Heavy pufferfish partial morph - a spiked, puffed-up core on the body and
 * spiked puffs on each arm and leg. The core and the limb puffs swell with
 * idle breathing, movement and attack swings.
 */
public class FuguFuguHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

    /**
     * The layer described by createBodyLayer and the root given to the constructor have to come
     * from this same key ("inofruits", "fugu_fugu_heavy", "main"), or the constructor's name
     * lookups will search a different tree.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("inofruits", "fugu_fugu_heavy"), "main");

    /**
     * Holds the core's 21 cubes (seven tiers of three) and is the only part that receives
     * breatheScale. Its 28 spike children eq0 to eq27 therefore swell with it instead of being
     * scaled on their own.
     */
    private final ModelPart fuguCore;
    /**
     * eq0 to eq27 get no pose or scale of their own in m_6973_. They move and scale only through
     * fuguCore, their parent in createBodyLayer.
     */
    private final ModelPart eq0;
    private final ModelPart eq1;
    private final ModelPart eq2;
    private final ModelPart eq3;
    private final ModelPart eq4;
    private final ModelPart eq5;
    private final ModelPart eq6;
    private final ModelPart eq7;
    private final ModelPart eq8;
    private final ModelPart eq9;
    private final ModelPart eq10;
    private final ModelPart eq11;
    private final ModelPart eq12;
    private final ModelPart eq13;
    private final ModelPart eq14;
    private final ModelPart eq15;
    private final ModelPart eq16;
    private final ModelPart eq17;
    private final ModelPart eq18;
    private final ModelPart eq19;
    private final ModelPart eq20;
    private final ModelPart eq21;
    private final ModelPart eq22;
    private final ModelPart eq23;
    private final ModelPart eq24;
    private final ModelPart eq25;
    private final ModelPart eq26;
    private final ModelPart eq27;
    /**
     * Container placed under the right-arm part, holding three puff tiers and eight spikes.
     * m_6973_ writes puffScale to it, so the whole group swells together while turning with the
     * arm.
     */
    private final ModelPart rightPuff;
    /**
     * rPuff0 to rPuff2 are the stacked tiers and rEq0 to rEq7 the spikes. All of them inherit
     * rightPuff's scale.
     */
    private final ModelPart rPuff0;
    private final ModelPart rPuff1;
    private final ModelPart rPuff2;
    private final ModelPart rEq0;
    private final ModelPart rEq1;
    private final ModelPart rEq2;
    private final ModelPart rEq3;
    private final ModelPart rEq4;
    private final ModelPart rEq5;
    private final ModelPart rEq6;
    private final ModelPart rEq7;
    /**
     * Mirror of rightPuff on the left arm, with the same three tiers, eight spikes and puffScale.
     */
    private final ModelPart leftPuff;
    private final ModelPart lPuff0;
    private final ModelPart lPuff1;
    private final ModelPart lPuff2;
    private final ModelPart lEq0;
    private final ModelPart lEq1;
    private final ModelPart lEq2;
    private final ModelPart lEq3;
    private final ModelPart lEq4;
    private final ModelPart lEq5;
    private final ModelPart lEq6;
    private final ModelPart lEq7;
    /**
     * Container under the right-leg part, holding three tiers and only two spikes. It receives the
     * same puffScale as the arm containers.
     */
    private final ModelPart rightLegPuff;
    private final ModelPart rLPuff0;
    private final ModelPart rLPuff1;
    private final ModelPart rLPuff2;
    private final ModelPart rLEq0;
    private final ModelPart rLEq1;
    /**
     * Mirror of rightLegPuff on the left leg. Its tiers and two spikes scale together through this
     * container.
     */
    private final ModelPart leftLegPuff;
    private final ModelPart lLPuff0;
    private final ModelPart lLPuff1;
    private final ModelPart lLPuff2;
    private final ModelPart lLEq0;
    private final ModelPart lLEq1;

    /**
     * Runs super first, then fetches every named part. Each parent is fetched before its children
     * because the child lookups run on the parent's field, e.g. eq0 is looked up on fuguCore. A
     * name that doesn't exactly match the string used in createBodyLayer breaks the binding, so a
     * rename has to be made in both places.
     */
    public FuguFuguHeavyModel(ModelPart root) {
        super(root);
        // createBodyLayer defines fuguCore under its "body" entry, so f_102810_ has to be the part
        // built from that entry for this lookup to succeed.
        this.fuguCore = this.f_102810_.m_171324_("fuguCore");
        // The 28 spike lookups use the strings "eq0" to "eq27", matching the names in
        // createBodyLayer one for one.
        this.eq0 = this.fuguCore.m_171324_("eq0");
        this.eq1 = this.fuguCore.m_171324_("eq1");
        this.eq2 = this.fuguCore.m_171324_("eq2");
        this.eq3 = this.fuguCore.m_171324_("eq3");
        this.eq4 = this.fuguCore.m_171324_("eq4");
        this.eq5 = this.fuguCore.m_171324_("eq5");
        this.eq6 = this.fuguCore.m_171324_("eq6");
        this.eq7 = this.fuguCore.m_171324_("eq7");
        this.eq8 = this.fuguCore.m_171324_("eq8");
        this.eq9 = this.fuguCore.m_171324_("eq9");
        this.eq10 = this.fuguCore.m_171324_("eq10");
        this.eq11 = this.fuguCore.m_171324_("eq11");
        this.eq12 = this.fuguCore.m_171324_("eq12");
        this.eq13 = this.fuguCore.m_171324_("eq13");
        this.eq14 = this.fuguCore.m_171324_("eq14");
        this.eq15 = this.fuguCore.m_171324_("eq15");
        this.eq16 = this.fuguCore.m_171324_("eq16");
        this.eq17 = this.fuguCore.m_171324_("eq17");
        this.eq18 = this.fuguCore.m_171324_("eq18");
        this.eq19 = this.fuguCore.m_171324_("eq19");
        this.eq20 = this.fuguCore.m_171324_("eq20");
        this.eq21 = this.fuguCore.m_171324_("eq21");
        this.eq22 = this.fuguCore.m_171324_("eq22");
        this.eq23 = this.fuguCore.m_171324_("eq23");
        this.eq24 = this.fuguCore.m_171324_("eq24");
        this.eq25 = this.fuguCore.m_171324_("eq25");
        this.eq26 = this.fuguCore.m_171324_("eq26");
        this.eq27 = this.fuguCore.m_171324_("eq27");
        // rightPuff is defined under the "right_arm" entry, so f_102811_ has to hold that part.
        // Its eleven children are then fetched from rightPuff.
        this.rightPuff = this.f_102811_.m_171324_("rightPuff");
        this.rPuff0 = this.rightPuff.m_171324_("rPuff0");
        this.rPuff1 = this.rightPuff.m_171324_("rPuff1");
        this.rPuff2 = this.rightPuff.m_171324_("rPuff2");
        this.rEq0 = this.rightPuff.m_171324_("rEq0");
        this.rEq1 = this.rightPuff.m_171324_("rEq1");
        this.rEq2 = this.rightPuff.m_171324_("rEq2");
        this.rEq3 = this.rightPuff.m_171324_("rEq3");
        this.rEq4 = this.rightPuff.m_171324_("rEq4");
        this.rEq5 = this.rightPuff.m_171324_("rEq5");
        this.rEq6 = this.rightPuff.m_171324_("rEq6");
        this.rEq7 = this.rightPuff.m_171324_("rEq7");
        // leftPuff lives under "left_arm", so this lookup depends on f_102812_ being that part.
        this.leftPuff = this.f_102812_.m_171324_("leftPuff");
        this.lPuff0 = this.leftPuff.m_171324_("lPuff0");
        this.lPuff1 = this.leftPuff.m_171324_("lPuff1");
        this.lPuff2 = this.leftPuff.m_171324_("lPuff2");
        this.lEq0 = this.leftPuff.m_171324_("lEq0");
        this.lEq1 = this.leftPuff.m_171324_("lEq1");
        this.lEq2 = this.leftPuff.m_171324_("lEq2");
        this.lEq3 = this.leftPuff.m_171324_("lEq3");
        this.lEq4 = this.leftPuff.m_171324_("lEq4");
        this.lEq5 = this.leftPuff.m_171324_("lEq5");
        this.lEq6 = this.leftPuff.m_171324_("lEq6");
        this.lEq7 = this.leftPuff.m_171324_("lEq7");
        // rightLegPuff is defined under "right_leg". Only five children are fetched here: three
        // tiers and two spikes.
        this.rightLegPuff = this.f_102813_.m_171324_("rightLegPuff");
        this.rLPuff0 = this.rightLegPuff.m_171324_("rLPuff0");
        this.rLPuff1 = this.rightLegPuff.m_171324_("rLPuff1");
        this.rLPuff2 = this.rightLegPuff.m_171324_("rLPuff2");
        this.rLEq0 = this.rightLegPuff.m_171324_("rLEq0");
        this.rLEq1 = this.rightLegPuff.m_171324_("rLEq1");
        // leftLegPuff is defined under "left_leg", so f_102813_ and f_102814_ have to line up with
        // the right and left leg entries respectively.
        this.leftLegPuff = this.f_102814_.m_171324_("leftLegPuff");
        this.lLPuff0 = this.leftLegPuff.m_171324_("lLPuff0");
        this.lLPuff1 = this.leftLegPuff.m_171324_("lLPuff1");
        this.lLPuff2 = this.leftLegPuff.m_171324_("lLPuff2");
        this.lLEq0 = this.leftLegPuff.m_171324_("lLEq0");
        this.lLEq1 = this.leftLegPuff.m_171324_("lLEq1");
    }

    /**
     * Describes the whole mesh: a humanoid base, the body and limb entries declared again with
     * empty cube lists, and the overlays hung beneath them. Every tiered shape uses three boxes
     * per tier derived from one width W: W by 0.414W, 0.414W by W, and a 0.76W square. For
     * example, W = 11.4 gives 4.7196 and 8.664, and W = 6.348 gives 2.6281 and 4.8245.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Declared with an empty cube list at zero, so under this entry only fuguCore and its
        // spikes carry cubes.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The seven tiers stack with no gaps, each starting where the previous one ends: -0.7 +
        // 2.3 = 1.6, then 3.4, 5.4, 7.4, 9.2, 11.0, finishing at 12.6. W rises from 11.4 to 12.4
        // across the two middle tiers and falls back to 11.2, which rounds the silhouette.
        PartDefinition fuguCore = body.m_171599_("fuguCore", CubeListBuilder.m_171558_()
                .m_171514_(36, 60).m_171488_(-5.7f, -0.7f, -2.3598f, 11.4f, 2.3f, 4.7196f, new CubeDeformation(0.0f)).m_171514_(140, 0)
                .m_171488_(-2.3598f, -0.7f, -5.7f, 4.7196f, 2.3f, 11.4f, new CubeDeformation(0.0f)).m_171514_(73, 29)
                .m_171488_(-4.332f, -0.7f, -4.332f, 8.664f, 2.3f, 8.664f, new CubeDeformation(0.0f)).m_171514_(133, 60)
                .m_171488_(-6.0f, 1.6f, -2.484f, 12.0f, 1.8f, 4.968f, new CubeDeformation(0.0f)).m_171514_(72, 0)
                .m_171488_(-2.484f, 1.6f, -6.0f, 4.968f, 1.8f, 12.0f, new CubeDeformation(0.0f)).m_171514_(141, 15)
                .m_171488_(-4.56f, 1.6f, -4.56f, 9.12f, 1.8f, 9.12f, new CubeDeformation(0.0f)).m_171514_(148, 51)
                .m_171488_(-6.2f, 3.4f, -2.5668f, 12.4f, 2.0f, 5.1336f, new CubeDeformation(0.0f)).m_171514_(0, 0)
                .m_171488_(-2.5668f, 3.4f, -6.2f, 5.1336f, 2.0f, 12.4f, new CubeDeformation(0.0f)).m_171514_(65, 15)
                .m_171488_(-4.712f, 3.4f, -4.712f, 9.424f, 2.0f, 9.424f, new CubeDeformation(0.0f)).m_171514_(0, 60)
                .m_171488_(-6.2f, 5.4f, -2.5668f, 12.4f, 2.0f, 5.1336f, new CubeDeformation(0.0f)).m_171514_(36, 0)
                .m_171488_(-2.5668f, 5.4f, -6.2f, 5.1336f, 2.0f, 12.4f, new CubeDeformation(0.0f)).m_171514_(103, 15)
                .m_171488_(-4.712f, 5.4f, -4.712f, 9.424f, 2.0f, 9.424f, new CubeDeformation(0.0f)).m_171514_(0, 68)
                .m_171488_(-6.0f, 7.4f, -2.484f, 12.0f, 1.8f, 4.968f, new CubeDeformation(0.0f)).m_171514_(106, 0)
                .m_171488_(-2.484f, 7.4f, -6.0f, 4.968f, 1.8f, 12.0f, new CubeDeformation(0.0f)).m_171514_(0, 29)
                .m_171488_(-4.56f, 7.4f, -4.56f, 9.12f, 1.8f, 9.12f, new CubeDeformation(0.0f)).m_171514_(34, 68)
                .m_171488_(-5.8f, 9.2f, -2.4012f, 11.6f, 1.8f, 4.8024f, new CubeDeformation(0.0f)).m_171514_(0, 15)
                .m_171488_(-2.4012f, 9.2f, -5.8f, 4.8024f, 1.8f, 11.6f, new CubeDeformation(0.0f)).m_171514_(37, 29)
                .m_171488_(-4.408f, 9.2f, -4.408f, 8.816f, 1.8f, 8.816f, new CubeDeformation(0.0f)).m_171514_(67, 68)
                .m_171488_(-5.6f, 11.0f, -2.3184f, 11.2f, 1.6f, 4.6368f, new CubeDeformation(0.0f)).m_171514_(33, 15)
                .m_171488_(-2.3184f, 11.0f, -5.6f, 4.6368f, 1.6f, 11.2f, new CubeDeformation(0.0f)).m_171514_(108, 29)
                .m_171488_(-4.256f, 11.0f, -4.256f, 8.512f, 1.6f, 8.512f, new CubeDeformation(0.0f)), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Each spike is a thick base plus a thin tip that begins where the base ends: 2.4836 +
        // 2.6905 = 5.1741. eq0 to eq5 form a ring at height 1.6 on radius 6. Their positions are 6
        // × 0.866 = 5.1962 and 6 × 0.5 = 3.0, and the fifth pose value steps by 1.0472 per spike,
        // starting from -3.1416.
        PartDefinition eq0 = fuguCore.m_171599_("eq0", CubeListBuilder.m_171558_().m_171514_(113, 75).m_171488_(-0.8f, -2.4836f, -0.8f, 1.6f, 2.4836f, 1.6f, new CubeDeformation(0.0f)).m_171514_(48, 87)
                .m_171488_(-0.45f, -5.1741f, -0.45f, 0.9f, 2.6905f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 1.6f, 6.0f, 0.8578f, -3.1416f, 0.0f));
        PartDefinition eq1 = fuguCore.m_171599_("eq1", CubeListBuilder.m_171558_().m_171514_(120, 75).m_171488_(-0.8f, -2.4942f, -0.8f, 1.6f, 2.4942f, 1.6f, new CubeDeformation(0.0f)).m_171514_(52, 87)
                .m_171488_(-0.45f, -5.1962f, -0.45f, 0.9f, 2.702f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.1962f, 1.6f, 3.0f, 0.8578f, -2.0944f, 0.0f));
        PartDefinition eq2 = fuguCore.m_171599_("eq2", CubeListBuilder.m_171558_().m_171514_(127, 75).m_171488_(-0.8f, -2.5048f, -0.8f, 1.6f, 2.5048f, 1.6f, new CubeDeformation(0.0f)).m_171514_(56, 87)
                .m_171488_(-0.45f, -5.2182f, -0.45f, 0.9f, 2.7135f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.1962f, 1.6f, -3.0f, 0.8578f, -1.0472f, 0.0f));
        PartDefinition eq3 = fuguCore.m_171599_("eq3", CubeListBuilder.m_171558_().m_171514_(134, 75).m_171488_(-0.8f, -2.5154f, -0.8f, 1.6f, 2.5154f, 1.6f, new CubeDeformation(0.0f)).m_171514_(60, 87)
                .m_171488_(-0.45f, -5.2403f, -0.45f, 0.9f, 2.725f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 1.6f, -6.0f, 0.8578f, -0.0f, 0.0f));
        PartDefinition eq4 = fuguCore.m_171599_("eq4", CubeListBuilder.m_171558_().m_171514_(141, 75).m_171488_(-0.8f, -2.526f, -0.8f, 1.6f, 2.526f, 1.6f, new CubeDeformation(0.0f)).m_171514_(64, 87)
                .m_171488_(-0.45f, -5.2624f, -0.45f, 0.9f, 2.7364f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.1962f, 1.6f, -3.0f, 0.8578f, 1.0472f, 0.0f));
        PartDefinition eq5 = fuguCore.m_171599_("eq5", CubeListBuilder.m_171558_().m_171514_(148, 75).m_171488_(-0.8f, -2.5366f, -0.8f, 1.6f, 2.5366f, 1.6f, new CubeDeformation(0.0f)).m_171514_(68, 87)
                .m_171488_(-0.45f, -5.2845f, -0.45f, 0.9f, 2.7479f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.1962f, 1.6f, 3.0f, 0.8578f, 2.0944f, 0.0f));
        // eq6 to eq13 form an eight-spike ring at height 4.1 on radius 6.2, since 2.3226² +
        // 5.7485² = 38.44 = 6.2². The fifth value steps by 0.7854 from -2.7576, and the fourth is
        // a steeper 1.2889.
        PartDefinition eq6 = fuguCore.m_171599_("eq6", CubeListBuilder.m_171558_().m_171514_(155, 75).m_171488_(-0.8f, -2.5471f, -0.8f, 1.6f, 2.5471f, 1.6f, new CubeDeformation(0.0f)).m_171514_(72, 87)
                .m_171488_(-0.45f, -5.3066f, -0.45f, 0.9f, 2.7594f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(2.3226f, 4.1f, 5.7485f, 1.2889f, -2.7576f, 0.0f));
        PartDefinition eq7 = fuguCore.m_171599_("eq7", CubeListBuilder.m_171558_().m_171514_(162, 75).m_171488_(-0.8f, -2.5577f, -0.8f, 1.6f, 2.5577f, 1.6f, new CubeDeformation(0.0f)).m_171514_(76, 87)
                .m_171488_(-0.45f, -5.3286f, -0.45f, 0.9f, 2.7709f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.7071f, 4.1f, 2.4225f, 1.2889f, -1.9722f, 0.0f));
        PartDefinition eq8 = fuguCore.m_171599_("eq8", CubeListBuilder.m_171558_().m_171514_(169, 75).m_171488_(-0.8f, -2.5683f, -0.8f, 1.6f, 2.5683f, 1.6f, new CubeDeformation(0.0f)).m_171514_(80, 87)
                .m_171488_(-0.45f, -5.3507f, -0.45f, 0.9f, 2.7824f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.7485f, 4.1f, -2.3226f, 1.2889f, -1.1868f, 0.0f));
        PartDefinition eq9 = fuguCore.m_171599_("eq9", CubeListBuilder.m_171558_().m_171514_(176, 75).m_171488_(-0.8f, -2.5789f, -0.8f, 1.6f, 2.5789f, 1.6f, new CubeDeformation(0.0f)).m_171514_(84, 87)
                .m_171488_(-0.45f, -5.3728f, -0.45f, 0.9f, 2.7939f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(2.4225f, 4.1f, -5.7071f, 1.2889f, -0.4014f, 0.0f));
        // Neighbouring spikes differ in length by 0.0106 in both base and tip (2.3882, then
        // 2.3988, and so on), so each spike's two heights have to keep summing to its tip's start.
        PartDefinition eq10 = fuguCore.m_171599_("eq10", CubeListBuilder.m_171558_().m_171514_(63, 82).m_171488_(-0.8f, -2.3882f, -0.8f, 1.6f, 2.3882f, 1.6f, new CubeDeformation(0.0f)).m_171514_(88, 87)
                .m_171488_(-0.45f, -4.9754f, -0.45f, 0.9f, 2.5872f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.3226f, 4.1f, -5.7485f, 1.2889f, 0.384f, 0.0f));
        PartDefinition eq11 = fuguCore.m_171599_("eq11", CubeListBuilder.m_171558_().m_171514_(70, 82).m_171488_(-0.8f, -2.3988f, -0.8f, 1.6f, 2.3988f, 1.6f, new CubeDeformation(0.0f)).m_171514_(92, 87)
                .m_171488_(-0.45f, -4.9974f, -0.45f, 0.9f, 2.5987f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.7071f, 4.1f, -2.4225f, 1.2889f, 1.1694f, 0.0f));
        PartDefinition eq12 = fuguCore.m_171599_("eq12", CubeListBuilder.m_171558_().m_171514_(183, 75).m_171488_(-0.8f, -2.4094f, -0.8f, 1.6f, 2.4094f, 1.6f, new CubeDeformation(0.0f)).m_171514_(96, 87)
                .m_171488_(-0.45f, -5.0195f, -0.45f, 0.9f, 2.6102f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.7485f, 4.1f, 2.3226f, 1.2889f, 1.9548f, 0.0f));
        PartDefinition eq13 = fuguCore.m_171599_("eq13", CubeListBuilder.m_171558_().m_171514_(0, 82).m_171488_(-0.8f, -2.42f, -0.8f, 1.6f, 2.42f, 1.6f, new CubeDeformation(0.0f)).m_171514_(100, 87)
                .m_171488_(-0.45f, -5.0416f, -0.45f, 0.9f, 2.6216f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.4225f, 4.1f, 5.7071f, 1.2889f, 2.7402f, 0.0f));
        // eq14 to eq21 form an eight-spike ring at height 7.0, also on radius 6.2 (4.3841 = 6.2 ×
        // 0.7071). The fifth value steps by 0.7854 from -2.3562 to 3.1416, and the fourth is
        // 1.7294.
        PartDefinition eq14 = fuguCore.m_171599_("eq14", CubeListBuilder.m_171558_().m_171514_(7, 82).m_171488_(-0.8f, -2.4306f, -0.8f, 1.6f, 2.4306f, 1.6f, new CubeDeformation(0.0f)).m_171514_(104, 87)
                .m_171488_(-0.45f, -5.0637f, -0.45f, 0.9f, 2.6331f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.3841f, 7.0f, 4.3841f, 1.7294f, -2.3562f, 0.0f));
        PartDefinition eq15 = fuguCore.m_171599_("eq15", CubeListBuilder.m_171558_().m_171514_(14, 82).m_171488_(-0.8f, -2.4412f, -0.8f, 1.6f, 2.4412f, 1.6f, new CubeDeformation(0.0f)).m_171514_(108, 87)
                .m_171488_(-0.45f, -5.0858f, -0.45f, 0.9f, 2.6446f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(6.2f, 7.0f, 0.0f, 1.7294f, -1.5708f, 0.0f));
        PartDefinition eq16 = fuguCore.m_171599_("eq16", CubeListBuilder.m_171558_().m_171514_(21, 82).m_171488_(-0.8f, -2.4518f, -0.8f, 1.6f, 2.4518f, 1.6f, new CubeDeformation(0.0f)).m_171514_(112, 87)
                .m_171488_(-0.45f, -5.1078f, -0.45f, 0.9f, 2.6561f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.3841f, 7.0f, -4.3841f, 1.7294f, -0.7854f, 0.0f));
        PartDefinition eq17 = fuguCore.m_171599_("eq17", CubeListBuilder.m_171558_().m_171514_(28, 82).m_171488_(-0.8f, -2.4624f, -0.8f, 1.6f, 2.4624f, 1.6f, new CubeDeformation(0.0f)).m_171514_(116, 87)
                .m_171488_(-0.45f, -5.1299f, -0.45f, 0.9f, 2.6676f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(0.0f, 7.0f, -6.2f, 1.7294f, -0.0f, 0.0f));
        PartDefinition eq18 = fuguCore.m_171599_("eq18", CubeListBuilder.m_171558_().m_171514_(35, 82).m_171488_(-0.8f, -2.473f, -0.8f, 1.6f, 2.473f, 1.6f, new CubeDeformation(0.0f)).m_171514_(120, 87)
                .m_171488_(-0.45f, -5.152f, -0.45f, 0.9f, 2.679f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.3841f, 7.0f, -4.3841f, 1.7294f, 0.7854f, 0.0f));
        PartDefinition eq19 = fuguCore.m_171599_("eq19", CubeListBuilder.m_171558_().m_171514_(42, 82).m_171488_(-0.8f, -2.4836f, -0.8f, 1.6f, 2.4836f, 1.6f, new CubeDeformation(0.0f)).m_171514_(124, 87)
                .m_171488_(-0.45f, -5.1741f, -0.45f, 0.9f, 2.6905f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-6.2f, 7.0f, -0.0f, 1.7294f, 1.5708f, 0.0f));
        PartDefinition eq20 = fuguCore.m_171599_("eq20", CubeListBuilder.m_171558_().m_171514_(49, 82).m_171488_(-0.8f, -2.7167f, -0.8f, 1.6f, 2.7167f, 1.6f, new CubeDeformation(0.0f)).m_171514_(128, 87)
                .m_171488_(-0.45f, -5.6598f, -0.45f, 0.9f, 2.9431f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.3841f, 7.0f, 4.3841f, 1.7294f, 2.3562f, 0.0f));
        PartDefinition eq21 = fuguCore.m_171599_("eq21", CubeListBuilder.m_171558_().m_171514_(56, 82).m_171488_(-0.8f, -2.7273f, -0.8f, 1.6f, 2.7273f, 1.6f, new CubeDeformation(0.0f)).m_171514_(132, 87)
                .m_171488_(-0.45f, -5.6819f, -0.45f, 0.9f, 2.9546f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-0.0f, 7.0f, 6.2f, 1.7294f, 3.1416f, 0.0f));
        // eq22 to eq27 form a six-spike ring at height 9.4 on radius 5.8, since 1.2059² + 5.6733²
        // = 33.64. The fifth value steps by 1.0472 from -2.9322, the fourth is 2.1162, and the
        // spikes are shorter: 1.6781 + 1.8179 = 3.496. In total the four rings hold 6 + 8 + 8 + 6
        // = 28 spikes.
        PartDefinition eq22 = fuguCore.m_171599_("eq22", CubeListBuilder.m_171558_().m_171514_(77, 82).m_171488_(-0.8f, -1.6781f, -0.8f, 1.6f, 1.6781f, 1.6f, new CubeDeformation(0.0f)).m_171514_(8, 91)
                .m_171488_(-0.45f, -3.496f, -0.45f, 0.9f, 1.8179f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.2059f, 9.4f, 5.6733f, 2.1162f, -2.9322f, 0.0f));
        PartDefinition eq23 = fuguCore.m_171599_("eq23", CubeListBuilder.m_171558_().m_171514_(84, 82).m_171488_(-0.8f, -1.6887f, -0.8f, 1.6f, 1.6887f, 1.6f, new CubeDeformation(0.0f)).m_171514_(12, 91)
                .m_171488_(-0.45f, -3.5181f, -0.45f, 0.9f, 1.8294f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(5.5161f, 9.4f, 1.7923f, 2.1162f, -1.885f, 0.0f));
        PartDefinition eq24 = fuguCore.m_171599_("eq24", CubeListBuilder.m_171558_().m_171514_(91, 82).m_171488_(-0.8f, -1.6993f, -0.8f, 1.6f, 1.6993f, 1.6f, new CubeDeformation(0.0f)).m_171514_(16, 91)
                .m_171488_(-0.45f, -3.5402f, -0.45f, 0.9f, 1.8409f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.3102f, 9.4f, -3.881f, 2.1162f, -0.8378f, 0.0f));
        PartDefinition eq25 = fuguCore.m_171599_("eq25", CubeListBuilder.m_171558_().m_171514_(98, 82).m_171488_(-0.8f, -1.7099f, -0.8f, 1.6f, 1.7099f, 1.6f, new CubeDeformation(0.0f)).m_171514_(20, 91)
                .m_171488_(-0.45f, -3.5622f, -0.45f, 0.9f, 1.8524f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.2059f, 9.4f, -5.6733f, 2.1162f, 0.2094f, 0.0f));
        PartDefinition eq26 = fuguCore.m_171599_("eq26", CubeListBuilder.m_171558_().m_171514_(105, 82).m_171488_(-0.8f, -1.7205f, -0.8f, 1.6f, 1.7205f, 1.6f, new CubeDeformation(0.0f)).m_171514_(24, 91)
                .m_171488_(-0.45f, -3.5843f, -0.45f, 0.9f, 1.8638f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-5.5161f, 9.4f, -1.7923f, 2.1162f, 1.2566f, 0.0f));
        PartDefinition eq27 = fuguCore.m_171599_("eq27", CubeListBuilder.m_171558_().m_171514_(112, 82).m_171488_(-0.8f, -1.7311f, -0.8f, 1.6f, 1.7311f, 1.6f, new CubeDeformation(0.0f)).m_171514_(28, 91)
                .m_171488_(-0.45f, -3.6064f, -0.45f, 0.9f, 1.8753f, 0.9f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.3102f, 9.4f, 3.881f, 2.1162f, 2.3038f, 0.0f));
        // Declared empty at -5.0, 2.0, 0.0. rightPuff below it sits at zero, so it follows every
        // rotation m_6973_ gives this arm.
        PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0f, 2.0f, 0.0f));
        PartDefinition rightPuff = rightArm.m_171599_("rightPuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The arm tiers run from -2.8 to 0.8, 0.8 to 4.8 and 4.8 to 9.0, and are widest in the
        // middle with W = 6.9. All three tiers sit at -1.0 on the first axis, and the left side
        // uses 1.0.
        PartDefinition rPuff0 = rightPuff.m_171599_("rPuff0", CubeListBuilder.m_171558_()
                .m_171514_(139, 68).m_171488_(-3.174f, -2.8f, -1.314f, 6.348f, 3.6f, 2.6281f, new CubeDeformation(0.0f)).m_171514_(76, 40)
                .m_171488_(-1.314f, -2.8f, -3.174f, 2.6281f, 3.6f, 6.348f, new CubeDeformation(0.0f)).m_171514_(0, 51)
                .m_171488_(-2.4122f, -2.8f, -2.4122f, 4.8245f, 3.6f, 4.8245f, new CubeDeformation(0.0f)), PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
        PartDefinition rPuff1 = rightPuff.m_171599_("rPuff1", CubeListBuilder.m_171558_()
                .m_171514_(99, 68).m_171488_(-3.45f, 0.8f, -1.4283f, 6.9f, 4.0f, 2.8566f, new CubeDeformation(0.0f)).m_171514_(143, 29)
                .m_171488_(-1.4283f, 0.8f, -3.45f, 2.8566f, 4.0f, 6.9f, new CubeDeformation(0.0f)).m_171514_(34, 40)
                .m_171488_(-2.622f, 0.8f, -2.622f, 5.244f, 4.0f, 5.244f, new CubeDeformation(0.0f)), PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
        PartDefinition rPuff2 = rightPuff.m_171599_("rPuff2", CubeListBuilder.m_171558_()
                .m_171514_(175, 68).m_171488_(-2.967f, 4.8f, -1.2283f, 5.934f, 4.2f, 2.4567f, new CubeDeformation(0.0f)).m_171514_(0, 40)
                .m_171488_(-1.2283f, 4.8f, -2.967f, 2.4567f, 4.2f, 5.934f, new CubeDeformation(0.0f)).m_171514_(40, 51)
                .m_171488_(-2.2549f, 4.8f, -2.2549f, 4.5098f, 4.2f, 4.5098f, new CubeDeformation(0.0f)), PartPose.m_171419_(-1.0f, 0.0f, 0.0f));
        // Arm spikes have a 2.112 base and a 2.288 tip, reaching 4.4. They sit in rows at -1.0,
        // 2.6 and 5.4, holding three, three and two spikes. All share the fourth value 1.5708, and
        // the fifth value (0.1745, 1.5708 or 2.9671) picks the direction each one points.
        PartDefinition rEq0 = rightPuff.m_171599_("rEq0", CubeListBuilder.m_171558_().m_171514_(119, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(136, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, -1.0f, -3.3976f, 1.5708f, 0.1745f, 0.0f));
        PartDefinition rEq1 = rightPuff.m_171599_("rEq1", CubeListBuilder.m_171558_().m_171514_(125, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(140, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.45f, -1.0f, 0.0f, 1.5708f, 1.5708f, 0.0f));
        PartDefinition rEq2 = rightPuff.m_171599_("rEq2", CubeListBuilder.m_171558_().m_171514_(131, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(144, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, -1.0f, 3.3976f, 1.5708f, 2.9671f, 0.0f));
        PartDefinition rEq3 = rightPuff.m_171599_("rEq3", CubeListBuilder.m_171558_().m_171514_(137, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(148, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, 2.6f, -3.3976f, 1.5708f, 0.1745f, 0.0f));
        PartDefinition rEq4 = rightPuff.m_171599_("rEq4", CubeListBuilder.m_171558_().m_171514_(143, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(152, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-4.45f, 2.6f, 0.0f, 1.5708f, 1.5708f, 0.0f));
        PartDefinition rEq5 = rightPuff.m_171599_("rEq5", CubeListBuilder.m_171558_().m_171514_(149, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(156, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, 2.6f, 3.3976f, 1.5708f, 2.9671f, 0.0f));
        PartDefinition rEq6 = rightPuff.m_171599_("rEq6", CubeListBuilder.m_171558_().m_171514_(155, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(160, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, 5.4f, -3.3976f, 1.5708f, 0.1745f, 0.0f));
        PartDefinition rEq7 = rightPuff.m_171599_("rEq7", CubeListBuilder.m_171558_().m_171514_(161, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(164, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(-1.5991f, 5.4f, 3.3976f, 1.5708f, 2.9671f, 0.0f));
        // Declared empty at 5.0, 2.0, 0.0, opposite the right arm's -5.0.
        PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0f, 2.0f, 0.0f));
        PartDefinition leftPuff = leftArm.m_171599_("leftPuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Same sizes as the right-arm tiers, but each cube here is wrapped in m_171480_ and
        // m_171555_(false) calls that the right side lacks, and the tiers sit at 1.0 instead of
        // -1.0.
        PartDefinition lPuff0 = leftPuff.m_171599_("lPuff0", CubeListBuilder.m_171558_()
                .m_171514_(157, 68).m_171480_().m_171488_(-3.174f, -2.8f, -1.314f, 6.348f, 3.6f, 2.6281f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(94, 40).m_171480_()
                .m_171488_(-1.314f, -2.8f, -3.174f, 2.6281f, 3.6f, 6.348f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(20, 51).m_171480_()
                .m_171488_(-2.4122f, -2.8f, -2.4122f, 4.8245f, 3.6f, 4.8245f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(1.0f, 0.0f, 0.0f));
        PartDefinition lPuff1 = leftPuff.m_171599_("lPuff1", CubeListBuilder.m_171558_()
                .m_171514_(119, 68).m_171480_().m_171488_(-3.45f, 0.8f, -1.4283f, 6.9f, 4.0f, 2.8566f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(163, 29).m_171480_()
                .m_171488_(-1.4283f, 0.8f, -3.45f, 2.8566f, 4.0f, 6.9f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(55, 40).m_171480_()
                .m_171488_(-2.622f, 0.8f, -2.622f, 5.244f, 4.0f, 5.244f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(1.0f, 0.0f, 0.0f));
        PartDefinition lPuff2 = leftPuff.m_171599_("lPuff2", CubeListBuilder.m_171558_()
                .m_171514_(0, 75).m_171480_().m_171488_(-2.967f, 4.8f, -1.2283f, 5.934f, 4.2f, 2.4567f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(17, 40).m_171480_()
                .m_171488_(-1.2283f, 4.8f, -2.967f, 2.4567f, 4.2f, 5.934f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(59, 51).m_171480_()
                .m_171488_(-2.2549f, 4.8f, -2.2549f, 4.5098f, 4.2f, 4.5098f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(1.0f, 0.0f, 0.0f));
        // Mirror of the right-arm spikes: the first position value and the fifth pose value change
        // sign. For example, rEq0's -1.5991 and 0.1745 become 1.5991 and -0.1745 here.
        PartDefinition lEq0 = leftPuff.m_171599_("lEq0", CubeListBuilder.m_171558_().m_171514_(167, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(168, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, -1.0f, -3.3976f, 1.5708f, -0.1745f, 0.0f));
        PartDefinition lEq1 = leftPuff.m_171599_("lEq1", CubeListBuilder.m_171558_().m_171514_(173, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(172, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.45f, -1.0f, 0.0f, 1.5708f, -1.5708f, 0.0f));
        PartDefinition lEq2 = leftPuff.m_171599_("lEq2", CubeListBuilder.m_171558_().m_171514_(179, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(176, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, -1.0f, 3.3976f, 1.5708f, -2.9671f, 0.0f));
        PartDefinition lEq3 = leftPuff.m_171599_("lEq3", CubeListBuilder.m_171558_().m_171514_(185, 82).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(180, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, 2.6f, -3.3976f, 1.5708f, -0.1745f, 0.0f));
        PartDefinition lEq4 = leftPuff.m_171599_("lEq4", CubeListBuilder.m_171558_().m_171514_(0, 87).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(184, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(4.45f, 2.6f, 0.0f, 1.5708f, -1.5708f, 0.0f));
        PartDefinition lEq5 = leftPuff.m_171599_("lEq5", CubeListBuilder.m_171558_().m_171514_(6, 87).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(188, 87)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, 2.6f, 3.3976f, 1.5708f, -2.9671f, 0.0f));
        PartDefinition lEq6 = leftPuff.m_171599_("lEq6", CubeListBuilder.m_171558_().m_171514_(12, 87).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(0, 91)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, 5.4f, -3.3976f, 1.5708f, -0.1745f, 0.0f));
        PartDefinition lEq7 = leftPuff.m_171599_("lEq7", CubeListBuilder.m_171558_().m_171514_(18, 87).m_171488_(-0.7f, -2.112f, -0.7f, 1.4f, 2.112f, 1.4f, new CubeDeformation(0.0f)).m_171514_(4, 91)
                .m_171488_(-0.4f, -4.4f, -0.4f, 0.8f, 2.288f, 0.8f, new CubeDeformation(0.0f)), PartPose.m_171423_(1.5991f, 5.4f, 3.3976f, 1.5708f, -2.9671f, 0.0f));
        // Declared empty at -1.9, 12.0, 0.0, with rightLegPuff below it at zero.
        PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9f, 12.0f, 0.0f));
        PartDefinition rightLegPuff = rightLeg.m_171599_("rightLegPuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // The leg tiers stack from -1.6 to 1.8, 1.8 to 4.8 and 4.8 to 9.0, narrowing downward with
        // W = 6.2, 5.58 and 4.836. Each tier keeps the same 0.414W and 0.76W companions.
        PartDefinition rLPuff0 = rightLegPuff.m_171599_("rLPuff0", CubeListBuilder.m_171558_()
                .m_171514_(45, 75).m_171488_(-3.1f, -1.6f, -1.2834f, 6.2f, 3.4f, 2.5668f, new CubeDeformation(0.0f)).m_171514_(112, 40)
                .m_171488_(-1.2834f, -1.6f, -3.1f, 2.5668f, 3.4f, 6.2f, new CubeDeformation(0.0f)).m_171514_(78, 51)
                .m_171488_(-2.356f, -1.6f, -2.356f, 4.712f, 3.4f, 4.712f, new CubeDeformation(0.0f)), PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
        PartDefinition rLPuff1 = rightLegPuff.m_171599_("rLPuff1", CubeListBuilder.m_171558_()
                .m_171514_(81, 75).m_171488_(-2.79f, 1.8f, -1.1551f, 5.58f, 3.0f, 2.3101f, new CubeDeformation(0.0f)).m_171514_(116, 51)
                .m_171488_(-1.1551f, 1.8f, -2.79f, 2.3101f, 3.0f, 5.58f, new CubeDeformation(0.0f)).m_171514_(69, 60)
                .m_171488_(-2.1204f, 1.8f, -2.1204f, 4.2408f, 3.0f, 4.2408f, new CubeDeformation(0.0f)), PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
        PartDefinition rLPuff2 = rightLegPuff.m_171599_("rLPuff2", CubeListBuilder.m_171558_()
                .m_171514_(17, 75).m_171488_(-2.418f, 4.8f, -1.0011f, 4.836f, 4.2f, 2.0021f, new CubeDeformation(0.0f)).m_171514_(148, 40)
                .m_171488_(-1.0011f, 4.8f, -2.418f, 2.0021f, 4.2f, 4.836f, new CubeDeformation(0.0f)).m_171514_(103, 60)
                .m_171488_(-1.8377f, 4.8f, -1.8377f, 3.6754f, 4.2f, 3.6754f, new CubeDeformation(0.0f)), PartPose.m_171419_(-0.0f, 0.0f, 0.0f));
        // Both leg spikes lie on radius 3.1, the same as the top tier's half-width: 2.6847 and
        // 1.55 are 3.1 × 0.866 and 3.1 × 0.5, and 2.8096² + 1.3101² ≈ 9.61. The base (1.728) and
        // tip (1.872) reach 3.6.
        PartDefinition rLEq0 = rightLegPuff.m_171599_("rLEq0", CubeListBuilder.m_171558_().m_171514_(24, 87).m_171488_(-0.65f, -1.728f, -0.65f, 1.3f, 1.728f, 1.3f, new CubeDeformation(0.0f)).m_171514_(32, 91)
                .m_171488_(-0.375f, -3.6f, -0.375f, 0.75f, 1.872f, 0.75f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.6847f, 0.0f, -1.55f, 1.5708f, 1.0472f, 0.0f));
        PartDefinition rLEq1 = rightLegPuff.m_171599_("rLEq1", CubeListBuilder.m_171558_().m_171514_(30, 87).m_171488_(-0.65f, -1.728f, -0.65f, 1.3f, 1.728f, 1.3f, new CubeDeformation(0.0f)).m_171514_(35, 91)
                .m_171488_(-0.375f, -3.6f, -0.375f, 0.75f, 1.872f, 0.75f, new CubeDeformation(0.0f)), PartPose.m_171423_(-2.8096f, 2.8f, 1.3101f, 1.5708f, 2.0071f, 0.0f));
        // Declared empty at 1.9, 12.0, 0.0, mirroring the right leg's -1.9.
        PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9f, 12.0f, 0.0f));
        PartDefinition leftLegPuff = leftLeg.m_171599_("leftLegPuff", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition lLPuff0 = leftLegPuff.m_171599_("lLPuff0", CubeListBuilder.m_171558_()
                .m_171514_(63, 75).m_171480_().m_171488_(-3.1f, -1.6f, -1.2834f, 6.2f, 3.4f, 2.5668f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(130, 40).m_171480_()
                .m_171488_(-1.2834f, -1.6f, -3.1f, 2.5668f, 3.4f, 6.2f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(97, 51).m_171480_()
                .m_171488_(-2.356f, -1.6f, -2.356f, 4.712f, 3.4f, 4.712f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition lLPuff1 = leftLegPuff.m_171599_("lLPuff1", CubeListBuilder.m_171558_()
                .m_171514_(97, 75).m_171480_().m_171488_(-2.79f, 1.8f, -1.1551f, 5.58f, 3.0f, 2.3101f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(132, 51).m_171480_()
                .m_171488_(-1.1551f, 1.8f, -2.79f, 2.3101f, 3.0f, 5.58f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(86, 60).m_171480_()
                .m_171488_(-2.1204f, 1.8f, -2.1204f, 4.2408f, 3.0f, 4.2408f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        PartDefinition lLPuff2 = leftLegPuff.m_171599_("lLPuff2", CubeListBuilder.m_171558_()
                .m_171514_(31, 75).m_171480_().m_171488_(-2.418f, 4.8f, -1.0011f, 4.836f, 4.2f, 2.0021f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(162, 40).m_171480_()
                .m_171488_(-1.0011f, 4.8f, -2.418f, 2.0021f, 4.2f, 4.836f, new CubeDeformation(0.0f)).m_171555_(false).m_171514_(118, 60).m_171480_()
                .m_171488_(-1.8377f, 4.8f, -1.8377f, 3.6754f, 4.2f, 3.6754f, new CubeDeformation(0.0f)).m_171555_(false), PartPose.m_171419_(0.0f, 0.0f, 0.0f));
        // Mirror of rLEq0 and rLEq1, with the first position value and the fifth pose value
        // negated.
        PartDefinition lLEq0 = leftLegPuff.m_171599_("lLEq0", CubeListBuilder.m_171558_().m_171514_(36, 87).m_171488_(-0.65f, -1.728f, -0.65f, 1.3f, 1.728f, 1.3f, new CubeDeformation(0.0f)).m_171514_(38, 91)
                .m_171488_(-0.375f, -3.6f, -0.375f, 0.75f, 1.872f, 0.75f, new CubeDeformation(0.0f)), PartPose.m_171423_(2.6847f, 0.0f, -1.55f, 1.5708f, -1.0472f, 0.0f));
        PartDefinition lLEq1 = leftLegPuff.m_171599_("lLEq1", CubeListBuilder.m_171558_().m_171514_(42, 87).m_171488_(-0.65f, -1.728f, -0.65f, 1.3f, 1.728f, 1.3f, new CubeDeformation(0.0f)).m_171514_(41, 91)
                .m_171488_(-0.375f, -3.6f, -0.375f, 0.75f, 1.872f, 0.75f, new CubeDeformation(0.0f)), PartPose.m_171423_(2.8096f, 2.8f, 1.3101f, 1.5708f, -2.0071f, 0.0f));
        // The m_171514_ pairs used above reach at most 188 in the first value and 91 in the
        // second, both below these two 192s.
        return LayerDefinition.m_171565_(meshdefinition, 192, 192);
    }

    /**
     * Called for each pose update, in a fixed order: reset the pivots, let the parent pose the
     * parts, compute and write the scales, then hand off to followAbility. Worked case with
     * breathe 0, limbSwingAmount 0.5 and f_102608_ 0.16 (power 1): breatheScale = 1 + 0.015 +
     * 0.105 = 1.12 and puffScale = 1 + 0.015 + 0.07 = 1.085, so the core swells more than the
     * limbs.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs before super so the parent's posing starts from default pivots instead of whatever
        // an earlier call left behind.
        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Depends only on ageInTicks, so this term keeps moving even when the entity stands still
        // and isn't swinging. The core uses it in full and the puffs use 0.8 of it.
        float breathe = Mth.m_14089_(ageInTicks * 0.075f) * 0.024f;
        // Stays 0 whenever f_102608_ is 0 or below, which leaves only breathing and limb swing in
        // the scales.
        float power = 0.0f;
        // Worked values: f_102608_ = 0.08 gives 0.08 / 0.16 = 0.5. At 0.16 the strict comparison
        // sends it to the second branch, giving the peak 1.0. At 0.58 it gives 1 − (0.42 / 0.84)²
        // = 0.75, and at 1.0 it gives 0.
        if (this.f_102608_ > 0.0f) {
            // quick swell during the first part of the swing, then an eased fall-off
            power = this.f_102608_ < 0.16f ? this.f_102608_ / 0.16f : 1.0f - ((this.f_102608_ - 0.16f) / 0.84f) * ((this.f_102608_ - 0.16f) / 0.84f);
        }
        // With no swing and no power, limbSwingAmount = 1 alone gives 1.03, and peak power alone
        // gives 1.105.
        float breatheScale = 1.0f + breathe + (limbSwingAmount * 0.03f) + (power * 0.105f);
        // Uses the same 0.03 swing weight as the core but smaller breathe and power weights.
        // Walking therefore swells core and limbs equally, while a swing swells the core more.
        float puffScale = 1.0f + (breathe * 0.8f) + (limbSwingAmount * 0.03f) + (power * 0.07f);
        // Both fields of each part get the same value, and every call overwrites them, so scaling
        // never compounds from frame to frame.
        this.fuguCore.f_233553_ = breatheScale;
        this.fuguCore.f_233555_ = breatheScale;
        // All four limb containers share puffScale. The tiers and spikes beneath each one grow
        // with it.
        this.rightPuff.f_233553_ = puffScale;
        this.rightPuff.f_233555_ = puffScale;
        this.leftPuff.f_233553_ = puffScale;
        this.leftPuff.f_233555_ = puffScale;
        this.rightLegPuff.f_233553_ = puffScale;
        this.rightLegPuff.f_233555_ = puffScale;
        this.leftLegPuff.f_233553_ = puffScale;
        this.leftLegPuff.f_233555_ = puffScale;
        // Runs last, so any field it writes wins over the poses and scales set earlier in this
        // method.
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Passes the same pose stack, consumer, light, overlay and colour to exactly five parts,
     * f_102810_ through f_102814_. Any part on the model not reached through these five gets no
     * draw call from this method.
     */
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Branches on rightHanded, not on arm. When it is true, getLeg(arm) goes to
     * FirstPersonLimbs.leg with true as the second argument; when false, m_102851_(arm) goes to
     * FirstPersonLimbs.keptArm with null. For example, arm LEFT with rightHanded true takes the
     * leg path. The chosen helper's boolean is returned unchanged.
     */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean rightHanded) {
        if (rightHanded) {
            return FirstPersonLimbs.leg(getLeg(arm), true, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        return FirstPersonLimbs.keptArm(m_102851_(arm), null, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
