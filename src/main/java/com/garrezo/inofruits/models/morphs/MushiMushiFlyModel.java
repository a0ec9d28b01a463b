/*
 * Builds and animates a fly-shaped morph model for living entities. createBodyLayer lays out a
 * head, a thorax, a segmented abdomen, two wings and six three-joint legs as a part tree, and the
 * field initializers fetch those parts back by the same names. On each call, m_6973_ resets the
 * pose, lets the superclass run, and pins f_102808_ and f_102810_ in place. It then either walks
 * the legs or flaps the wings and tucks the front legs, depending on entity.m_20096_(). walk moves
 * the legs in two alternating groups through stride, and m_7695_ draws only the two root parts
 * that carry the rest.
 */
package com.garrezo.inofruits.models.morphs;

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
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class MushiMushiFlyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inofruits", "mushi_mushi_fly"), "main");

	/**
	 * FLAP scales the wing swing in flight. TUCK_FEM and TUCK_TIB are added to the first two leg
	 * pairs in flight, with opposite signs so each tibia turns the other way from its femur.
	 * GAIT_SPEED scales limbSwing into the stride phase, and SWEEP and LIFT scale the femur yaw
	 * and tibia lift.
	 */
	private static final float FLAP = 0.72F;
	private static final float TUCK_FEM = -0.62F;
	private static final float TUCK_TIB = 0.96F;
	private static final float GAIT_SPEED = 1.2F;
	private static final float SWEEP = 0.35F;
	private static final float LIFT = 0.35F;

	/**
	 * Instance initializers run after super(root) returns, so f_102808_ and f_102810_ are already
	 * set when these lookups run. Each name must match one given to m_171599_ in createBodyLayer
	 * under the same parent.
	 */
	private final ModelPart rEye = this.f_102808_.m_171324_("rEye");
	private final ModelPart lEye = this.f_102808_.m_171324_("lEye");
	private final ModelPart probo = this.f_102808_.m_171324_("probo");
	private final ModelPart palpR = this.f_102808_.m_171324_("palpR");
	private final ModelPart palpL = this.f_102808_.m_171324_("palpL");
	private final ModelPart antR = this.f_102808_.m_171324_("antR");
	/**
	 * The branch segments are looked up on antR rather than f_102808_ because createBodyLayer adds
	 * them as children of the antenna.
	 */
	private final ModelPart antRB0 = antR.m_171324_("antRB0");
	private final ModelPart antRB1 = antR.m_171324_("antRB1");
	private final ModelPart antRB2 = antR.m_171324_("antRB2");
	private final ModelPart antRB3 = antR.m_171324_("antRB3");
	private final ModelPart antL = this.f_102808_.m_171324_("antL");
	private final ModelPart antLB0 = antL.m_171324_("antLB0");
	private final ModelPart antLB1 = antL.m_171324_("antLB1");
	private final ModelPart antLB2 = antL.m_171324_("antLB2");
	private final ModelPart antLB3 = antL.m_171324_("antLB3");

	private final ModelPart scutum = this.f_102810_.m_171324_("scutum");
	private final ModelPart abdo = this.f_102810_.m_171324_("abdo");
	/**
	 * The seven segments are children of abdo, so they are fetched from it and move with any
	 * change made to abdo.
	 */
	private final ModelPart ab0 = abdo.m_171324_("ab0");
	private final ModelPart ab1 = abdo.m_171324_("ab1");
	private final ModelPart ab2 = abdo.m_171324_("ab2");
	private final ModelPart ab3 = abdo.m_171324_("ab3");
	private final ModelPart ab4 = abdo.m_171324_("ab4");
	private final ModelPart ab5 = abdo.m_171324_("ab5");
	private final ModelPart ab6 = abdo.m_171324_("ab6");

	private final ModelPart wingR = this.f_102810_.m_171324_("wingR");
	private final ModelPart wingL = this.f_102810_.m_171324_("wingL");

	private final ModelPart l1R = this.f_102810_.m_171324_("l1R");
	/**
	 * Each lookup goes one level deeper, from femur to tibia to tarsus, matching the nesting built
	 * in createBodyLayer.
	 */
	private final ModelPart l1RTib = l1R.m_171324_("l1RTib");
	private final ModelPart l1RTar = l1RTib.m_171324_("l1RTar");
	private final ModelPart l1L = this.f_102810_.m_171324_("l1L");
	private final ModelPart l1LTib = l1L.m_171324_("l1LTib");
	private final ModelPart l1LTar = l1LTib.m_171324_("l1LTar");
	private final ModelPart l2R = this.f_102810_.m_171324_("l2R");
	private final ModelPart l2RTib = l2R.m_171324_("l2RTib");
	private final ModelPart l2RTar = l2RTib.m_171324_("l2RTar");
	private final ModelPart l2L = this.f_102810_.m_171324_("l2L");
	private final ModelPart l2LTib = l2L.m_171324_("l2LTib");
	private final ModelPart l2LTar = l2LTib.m_171324_("l2LTar");
	private final ModelPart l3R = this.f_102810_.m_171324_("l3R");
	private final ModelPart l3RTib = l3R.m_171324_("l3RTib");
	private final ModelPart l3RTar = l3RTib.m_171324_("l3RTar");
	private final ModelPart l3L = this.f_102810_.m_171324_("l3L");
	private final ModelPart l3LTib = l3L.m_171324_("l3LTib");
	private final ModelPart l3LTar = l3LTib.m_171324_("l3LTar");

	public MushiMushiFlyModel(ModelPart root) {
		super(root);
	}

	/**
	 * Starts from the mesh that HumanoidModel.m_170681_ builds and adds every fly part under its
	 * root. Each m_171599_ call returns the new part, so children are attached by calling
	 * m_171599_ on the returned PartDefinition.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// head
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(17, 15)
				.m_171488_(-1.2F, -1.2F, -2.2F, 2.4F, 2.4F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 16.2F, -3.0F));

		// lEye repeats rEye's cube with the x offset and y rotation negated (0.9 against -0.9,
		// 0.2793 against -0.2793). Every left/right pair below follows the same pattern and also
		// adds m_171480_ and m_171555_(false) to the chain.
		head.m_171599_("rEye", CubeListBuilder.m_171558_()
				.m_171514_(37, 15)
				.m_171488_(-0.9F, -1.1F, -1.2F, 1.8F, 2.2F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.9F, -0.3F, -1.0F, 0.0F, -0.2793F, 0.0F));

		head.m_171599_("lEye", CubeListBuilder.m_171558_()
				.m_171514_(46, 15)
				.m_171480_()
				.m_171488_(-0.9F, -1.1F, -1.2F, 1.8F, 2.2F, 2.4F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.9F, -0.3F, -1.0F, 0.0F, 0.2793F, 0.0F));

		// The cube spans z from -9.5 to 0, so the thin 9.5-long tube extends toward negative z
		// from a pivot at z -2.1, next to the head cube's front face at -2.2.
		head.m_171599_("probo", CubeListBuilder.m_171558_()
				.m_171514_(66, 0)
				.m_171488_(-0.25F, -0.25F, -9.5F, 0.5F, 0.5F, 9.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.7F, -2.1F, 0.1396F, 0.0F, 0.0F));

		head.m_171599_("palpR", CubeListBuilder.m_171558_()
				.m_171514_(76, 15)
				.m_171488_(-0.25F, -0.25F, -3.5F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.45F, 0.6F, -2.1F, 0.1745F, -0.1047F, 0.0F));

		head.m_171599_("palpL", CubeListBuilder.m_171558_()
				.m_171514_(84, 15)
				.m_171480_()
				.m_171488_(-0.25F, -0.25F, -3.5F, 0.5F, 0.5F, 3.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.45F, 0.6F, -2.1F, 0.1745F, 0.1047F, 0.0F));

		// right antenna
		PartDefinition antR = head.m_171599_("antR", CubeListBuilder.m_171558_()
				.m_171514_(64, 15)
				.m_171488_(-0.25F, -3.6F, -0.25F, 0.5F, 3.6F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.6F, -1.0F, -1.6F, 0.5236F, 0.2793F, 0.0F));

		// Along the 3.6-long shaft, the branch offsets step by 0.72 (-1.08, -1.8, -2.52, -3.24),
		// and the z-rotation alternates between -1.0123 and 1.0123, so neighbouring branches lean
		// opposite ways.
		antR.m_171599_("antRB0", CubeListBuilder.m_171558_()
				.m_171514_(122, 15)
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.08F, 0.0F, 0.0F, 0.0F, -1.0123F));

		antR.m_171599_("antRB1", CubeListBuilder.m_171558_()
				.m_171514_(124, 15)
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.8F, 0.0F, 0.0F, 0.0F, 1.0123F));

		antR.m_171599_("antRB2", CubeListBuilder.m_171558_()
				.m_171514_(126, 15)
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.52F, 0.0F, 0.0F, 0.0F, -1.0123F));

		antR.m_171599_("antRB3", CubeListBuilder.m_171558_()
				.m_171514_(0, 21)
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -3.24F, 0.0F, 0.0F, 0.0F, 1.0123F));

		// left antenna
		PartDefinition antL = head.m_171599_("antL", CubeListBuilder.m_171558_()
				.m_171514_(66, 15)
				.m_171480_()
				.m_171488_(-0.25F, -3.6F, -0.25F, 0.5F, 3.6F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.6F, -1.0F, -1.6F, 0.5236F, -0.2793F, 0.0F));

		antL.m_171599_("antLB0", CubeListBuilder.m_171558_()
				.m_171514_(2, 21)
				.m_171480_()
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, -1.08F, 0.0F, 0.0F, 0.0F, -1.0123F));

		antL.m_171599_("antLB1", CubeListBuilder.m_171558_()
				.m_171514_(4, 21)
				.m_171480_()
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, -1.8F, 0.0F, 0.0F, 0.0F, 1.0123F));

		antL.m_171599_("antLB2", CubeListBuilder.m_171558_()
				.m_171514_(6, 21)
				.m_171480_()
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, -2.52F, 0.0F, 0.0F, 0.0F, -1.0123F));

		antL.m_171599_("antLB3", CubeListBuilder.m_171558_()
				.m_171514_(8, 21)
				.m_171480_()
				.m_171488_(-0.25F, -1.4F, -0.25F, 0.5F, 1.4F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, -3.24F, 0.0F, 0.0F, 0.0F, 1.0123F));

		// body
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(98, 0)
				.m_171488_(-1.5F, -1.4F, -2.9F, 3.0F, 3.0F, 4.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 16.6F, 0.0F));

		body.m_171599_("scutum", CubeListBuilder.m_171558_()
				.m_171514_(0, 15)
				.m_171488_(-1.3F, -1.4F, -1.9F, 2.6F, 1.6F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.4F, -1.0F, -0.2793F, 0.0F, 0.0F));

		// abdo holds no cubes of its own. It is a pivot that tilts all seven segments together by
		// 1.8151, and it is the part that m_6973_ writes the breathe value into.
		PartDefinition abdo = body.m_171599_("abdo", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, 0.2F, 1.2F, 1.8151F, 0.0F, 0.0F));

		abdo.m_171599_("ab0", CubeListBuilder.m_171558_()
				.m_171514_(27, 15)
				.m_171488_(-1.25F, 0.0F, -1.25F, 2.5F, 2.0F, 2.5F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Each segment starts 0.1 before the previous one ends: ab0 is 2.0 tall and ab1 starts at
		// 1.9, ab1 ends at 3.8 and ab2 starts at 3.7, and so on down to ab6 at 10.3. Widths taper
		// from 2.5 to 0.8, so the chain narrows with no gaps.
		abdo.m_171599_("ab1", CubeListBuilder.m_171558_()
				.m_171514_(55, 15)
				.m_171488_(-1.1F, 0.0F, -1.1F, 2.2F, 1.9F, 2.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 1.9F, 0.0F));

		abdo.m_171599_("ab2", CubeListBuilder.m_171558_()
				.m_171514_(92, 15)
				.m_171488_(-0.95F, 0.0F, -0.95F, 1.9F, 1.9F, 1.9F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 3.7F, 0.0F));

		abdo.m_171599_("ab3", CubeListBuilder.m_171558_()
				.m_171514_(100, 15)
				.m_171488_(-0.85F, 0.0F, -0.85F, 1.7F, 1.8F, 1.7F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.5F, 0.0F));

		abdo.m_171599_("ab4", CubeListBuilder.m_171558_()
				.m_171514_(107, 15)
				.m_171488_(-0.7F, 0.0F, -0.7F, 1.4F, 1.7F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 7.2F, 0.0F));

		abdo.m_171599_("ab5", CubeListBuilder.m_171558_()
				.m_171514_(113, 15)
				.m_171488_(-0.55F, 0.0F, -0.55F, 1.1F, 1.6F, 1.1F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 8.8F, 0.0F));

		abdo.m_171599_("ab6", CubeListBuilder.m_171558_()
				.m_171514_(118, 15)
				.m_171488_(-0.4F, 0.0F, -0.4F, 0.8F, 1.3F, 0.8F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 10.3F, 0.0F));

		// Wings
		body.m_171599_("wingR", CubeListBuilder.m_171558_()
				.m_171514_(8, 0)
				.m_171488_(-1.75F, -0.25F, 0.0F, 3.5F, 0.5F, 11.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, -1.9F, -0.6F, 0.1745F, -0.2793F, 0.0F));

		// Both wings pivot at z -0.6 with their 11.0-long cube running toward positive z. m_6973_
		// assigns each wing's f_104203_ on every call, always with the same value for both.
		body.m_171599_("wingL", CubeListBuilder.m_171558_()
				.m_171514_(37, 0)
				.m_171480_()
				.m_171488_(-1.75F, -0.25F, 0.0F, 3.5F, 0.5F, 11.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.0F, -1.9F, -0.6F, 0.1745F, 0.2793F, 0.0F));

		// Limb 1
		PartDefinition l1R = body.m_171599_("l1R", CubeListBuilder.m_171558_()
				.m_171514_(90, 0)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 8.2073F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.9F, 1.0F, -2.0F, -2.5758F, 0.0F, 0.5236F));

		// The tibia's offset equals the femur cube's length, 8.2073, so it hinges at the femur's
		// far end, and the tarsus sits at 11.6207, the tibia's length. Limbs 2 and 3 follow the
		// same rule with their own lengths.
		PartDefinition l1RTib = l1R.m_171599_("l1RTib", CubeListBuilder.m_171558_()
				.m_171514_(4, 0)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 11.6207F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 8.2073F, 0.0F, 2.1118F, 0.0F, 0.0F));

		l1RTib.m_171599_("l1RTar", CubeListBuilder.m_171558_()
				.m_171514_(68, 15)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 3.695F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 11.6207F, 0.0F, 0.4639F, 0.0F, 0.0F));

		PartDefinition l1L = body.m_171599_("l1L", CubeListBuilder.m_171558_()
				.m_171514_(92, 0)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 8.2073F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.9F, 1.0F, -2.0F, -2.5758F, 0.0F, -0.5236F));

		PartDefinition l1LTib = l1L.m_171599_("l1LTib", CubeListBuilder.m_171558_()
				.m_171514_(6, 0)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 11.6207F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 8.2073F, 0.0F, 2.1118F, 0.0F, 0.0F));

		l1LTib.m_171599_("l1LTar", CubeListBuilder.m_171558_()
				.m_171514_(70, 15)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 3.695F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 11.6207F, 0.0F, 0.4639F, 0.0F, 0.0F));

		// Limb 2

		PartDefinition l2R = body.m_171599_("l2R", CubeListBuilder.m_171558_()
				.m_171514_(86, 0)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 9.3484F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 1.3F, -0.6F, -3.0559F, 0.0F, 0.7679F));

		PartDefinition l2RTib = l2R.m_171599_("l2RTib", CubeListBuilder.m_171558_()
				.m_171514_(0, 0)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 13.5379F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 9.3484F, 0.0F, 2.9672F, 0.0F, 0.0F));

		l2RTib.m_171599_("l2RTar", CubeListBuilder.m_171558_()
				.m_171514_(72, 15)
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 4.0315F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 13.5379F, 0.0F, 0.0888F, 0.0F, 0.0F));

		PartDefinition l2L = body.m_171599_("l2L", CubeListBuilder.m_171558_()
				.m_171514_(88, 0)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 9.3484F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.0F, 1.3F, -0.6F, -3.0559F, 0.0F, -0.7679F));

		PartDefinition l2LTib = l2L.m_171599_("l2LTib", CubeListBuilder.m_171558_()
				.m_171514_(2, 0)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 13.5379F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 9.3484F, 0, 2.9672F, 0.0F, 0.0F));

		l2LTib.m_171599_("l2LTar", CubeListBuilder.m_171558_()
				.m_171514_(74, 15)
				.m_171480_()
				.m_171488_(-0.25F, 0.0F, -0.25F, 0.5F, 4.0315F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 13.5379F, 0, 0.0888F, 0.0F, 0.0F));

		// Limb 3
		PartDefinition l3R = body.m_171599_("l3R", CubeListBuilder.m_171558_()
				.m_171514_(113, 0)
				.m_171488_(-0.25F, 0.0f, -0.25F, 0.5F, 7.3246F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 1.3F, 0.8F, 2.4626F, 0.0F, 0.3840F));

		// The third pair is the only one that m_6973_ leaves out of the flight tuck, so in the air
		// it keeps this built pose.
		PartDefinition l3RTib = l3R.m_171599_("l3RTib", CubeListBuilder.m_171558_()
				.m_171514_(94, 0)
				.m_171488_(-0.25f, 0.0f, -0.25F, 0.5F, 7.5895F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.3246F, 0.0F, -0.5700F, 0.0F, 0.0F));

		l3RTib.m_171599_("l3RTar", CubeListBuilder.m_171558_()
				.m_171514_(13, 15)
				.m_171488_(-0.25f, 0.0f, -0.25F, 0.5F, 5.0120F, 0.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 7.5895F, 0.0F, 0.1776F, 0.0F, 0.0F));

		PartDefinition l3L = body.m_171599_("l3L", CubeListBuilder.m_171558_()
				.m_171514_(115, 0)
				.m_171480_()
				.m_171488_(-0.25F, 0.0f, -0.25F, 0.5F, 7.3246F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.0F, 1.3F, 0.8F, 2.4626F, 0.0F, -0.3840F));

		PartDefinition l3LTib = l3L.m_171599_("l3LTib", CubeListBuilder.m_171558_()
				.m_171514_(96, 0)
				.m_171480_()
				.m_171488_(-0.25f, 0.0f, -0.25F, 0.5F, 7.5895F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 7.3246F, 0.0F, -0.5700F, 0.0F, 0.0F));

		l3LTib.m_171599_("l3LTar", CubeListBuilder.m_171558_()
				.m_171514_(15, 15)
				.m_171480_()
				.m_171488_(-0.25f, 0.0f, -0.25F, 0.5F, 5.0120F, 0.5F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 7.5895F, 0.0F, 0.1776F, 0.0F, 0.0F));

		// These four root parts get empty cube lists, so the names exist in the mesh but add no
		// geometry. m_7695_ never draws them.
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

		// The two 128 values bound the m_171514_ offsets used above, the largest u being 126 on
		// antRB2.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * The steps run in a fixed order: reset, superclass, then overrides. Anything the superclass
	 * sets on f_102808_ or f_102810_ is replaced afterwards, and the leg changes are applied last.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// The tuck and stride code below uses += on part rotations, adding onto whatever value
		// each part already holds. For that reason this call must come before both the superclass
		// call and those additions.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Pins f_102810_ to the 16.6 value of the body PartPose in createBodyLayer and zeroes two
		// rotation fields, undoing any movement the superclass applied.
		f_102810_.f_104201_ = 16.6F;
		f_102810_.f_104203_ = 0.0F;
		f_102810_.f_104205_ = 0.0F;

		// The three position values repeat the head PartPose from createBodyLayer (0, 16.2, -3),
		// so the head stays attached to the body whatever the superclass did.
		f_102808_.f_104200_ = 0.0F;
		f_102808_.f_104201_ = 16.2F;
		f_102808_.f_104202_ = -3.0F;
		// Multiplying by π/180 turns degrees into radians, so a netHeadYaw of 90 gives about
		// 1.5708.
		f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
		f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180F);

		// The m_14089_ term is scaled by 0.05, so breathe stays close to 1.0 and equals exactly
		// 1.0 whenever that term is 0. The argument grows by 0.19 per tick, which is about eleven
		// times slower than the wing flap's 2.1.
		float breathe = 1.0F + Mth.m_14089_(ageInTicks * 0.19F) * 0.05F;
		abdo.f_233553_ = breathe;
		abdo.f_233555_ = breathe;

		// Exactly one branch runs on each call: on the true side the wings hold a fixed -0.12 and
		// walk may move the legs, while on the false side the wings flap and the legs are only
		// tucked.
		if (entity.m_20096_()) {
			wingR.f_104203_ = -0.12F;
			wingL.f_104203_ = -0.12F;

			walk(limbSwing, limbSwingAmount);
		} else {
			// Both wings receive the identical flap value rather than mirrored signs, and FLAP
			// scales the swing.
			float flap = Mth.m_14089_(ageInTicks * 2.1F) * FLAP;
			wingR.f_104203_ = flap;
			wingL.f_104203_ = flap;

			// Only the first two leg pairs are tucked. Each femur gains -0.62 and each tibia
			// +0.96, on top of the pose left by the reset and the superclass.
			l1R.f_104203_ += TUCK_FEM;
			l1L.f_104203_ += TUCK_FEM;
			l2R.f_104203_ += TUCK_FEM;
			l2L.f_104203_ += TUCK_FEM;
			l1RTib.f_104203_ += TUCK_TIB;
			l1LTib.f_104203_ += TUCK_TIB;
			l2RTib.f_104203_ += TUCK_TIB;
			l2LTib.f_104203_ += TUCK_TIB;
		}
	}

	/**
	 * Only f_102808_ and f_102810_ are drawn. Every other part built in createBodyLayer, apart
	 * from the four empty root parts, sits under one of these two.
	 */
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		f_102810_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	private void walk(float limbSwing, float limbSwingAmount) {
		// Below 0.01 the method returns before any stride, so the legs keep the pose that m_6973_
		// left them in.
		if (limbSwingAmount < 0.01F) {
			return;
		}
		// With GAIT_SPEED 1.2, a limbSwing of 2 gives g = 2.4, and the second group below uses 2.4
		// + π, about 5.54.
		float g = limbSwing * GAIT_SPEED;
		stride(l1R, l1RTib, g, limbSwingAmount, 1.0F);
		stride(l2L, l2LTib, g, limbSwingAmount, -1.0F);
		stride(l3R, l3RTib, g, limbSwingAmount, 1.0F);
		// The legs form two groups half a cycle apart: l1R, l2L and l3R at g, and l1L, l2R and l3L
		// at g + π. Right legs pass side 1 and left legs pass side -1, so each yaw sweep is
		// mirrored across the body.
		stride(l1L, l1LTib, g + (float) Math.PI, limbSwingAmount, -1.0F);
		stride(l2R, l2RTib, g + (float) Math.PI, limbSwingAmount, 1.0F);
		stride(l3L, l3LTib, g + (float) Math.PI, limbSwingAmount, -1.0F);
	}

	/**
	 * The femur's yaw gains m_14031_(phase) scaled by SWEEP, amount and side. The tibia's pitch
	 * gains m_14089_(phase) scaled by LIFT and amount, but not side, so both sides lift the same
	 * way.
	 */
	private static void stride(ModelPart femur, ModelPart tibia, float phase, float amount, float side) {
		femur.f_104204_ += Mth.m_14031_(phase) * SWEEP * amount * side;
		// Math.max turns any negative m_14089_ result into 0, so the tibia only ever gains pitch
		// in one direction and adds nothing for that part of the phase.
		tibia.f_104203_ += Math.max(0.0F, Mth.m_14089_(phase)) * LIFT * amount;
	}

}
