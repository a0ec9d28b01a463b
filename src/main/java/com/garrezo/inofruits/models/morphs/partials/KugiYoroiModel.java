/*
 * Builds and poses a humanoid morph model whose only geometry is 18 nails, each made of a flat
 * head part and a shaft part fixed to the head, body, arms and legs. createBodyLayer defines the
 * mesh tree and the 128 by 128 layer, and the constructor's field initialisers then look each nail
 * part up by name in the baked tree, so the names in both places must match. Each frame, m_6973_
 * resets the pivots, runs the superclass posing, shifts the arm nail groups for slim player skins,
 * and finally hands off to PartialMorphAnimations. m_7695_ draws the six limb parts, and
 * renderFirstPersonArm routes first-person drawing through FirstPersonLimbs.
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
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class KugiYoroiModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "kugi_yoroi"), "main");
	/**
	 * Offset written to the nail groups when the entity uses slim arms: the right group gets +1.0
	 * and the left gets -1.0.
	 */
	private static final float SLIM_SHIFT = 1.0F;

	/**
	 * Each nail comes as a pair of fields: the "Hd" part holds the flat head cube and its partner
	 * holds the shaft. Both are looked up from the same parent under the name given in
	 * createBodyLayer.
	 */
	private final ModelPart nHeadTopHd = this.f_102808_.m_171324_("nHeadTopHd");
	private final ModelPart nHeadTop = this.f_102808_.m_171324_("nHeadTop");
	private final ModelPart nHeadSideHd = this.f_102808_.m_171324_("nHeadSideHd");
	private final ModelPart nHeadSide = this.f_102808_.m_171324_("nHeadSide");
	private final ModelPart nHeadBackHd = this.f_102808_.m_171324_("nHeadBackHd");
	private final ModelPart nHeadBack = this.f_102808_.m_171324_("nHeadBack");
	private final ModelPart nChestLHd = this.f_102810_.m_171324_("nChestLHd");
	private final ModelPart nChestL = this.f_102810_.m_171324_("nChestL");
	private final ModelPart nBellyRHd = this.f_102810_.m_171324_("nBellyRHd");
	private final ModelPart nBellyR = this.f_102810_.m_171324_("nBellyR");
	private final ModelPart nBackHiRHd = this.f_102810_.m_171324_("nBackHiRHd");
	private final ModelPart nBackHiR = this.f_102810_.m_171324_("nBackHiR");
	private final ModelPart nBackMidLHd = this.f_102810_.m_171324_("nBackMidLHd");
	private final ModelPart nBackMidL = this.f_102810_.m_171324_("nBackMidL");
	private final ModelPart nBackLoHd = this.f_102810_.m_171324_("nBackLoHd");
	private final ModelPart nBackLo = this.f_102810_.m_171324_("nBackLo");
	/**
	 * Grouping node for every right-arm nail, so writing one value to it in m_6973_ moves all six
	 * right-arm nail parts together. Its children are therefore looked up from this group, not
	 * from f_102811_.
	 */
	private final ModelPart rANails = this.f_102811_.m_171324_("rANails");
	private final ModelPart nRAShHd = this.rANails.m_171324_("nRAShHd");
	private final ModelPart nRASh = this.rANails.m_171324_("nRASh");
	private final ModelPart nRAForeHd = this.rANails.m_171324_("nRAForeHd");
	private final ModelPart nRAFore = this.rANails.m_171324_("nRAFore");
	private final ModelPart nRAHandHd = this.rANails.m_171324_("nRAHandHd");
	private final ModelPart nRAHand = this.rANails.m_171324_("nRAHand");
	/**
	 * Left-arm counterpart of rANails; m_6973_ writes the opposite sign to it.
	 */
	private final ModelPart lANails = this.f_102812_.m_171324_("lANails");
	private final ModelPart nLAShHd = this.lANails.m_171324_("nLAShHd");
	private final ModelPart nLASh = this.lANails.m_171324_("nLASh");
	private final ModelPart nLAForeHd = this.lANails.m_171324_("nLAForeHd");
	private final ModelPart nLAFore = this.lANails.m_171324_("nLAFore");
	private final ModelPart nLAHandHd = this.lANails.m_171324_("nLAHandHd");
	private final ModelPart nLAHand = this.lANails.m_171324_("nLAHand");
	private final ModelPart nRLThighHd = this.f_102813_.m_171324_("nRLThighHd");
	private final ModelPart nRLThigh = this.f_102813_.m_171324_("nRLThigh");
	private final ModelPart nRLShinHd = this.f_102813_.m_171324_("nRLShinHd");
	private final ModelPart nRLShin = this.f_102813_.m_171324_("nRLShin");
	private final ModelPart nLLThighHd = this.f_102814_.m_171324_("nLLThighHd");
	private final ModelPart nLLThigh = this.f_102814_.m_171324_("nLLThigh");
	private final ModelPart nLLCalfHd = this.f_102814_.m_171324_("nLLCalfHd");
	private final ModelPart nLLCalf = this.f_102814_.m_171324_("nLLCalf");

	public KugiYoroiModel(ModelPart root) {
		super(root);
	}

	/**
	 * Builds the layer from the stock humanoid mesh and then re-declares head, body, arms and legs
	 * with empty cube lists, so the limbs carry only nail parts. Each nail pairs a head part with
	 * a shaft part at the same position. The shaft holds a 1 by 1 cube ending at z 0.6 and a 0.6
	 * by 0.6 tip cube 1.2 long that ends where the shaft begins. Every head cube ends at z 0.2, so
	 * the shaft's back end sticks out 0.4 past it in its own frame.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Re-declared with no cubes and a zero pose, so the head nails become its only geometry.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		head.m_171599_("nHeadTopHd", CubeListBuilder.m_171558_()
				.m_171514_(118, 8)
				.m_171488_(-1.2F, -1.2F, -0.8F, 2.4F, 2.4F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.2F, -8.0F, 0.8F, -1.5708F, -3.1416F, 0.0F));

		// Worked example of the shaft layout: the shaft runs from z -3.2 over 3.8 to 0.6, and the
		// tip runs from -4.4 over 1.2 to -3.2, meeting the shaft's front face. The rotation
		// differs from nHeadTopHd, so the shaft sits at an angle while sharing the head's
		// position.
		head.m_171599_("nHeadTop", CubeListBuilder.m_171558_()
				.m_171514_(11, 8)
				.m_171488_(-0.5F, -0.5F, -3.2F, 1.0F, 1.0F, 3.8F, new CubeDeformation(0.0F))
				.m_171514_(87, 14)
				.m_171488_(-0.3F, -0.3F, -4.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.2F, -8.0F, 0.8F, -1.3577F, 2.1588F, 0.0F));

		head.m_171599_("nHeadSideHd", CubeListBuilder.m_171558_()
				.m_171514_(0, 14)
				.m_171488_(-1.1F, -1.1F, -0.8F, 2.2F, 2.2F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0F, -5.8F, 1.0F, 0.0F, 1.5708F, 0.0F));

		head.m_171599_("nHeadSide", CubeListBuilder.m_171558_()
				.m_171514_(61, 8)
				.m_171488_(-0.5F, -0.5F, -2.6F, 1.0F, 1.0F, 3.2F, new CubeDeformation(0.0F))
				.m_171514_(91, 14)
				.m_171488_(-0.3F, -0.3F, -3.8F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0F, -5.8F, 1.0F, -0.4598F, 1.7099F, 0.0F));

		head.m_171599_("nHeadBackHd", CubeListBuilder.m_171558_()
				.m_171514_(7, 14)
				.m_171488_(-1.2F, -1.2F, -0.8F, 2.4F, 2.4F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.6F, -5.6F, 4.0F, 0.0F, -3.1416F, 0.0F));

		head.m_171599_("nHeadBack", CubeListBuilder.m_171558_()
				.m_171514_(21, 8)
				.m_171488_(-0.5F, -0.5F, -3.0F, 1.0F, 1.0F, 3.6F, new CubeDeformation(0.0F))
				.m_171514_(95, 14)
				.m_171488_(-0.3F, -0.3F, -4.2F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.6F, -5.6F, 4.0F, -0.4946F, -2.9442F, 0.0F));

		// Body nails use the same pattern. Their head cubes are 0.75 deep, from z -0.55 to 0.2,
		// rather than the 1.0 used on the head.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Placed with a position-only pose, unlike nChestL, which adds its own rotation at the
		// same point (1.8, 4.6, -2.0).
		body.m_171599_("nChestLHd", CubeListBuilder.m_171558_()
				.m_171514_(14, 14)
				.m_171488_(-1.3F, -1.3F, -0.55F, 2.6F, 2.6F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.8F, 4.6F, -2.0F));

		body.m_171599_("nChestL", CubeListBuilder.m_171558_()
				.m_171514_(72, 0)
				.m_171488_(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.6F, new CubeDeformation(0.0F))
				.m_171514_(99, 14)
				.m_171488_(-0.3F, -0.3F, -5.2F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.8F, 4.6F, -2.0F, 0.0984F, -0.1587F, 0.0F));

		body.m_171599_("nBellyRHd", CubeListBuilder.m_171558_()
				.m_171514_(21, 14)
				.m_171488_(-1.2F, -1.2F, -0.55F, 2.4F, 2.4F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.0F, 9.6F, -2.0F));

		body.m_171599_("nBellyR", CubeListBuilder.m_171558_()
				.m_171514_(31, 8)
				.m_171488_(-0.5F, -0.5F, -3.4F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
				.m_171514_(103, 14)
				.m_171488_(-0.3F, -0.3F, -4.6F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.0F, 9.6F, -2.0F, 0.1521F, 0.2915F, 0.0F));

		body.m_171599_("nBackHiRHd", CubeListBuilder.m_171558_()
				.m_171514_(70, 8)
				.m_171488_(-1.5F, -1.5F, -0.55F, 3.0F, 3.0F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.4F, 5.6F, 2.0F, 0.0F, -3.1416F, 0.0F));

		// Longest shaft in the model: the shaft spans z -6.0 to 0.6 and the tip spans -7.2 to
		// -6.0, giving a total reach of 7.8.
		body.m_171599_("nBackHiR", CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171488_(-0.5F, -0.5F, -6.0F, 1.0F, 1.0F, 6.6F, new CubeDeformation(0.0F))
				.m_171514_(107, 14)
				.m_171488_(-0.3F, -0.3F, -7.2F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.4F, 5.6F, 2.0F, 0.0383F, 2.8501F, 0.0F));

		body.m_171599_("nBackMidLHd", CubeListBuilder.m_171558_()
				.m_171514_(78, 8)
				.m_171488_(-1.4F, -1.4F, -0.55F, 2.8F, 2.8F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.4F, 8.2F, 2.0F, 0.0F, -3.1416F, 0.0F));

		body.m_171599_("nBackMidL", CubeListBuilder.m_171558_()
				.m_171514_(31, 0)
				.m_171488_(-0.5F, -0.5F, -5.2F, 1.0F, 1.0F, 5.8F, new CubeDeformation(0.0F))
				.m_171514_(111, 14)
				.m_171488_(-0.3F, -0.3F, -6.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(2.4F, 8.2F, 2.0F, 0.058F, -2.8872F, 0.0F));

		body.m_171599_("nBackLoHd", CubeListBuilder.m_171558_()
				.m_171514_(28, 14)
				.m_171488_(-1.3F, -1.3F, -0.55F, 2.6F, 2.6F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.2F, 9.4F, 2.0F, 0.0F, -3.1416F, 0.0F));

		body.m_171599_("nBackLo", CubeListBuilder.m_171558_()
				.m_171514_(59, 0)
				.m_171488_(-0.5F, -0.5F, -4.6F, 1.0F, 1.0F, 5.2F, new CubeDeformation(0.0F))
				.m_171514_(115, 14)
				.m_171488_(-0.3F, -0.3F, -5.8F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.2F, 9.4F, 2.0F, -0.291F, 3.0817F, 0.0F));

		// Arm and leg parts keep pivot positions matching the stock humanoid layout, so the nail
		// offsets below are relative to each limb's pivot.
		PartDefinition rightArm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// Extra zero-pose node between the arm and its nails; this is the node m_6973_ shifts for
		// slim skins.
		PartDefinition rightArmNails = rightArm.m_171599_("rANails", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		rightArmNails.m_171599_("nRAShHd", CubeListBuilder.m_171558_()
				.m_171514_(86, 8)
				.m_171488_(-1.5F, -1.5F, -0.55F, 3.0F, 3.0F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 0.2F, 0.4F, 0.0F, 1.5708F, 0.0F));

		rightArmNails.m_171599_("nRASh", CubeListBuilder.m_171558_()
				.m_171514_(16, 0)
				.m_171488_(-0.5F, -0.5F, -5.8F, 1.0F, 1.0F, 6.4F, new CubeDeformation(0.0F))
				.m_171514_(119, 14)
				.m_171488_(-0.3F, -0.3F, -7.0F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 0.2F, 0.4F, -0.2438F, 1.6705F, 0.0F));

		rightArmNails.m_171599_("nRAForeHd", CubeListBuilder.m_171558_()
				.m_171514_(35, 14)
				.m_171488_(-1.2F, -1.2F, -0.55F, 2.4F, 2.4F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 6.6F, -0.5F, 0.0F, 1.5708F, 0.0F));

		rightArmNails.m_171599_("nRAFore", CubeListBuilder.m_171558_()
				.m_171514_(108, 0)
				.m_171488_(-0.5F, -0.5F, -3.8F, 1.0F, 1.0F, 4.4F, new CubeDeformation(0.0F))
				.m_171514_(123, 14)
				.m_171488_(-0.3F, -0.3F, -5.0F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 6.6F, -0.5F, 0.078F, 1.3542F, 0.0F));

		rightArmNails.m_171599_("nRAHandHd", CubeListBuilder.m_171558_()
				.m_171514_(63, 14)
				.m_171488_(-0.9F, -0.9F, -0.55F, 1.8F, 1.8F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 8.8F, 2.0F, 0.0F, -3.1416F, 0.0F));

		rightArmNails.m_171599_("nRAHand", CubeListBuilder.m_171558_()
				.m_171514_(94, 8)
				.m_171488_(-0.5F, -0.5F, -2.2F, 1.0F, 1.0F, 2.8F, new CubeDeformation(0.0F))
				.m_171514_(0, 18)
				.m_171488_(-0.3F, -0.3F, -3.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 8.8F, 2.0F, 0.1164F, 2.3217F, 0.0F));

		// Left-side nails sit at positive x where the right side uses negative x. Each left cube
		// is wrapped in m_171480_() before it and m_171555_(false) after it, so the flag applies
		// only to that cube and is cleared before the next builder call.
		PartDefinition leftArm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		PartDefinition leftArmNails = leftArm.m_171599_("lANails", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		leftArmNails.m_171599_("nLAShHd", CubeListBuilder.m_171558_()
				.m_171514_(102, 8).m_171480_()
				.m_171488_(-1.4F, -1.4F, -0.55F, 2.8F, 2.8F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, 0.5F, -0.3F, 0.0F, -1.5708F, 0.0F));

		leftArmNails.m_171599_("nLASh", CubeListBuilder.m_171558_()
				.m_171514_(45, 0).m_171480_()
				.m_171488_(-0.5F, -0.5F, -5.4F, 1.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(4, 18).m_171480_()
				.m_171488_(-0.3F, -0.3F, -6.6F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, 0.5F, -0.3F, -0.2151F, -1.4514F, 0.0F));

		leftArmNails.m_171599_("nLAForeHd", CubeListBuilder.m_171558_()
				.m_171514_(42, 14).m_171480_()
				.m_171488_(-1.2F, -1.2F, -0.55F, 2.4F, 2.4F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, 7.2F, 0.4F, 0.0F, -1.5708F, 0.0F));

		leftArmNails.m_171599_("nLAFore", CubeListBuilder.m_171558_()
				.m_171514_(84, 0).m_171480_()
				.m_171488_(-0.5F, -0.5F, -4.2F, 1.0F, 1.0F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(8, 18).m_171480_()
				.m_171488_(-0.3F, -0.3F, -5.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, 7.2F, 0.4F, 0.0387F, -1.8252F, 0.0F));

		// Position-only pose; nLAHand at the same point adds rotation.
		leftArmNails.m_171599_("nLAHandHd", CubeListBuilder.m_171558_()
				.m_171514_(69, 14).m_171480_()
				.m_171488_(-0.9F, -0.9F, -0.55F, 1.8F, 1.8F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(1.0F, 8.6F, -2.0F));

		leftArmNails.m_171599_("nLAHand", CubeListBuilder.m_171558_()
				.m_171514_(110, 8).m_171480_()
				.m_171488_(-0.5F, -0.5F, -2.2F, 1.0F, 1.0F, 2.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(12, 18).m_171480_()
				.m_171488_(-0.3F, -0.3F, -3.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.0F, 8.6F, -2.0F, 0.0993F, -0.7995F, 0.0F));

		// Leg nails attach straight to the leg parts with no grouping node, so m_6973_ applies no
		// slim shift to them.
		PartDefinition rightLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));

		rightLeg.m_171599_("nRLThighHd", CubeListBuilder.m_171558_()
				.m_171514_(49, 14)
				.m_171488_(-1.2F, -1.2F, -0.55F, 2.4F, 2.4F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.0F, 4.4F, 0.3F, 0.0F, 1.5708F, 0.0F));

		rightLeg.m_171599_("nRLThigh", CubeListBuilder.m_171558_()
				.m_171514_(96, 0)
				.m_171488_(-0.5F, -0.5F, -4.0F, 1.0F, 1.0F, 4.6F, new CubeDeformation(0.0F))
				.m_171514_(16, 18)
				.m_171488_(-0.3F, -0.3F, -5.2F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.0F, 4.4F, 0.3F, 0.1369F, 1.7489F, 0.0F));

		rightLeg.m_171599_("nRLShinHd", CubeListBuilder.m_171558_()
				.m_171514_(75, 14)
				.m_171488_(-1.1F, -1.1F, -0.55F, 2.2F, 2.2F, 0.75F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.5F, 8.2F, -2.0F));

		rightLeg.m_171599_("nRLShin", CubeListBuilder.m_171558_()
				.m_171514_(41, 8)
				.m_171488_(-0.5F, -0.5F, -3.0F, 1.0F, 1.0F, 3.6F, new CubeDeformation(0.0F))
				.m_171514_(20, 18)
				.m_171488_(-0.3F, -0.3F, -4.2F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, 8.2F, -2.0F, 0.0577F, 0.273F, 0.0F));

		// Left leg nails follow the same mirroring wrapper as the left arm.
		PartDefinition leftLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		leftLeg.m_171599_("nLLThighHd", CubeListBuilder.m_171558_()
				.m_171514_(56, 14).m_171480_()
				.m_171488_(-1.2F, -1.2F, -0.55F, 2.4F, 2.4F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(2.0F, 4.0F, -0.4F, 0.0F, -1.5708F, 0.0F));

		leftLeg.m_171599_("nLLThigh", CubeListBuilder.m_171558_()
				.m_171514_(0, 8).m_171480_()
				.m_171488_(-0.5F, -0.5F, -3.6F, 1.0F, 1.0F, 4.2F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(24, 18).m_171480_()
				.m_171488_(-0.3F, -0.3F, -4.8F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(2.0F, 4.0F, -0.4F, -0.0588F, -1.3734F, 0.0F));

		leftLeg.m_171599_("nLLCalfHd", CubeListBuilder.m_171558_()
				.m_171514_(81, 14).m_171480_()
				.m_171488_(-1.1F, -1.1F, -0.55F, 2.2F, 2.2F, 0.75F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.4F, 7.6F, 2.0F, 0.0F, -3.1416F, 0.0F));

		leftLeg.m_171599_("nLLCalf", CubeListBuilder.m_171558_()
				.m_171514_(51, 8).m_171480_()
				.m_171488_(-0.5F, -0.5F, -3.2F, 1.0F, 1.0F, 3.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(28, 18).m_171480_()
				.m_171488_(-0.3F, -0.3F, -4.4F, 0.6F, 0.6F, 1.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(0.4F, 7.6F, 2.0F, 0.0776F, -2.906F, 0.0F));

		// The texture offsets used above must lie within this 128 by 128 size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Order matters here: pivots are reset before super so the superclass posing starts from
	 * defaults. The nail groups are then assigned on every call, so a non-slim frame writes 0 and
	 * clears any earlier shift. followAbility runs last, so whatever it sets is applied after all
	 * of the above.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// For a slim player, rANails gets 1.0 and lANails gets -1.0. Every other entity gets 0.0
		// on both.
		float shift = 0.0F;
		if (isSlimArms(entity))
			shift = SLIM_SHIFT;

		this.rANails.f_104200_ = shift;
		this.lANails.f_104200_ = -shift;

		PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	/**
	 * True only for an AbstractClientPlayer whose m_108564_() equals "slim". Non-player entities
	 * and a null entity fail the instanceof check and return false, and a null model name makes
	 * equals return false.
	 */
	private static boolean isSlimArms(LivingEntity entity) {
		return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
	}

	/**
	 * Draws only these six parts, in this order, with the same light, overlay and colour for all
	 * of them. Any other part in the tree is not drawn here.
	 */
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		this.f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102811_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102812_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102813_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		this.f_102814_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	/**
	 * Delegates to FirstPersonLimbs and returns its result unchanged. isLeg decides whether the
	 * side selects a leg from getLeg or an arm from m_102851_.
	 */
	public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha, HumanoidArm side, boolean isLeg) {
		if (isLeg) {
			// The leg path passes true as its second flag.
			return FirstPersonLimbs.leg(getLeg(side), true, side, poseStack, buffer,
					packedLight, packedOverlay, red, green, blue, alpha);
		} else {
			// The arm path passes null as its second argument.
			return FirstPersonLimbs.keptArm(m_102851_(side), null, side, poseStack, buffer,
					packedLight, packedOverlay, red, green, blue, alpha);
		}
	}
}
