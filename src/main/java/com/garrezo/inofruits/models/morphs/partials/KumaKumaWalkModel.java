/*
 * Builds and drives a humanoid morph model. createBodyLayer defines a part tree in which the body,
 * arm and leg groups are empty pivots that carry child boxes. The constructor walks the baked tree
 * to cache those children, m_6973_ poses the model each frame, and m_7695_ and
 * renderFirstPersonArm draw it. Child names in createBodyLayer and the constructor must stay in
 * step. The tree's shape decides which parts move together, as with rAClaws under rAPaw under
 * rAFore.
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
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class KumaKumaWalkModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	/**
	 * Pairs the inofruits:kuma_kuma_walk location with the layer name main; whatever root reaches
	 * the constructor must carry the child names that createBodyLayer defines.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "kuma_kuma_walk"), "main");
	
	/**
	 * Face handles; each is looked up on f_102808_ and has a zero pose, so its box coordinates are
	 * offsets from that parent's pivot.
	 */
	private final ModelPart hMuz;
	private final ModelPart hNose;
	private final ModelPart hEyeR;
	private final ModelPart hEyeL;
	
	private final ModelPart hEarR;
	private final ModelPart hEarL;
	private final ModelPart hRuffR;
	private final ModelPart hRuffL;
	
	/**
	 * hump is found under f_102810_; the rA handles come from f_102811_ and the lA handles from
	 * f_102812_.
	 */
	private final ModelPart hump;
	private final ModelPart rASh;
	private final ModelPart rAUp;
	private final ModelPart rAFore;
	
	
	/**
	 * rACuff and rAPaw are children of rAFore, and rAClaws is a child of rAPaw, so all three
	 * inherit rAFore's tilt.
	 */
	private final ModelPart rACuff;
	private final ModelPart rAPaw;
	private final ModelPart rAClaws;
	
	private final ModelPart lASh;
	private final ModelPart lAUp;
	private final ModelPart lAFore;
	
	private final ModelPart lACuff;
	private final ModelPart lAPaw;
	private final ModelPart lAClaws;
	/**
	 * rLCalf and lLCalf come from f_102813_ and f_102814_, and each toe handle is a child of its
	 * calf.
	 */
	private final ModelPart rLCalf;
	
	private final ModelPart rLToe;
	private final ModelPart lLCalf;
	private final ModelPart lLToe;

	/**
	 * super(root) runs first, so the inherited part fields read here are already set. The nested
	 * lookups follow the tree from createBodyLayer, so rAFore, rAPaw, lAFore, lAPaw and the calves
	 * must be assigned before their children are read from them.
	 */
	public KumaKumaWalkModel(ModelPart root) {
		super(root);
		this.hMuz = this.f_102808_.m_171324_("hMuz");
		this.hNose = this.f_102808_.m_171324_("hNose");
		this.hEyeR = this.f_102808_.m_171324_("hEyeR");
		this.hEyeL = this.f_102808_.m_171324_("hEyeL");
		this.hEarR = this.f_102808_.m_171324_("hEarR");
		this.hEarL = this.f_102808_.m_171324_("hEarL");
		this.hRuffR = this.f_102808_.m_171324_("hRuffR");
		this.hRuffL = this.f_102808_.m_171324_("hRuffL");
		this.hump = this.f_102810_.m_171324_("hump");
		this.rASh = this.f_102811_.m_171324_("rASh");
		this.rAUp = this.f_102811_.m_171324_("rAUp");
		this.rAFore = this.f_102811_.m_171324_("rAFore");
		this.rACuff = this.rAFore.m_171324_("rACuff");
		this.rAPaw = this.rAFore.m_171324_("rAPaw");
		this.rAClaws = this.rAPaw.m_171324_("rAClaws");
		this.lASh = this.f_102812_.m_171324_("lASh");
		this.lAUp = this.f_102812_.m_171324_("lAUp");
		this.lAFore = this.f_102812_.m_171324_("lAFore");
		this.lACuff = this.lAFore.m_171324_("lACuff");
		this.lAPaw = this.lAFore.m_171324_("lAPaw");
		this.lAClaws = this.lAPaw.m_171324_("lAClaws");
		this.rLCalf = this.f_102813_.m_171324_("rLCalf");
		this.rLToe = this.rLCalf.m_171324_("rLToe");
		this.lLCalf = this.f_102814_.m_171324_("lLCalf");
		this.lLToe = this.lLCalf.m_171324_("lLToe");
	}
	
	/**
	 * Every box is positioned as an offset from its parent's pivot. Example: rASh spans x -6.2 to
	 * 0.8 from the right_arm pivot at x -5, landing at -11.2 to -4.2 in model space.
	 */
	public static LayerDefinition createBodyLayer() {
		// The HumanoidModel base mesh supplies the root, and the groups added below reuse its part
		// names head, body, right_arm, left_arm, right_leg and left_leg.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The head box spans z -4.4 to 2.6, so its front face at -4.4 is the reference for the
		// face parts below.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -7.6F, -4.4F, 8.0F, 7.6F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The first muzzle box runs z -8.6 to -4.4 (depth 4.2), so its back face meets the head
		// front exactly; the second box sits lower, at y -0.8 to 0.4.
		PartDefinition hMuz = head.m_171599_("hMuz", CubeListBuilder.m_171558_().m_171514_(0, 47).m_171488_(-2.2F, -3.8F, -8.6F, 4.4F, 3.4F, 4.2F, new CubeDeformation(0.0F))
		.m_171514_(37, 47).m_171488_(-1.8F, -0.8F, -7.6F, 3.6F, 1.2F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The nose spans z -9.0 to -8.4, reaching 0.4 in front of the muzzle and overlapping it by
		// 0.2.
		PartDefinition hNose = head.m_171599_("hNose", CubeListBuilder.m_171558_().m_171514_(28, 55).m_171488_(-1.2F, -4.0F, -9.0F, 2.4F, 1.4F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The eyes span z -4.7 to -4.2, standing 0.3 proud of the head front; right x -2.8 to -1.8
		// and left 1.8 to 2.8 mirror each other.
		PartDefinition hEyeR = head.m_171599_("hEyeR", CubeListBuilder.m_171558_().m_171514_(58, 55).m_171488_(-2.8F, -5.6F, -4.7F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition hEyeL = head.m_171599_("hEyeL", CubeListBuilder.m_171558_().m_171514_(61, 55).m_171480_().m_171488_(1.8F, -5.6F, -4.7F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The ears span y -9.2 to -7.2, rising above the head top at -7.6 with 0.4 of their height
		// sunk into it.
		PartDefinition hEarR = head.m_171599_("hEarR", CubeListBuilder.m_171558_().m_171514_(77, 47).m_171488_(-4.2F, -9.2F, -0.8F, 2.4F, 2.0F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition hEarL = head.m_171599_("hEarL", CubeListBuilder.m_171558_().m_171514_(85, 47).m_171480_().m_171488_(1.8F, -9.2F, -0.8F, 2.4F, 2.0F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The ruffs span x -4.6 to -3.8 and 3.8 to 4.6, each reaching 0.2 inside the head sides at
		// x -4 and 4.
		PartDefinition hRuffR = head.m_171599_("hRuffR", CubeListBuilder.m_171558_().m_171514_(48, 37).m_171488_(-4.6F, -4.4F, -3.4F, 0.8F, 4.2F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition hRuffL = head.m_171599_("hRuffL", CubeListBuilder.m_171558_().m_171514_(60, 37).m_171480_().m_171488_(3.8F, -4.4F, -3.4F, 0.8F, 4.2F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// body has no boxes of its own and sits at the origin; its only child is hump.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The upper hump box covers y -1.2 to 5.2 and the lower one 5.0 to 7.4, so they overlap by
		// 0.2; both start at z 2.75.
		PartDefinition hump = body.m_171599_("hump", CubeListBuilder.m_171558_().m_171514_(85, 27).m_171488_(-4.2F, -1.2F, 2.75F, 8.4F, 6.4F, 3.4F, new CubeDeformation(0.0F))
		.m_171514_(18, 47).m_171488_(-3.4F, 5.0F, 2.75F, 6.8F, 2.4F, 2.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The arm groups pivot at x -5 and 5, y 2, and the left boxes mirror the right ones across
		// x, e.g. rAUp spans x -5.2 to 0.8 and lAUp -0.8 to 5.2.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		PartDefinition rASh = right_arm.m_171599_("rASh", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(-6.2F, -3.0F, -3.4F, 7.0F, 6.0F, 6.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition rAUp = right_arm.m_171599_("rAUp", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-5.2F, 3.0F, -2.8F, 6.0F, 3.6F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// rAFore pivots at y 6.2, 0.4 above the bottom of rAUp (3.0 + 3.6), and tilts -0.1745 rad
		// about x; rACuff, rAPaw and rAClaws ride on that tilt.
		PartDefinition rAFore = right_arm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(86, 0).m_171488_(-6.0F, 0.0F, -3.4F, 6.8F, 5.2F, 6.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 6.2F, 0.0F, -0.1745F, 0.0F, 0.0F));

		// The cuff spans y -0.8 to 0.8 around the forearm's top edge and is 7.7 wide against the
		// forearm's 6.8, so it overhangs the joint on both sides.
		PartDefinition rACuff = rAFore.m_171599_("rACuff", CubeListBuilder.m_171558_().m_171514_(70, 15).m_171488_(-6.5F, -0.8F, -3.8F, 7.7F, 1.6F, 7.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The paw pivot y 5.2 equals the forearm box height, placing the paw at the forearm's
		// bottom face.
		PartDefinition rAPaw = rAFore.m_171599_("rAPaw", CubeListBuilder.m_171558_().m_171514_(31, 27).m_171488_(-5.8F, 0.0F, -3.5F, 6.6F, 2.6F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.2F, 0.0F));

		// Four claws are spaced 1.4 apart across x -2.55 to 2.55, and the inner two are longer
		// (3.0883 against 2.465). The pivot x -2.5 is the centre of the paw box (-5.8 to 0.8), and
		// the group turns 1.2217 rad about x around it.
		PartDefinition rAClaws = rAPaw.m_171599_("rAClaws", CubeListBuilder.m_171558_().m_171514_(0, 55).m_171488_(-2.55F, 0.0F, -2.465F, 0.9F, 0.9F, 2.465F, new CubeDeformation(0.0F))
		.m_171514_(93, 47).m_171488_(-1.15F, 0.0F, -3.0883F, 0.9F, 0.9F, 3.0883F, new CubeDeformation(0.0F))
		.m_171514_(101, 47).m_171488_(0.25F, 0.0F, -3.0883F, 0.9F, 0.9F, 3.0883F, new CubeDeformation(0.0F))
		.m_171514_(7, 55).m_171488_(1.65F, 0.0F, -2.465F, 0.9F, 0.9F, 2.465F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.5F, 2.2F, -3.0F, 1.2217F, 0.0F, 0.0F));

		PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		PartDefinition lASh = left_arm.m_171599_("lASh", CubeListBuilder.m_171558_().m_171514_(58, 0).m_171480_().m_171488_(-0.8F, -3.0F, -3.4F, 7.0F, 6.0F, 6.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition lAUp = left_arm.m_171599_("lAUp", CubeListBuilder.m_171558_().m_171514_(24, 37).m_171480_().m_171488_(-0.8F, 3.0F, -2.8F, 6.0F, 3.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition lAFore = left_arm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171480_().m_171488_(-0.8F, 0.0F, -3.4F, 6.8F, 5.2F, 6.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 6.2F, 0.0F, -0.1745F, 0.0F, 0.0F));

		PartDefinition lACuff = lAFore.m_171599_("lACuff", CubeListBuilder.m_171558_().m_171514_(0, 27).m_171480_().m_171488_(-1.2F, -0.8F, -3.8F, 7.7F, 1.6F, 7.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		PartDefinition lAPaw = lAFore.m_171599_("lAPaw", CubeListBuilder.m_171558_().m_171514_(58, 27).m_171480_().m_171488_(-0.8F, 0.0F, -3.5F, 6.6F, 2.6F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 5.2F, 0.0F));

		// The pivot x 2.5 is the centre of lAPaw (-0.8 to 5.8), mirroring the right claws.
		PartDefinition lAClaws = lAPaw.m_171599_("lAClaws", CubeListBuilder.m_171558_().m_171514_(14, 55).m_171480_().m_171488_(-2.55F, 0.0F, -2.465F, 0.9F, 0.9F, 2.465F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(109, 47).m_171480_().m_171488_(-1.15F, 0.0F, -3.0883F, 0.9F, 0.9F, 3.0883F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(117, 47).m_171480_().m_171488_(0.25F, 0.0F, -3.0883F, 0.9F, 0.9F, 3.0883F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(21, 55).m_171480_().m_171488_(1.65F, 0.0F, -2.465F, 0.9F, 0.9F, 2.465F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(2.5F, 2.2F, -3.0F, 1.2217F, 0.0F, 0.0F));

		// The leg groups pivot at x -1.9 and 1.9, y 12.
		PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

		// The calf box spans y 6.0 to 12.35. The band at 5.4 to 6.8 is wider and deeper than the
		// calf, and the front box reaches forward to z -4.2.
		PartDefinition rLCalf = right_leg.m_171599_("rLCalf", CubeListBuilder.m_171558_().m_171514_(28, 15).m_171488_(-2.8F, 6.0F, -2.8F, 4.65F, 6.35F, 5.6F, new CubeDeformation(0.0F))
		.m_171514_(72, 37).m_171488_(-3.2F, 5.4F, -3.2F, 5.05F, 1.4F, 6.4F, new CubeDeformation(0.0F))
		.m_171514_(51, 47).m_171488_(-2.8F, 10.3F, -4.2F, 4.65F, 2.05F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The toe pivot x -0.475 is the centre of the calf box (-2.8 to 1.85), and y 11.3, z -4.2
		// place it on the front face of the front box (y 10.3 to 12.35). The three toes span x
		// -2.1 to 2.1, with the middle one deeper.
		PartDefinition rLToe = rLCalf.m_171599_("rLToe", CubeListBuilder.m_171558_().m_171514_(34, 55).m_171488_(-2.1F, 0.0F, -0.725F, 0.8F, 0.8F, 0.725F, new CubeDeformation(0.0F))
		.m_171514_(38, 55).m_171488_(-0.4F, 0.0F, -1.0F, 0.8F, 0.8F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(42, 55).m_171488_(1.3F, 0.0F, -0.725F, 0.8F, 0.8F, 0.725F, new CubeDeformation(0.0F)), PartPose.m_171419_(-0.475F, 11.3F, -4.2F));

		PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		PartDefinition lLCalf = left_leg.m_171599_("lLCalf", CubeListBuilder.m_171558_().m_171514_(49, 15).m_171480_().m_171488_(-1.85F, 6.0F, -2.8F, 4.65F, 6.35F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(95, 37).m_171480_().m_171488_(-1.85F, 5.4F, -3.2F, 5.05F, 1.4F, 6.4F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(64, 47).m_171480_().m_171488_(-1.85F, 10.3F, -4.2F, 4.65F, 2.05F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The left toe pivot x 0.475 is the centre of the left calf box (-1.85 to 2.8).
		PartDefinition lLToe = lLCalf.m_171599_("lLToe", CubeListBuilder.m_171558_().m_171514_(46, 55).m_171480_().m_171488_(-2.1F, 0.0F, -0.725F, 0.8F, 0.8F, 0.725F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(50, 55).m_171480_().m_171488_(-0.4F, 0.0F, -1.0F, 0.8F, 0.8F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(54, 55).m_171480_().m_171488_(1.3F, 0.0F, -0.725F, 0.8F, 0.8F, 0.725F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.475F, 11.3F, -4.2F));

		// 128 by 128 is the texture size that every UV offset above is laid out on.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

    /**
     * Posing runs in a fixed order: the pivot reset first, the base humanoid posing second, and
     * PartialMorphAnimations.followAbility last. followAbility therefore works on the pose the
     * base method has just left.
     */
    @Override
    public void m_6973_(T entity,
            float limbSwing,
            float limbSwingAmount,
            float ageInTicks,
            float netHeadYaw,
            float headPitch) {

        RendererHelper.resetModelToDefaultPivots(this);
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Draws only the six inherited top-level parts, passing the same arguments to each in order.
     * Children such as hMuz or rAClaws get no call of their own and are drawn through their
     * parents.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int packedLightMap, float partialTicks, float ageInTicks, float red, float green) {
        // Delegar al part original
        this.f_102808_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
        this.f_102810_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
        this.f_102811_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
        this.f_102812_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
        this.f_102813_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
        this.f_102814_.m_104306_(poseStack, consumer, light, packedLightMap, partialTicks, ageInTicks, red, green);
    }

    /**
     * Draws one limb for the first-person view and reports whether it drew. With renderLeg set, it
     * returns FirstPersonLimbs.leg's own result for that side's leg. Otherwise it draws the arm
     * from m_102851_ with a null second argument and returns true, or returns false when that side
     * yields no arm.
     */
    public boolean renderFirstPersonArm(PoseStack stack, VertexConsumer consumer, int light, int overlay,
            float partialTick, float ageInTicks, float limbSwing, float limbSwingAmount,
            HumanoidArm side, boolean renderLeg) {
        if (renderLeg) {
            ModelPart leg = this.getLeg(side);
            return FirstPersonLimbs.leg(
                    leg, true, side, stack, consumer, light, overlay, partialTick, ageInTicks, limbSwing, limbSwingAmount);
        }

        ModelPart arm = this.m_102851_(side);
        if (arm != null) {
            FirstPersonLimbs.render(
                    arm, null, stack, consumer, light, overlay, partialTick, ageInTicks, limbSwing, limbSwingAmount);
            return true;
        }
        return false;
    }
}
