/*
 * Defines and animates a morph model with a head (upper jaw, lower jaw, pleats, knobs), a long
 * body with hump and a jointed tail ending in flukes, front legs shaped as fins, and hind legs
 * with no cubes. createBodyLayer builds the part tree under fixed names, and the constructor looks
 * up the same names along the same parent chain, so the two must stay in step. m_6973_ runs each
 * frame: it resets pivots, applies head rotation, then picks a faster, wider motion set when
 * m_20069_ is true and a slower one otherwise. It then drives the tail wave, fin flap and body
 * bob, lets m_6047_ flatten the body and head, and applies setupLungeAnimation last so the mouth
 * pose wins.
 */
package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.QuadrupedModel;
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
import xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel;

/**
 * Head, body and leg parts (f_103492_, f_103493_, f_170854_, f_170855_) are inherited rather than
 * declared here; this class adds their children and posing.
 */
public class KujiraKujiraWalkModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("inofruits", "kujira_kujira_walk"), "main");

	/**
	 * Child part handles filled once in the constructor. Of these, only tail1 to tail3, flukes,
	 * upperJaw, jaw and pleats are written during animation.
	 */
	private final ModelPart upperJaw;
	private final ModelPart rostrum;
	private final ModelPart knobT1;
	private final ModelPart knobT2;
	private final ModelPart knobT3;
	private final ModelPart knobT4;
	private final ModelPart knobT5;
	private final ModelPart knobR1;
	private final ModelPart knobR2;
	private final ModelPart knobR3;
	private final ModelPart blowL;
	private final ModelPart blowR;
	private final ModelPart jaw;
	private final ModelPart jawTip;
	private final ModelPart pleats;
	private final ModelPart knobJ1;
	private final ModelPart knobJ2;
	private final ModelPart knobJ3;
	private final ModelPart hump;
	private final ModelPart dorsal;
	private final ModelPart dorsalTip;
	private final ModelPart tail1;
	private final ModelPart tail2;
	private final ModelPart tail3;
	private final ModelPart flukes;
	private final ModelPart flukeNotch;
	private final ModelPart flukeTipR;
	private final ModelPart flukeTipL;
	private final ModelPart rightFinMid;
	private final ModelPart rightFinTip;
	private final ModelPart rightFinKnobC;
	private final ModelPart rightFinKnobA;
	private final ModelPart rightFinKnobB;
	private final ModelPart leftFinMid;
	private final ModelPart leftFinTip;
	private final ModelPart leftFinKnobC;
	private final ModelPart leftFinKnobA;
	private final ModelPart leftFinKnobB;

	/**
	 * Each lookup name must match a name given in createBodyLayer under the same parent: knobT1 is
	 * fetched from rostrum, rostrum from upperJaw, upperJaw from f_103492_, so a part moved to
	 * another parent in the layer must also move here.
	 */
	public KujiraKujiraWalkModel(ModelPart root) {
		super(root);

		this.upperJaw = this.f_103492_.m_171324_("upperJaw");
		this.rostrum = this.upperJaw.m_171324_("rostrum");
		this.knobT1 = this.rostrum.m_171324_("knobT1");
		this.knobT2 = this.rostrum.m_171324_("knobT2");
		this.knobT3 = this.rostrum.m_171324_("knobT3");
		this.knobT4 = this.rostrum.m_171324_("knobT4");
		this.knobT5 = this.rostrum.m_171324_("knobT5");
		this.knobR1 = this.upperJaw.m_171324_("knobR1");
		this.knobR2 = this.upperJaw.m_171324_("knobR2");
		this.knobR3 = this.upperJaw.m_171324_("knobR3");
		this.blowL = this.f_103492_.m_171324_("blowL");
		this.blowR = this.f_103492_.m_171324_("blowR");
		this.jaw = this.f_103492_.m_171324_("jaw");
		this.jawTip = this.jaw.m_171324_("jawTip");
		this.pleats = this.jaw.m_171324_("pleats");
		this.knobJ1 = this.jaw.m_171324_("knobJ1");
		this.knobJ2 = this.jaw.m_171324_("knobJ2");
		this.knobJ3 = this.jaw.m_171324_("knobJ3");
		this.hump = this.f_103493_.m_171324_("hump");
		this.dorsal = this.hump.m_171324_("dorsal");
		this.dorsalTip = this.dorsal.m_171324_("dorsalTip");
		this.tail1 = this.f_103493_.m_171324_("tail1");
		this.tail2 = this.tail1.m_171324_("tail2");
		this.tail3 = this.tail2.m_171324_("tail3");
		this.flukes = this.tail3.m_171324_("flukes");
		this.flukeNotch = this.flukes.m_171324_("flukeNotch");
		this.flukeTipR = this.flukes.m_171324_("flukeTipR");
		this.flukeTipL = this.flukes.m_171324_("flukeTipL");
		this.rightFinMid = this.f_170854_.m_171324_("rightFinMid");
		this.rightFinTip = this.rightFinMid.m_171324_("rightFinTip");
		this.rightFinKnobC = this.rightFinMid.m_171324_("rightFinKnobC");
		this.rightFinKnobA = this.f_170854_.m_171324_("rightFinKnobA");
		this.rightFinKnobB = this.f_170854_.m_171324_("rightFinKnobB");
		this.leftFinMid = this.f_170855_.m_171324_("leftFinMid");
		this.leftFinTip = this.leftFinMid.m_171324_("leftFinTip");
		this.leftFinKnobC = this.leftFinMid.m_171324_("leftFinKnobC");
		this.leftFinKnobA = this.f_170855_.m_171324_("leftFinKnobA");
		this.leftFinKnobB = this.f_170855_.m_171324_("leftFinKnobB");
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the QuadrupedModel mesh and adds every part below to its root under the
		// quadruped part names.
		MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Head pivot sits at (0, 15, -16) and its cube spans z -4 to 0, so features attached at z
		// -4 start at its front face.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(40, 27).m_171488_(-6.9F, -6.2F, -4.0F, 13.8F, 13.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 15.0F, -16.0F));

		PartDefinition upperJaw = head.m_171599_("upperJaw", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171488_(-6.8F, -5.6F, -5.0F, 13.6F, 5.6F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.6F, -4.0F));

		// Rostrum offset z -5 equals the upper jaw's depth of 5, placing it at the upper jaw's
		// front face.
		PartDefinition rostrum = upperJaw.m_171599_("rostrum", CubeListBuilder.m_171558_().m_171514_(90, 49).m_171488_(-4.6F, -4.4F, -7.0F, 9.2F, 4.4F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -5.0F));

		rostrum.m_171599_("knobT1", CubeListBuilder.m_171558_().m_171514_(76, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.2F, -5.4F, -5.6F));

		rostrum.m_171599_("knobT2", CubeListBuilder.m_171558_().m_171514_(111, 94).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.4F, -5.4F, -4.0F));

		rostrum.m_171599_("knobT3", CubeListBuilder.m_171558_().m_171514_(81, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, -5.4F, -5.9F));

		rostrum.m_171599_("knobT4", CubeListBuilder.m_171558_().m_171514_(115, 94).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.4F, -5.4F, -1.8F));

		rostrum.m_171599_("knobT5", CubeListBuilder.m_171558_().m_171514_(119, 94).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.0F, -5.0F, -1.4F));

		upperJaw.m_171599_("knobR1", CubeListBuilder.m_171558_().m_171514_(86, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.4F, -5.6F, -3.4F));

		upperJaw.m_171599_("knobR2", CubeListBuilder.m_171558_().m_171514_(91, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.6F, -5.6F, -4.2F));

		upperJaw.m_171599_("knobR3", CubeListBuilder.m_171558_().m_171514_(123, 94).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.6F, -5.6F, -1.2F));

		// blowL and blowR use the same cube at x -1.5 and +1.5; their pivot y of -6.2 equals the
		// top of the head cube.
		head.m_171599_("blowL", CubeListBuilder.m_171558_().m_171514_(32, 94).m_171488_(-1.2F, -1.2F, -1.6F, 2.4F, 1.3F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.5F, -6.2F, -1.4F));

		head.m_171599_("blowR", CubeListBuilder.m_171558_().m_171514_(44, 94).m_171488_(-1.2F, -1.2F, -1.6F, 2.4F, 1.3F, 3.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.5F, -6.2F, -1.4F));

		// Jaw pivots at y -0.3, beside the upper jaw's -0.6, and its cube runs down (y 0 to 7) and
		// forward (z -8 to 0). The lunge rotates it and upperJaw with opposite signs to part them.
		PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(76, 27).m_171488_(-7.2F, 0.0F, -8.0F, 14.4F, 7.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -0.3F, -4.0F));

		jaw.m_171599_("jawTip", CubeListBuilder.m_171558_().m_171514_(0, 85).m_171488_(-5.6F, 0.0F, -4.0F, 11.2F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -8.0F));

		// Pleats pivot at y 7 and z -8, the bottom front edge of the jaw cube, and extend 8 back
		// along its underside; the lunge pushes this pivot down to 7.9 at full gape.
		jaw.m_171599_("pleats", CubeListBuilder.m_171558_().m_171514_(38, 64).m_171488_(-6.4F, -1.6F, 0.0F, 12.8F, 1.8F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 7.0F, -8.0F));

		jaw.m_171599_("knobJ1", CubeListBuilder.m_171558_().m_171514_(0, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.8F, 0.0F, -10.2F));

		jaw.m_171599_("knobJ2", CubeListBuilder.m_171558_().m_171514_(96, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, -11.4F));

		jaw.m_171599_("knobJ3", CubeListBuilder.m_171558_().m_171514_(4, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.4F, 0.0F, -9.6F));

		// Three cubes make the body: z -16 to -4 (width 15), -4 to 8 (13.6) and 8 to 18 (10),
		// narrowing toward the tail.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-7.5F, -7.5F, -16.0F, 15.0F, 15.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(54, 0).m_171488_(-6.8F, -7.0F, -4.0F, 13.6F, 14.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 27).m_171488_(-5.0F, -6.0F, 8.0F, 10.0F, 11.5F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 16.0F, 0.0F));

		PartDefinition hump = body.m_171599_("hump", CubeListBuilder.m_171558_().m_171514_(30, 49).m_171488_(-3.2F, -1.7F, 0.0F, 6.4F, 2.1F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -7.4F, 0.0F));

		PartDefinition dorsal = hump.m_171599_("dorsal", CubeListBuilder.m_171558_().m_171514_(79, 85).m_171488_(-0.9F, -1.7F, 0.0F, 1.8F, 1.9F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.7F, 2.6F));

		dorsal.m_171599_("dorsalTip", CubeListBuilder.m_171558_().m_171514_(56, 94).m_171488_(-0.7F, -1.1F, 0.0F, 1.4F, 1.3F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -1.7F, 1.8F));

		// tail1 pivots at z 18, the rear end of the last body cube (8 + 10).
		PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(0, 49).m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -2.0F, 18.0F));

		// Offsets 7, 6.5 and 4.5 equal the lengths of tail1, tail2 and tail3, so each segment
		// bends at its predecessor's end; that lets the phase-shifted rotations in m_6973_ add up
		// along the chain into a wave.
		PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(65, 49).m_171488_(-3.0F, -3.0F, 0.0F, 6.0F, 6.0F, 6.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 7.0F));

		PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(29, 75).m_171488_(-2.0F, -2.6F, 0.0F, 4.0F, 5.2F, 4.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 6.5F));

		// Flukes are 23 wide, from -11.5 to 11.5, and the two tips below are pivoted exactly at
		// those edges.
		PartDefinition flukes = tail3.m_171599_("flukes", CubeListBuilder.m_171558_().m_171514_(46, 75).m_171488_(-11.5F, -0.9F, -1.2F, 23.0F, 1.8F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 4.5F));

		flukes.m_171599_("flukeNotch", CubeListBuilder.m_171558_().m_171514_(65, 94).m_171488_(-2.2F, -0.9F, -1.0F, 4.4F, 1.8F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 5.4F));

		flukes.m_171599_("flukeTipR", CubeListBuilder.m_171558_().m_171514_(92, 85).m_171488_(-3.4F, -0.7F, -0.6F, 3.4F, 1.4F, 4.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-11.5F, 0.0F, 0.0F));

		flukes.m_171599_("flukeTipL", CubeListBuilder.m_171558_().m_171514_(108, 85).m_171480_().m_171488_(0.0F, -0.7F, -0.6F, 3.4F, 1.4F, 4.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(11.5F, 0.0F, 0.0F));

		// Right fin cubes grow toward -x from a pivot yawed by 0.6632, and the left ones grow
		// toward +x with -0.6632, so the pair mirror each other about the body's centre line.
		PartDefinition right_front_leg = partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(80, 64).m_171488_(-8.0F, -1.6F, -3.2F, 8.0F, 3.2F, 6.4F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.5F, 15.5F, -12.0F, 0.0F, 0.6632F, 0.0F));

		// rightFinMid sits at x -8, the end of the 8-long leg cube, and rightFinTip at -7, the end
		// of the 7-long mid piece; the left side uses the same numbers with positive x.
		PartDefinition rightFinMid = right_front_leg.m_171599_("rightFinMid", CubeListBuilder.m_171558_().m_171514_(31, 85).m_171488_(-7.0F, -1.2F, -2.4F, 7.0F, 2.4F, 4.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(-8.0F, 0.0F, 0.0F));

		rightFinMid.m_171599_("rightFinTip", CubeListBuilder.m_171558_().m_171514_(0, 94).m_171488_(-4.0F, -0.9F, -1.8F, 4.0F, 1.8F, 3.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-7.0F, 0.0F, 0.0F));

		rightFinMid.m_171599_("rightFinKnobC", CubeListBuilder.m_171558_().m_171514_(8, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.2F, -1.2F, -2.4F));

		right_front_leg.m_171599_("rightFinKnobA", CubeListBuilder.m_171558_().m_171514_(101, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.4F, -1.6F, -3.2F));

		right_front_leg.m_171599_("rightFinKnobB", CubeListBuilder.m_171558_().m_171514_(12, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.8F, -1.6F, -3.2F));

		PartDefinition left_front_leg = partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(0, 75).m_171480_().m_171488_(0.0F, -1.6F, -3.2F, 8.0F, 3.2F, 6.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.5F, 15.5F, -12.0F, 0.0F, -0.6632F, 0.0F));

		PartDefinition leftFinMid = left_front_leg.m_171599_("leftFinMid", CubeListBuilder.m_171558_().m_171514_(55, 85).m_171480_().m_171488_(0.0F, -1.2F, -2.4F, 7.0F, 2.4F, 4.8F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(8.0F, 0.0F, 0.0F));

		leftFinMid.m_171599_("leftFinTip", CubeListBuilder.m_171558_().m_171514_(16, 94).m_171480_().m_171488_(0.0F, -0.9F, -1.8F, 4.0F, 1.8F, 3.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(7.0F, 0.0F, 0.0F));

		leftFinMid.m_171599_("leftFinKnobC", CubeListBuilder.m_171558_().m_171514_(16, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(4.2F, -1.2F, -2.4F));

		left_front_leg.m_171599_("leftFinKnobA", CubeListBuilder.m_171558_().m_171514_(106, 94).m_171488_(-0.55F, -1.1F, -0.55F, 1.1F, 1.1F, 1.1F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.4F, -1.6F, -3.2F));

		left_front_leg.m_171599_("leftFinKnobB", CubeListBuilder.m_171558_().m_171514_(20, 100).m_171488_(-0.45F, -0.9F, -0.45F, 0.9F, 0.9F, 0.9F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.8F, -1.6F, -3.2F));

		// Hind legs exist under the quadruped names but get empty cube lists, so nothing is drawn
		// for them.
		partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 20.0F, 12.0F));

		partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 20.0F, 12.0F));

		// All UV offsets above are laid out for this 128 by 128 texture; changing the size
		// requires re-checking them.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before any pose is written. jaw, upperJaw and pleats are only assigned during a
		// lunge, and ModelPart fields keep their last values between frames, so their resting pose
		// has to come from this call.
		RendererHelper.resetModelToDefaultPivots(this);

		this.setupHeadRotation(entity, headPitch, netHeadYaw);

		// Damps head pitch and caps only the upward side. For example, 0.5 becomes 0.175 and is
		// clamped to 0.06, while -0.5 becomes -0.175 and is kept.
		this.f_103492_.f_104203_ *= 0.35F;
		if (this.f_103492_.f_104203_ > 0.06F)
			this.f_103492_.f_104203_ = 0.06F;

		float beat;
		float amp;
		float glide;
		// Selects the motion set. In water, with limbSwingAmount 1, amp = 0.55 + 0.45 = 1.0 and
		// glide = 1. On land, standing still, amp = 0.22 and glide = 0. The ageInTicks term keeps
		// beat advancing even with no limb swing.
		if (entity.m_20069_()) {
			beat = limbSwing * 0.42F + ageInTicks * 0.1F;
			amp = 0.55F + limbSwingAmount * 0.45F;
			glide = 1.0F;
		} else {
			beat = limbSwing * 0.22F + ageInTicks * 0.035F;
			amp = 0.22F + limbSwingAmount * 0.3F;
			glide = 0.0F;
		}

		// Each segment lags the previous one by 0.7 in phase, and the multipliers 0.10, 0.13, 0.15
		// grow toward the tip before the flukes drop to 0.09. Because the segments are nested, the
		// rotations add, so the far end swings most.
		this.tail1.f_104203_ = Mth.m_14089_(beat) * 0.10F * amp;
		this.tail2.f_104203_ = Mth.m_14089_(beat - 0.7F) * 0.13F * amp;
		this.tail3.f_104203_ = Mth.m_14089_(beat - 1.4F) * 0.15F * amp;
		this.flukes.f_104203_ = Mth.m_14089_(beat - 2.1F) * 0.09F * amp;

		// Right fin roll is rest + flap and left is the exact negative, keeping the fins mirrored.
		// The flap multiplier is 0.11 on land and 0.26 in water (0.11 + 0.15 × 1).
		float rest = -0.12F;
		float flap = Mth.m_14089_(beat - 0.4F) * (0.11F + 0.15F * glide);
		this.f_170854_.f_104205_ = rest + flap;
		this.f_170855_.f_104205_ = -rest - flap;
		// glide is 0 on land, so twist is zero there and fins twist only in water.
		float twist = Mth.m_14031_(beat - 0.4F) * 0.20F * glide;
		this.f_170854_.f_104203_ = twist;
		this.f_170855_.f_104203_ = -twist;

		if (entity.m_20069_()) {
			// In water the body pitches at twice the beat frequency, and this adds to the damped
			// head pitch from above rather than replacing it. Both parts are then lowered to fixed
			// heights (13.5 and 12.8).
			this.f_103493_.f_104203_ = Mth.m_14089_(beat * 2.0F - 1.0F) * 0.045F * amp;
			this.f_103492_.f_104203_ += Mth.m_14089_(beat * 2.0F - 1.6F) * 0.035F * amp;
			this.f_103493_.f_104201_ = 13.5F;
			this.f_103492_.f_104201_ = 12.8F;
		} else {
			this.f_103493_.f_104205_ = Mth.m_14089_(beat) * 0.05F * amp;
			// On land the body dips from its rest height of 16 by (1 + m_14089_ term) × 0.35 ×
			// amp. With amp 0.22 and that term at 0, y = 16 − 0.077 = 15.923.
			this.f_103493_.f_104201_ = 16.0F - (1.0F + Mth.m_14089_(beat * 2.0F)) * 0.35F * amp;
			this.f_103492_.f_104205_ = Mth.m_14089_(beat - 0.5F) * 0.04F * amp;
		}

		// Overrides the water and land branches for body height, roll and pitch, and for head
		// height and roll. Head pitch (f_104203_) is left as set above, and the lunge below can
		// still change it.
		if (entity.m_6047_()) {
			this.f_103493_.f_104201_ = 16.0F;
			this.f_103493_.f_104205_ = 0.0F;
			this.f_103493_.f_104203_ = 0.0F;
			this.f_103492_.f_104201_ = 15.9F;
			this.f_103492_.f_104205_ = 0.0F;
		}

		// Called last so the mouth pose overwrites any head pitch set earlier.
		this.setupLungeAnimation(entity);
	}

	private void setupLungeAnimation(T entity) {
		// Returns with no changes when f_102608_ is zero or negative, so the mouth stays at
		// whatever the reset at the start of m_6973_ left.
		if (this.f_102608_ <= 0)
			return;
		// The lunge only plays when m_21205_ reports m_41619_ as true.
		if (!entity.m_21205_().m_41619_())
			return;
		float t = this.f_102608_;
		// Mouth opens quickly, then eases shut over the rest of the swing
		float gape;
		// Piecewise curve over t: before 0.62 it follows m_14116_ of t/0.62; after that it falls
		// as 1 − u². At t = 0.62, u = 0 and gape = 1. At t = 0.81, u = 0.19 / 0.38 = 0.5 and gape
		// = 0.75.
		if (t < 0.62F) {
			gape = Mth.m_14116_(t / 0.62F);
		} else {
			float u = (t - 0.62F) / 0.38F;
			gape = 1.0F - u * u;
		}
		// These are plain assignments, discarding the earlier head pitch. At gape 0.75 they give
		// head −0.18, upperJaw −0.255, jaw 0.30, pleats rotation 0.135 and pleats y 7.675.
		this.f_103492_.f_104203_ = -0.24F * gape;
		this.upperJaw.f_104203_ = -0.34F * gape;
		this.jaw.f_104203_ = 0.40F * gape;
		this.pleats.f_104203_ = 0.18F * gape;
		this.pleats.f_104201_ = 7.0F + gape * 0.9F;
	}

	public void m_6002_(HumanoidArm arm, PoseStack pose) {
		// Moves the pose stack into f_103492_'s frame first, so the two rotations and the final
		// offset that follow are applied relative to that part and follow it as it moves.
		this.f_103492_.m_104299_(pose);
		pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		pose.m_252781_(Axis.f_252529_.m_252977_(260.0F));
		pose.m_85837_(0.1, -0.25, -0.35);
	}

	/**
	 * Returns the same part that m_6002_ uses as its anchor.
	 */
	public ModelPart m_5585_() {
		return this.f_103492_;
	}

}
