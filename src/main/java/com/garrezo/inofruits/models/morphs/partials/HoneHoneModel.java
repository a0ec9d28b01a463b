/*
 * Builds and poses partial bone armour over a humanoid morph. createBodyLayer gives the head, body
 * and arm entries empty cube lists and hangs the armour pieces on them as children; the
 * constructor reads those children back by the same names. m_6973_ resets pivots, lets the
 * superclass pose the parts, then hands the model to PartialMorphAnimations.followAbility. m_7695_
 * draws only the four parts holding the armour. renderFirstPersonArm delegates first-person
 * drawing to FirstPersonLimbs.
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

/**
 * Partial bone armour for the face, horns, chest and arm blades. Only the head,
 * body and arms are rendered; the legs are left out.
 */
public class HoneHoneModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "hone_hone"), "main");

	private final ModelPart brow;
	private final ModelPart jaw;
	private final ModelPart rightRamus;
	private final ModelPart leftRamus;
	private final ModelPart rightHorn;
	private final ModelPart leftHorn;

	private final ModelPart plastron;
	private final ModelPart rightClavicle;
	private final ModelPart leftClavicle;
	private final ModelPart rightSpike;
	private final ModelPart leftSpike;
	private final ModelPart spine;

	private final ModelPart rightPauldron;
	private final ModelPart rightBracer;
	private final ModelPart rightBlade;
	private final ModelPart leftPauldron;
	private final ModelPart leftBracer;
	private final ModelPart leftBlade;

	/**
	 * Each name matches a child added in createBodyLayer: face pieces under f_102808_, chest and
	 * back pieces under f_102810_, and arm pieces under f_102811_ and f_102812_. The rami are
	 * nested in jaw, so jaw must be read before them.
	 */
	public HoneHoneModel(ModelPart pRoot) {
		super(pRoot);
		this.brow = this.f_102808_.m_171324_("brow");
		this.jaw = this.f_102808_.m_171324_("jaw");
		this.rightRamus = this.jaw.m_171324_("rightRamus");
		this.leftRamus = this.jaw.m_171324_("leftRamus");
		this.rightHorn = this.f_102808_.m_171324_("rightHorn");
		this.leftHorn = this.f_102808_.m_171324_("leftHorn");

		this.plastron = this.f_102810_.m_171324_("plastron");
		this.rightClavicle = this.f_102810_.m_171324_("rightClavicle");
		this.leftClavicle = this.f_102810_.m_171324_("leftClavicle");
		this.rightSpike = this.f_102810_.m_171324_("rightSpike");
		this.leftSpike = this.f_102810_.m_171324_("leftSpike");
		this.spine = this.f_102810_.m_171324_("spine");

		this.rightPauldron = this.f_102811_.m_171324_("rightPauldron");
		this.rightBracer = this.f_102811_.m_171324_("rightBracer");
		this.rightBlade = this.f_102811_.m_171324_("rightBlade");
		this.leftPauldron = this.f_102812_.m_171324_("leftPauldron");
		this.leftBracer = this.f_102812_.m_171324_("leftBracer");
		this.leftBlade = this.f_102812_.m_171324_("leftBlade");
	}

	public static LayerDefinition createBodyLayer() {
		// The root entries re-added below use the base mesh's names but empty cube lists. Those
		// parts therefore carry no cubes of their own, only their armour children.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = meshdefinition.m_171576_();

		// Texture: 64x64.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The brow is a thin bar spanning x -4 to 4, y -6.6 to -5.1 and z -5.8 to -4.7.
		head.m_171599_("brow", CubeListBuilder.m_171558_().m_171514_(0, 37)
				.m_171488_(-4.0F, -6.6F, -5.8F, 8.0F, 1.5F, 1.1F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// With pivot z -4.7 and a cube from -1.2 to 0, the jaw spans z -5.9 to -4.7, 0.1 ahead of
		// the brow's front at -5.8.
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(48, 30)
				.m_171488_(-3.5F, -1.8F, -1.2F, 7.0F, 3.4F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -2.0F, -4.7F));

		// Rami offsets are relative to the jaw pivot. Offsets of x -4.7 and z 1.2 put the right
		// ramus at x -5.9 to -4.7, running 4 units back from head-space z -3.5 to 0.5. The left
		// ramus mirrors this with a cube from x 0 to 1.2 about +4.7.
		jaw.m_171599_("rightRamus", CubeListBuilder.m_171558_().m_171514_(28, 30)
				.m_171488_(-1.2F, -1.7F, 0.0F, 1.2F, 1.4F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.7F, 0.0F, 1.2F));

		jaw.m_171599_("leftRamus", CubeListBuilder.m_171558_().m_171514_(38, 30).m_171480_()
				.m_171488_(0.0F, -1.7F, 0.0F, 1.2F, 1.4F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(4.7F, 0.0F, 1.2F));

		// The horns mirror each other. Their pivots are at x -5.6 and 5.6, they share the 0.6632
		// first-axis angle and take opposite second-axis angles (-0.3491 right, 0.3491 left), and
		// each cube runs 6.5 along z from its pivot.
		head.m_171599_("rightHorn", CubeListBuilder.m_171558_().m_171514_(18, 22)
				.m_171488_(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 6.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-5.6F, -6.0F, -0.5F, 0.6632F, -0.3491F, 0.0F));

		head.m_171599_("leftHorn", CubeListBuilder.m_171558_().m_171514_(34, 22).m_171480_()
				.m_171488_(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 6.5F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(5.6F, -6.0F, -0.5F, 0.6632F, 0.3491F, 0.0F));

		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The plastron has two cubes: a 9 by 7 plate at body z -3.7 to -2.6, and a 2-wide, 8-tall
		// ridge at -4.1 to -2.6 that stands 0.4 further forward.
		body.m_171599_("plastron", CubeListBuilder.m_171558_().m_171514_(13, 12)
				.m_171488_(-4.5F, 1.0F, -1.1F, 9.0F, 7.0F, 1.1F, new CubeDeformation(0.0F))
				.m_171514_(6, 12).m_171488_(-1.0F, 0.5F, -1.5F, 2.0F, 8.0F, 1.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, -2.6F));

		// The clavicles sit at x -2.6 and 2.6 in front of the chest. They are tilted on the third
		// rotation axis by -0.2094 on the right and 0.2094 on the left, so they slant in opposite
		// directions.
		body.m_171599_("rightClavicle", CubeListBuilder.m_171558_().m_171514_(18, 37)
				.m_171488_(-1.9F, -0.6F, -0.6F, 3.8F, 1.2F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.6F, 0.9F, -3.0F, 0.0F, 0.0F, -0.2094F));

		body.m_171599_("leftClavicle", CubeListBuilder.m_171558_().m_171514_(28, 37).m_171480_()
				.m_171488_(-1.9F, -0.6F, -0.6F, 3.8F, 1.2F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(2.6F, 0.9F, -3.0F, 0.0F, 0.0F, 0.2094F));

		// The back spikes pivot at z 2.5, and each cube runs 5 units along z. They share the
		// 0.5934 first-axis angle, and their second-axis angles (-0.2443 and 0.2443) mirror left
		// to right.
		body.m_171599_("rightSpike", CubeListBuilder.m_171558_().m_171514_(50, 22)
				.m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.8F, 3.0F, 2.5F, 0.5934F, -0.2443F, 0.0F));

		body.m_171599_("leftSpike", CubeListBuilder.m_171558_().m_171514_(0, 30).m_171480_()
				.m_171488_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(2.8F, 3.0F, 2.5F, 0.5934F, 0.2443F, 0.0F));

		// The spine's pivot z of 2.6 matches the plastron's -2.6 on the opposite side. Its cube
		// runs from y 2 to 11.
		body.m_171599_("spine", CubeListBuilder.m_171558_().m_171514_(0, 12)
				.m_171488_(-0.9F, 2.0F, 0.0F, 1.8F, 9.0F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 2.6F));

		// The pivot is x -5, y 2. With no cubes of its own, this arm renders only its pauldron,
		// bracer and blade.
		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// With pivot y -1, the pauldron cube spans y -3.2 to 1.0 and x -4 to 0.6, extending mostly
		// toward negative x on this side.
		rightArm.m_171599_("rightPauldron", CubeListBuilder.m_171558_().m_171514_(20, 0)
				.m_171488_(-4.0F, -2.2F, -3.0F, 4.6F, 4.2F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -1.0F, 0.0F));

		// The bracer sits 8 below the arm pivot and spans x -3.7 to 0.6, which is 0.3 short of the
		// pauldron's outer edge.
		rightArm.m_171599_("rightBracer", CubeListBuilder.m_171558_().m_171514_(33, 12)
				.m_171488_(-3.7F, -1.5F, -2.5F, 4.3F, 3.0F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 8.0F, 0.0F));

		// The blade is centred at x -4.2, so its 1.4-wide cubes span -4.9 to -3.5 and overlap the
		// bracer's outer edge at -3.7. It is an 8-tall plate from y -2 to 6 plus a narrower
		// 3.5-tall piece from 6 to 9.5, so it ends 17.5 below the arm pivot.
		rightArm.m_171599_("rightBlade", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171488_(-0.7F, -2.0F, -2.0F, 1.4F, 8.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(14, 30).m_171488_(-0.6F, 6.0F, -1.4F, 1.2F, 3.5F, 2.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.2F, 8.0F, -0.6F));

		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		// The left pieces reuse the right-side sizes with x extents flipped (for example, -0.6 to
		// 4 instead of -4 to 0.6) and positive-x pivots.
		leftArm.m_171599_("leftPauldron", CubeListBuilder.m_171558_().m_171514_(41, 0).m_171480_()
				.m_171488_(-0.6F, -2.2F, -3.0F, 4.6F, 4.2F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, -1.0F, 0.0F));

		leftArm.m_171599_("leftBracer", CubeListBuilder.m_171558_().m_171514_(0, 22).m_171480_()
				.m_171488_(-0.6F, -1.5F, -2.5F, 4.3F, 3.0F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 8.0F, 0.0F));

		leftArm.m_171599_("leftBlade", CubeListBuilder.m_171558_().m_171514_(10, 0).m_171480_()
				.m_171488_(-0.7F, -2.0F, -2.0F, 1.4F, 8.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(21, 30).m_171480_().m_171488_(-0.6F, 6.0F, -1.4F, 1.2F, 3.5F, 2.6F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171419_(4.2F, 8.0F, -0.6F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// followAbility runs after the superclass call, so the superclass pose cannot overwrite
		// whatever followAbility sets.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the parts holding the face, chest and arm pieces are drawn. The leg parts from the
		// base mesh are never passed to m_104306_.
		this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * For a leg, this passes null and true to FirstPersonLimbs.leg; otherwise it passes
	 * m_102851_(arm) and null to FirstPersonLimbs.keptArm. The returned boolean comes straight
	 * from whichever of the two is called.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean isLeg) {
		if (isLeg)
			return FirstPersonLimbs.leg(null, true, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		return FirstPersonLimbs.keptArm(m_102851_(arm), null, arm, poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
