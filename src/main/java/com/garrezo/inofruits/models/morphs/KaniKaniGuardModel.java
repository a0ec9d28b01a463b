/*
 * Builds and animates a model with two eye stalks, two claws and eight jointed legs.
 * createBodyLayer lays out the part tree on a 128 by 128 texture, and the field initializers look
 * those parts up by name once the superclass has bound the head, body and four leg groups. Each
 * frame m_6973_ turns the head, tilts the stalks, swings the leg groups in diagonal pairs, bobs
 * the body and fidgets the claws. It then calls setupPinchAnimation, which closes both dactyls and
 * rolls the body during an empty-handed swing. Rest angles written by the animation repeat the
 * ones baked into the mesh, so a change to one side must be copied to the other.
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
 * Extends the quadruped morph base so that its inherited head, body and four leg parts act as the
 * anchors for every extra part looked up below.
 */
public class KaniKaniGuardModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "kani_kani_guard"), "main");

	/**
	 * Field initializers run after super(root) returns, so the inherited parts are already bound
	 * when these lookups run. Every string must match a name given in createBodyLayer, and nested
	 * parts are reached through their parent, e.g. the right eye ball through the right stalk.
	 */
	private final ModelPart rightStalk = this.f_103492_.m_171324_("rightStalk");
	private final ModelPart rightEyeBall = this.rightStalk.m_171324_("rightEyeBall");
	private final ModelPart leftStalk = this.f_103492_.m_171324_("leftStalk");
	private final ModelPart leftEyeBall = this.leftStalk.m_171324_("leftEyeBall");
	/**
	 * margin, mouth, apron and both chelipeds hang off f_103493_, the part that createBodyLayer
	 * names body.
	 */
	private final ModelPart margin = this.f_103493_.m_171324_("margin");
	private final ModelPart mouth = this.f_103493_.m_171324_("mouth");
	private final ModelPart apron = this.f_103493_.m_171324_("apron");
	private final ModelPart rightCheliped = this.f_103493_.m_171324_("rightCheliped");
	private final ModelPart rightChela = this.rightCheliped.m_171324_("rightChela");
	private final ModelPart rightPollex = this.rightChela.m_171324_("rightPollex");
	private final ModelPart rightPollexTip = this.rightPollex.m_171324_("rightPollexTip");
	private final ModelPart rightDactyl = this.rightChela.m_171324_("rightDactyl");
	private final ModelPart rightDactylTip = this.rightDactyl.m_171324_("rightDactylTip");
	private final ModelPart leftCheliped = this.f_103493_.m_171324_("leftCheliped");
	private final ModelPart leftChela = this.leftCheliped.m_171324_("leftChela");
	private final ModelPart leftPollex = this.leftChela.m_171324_("leftPollex");
	private final ModelPart leftPollexTip = this.leftPollex.m_171324_("leftPollexTip");
	private final ModelPart leftDactyl = this.leftChela.m_171324_("leftDactyl");
	private final ModelPart leftDactylTip = this.leftDactyl.m_171324_("leftDactylTip");
	/**
	 * Each leg group holds an A and a B chain of three segments. f_170854_ is the group
	 * createBodyLayer names right_front_leg, f_170855_ is left_front_leg, f_170852_ is
	 * right_hind_leg and f_170853_ is left_hind_leg.
	 */
	private final ModelPart rfA = this.f_170854_.m_171324_("rfA");
	private final ModelPart rfAMid = this.rfA.m_171324_("rfAMid");
	private final ModelPart rfATip = this.rfAMid.m_171324_("rfATip");
	private final ModelPart rfB = this.f_170854_.m_171324_("rfB");
	private final ModelPart rfBMid = this.rfB.m_171324_("rfBMid");
	private final ModelPart rfBTip = this.rfBMid.m_171324_("rfBTip");
	private final ModelPart lfA = this.f_170855_.m_171324_("lfA");
	private final ModelPart lfAMid = this.lfA.m_171324_("lfAMid");
	private final ModelPart lfATip = this.lfAMid.m_171324_("lfATip");
	private final ModelPart lfB = this.f_170855_.m_171324_("lfB");
	private final ModelPart lfBMid = this.lfB.m_171324_("lfBMid");
	private final ModelPart lfBTip = this.lfBMid.m_171324_("lfBTip");
	private final ModelPart rhA = this.f_170852_.m_171324_("rhA");
	private final ModelPart rhAMid = this.rhA.m_171324_("rhAMid");
	private final ModelPart rhATip = this.rhAMid.m_171324_("rhATip");
	private final ModelPart rhB = this.f_170852_.m_171324_("rhB");
	private final ModelPart rhBMid = this.rhB.m_171324_("rhBMid");
	private final ModelPart rhBTip = this.rhBMid.m_171324_("rhBTip");
	private final ModelPart lhA = this.f_170853_.m_171324_("lhA");
	private final ModelPart lhAMid = this.lhA.m_171324_("lhAMid");
	private final ModelPart lhATip = this.lhAMid.m_171324_("lhATip");
	private final ModelPart lhB = this.f_170853_.m_171324_("lhB");
	private final ModelPart lhBMid = this.lhB.m_171324_("lhBMid");
	private final ModelPart lhBTip = this.lhBMid.m_171324_("lhBTip");

	/**
	 * The root must come from a tree shaped like createBodyLayer's, because the field lookups that
	 * follow the superclass constructor need every named child.
	 */
	public KaniKaniGuardModel(ModelPart root) {
		super(root);
	}

	/**
	 * Starts from the quadruped base mesh with leg height 0 and no deformation, then adds head,
	 * body and leg entries under the base's names, which replaces them. Head and leg entries carry
	 * no cubes of their own and serve only as pivots for their children. Boxes give origin then
	 * size in model pixels, and rotations are in radians.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition root = mesh.m_171576_();
		// The head pivot sits at (-4.4, 13.4, 0), and the stalks below are offset by ±2.4 in z so
		// the two eyes straddle it.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(-4.4f, 13.4f, 0.0f));
		// A rest roll of -0.2443 rad is the same base that m_6973_ adds pitch and drift to.
		PartDefinition rightStalk = head.m_171599_("rightStalk",
				CubeListBuilder.m_171558_().m_171514_(76, 35).m_171488_(-0.7f, -3.4f, -0.7f, 1.4f, 3.6f, 1.4f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 0.0f, -2.4f, 0.0f, 0.0f, -0.2443f));
		// The eye ball is pinned at y -3.4, the top of the stalk box that runs from -3.4 to 0.2,
		// so it rides the stalk tip.
		PartDefinition rightEyeBall = rightStalk.m_171599_("rightEyeBall",
				CubeListBuilder.m_171558_().m_171514_(32, 35).m_171488_(-1.1f, -2.0f, -1.1f, 2.2f, 2.2f, 2.2f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0f, -3.4f, 0.0f));
		// Mirroring is switched on for this box and then off again, so any later box added to the
		// same builder would not inherit it.
		PartDefinition leftStalk = head.m_171599_("leftStalk",
				CubeListBuilder.m_171558_().m_171514_(82, 35).m_171480_().m_171488_(-0.7f, -3.4f, -0.7f, 1.4f, 3.6f, 1.4f, new CubeDeformation(0.0f)).m_171555_(false),
				PartPose.m_171423_(0.0f, 0.0f, 2.4f, 0.0f, 0.0f, -0.2443f));
		PartDefinition leftEyeBall = leftStalk.m_171599_("leftEyeBall",
				CubeListBuilder.m_171558_().m_171514_(41, 35).m_171480_().m_171488_(-1.1f, -2.0f, -1.1f, 2.2f, 2.2f, 2.2f, new CubeDeformation(0.0f)).m_171555_(false),
				PartPose.m_171419_(0.0f, -3.4f, 0.0f));
		// A body pivot y of 16.0 is the baseline that m_6973_ bobs around. Three stacked boxes
		// form the shell, each narrower and higher than the last: 10 by 13, then 6.8 by 9.2, then
		// 4 by 5.6.
		PartDefinition body = root.m_171599_("body",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171488_(-5.0f, -3.0f, -6.5f, 10.0f, 4.4f, 13.0f, new CubeDeformation(0.0f))
						.m_171514_(73, 0).m_171488_(-3.4f, -4.6f, -4.6f, 6.8f, 1.9f, 9.2f, new CubeDeformation(0.0f))
						.m_171514_(0, 28).m_171488_(-2.0f, -5.5f, -2.8f, 4.0f, 1.1f, 5.6f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(0.0f, 16.0f, 0.0f));
		// An x offset of -5 places the strip on the -x face of the body box, which spans x -5 to
		// 5.
		PartDefinition margin = body.m_171599_("margin",
				CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-1.4f, -1.8f, -6.0f, 1.4f, 1.7f, 12.0f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(-5.0f, -1.2f, 0.0f));
		PartDefinition mouth = body.m_171599_("mouth",
				CubeListBuilder.m_171558_().m_171514_(50, 35).m_171488_(-1.0f, -0.7f, -1.7f, 1.0f, 1.5f, 3.4f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(-5.0f, 0.2f, 0.0f));
		PartDefinition apron = body.m_171599_("apron",
				CubeListBuilder.m_171558_().m_171514_(20, 28).m_171488_(0.0f, 0.0f, -2.6f, 3.2f, 1.0f, 5.2f, new CubeDeformation(0.0f)),
				PartPose.m_171419_(3.4f, 1.2f, 0.0f));
		// A rest yaw of -1.0821 rad is the base that m_6973_ adds pincerFidget to. The left
		// cheliped uses +1.0821 and subtracts it, so the two arms fidget as mirror images.
		PartDefinition rightCheliped = body.m_171599_("rightCheliped",
				CubeListBuilder.m_171558_()
						.m_171514_(80, 18).m_171488_(-3.8f, -1.7f, -1.9f, 3.8f, 3.4f, 3.8f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-4.5f, -1.0f, -3.4f, 0.0f, -1.0821f, 0.0f));
		// The chela pivots at x -3.6 within the 3.8-long cheliped box and yaws +1.693 rad, which
		// together with the parent's -1.0821 gives a net yaw of about 0.61 rad.
		PartDefinition rightChela = rightCheliped.m_171599_("rightChela",
				CubeListBuilder.m_171558_().m_171514_(105, 0).m_171488_(-3.6f, -2.6f, -2.9f, 3.6f, 5.2f, 5.8f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.6f, 0.0f, 0.0f, 0.0f, 1.693f, 0.0f));
		// Pollex and dactyl both hang off the chela's far end at x -3.4, one at y 1.2 rolled
		// -0.3491 and the other at y -1.0 rolled 0.1396. setupPinchAnimation moves only the
		// dactyl, so the pollex stays fixed.
		PartDefinition rightPollex = rightChela.m_171599_("rightPollex",
				CubeListBuilder.m_171558_().m_171514_(109, 28).m_171488_(-2.8f, -1.2f, -1.8f, 2.8f, 2.4f, 3.6f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.4f, 1.2f, 0.0f, 0.0f, 0.0f, -0.3491f));
		PartDefinition rightPollexTip = rightPollex.m_171599_("rightPollexTip",
				CubeListBuilder.m_171558_().m_171514_(59, 35).m_171488_(-1.5f, -0.9f, -1.4f, 1.5f, 1.8f, 2.8f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.8f, 0.0f, 0.0f, 0.0f, 0.0f, -0.1222f));
		// 0.1396 rad is the dactyl's rest roll, the base to which setupPinchAnimation adds pinch *
		// 0.78.
		PartDefinition rightDactyl = rightChela.m_171599_("rightDactyl",
				CubeListBuilder.m_171558_().m_171514_(11, 35).m_171488_(-2.5f, -1.0f, -1.5f, 2.5f, 2.0f, 3.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.4f, -1.0f, 0.0f, 0.0f, 0.0f, 0.1396f));
		PartDefinition rightDactylTip = rightDactyl.m_171599_("rightDactylTip",
				CubeListBuilder.m_171558_().m_171514_(88, 35).m_171488_(-1.3f, -0.75f, -1.15f, 1.3f, 1.5f, 2.3f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1047f));
		// The left claw repeats the right one at 0.85 scale on most lengths and depths, e.g.
		// cheliped length 3.8 * 0.85 = 3.23 and chela depth 5.8 * 0.85 = 4.93, with yaws negated
		// so it mirrors across the body.
		PartDefinition leftCheliped = body.m_171599_("leftCheliped",
				CubeListBuilder.m_171558_()
						.m_171514_(96, 18).m_171488_(-3.23f, -1.7f, -1.9f, 3.23f, 3.4f, 3.8f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-4.5f, -1.0f, 3.4f, 0.0f, 1.0821f, 0.0f));
		PartDefinition leftChela = leftCheliped.m_171599_("leftChela",
				CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(-3.06f, -2.6f, -2.465f, 3.06f, 4.42f, 4.93f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-3.06f, 0.0f, 0.0f, 0.0f, -1.693f, 0.0f));
		PartDefinition leftPollex = leftChela.m_171599_("leftPollex",
				CubeListBuilder.m_171558_().m_171514_(0, 35).m_171488_(-2.38f, -1.2f, -1.53f, 2.38f, 2.4f, 3.06f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.89f, 1.2f, 0.0f, 0.0f, 0.0f, -0.3491f));
		PartDefinition leftPollexTip = leftPollex.m_171599_("leftPollexTip",
				CubeListBuilder.m_171558_().m_171514_(68, 35).m_171488_(-1.275f, -0.9f, -1.19f, 1.275f, 1.8f, 2.38f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.38f, 0.0f, 0.0f, 0.0f, 0.0f, -0.1222f));
		PartDefinition leftDactyl = leftChela.m_171599_("leftDactyl",
				CubeListBuilder.m_171558_().m_171514_(22, 35).m_171488_(-2.125f, -1.0f, -1.275f, 2.125f, 2.0f, 2.55f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.89f, -1.0f, 0.0f, 0.0f, 0.0f, 0.1396f));
		PartDefinition leftDactylTip = leftDactyl.m_171599_("leftDactylTip",
				CubeListBuilder.m_171558_().m_171514_(96, 35).m_171488_(-1.105f, -0.75f, -0.9775f, 1.105f, 1.5f, 1.955f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-2.125f, 0.0f, 0.0f, 0.0f, 0.0f, 0.1047f));
		// Leg groups are empty pivots at y 18.05 and z ±5, and the front and hind groups on one
		// side share a single pivot. Only the x offsets of their children keep the legs apart:
		// -4.5 and -1.8 for the front, 1.8 and 4.5 for the hind. The outer legs at ±4.5 splay
		// 0.2094 rad in yaw and the inner ones 0.0698.
		PartDefinition rightFrontLeg = root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 18.05f, -5.0f));
		// Each chain pitches its A segment -2.1817, its Mid segment (at y 4.4) 2.426 and its Tip
		// (at y 6.4) -0.1396. Each child pivot lies near the bottom of its parent box (5.0 and 6.8
		// tall), which keeps the chain joined. Left-side chains negate every pitch and yaw.
		PartDefinition rfA = rightFrontLeg.m_171599_("rfA",
				CubeListBuilder.m_171558_().m_171514_(37, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-4.5f, 0.0f, 0.0f, -2.1817f, 0.2094f, 0.0f));
		PartDefinition rfAMid = rfA.m_171599_("rfAMid",
				CubeListBuilder.m_171558_().m_171514_(16, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, 2.426f, 0.0f, 0.0f));
		PartDefinition rfATip = rfAMid.m_171599_("rfATip",
				CubeListBuilder.m_171558_().m_171514_(103, 35).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, -0.1396f, 0.0f, 0.0f));
		PartDefinition rfB = rightFrontLeg.m_171599_("rfB",
				CubeListBuilder.m_171558_().m_171514_(46, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.8f, 0.0f, 0.0f, -2.1817f, 0.0698f, 0.0f));
		PartDefinition rfBMid = rfB.m_171599_("rfBMid",
				CubeListBuilder.m_171558_().m_171514_(24, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, 2.426f, 0.0f, 0.0f));
		PartDefinition rfBTip = rfBMid.m_171599_("rfBTip",
				CubeListBuilder.m_171558_().m_171514_(109, 35).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, -0.1396f, 0.0f, 0.0f));
		PartDefinition leftFrontLeg = root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 18.05f, 5.0f));
		PartDefinition lfA = leftFrontLeg.m_171599_("lfA",
				CubeListBuilder.m_171558_().m_171514_(73, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-4.5f, 0.0f, 0.0f, 2.1817f, -0.2094f, 0.0f));
		PartDefinition lfAMid = lfA.m_171599_("lfAMid",
				CubeListBuilder.m_171558_().m_171514_(48, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, -2.426f, 0.0f, 0.0f));
		PartDefinition lfATip = lfAMid.m_171599_("lfATip",
				CubeListBuilder.m_171558_().m_171514_(0, 41).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, 0.1396f, 0.0f, 0.0f));
		PartDefinition lfB = leftFrontLeg.m_171599_("lfB",
				CubeListBuilder.m_171558_().m_171514_(82, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(-1.8f, 0.0f, 0.0f, 2.1817f, -0.0698f, 0.0f));
		PartDefinition lfBMid = lfB.m_171599_("lfBMid",
				CubeListBuilder.m_171558_().m_171514_(56, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, -2.426f, 0.0f, 0.0f));
		PartDefinition lfBTip = lfBMid.m_171599_("lfBTip",
				CubeListBuilder.m_171558_().m_171514_(6, 41).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, 0.1396f, 0.0f, 0.0f));
		PartDefinition rightHindLeg = root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 18.05f, -5.0f));
		PartDefinition rhA = rightHindLeg.m_171599_("rhA",
				CubeListBuilder.m_171558_().m_171514_(55, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(1.8f, 0.0f, 0.0f, -2.1817f, -0.0698f, 0.0f));
		PartDefinition rhAMid = rhA.m_171599_("rhAMid",
				CubeListBuilder.m_171558_().m_171514_(32, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, 2.426f, 0.0f, 0.0f));
		PartDefinition rhATip = rhAMid.m_171599_("rhATip",
				CubeListBuilder.m_171558_().m_171514_(115, 35).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, -0.1396f, 0.0f, 0.0f));
		PartDefinition rhB = rightHindLeg.m_171599_("rhB",
				CubeListBuilder.m_171558_().m_171514_(64, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(4.5f, 0.0f, 0.0f, -2.1817f, -0.2094f, 0.0f));
		PartDefinition rhBMid = rhB.m_171599_("rhBMid",
				CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, 2.426f, 0.0f, 0.0f));
		PartDefinition rhBTip = rhBMid.m_171599_("rhBTip",
				CubeListBuilder.m_171558_().m_171514_(121, 35).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, -0.1396f, 0.0f, 0.0f));
		PartDefinition leftHindLeg = root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0f, 18.05f, 5.0f));
		PartDefinition lhA = leftHindLeg.m_171599_("lhA",
				CubeListBuilder.m_171558_().m_171514_(91, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(1.8f, 0.0f, 0.0f, 2.1817f, 0.0698f, 0.0f));
		PartDefinition lhAMid = lhA.m_171599_("lhAMid",
				CubeListBuilder.m_171558_().m_171514_(64, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, -2.426f, 0.0f, 0.0f));
		PartDefinition lhATip = lhAMid.m_171599_("lhATip",
				CubeListBuilder.m_171558_().m_171514_(12, 41).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, 0.1396f, 0.0f, 0.0f));
		PartDefinition lhB = leftHindLeg.m_171599_("lhB",
				CubeListBuilder.m_171558_().m_171514_(100, 28).m_171488_(-1.1f, -0.5f, -1.0f, 2.2f, 5.0f, 2.0f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(4.5f, 0.0f, 0.0f, 2.1817f, 0.2094f, 0.0f));
		PartDefinition lhBMid = lhB.m_171599_("lhBMid",
				CubeListBuilder.m_171558_().m_171514_(72, 18).m_171488_(-0.95f, 0.0f, -0.85f, 1.9f, 6.8f, 1.7f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 4.4f, 0.0f, -2.426f, 0.0f, 0.0f));
		PartDefinition lhBTip = lhBMid.m_171599_("lhBTip",
				CubeListBuilder.m_171558_().m_171514_(18, 41).m_171488_(-0.7f, 0.0f, -0.6f, 1.4f, 2.0f, 1.2f, new CubeDeformation(0.0f)),
				PartPose.m_171423_(0.0f, 6.4f, 0.0f, 0.1396f, 0.0f, 0.0f));
		// Every texOffs corner above assumes this 128 by 128 texture size.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Runs before any angle is set, so any part this method does not write keeps whatever pose
		// this helper leaves.
		RendererHelper.resetModelToDefaultPivots(this);
		// Only 55% of the look yaw reaches the head, e.g. a netHeadYaw of 90° gives 1.571 * 0.55 ≈
		// 0.864 rad. Head pitch is held at 0, and the look pitch goes to the stalks instead.
		this.f_103492_.f_104204_ = netHeadYaw * ((float) Math.PI / 180F) * 0.55f;
		this.f_103492_.f_104203_ = 0.0f;
		float stalkPitch = headPitch * ((float) Math.PI / 180F);
		// Clamps to ±0.6 rad. A 45° look gives 0.785 rad, which is cut to 0.6, so the stalks tilt
		// at most 0.6 * 0.45 = 0.27 rad from rest.
		if (stalkPitch > 0.6f) {
			stalkPitch = 0.6f;
		} else if (stalkPitch < -0.6f) {
			stalkPitch = -0.6f;
		}
		// stalkDrift stays within ±0.05 and repeats about every 57 ticks (2π / 0.11). It is added
		// on the right and subtracted on the left, so the stalks sway in opposite directions.
		float stalkDrift = Mth.m_14089_(ageInTicks * 0.11f) * 0.05f;
		this.rightStalk.f_104205_ = -0.2443f - stalkPitch * 0.45f + stalkDrift;
		this.leftStalk.f_104205_ = -0.2443f - stalkPitch * 0.45f - stalkDrift;
		// Sprinting raises the gait frequency from 0.8 to 1.25 per unit of limbSwing, while
		// amplitude still scales only with limbSwingAmount.
		float gaitSpeed = 0.8f;
		if (entity.m_20142_()) {
			gaitSpeed = 1.25f;
		}
		// At a limbSwingAmount of 1 the swing peaks at ±0.55 rad, and it is 0 when the entity
		// stands still.
		float legSwing = Mth.m_14089_(limbSwing * gaitSpeed) * 0.55f * limbSwingAmount;
		// Right front and left hind get +legSwing while right hind and left front get -legSwing,
		// so diagonal pairs move together.
		this.f_170854_.f_104203_ = legSwing;
		this.f_170853_.f_104203_ = legSwing;
		this.f_170852_.f_104203_ = -legSwing;
		this.f_170855_.f_104203_ = -legSwing;
		// Body pitch follows the legs within ±0.06 rad. Its y bobs at twice the leg frequency
		// within 16 ± 0.35, e.g. 15.65 when the doubled cosine is 1 at full swing.
		this.f_103493_.f_104203_ = Mth.m_14089_(limbSwing * gaitSpeed) * 0.06f * limbSwingAmount;
		this.f_103493_.f_104201_ = 16.0f - Mth.m_14089_(limbSwing * gaitSpeed * 2.0f) * 0.35f * limbSwingAmount;
		// pincerFidget stays within ±0.07 rad of the rest yaws baked into the mesh.
		float pincerFidget = Mth.m_14089_(ageInTicks * 0.07f) * 0.07f;
		this.rightCheliped.f_104204_ = -1.0821f + pincerFidget;
		this.leftCheliped.f_104204_ = 1.0821f - pincerFidget;
		// Crouching lowers the body pivot to a fixed 17.4. This must stay after the bob line, or
		// the bob would overwrite it.
		if (entity.m_6047_()) {
			this.f_103493_.f_104201_ = 17.4f;
		}
		this.setupPinchAnimation(entity);
	}

	/**
	 * Acts only while f_102608_, the swing progress, is above 0 and the main hand is empty.
	 * Otherwise the dactyl rolls and body roll are left as earlier steps set them.
	 */
	private void setupPinchAnimation(T entity) {
		if (this.f_102608_ <= 0.0f) {
			return;
		}
		if (!entity.m_21205_().m_41619_()) {
			return;
		}
		float progress = this.f_102608_;
		// The dactyl closes over the first 35% of the swing, then springs back.
		float pinch = progress / 0.35f;
		// Recovery starts at pinch 1 when progress is 0.35, so the two phases meet without a jump.
		// At progress 0.6 recovery is 0.385 and pinch ≈ 0.748. Pinch crosses 0 near progress 0.849
		// and ends at 1 - 1.7 = -0.7, which opens the claw past rest.
		if (progress >= 0.35f) {
			float recovery = (progress - 0.35f) / 0.65f;
			pinch = 1.0f - 1.7f * recovery * recovery;
		}
		// A pinch of 1 adds 0.78 rad to the 0.1396 rest roll, giving about 0.92 rad. A pinch of
		// -0.7 gives 0.1396 - 0.546 ≈ -0.406 rad. Both dactyls receive the same value.
		this.rightDactyl.f_104205_ = 0.1396f + pinch * 0.78f;
		this.leftDactyl.f_104205_ = 0.1396f + pinch * 0.78f;
		// Body roll follows half a sine over the swing: 0 at the start and end, and -0.14 rad at
		// progress 0.5.
		this.f_103493_.f_104205_ = -Mth.m_14031_(this.f_102608_ * (float) Math.PI) * 0.14f;
	}

	/**
	 * Places a held item relative to the head: it applies the head part's transform, turns 90°
	 * about the Z axis and then 260° about the X axis, and shifts by (0.05, -0.2, -0.2). side is
	 * not read, so both arms share one transform.
	 */
	public void m_6002_(HumanoidArm side, PoseStack poseStack) {
		this.f_103492_.m_104299_(poseStack);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0f));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0f));
		poseStack.m_85837_(0.05, -0.2, -0.2);
	}

	/**
	 * Returns the head part, which carries both eye stalks and is the part m_6973_ turns with the
	 * look yaw.
	 */
	public ModelPart m_5585_() {
		return this.f_103492_;
	}
}
