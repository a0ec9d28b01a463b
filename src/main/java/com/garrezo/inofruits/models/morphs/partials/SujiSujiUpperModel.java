/*
 * Builds, poses and draws a humanoid overlay of muscle cubes hung under the torso, both arms and
 * both legs. createBodyLayer declares every cube under a name, and the constructor fetches each
 * part back by that same name from the root it is handed. So the two name lists must stay in step.
 * Each frame, m_6973_ resets pivots, runs the parent pose, and derives scale factors from age
 * ticks, limb swing amount and f_102608_. It writes those factors to the torso and arm groups,
 * then hands off to PartialMorphAnimations.followAbility. m_7695_ draws three top-level parts, and
 * renderFirstPersonArm passes first-person drawing to FirstPersonLimbs.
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
 * The generic bound lets the model pose any LivingEntity. It is passed through unchanged to
 * HumanoidMorphModel and to the helpers called from m_6973_.
 */
public class SujiSujiUpperModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	/**
	 * Names this model's layer with namespace "inofruits", path "suji_suji_upper" and layer name
	 * "main". Whatever pairs the layer with createBodyLayer and with this constructor has to use
	 * this same value.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inofruits", "suji_suji_upper"), "main");

	/**
	 * Group part for the torso. It holds sixteen children, pecR through belt. Only this group is
	 * written to in m_6973_; the children are kept as fields but never changed after construction.
	 */
	private final ModelPart torsoMuscle;
	private final ModelPart pecR;
	private final ModelPart pecL;
	private final ModelPart pecCordR;
	private final ModelPart pecCordL;
	private final ModelPart absA;
	private final ModelPart absB;
	private final ModelPart absC;
	private final ModelPart obliqueR;
	private final ModelPart obliqueL;
	private final ModelPart latR;
	private final ModelPart latL;
	private final ModelPart spineR;
	private final ModelPart spineL;
	private final ModelPart trapR;
	private final ModelPart trapL;
	private final ModelPart belt;
	/**
	 * Group part for the right arm with nine children. It shares the arm factor with leftFibre
	 * each frame, so both arms always swell by the same amount.
	 */
	private final ModelPart rightFibre;
	private final ModelPart rfDelt;
	private final ModelPart rfDeltF;
	private final ModelPart rfDeltB;
	private final ModelPart rfBic;
	private final ModelPart rfTri;
	private final ModelPart rfOut;
	private final ModelPart rfForeA;
	private final ModelPart rfForeB;
	private final ModelPart rfForeC;
	private final ModelPart leftFibre;
	private final ModelPart lfDelt;
	private final ModelPart lfDeltF;
	private final ModelPart lfDeltB;
	private final ModelPart lfBic;
	private final ModelPart lfTri;
	private final ModelPart lfOut;
	private final ModelPart lfForeA;
	private final ModelPart lfForeB;
	private final ModelPart lfForeC;
	/**
	 * Group part for the right leg with eight children. Unlike the torso and arm groups, no scale
	 * is written to it in m_6973_.
	 */
	private final ModelPart rightLegMuscle;
	private final ModelPart rLegQuad;
	private final ModelPart rLegHam;
	private final ModelPart rLegAbd;
	private final ModelPart rLegAdd;
	private final ModelPart rLegKnee;
	private final ModelPart rLegCalf;
	private final ModelPart rLegShin;
	private final ModelPart rLegCalfOut;
	private final ModelPart leftLegMuscle;
	private final ModelPart lLegQuad;
	private final ModelPart lLegHam;
	private final ModelPart lLegAbd;
	private final ModelPart lLegAdd;
	private final ModelPart lLegKnee;
	private final ModelPart lLegCalf;
	private final ModelPart lLegShin;
	private final ModelPart lLegCalfOut;

	/**
	 * Needs a root built from the definition createBodyLayer returns. Any name missing from that
	 * tree makes the lookup here fail, and that failure happens at construction, not at render
	 * time.
	 */
	public SujiSujiUpperModel(ModelPart root) {
		// Must come first, because the lookups below start from the parent's part fields, which
		// are set by this call.
		super(root);
		// Each group is fetched before its children, since the children are found through the
		// group rather than through the root.
		this.torsoMuscle = this.f_102810_.m_171324_("torsoMuscle");
		this.pecR = this.torsoMuscle.m_171324_("pecR");
		this.pecL = this.torsoMuscle.m_171324_("pecL");
		this.pecCordR = this.torsoMuscle.m_171324_("pecCordR");
		this.pecCordL = this.torsoMuscle.m_171324_("pecCordL");
		this.absA = this.torsoMuscle.m_171324_("absA");
		this.absB = this.torsoMuscle.m_171324_("absB");
		this.absC = this.torsoMuscle.m_171324_("absC");
		this.obliqueR = this.torsoMuscle.m_171324_("obliqueR");
		this.obliqueL = this.torsoMuscle.m_171324_("obliqueL");
		this.latR = this.torsoMuscle.m_171324_("latR");
		this.latL = this.torsoMuscle.m_171324_("latL");
		this.spineR = this.torsoMuscle.m_171324_("spineR");
		this.spineL = this.torsoMuscle.m_171324_("spineL");
		this.trapR = this.torsoMuscle.m_171324_("trapR");
		this.trapL = this.torsoMuscle.m_171324_("trapL");
		this.belt = this.torsoMuscle.m_171324_("belt");
		// The arm groups hang off f_102811_ and f_102812_, so they follow whatever rotation the
		// parent pose gives those parts.
		this.rightFibre = this.f_102811_.m_171324_("rightFibre");
		this.rfDelt = this.rightFibre.m_171324_("rfDelt");
		this.rfDeltF = this.rightFibre.m_171324_("rfDeltF");
		this.rfDeltB = this.rightFibre.m_171324_("rfDeltB");
		this.rfBic = this.rightFibre.m_171324_("rfBic");
		this.rfTri = this.rightFibre.m_171324_("rfTri");
		this.rfOut = this.rightFibre.m_171324_("rfOut");
		this.rfForeA = this.rightFibre.m_171324_("rfForeA");
		this.rfForeB = this.rightFibre.m_171324_("rfForeB");
		this.rfForeC = this.rightFibre.m_171324_("rfForeC");
		this.leftFibre = this.f_102812_.m_171324_("leftFibre");
		this.lfDelt = this.leftFibre.m_171324_("lfDelt");
		this.lfDeltF = this.leftFibre.m_171324_("lfDeltF");
		this.lfDeltB = this.leftFibre.m_171324_("lfDeltB");
		this.lfBic = this.leftFibre.m_171324_("lfBic");
		this.lfTri = this.leftFibre.m_171324_("lfTri");
		this.lfOut = this.leftFibre.m_171324_("lfOut");
		this.lfForeA = this.leftFibre.m_171324_("lfForeA");
		this.lfForeB = this.leftFibre.m_171324_("lfForeB");
		this.lfForeC = this.leftFibre.m_171324_("lfForeC");
		// Leg groups are fetched from f_102813_ and f_102814_ the same way as the arms, and each
		// child is looked up by the name given in createBodyLayer.
		this.rightLegMuscle = this.f_102813_.m_171324_("rightLegMuscle");
		this.rLegQuad = this.rightLegMuscle.m_171324_("rLegQuad");
		this.rLegHam = this.rightLegMuscle.m_171324_("rLegHam");
		this.rLegAbd = this.rightLegMuscle.m_171324_("rLegAbd");
		this.rLegAdd = this.rightLegMuscle.m_171324_("rLegAdd");
		this.rLegKnee = this.rightLegMuscle.m_171324_("rLegKnee");
		this.rLegCalf = this.rightLegMuscle.m_171324_("rLegCalf");
		this.rLegShin = this.rightLegMuscle.m_171324_("rLegShin");
		this.rLegCalfOut = this.rightLegMuscle.m_171324_("rLegCalfOut");
		this.leftLegMuscle = this.f_102814_.m_171324_("leftLegMuscle");
		this.lLegQuad = this.leftLegMuscle.m_171324_("lLegQuad");
		this.lLegHam = this.leftLegMuscle.m_171324_("lLegHam");
		this.lLegAbd = this.leftLegMuscle.m_171324_("lLegAbd");
		this.lLegAdd = this.leftLegMuscle.m_171324_("lLegAdd");
		this.lLegKnee = this.leftLegMuscle.m_171324_("lLegKnee");
		this.lLegCalf = this.leftLegMuscle.m_171324_("lLegCalf");
		this.lLegShin = this.leftLegMuscle.m_171324_("lLegShin");
		this.lLegCalfOut = this.leftLegMuscle.m_171324_("lLegCalfOut");
	}

	/**
	 * Starts from the stock humanoid mesh, then declares body, arms and legs with empty cube
	 * lists. Every visible cube is a muscle child under a zero-offset group node, so a factor set
	 * on the group reaches all of its children together. The right side and the left side differ
	 * in three ways. Left parts negate the x offset and the z rotation, call m_171480_ before the
	 * cube, and use their own texture offsets, while the cube sizes stay the same.
	 */
	public static LayerDefinition createBodyLayer() {
		// The base mesh is built with CubeDeformation.f_171458_ and a 0.0F second argument. Only
		// the part names added below are relied on by the constructor.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Body is declared at the origin with no cubes, so torsoMuscle's children are placed
		// relative to that origin.
		PartDefinition body = partdefinition.m_171599_("body",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Zero offset keeps child positions identical whether they are measured from body or from
		// torsoMuscle, so setting torsoMuscle's fields moves no child.
		PartDefinition torsoMuscle = body.m_171599_("torsoMuscle",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Mirror pair example: pecR sits at x -3.9 with z rotation 0.1222, and pecL at x 3.9 with
		// -0.1222. Both cubes are 3.4 by 4.8 by 3.2.
		torsoMuscle.m_171599_("pecR",
				CubeListBuilder.m_171558_().m_171514_(17, 35)
						.m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.9F, 0.9F, -2.5F, 0.0F, 0.0F, 0.1222F));
		// m_171480_ is called before the cube and m_171555_(false) after it, so the flag applies
		// only to this cube. Every left-side part uses the same pattern.
		torsoMuscle.m_171599_("pecL",
				CubeListBuilder.m_171558_().m_171514_(31, 35).m_171480_()
						.m_171488_(-1.7F, 0.0F, -1.6F, 3.4F, 4.8F, 3.2F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(3.9F, 0.9F, -2.5F, 0.0F, 0.0F, -0.1222F));
		torsoMuscle.m_171599_("pecCordR",
				CubeListBuilder.m_171558_().m_171514_(68, 50)
						.m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.2F, 1.2F, -3.4F, 0.0F, 0.0F, 0.2443F));
		torsoMuscle.m_171599_("pecCordL",
				CubeListBuilder.m_171558_().m_171514_(74, 50).m_171480_()
						.m_171488_(-0.8F, 0.0F, -0.7F, 1.6F, 3.6F, 1.4F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(3.2F, 1.2F, -3.4F, 0.0F, 0.0F, -0.2443F));
		// The abs stack vertically. absA spans y 5.0 to 7.2, absB starts at 7.2 and ends at 9.4,
		// and absC starts at 9.4 and ends at 11.4. Changing one height without shifting the next
		// leaves a gap or an overlap.
		torsoMuscle.m_171599_("absA",
				CubeListBuilder.m_171558_().m_171514_(80, 50)
						.m_171488_(-2.5F, 0.0F, -0.8F, 5.0F, 2.2F, 1.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 5.0F, -2.0F));
		torsoMuscle.m_171599_("absB",
				CubeListBuilder.m_171558_().m_171514_(94, 50)
						.m_171488_(-2.3F, 0.0F, -0.8F, 4.6F, 2.2F, 1.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 7.2F, -2.0F));
		torsoMuscle.m_171599_("absC",
				CubeListBuilder.m_171558_().m_171514_(107, 50)
						.m_171488_(-2.0F, 0.0F, -0.8F, 4.0F, 2.0F, 1.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 9.4F, -2.0F));
		torsoMuscle.m_171599_("obliqueR",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.3F, 2.6F, 0.0F, 0.0F, 0.0F, -0.0698F));
		torsoMuscle.m_171599_("obliqueL",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_()
						.m_171488_(-1.4F, 0.0F, -2.9F, 2.8F, 7.4F, 5.8F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(4.3F, 2.6F, 0.0F, 0.0F, 0.0F, 0.0698F));
		torsoMuscle.m_171599_("latR",
				CubeListBuilder.m_171558_().m_171514_(92, 14)
						.m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.6F, 1.2F, 2.5F, 0.0F, 0.0F, 0.0873F));
		torsoMuscle.m_171599_("latL",
				CubeListBuilder.m_171558_().m_171514_(105, 14).m_171480_()
						.m_171488_(-1.6F, 0.0F, -1.6F, 3.2F, 6.2F, 3.2F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(3.6F, 1.2F, 2.5F, 0.0F, 0.0F, -0.0873F));
		torsoMuscle.m_171599_("spineR",
				CubeListBuilder.m_171558_().m_171514_(36, 14)
						.m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.6F, 0.9F, 2.8F, 0.0F, 0.0F, 0.0349F));
		torsoMuscle.m_171599_("spineL",
				CubeListBuilder.m_171558_().m_171514_(46, 14).m_171480_()
						.m_171488_(-1.3F, 0.0F, -1.1F, 2.6F, 8.0F, 2.2F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.6F, 0.9F, 2.8F, 0.0F, 0.0F, -0.0349F));
		torsoMuscle.m_171599_("trapR",
				CubeListBuilder.m_171558_().m_171514_(40, 43)
						.m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.5F, 0.6F, 1.4F, 0.0F, 0.0F, 0.1047F));
		torsoMuscle.m_171599_("trapL",
				CubeListBuilder.m_171558_().m_171514_(54, 43).m_171480_()
						.m_171488_(-1.5F, 0.0F, -2.0F, 3.0F, 2.8F, 4.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(2.5F, 0.6F, 1.4F, 0.0F, 0.0F, -0.1047F));
		// The belt starts at y 10.8 and is 8.2 wide at x -4.1, so it overlaps the bottom of absC,
		// which runs to 11.4.
		torsoMuscle.m_171599_("belt",
				CubeListBuilder.m_171558_().m_171514_(93, 35)
						.m_171488_(-4.1F, 0.0F, -2.5F, 8.2F, 1.4F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 10.8F, 0.0F));

		// The arm pivots are at x -5.0 and 5.0, both at y 2.0. Child offsets such as rfDelt's y
		// -2.4 are measured from this pivot, so rfDelt begins above it.
		PartDefinition right_arm = partdefinition.m_171599_("right_arm",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// rightFibre is the node whose fields m_6973_ sets. Its zero offset keeps its nine
		// children at the arm pivot's frame.
		PartDefinition rightFibre = right_arm.m_171599_("rightFibre",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// rfDelt is the widest arm cube at 5.0 by 4.6 by 5.6, tilted by 0.1047 on z. lfDelt uses
		// the negated tilt.
		rightFibre.m_171599_("rfDelt",
				CubeListBuilder.m_171558_().m_171514_(72, 0)
						.m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.5F, -2.4F, 0.0F, 0.0F, 0.0F, 0.1047F));
		rightFibre.m_171599_("rfDeltF",
				CubeListBuilder.m_171558_().m_171514_(94, 43)
						.m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
		rightFibre.m_171599_("rfDeltB",
				CubeListBuilder.m_171558_().m_171514_(106, 43)
						.m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
		rightFibre.m_171599_("rfBic",
				CubeListBuilder.m_171558_().m_171514_(45, 35)
						.m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, -0.0524F));
		rightFibre.m_171599_("rfTri",
				CubeListBuilder.m_171558_().m_171514_(78, 25)
						.m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, 0.0698F));
		rightFibre.m_171599_("rfOut",
				CubeListBuilder.m_171558_().m_171514_(26, 25)
						.m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.7F, 0.6F, -0.6F, 0.0F, 0.0F, 0.0524F));
		rightFibre.m_171599_("rfForeA",
				CubeListBuilder.m_171558_().m_171514_(24, 50)
						.m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, -0.0524F));
		rightFibre.m_171599_("rfForeB",
				CubeListBuilder.m_171558_().m_171514_(35, 50)
						.m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, 0.0349F));
		rightFibre.m_171599_("rfForeC",
				CubeListBuilder.m_171558_().m_171514_(57, 35)
						.m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.5F, 5.6F, 0.0F));

		// The left arm mirrors the right arm: pivot x 5.0 instead of -5.0, and each child's x
		// offset and z rotation negated.
		PartDefinition left_arm = partdefinition.m_171599_("left_arm",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		PartDefinition leftFibre = left_arm.m_171599_("leftFibre",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// lfDelt takes texture offset 94, 0, next to rfDelt's 72, 0. Each mirrored part has its
		// own texture region rather than reusing the right side's.
		leftFibre.m_171599_("lfDelt",
				CubeListBuilder.m_171558_().m_171514_(94, 0).m_171480_()
						.m_171488_(-2.5F, 0.0F, -2.8F, 5.0F, 4.6F, 5.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.5F, -2.4F, 0.0F, 0.0F, 0.0F, -0.1047F));
		leftFibre.m_171599_("lfDeltF",
				CubeListBuilder.m_171558_().m_171514_(0, 50).m_171480_()
						.m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.2F, 2.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.8F, -1.2F, -2.2F, 0.1571F, 0.0F, 0.0F));
		leftFibre.m_171599_("lfDeltB",
				CubeListBuilder.m_171558_().m_171514_(12, 50).m_171480_()
						.m_171488_(-1.6F, 0.0F, -1.3F, 3.2F, 4.4F, 2.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.8F, -1.2F, 2.2F, -0.1396F, 0.0F, 0.0F));
		leftFibre.m_171599_("lfBic",
				CubeListBuilder.m_171558_().m_171514_(69, 35).m_171480_()
						.m_171488_(-1.6F, 0.0F, -1.4F, 3.2F, 5.0F, 2.8F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.0F, 1.4F, -1.9F, 0.0873F, 0.0F, 0.0524F));
		leftFibre.m_171599_("lfTri",
				CubeListBuilder.m_171558_().m_171514_(91, 25).m_171480_()
						.m_171488_(-1.7F, 0.0F, -1.5F, 3.4F, 5.4F, 3.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.0F, 1.2F, 1.9F, -0.0698F, 0.0F, -0.0698F));
		leftFibre.m_171599_("lfOut",
				CubeListBuilder.m_171558_().m_171514_(38, 25).m_171480_()
						.m_171488_(-1.2F, 0.0F, -1.6F, 2.4F, 6.6F, 3.2F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(2.7F, 0.6F, -0.6F, 0.0F, 0.0F, -0.0524F));
		leftFibre.m_171599_("lfForeA",
				CubeListBuilder.m_171558_().m_171514_(46, 50).m_171480_()
						.m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.4F, 2.4F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.1F, 5.4F, -1.6F, 0.0873F, 0.0F, 0.0524F));
		leftFibre.m_171599_("lfForeB",
				CubeListBuilder.m_171558_().m_171514_(57, 50).m_171480_()
						.m_171488_(-1.4F, 0.0F, -1.2F, 2.8F, 4.6F, 2.4F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.1F, 5.2F, 1.5F, -0.0698F, 0.0F, -0.0349F));
		leftFibre.m_171599_("lfForeC",
				CubeListBuilder.m_171558_().m_171514_(81, 35).m_171480_()
						.m_171488_(-1.0F, 0.0F, -1.8F, 2.0F, 4.0F, 3.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171419_(2.5F, 5.6F, 0.0F));

		// The leg pivots are at x -1.9 and 1.9 with y 12.0, so leg children offsets count down
		// from hip height.
		PartDefinition right_leg = partdefinition.m_171599_("right_leg",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		PartDefinition rightLegMuscle = right_leg.m_171599_("rightLegMuscle",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		rightLegMuscle.m_171599_("rLegQuad",
				CubeListBuilder.m_171558_().m_171514_(0, 14)
						.m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
		rightLegMuscle.m_171599_("rLegHam",
				CubeListBuilder.m_171558_().m_171514_(56, 14)
						.m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
		rightLegMuscle.m_171599_("rLegAbd",
				CubeListBuilder.m_171558_().m_171514_(36, 0)
						.m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.4F, 0.2F, 0.0F, 0.0F, 0.0F, -0.0524F));
		rightLegMuscle.m_171599_("rLegAdd",
				CubeListBuilder.m_171558_().m_171514_(0, 25)
						.m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.1F, 1.0F, 0.0F));
		// Knee spans y 5.4 to 7.0 below the hip pivot. rLegCalf starts at 6.2 and rLegShin at 6.4,
		// both overlapping it.
		rightLegMuscle.m_171599_("rLegKnee",
				CubeListBuilder.m_171558_().m_171514_(0, 43)
						.m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.7F, 5.4F, -0.3F));
		rightLegMuscle.m_171599_("rLegCalf",
				CubeListBuilder.m_171558_().m_171514_(104, 25)
						.m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
		rightLegMuscle.m_171599_("rLegShin",
				CubeListBuilder.m_171558_().m_171514_(68, 43)
						.m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
		rightLegMuscle.m_171599_("rLegCalfOut",
				CubeListBuilder.m_171558_().m_171514_(50, 25)
						.m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.8F, 6.4F, 0.2F));

		// The left leg follows the same mirroring rule as the arms. For example, lLegAdd sits at x
		// -1.1 against rLegAdd's 1.1.
		PartDefinition left_leg = partdefinition.m_171599_("left_leg",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		PartDefinition leftLegMuscle = left_leg.m_171599_("leftLegMuscle",
				CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegQuad",
				CubeListBuilder.m_171558_().m_171514_(18, 14).m_171480_()
						.m_171488_(-2.5F, 0.0F, -1.8F, 5.0F, 6.8F, 3.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.1F, 0.3F, -2.1F, 0.0698F, 0.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegHam",
				CubeListBuilder.m_171558_().m_171514_(74, 14).m_171480_()
						.m_171488_(-2.6F, 0.0F, -1.8F, 5.2F, 6.4F, 3.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(1.1F, 0.5F, 2.1F, -0.0698F, 0.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegAbd",
				CubeListBuilder.m_171558_().m_171514_(54, 0).m_171480_()
						.m_171488_(-1.6F, 0.0F, -2.8F, 3.2F, 7.4F, 5.6F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(3.4F, 0.2F, 0.0F, 0.0F, 0.0F, 0.0524F));
		leftLegMuscle.m_171599_("lLegAdd",
				CubeListBuilder.m_171558_().m_171514_(13, 25).m_171480_()
						.m_171488_(-1.2F, 0.0F, -2.0F, 2.4F, 5.8F, 4.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171419_(-1.1F, 1.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegKnee",
				CubeListBuilder.m_171558_().m_171514_(20, 43).m_171480_()
						.m_171488_(-2.4F, 0.0F, -2.5F, 4.8F, 1.6F, 5.0F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171419_(0.7F, 5.4F, -0.3F));
		leftLegMuscle.m_171599_("lLegCalf",
				CubeListBuilder.m_171558_().m_171514_(0, 35).m_171480_()
						.m_171488_(-2.2F, 0.0F, -1.9F, 4.4F, 4.2F, 3.8F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(0.8F, 6.2F, 2.0F, -0.1047F, 0.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegShin",
				CubeListBuilder.m_171558_().m_171514_(81, 43).m_171480_()
						.m_171488_(-1.7F, 0.0F, -1.4F, 3.4F, 3.8F, 2.8F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171423_(0.8F, 6.4F, -1.8F, 0.0524F, 0.0F, 0.0F));
		leftLegMuscle.m_171599_("lLegCalfOut",
				CubeListBuilder.m_171558_().m_171514_(64, 25).m_171480_()
						.m_171488_(-1.3F, 0.0F, -2.2F, 2.6F, 3.8F, 4.4F, new CubeDeformation(0.0F))
						.m_171555_(false),
				PartPose.m_171419_(2.8F, 6.4F, 0.2F));
		// The texture size passed is 128 by 128. Every texture offset used above has to fit inside
		// that size together with its cube's size.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Runs each frame. Part fields are written fresh on every call, so values from the previous
	 * frame never carry over. The order matters: reset, then the parent pose, then the scales,
	 * then followAbility.
	 */
	@Override
	public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Restores default pivots before the parent pose is applied, so the pose starts from the
		// layout declared in createBodyLayer.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
		// f is a small age-driven term: m_14089_ of ticks times 0.085, scaled by 0.022. It gives
		// the torso and, at 0.7 of the weight, the arms a slow periodic change.
		float f = Mth.m_14089_(pAgeInTicks * 0.085F) * 0.022F;
		float attack = 0.0F;
		// attack stays 0 unless f_102608_ is above zero. For p between 0 and 1 it rises to 1 at p
		// 0.22 and falls back to 0 at p 1. For example, p 0.11 gives 0.5, and p 0.61 gives t 0.5
		// and attack 0.75.
		if (this.f_102608_ > 0.0F) {
			float p = this.f_102608_;
			// fast linear flex at the start of the swing, then a quadratic ease back out
			if (p < 0.22F)
				attack = p / 0.22F;
			else {
				// Dividing by 0.78 maps the rest of the swing, 0.22 to 1.0, onto t from 0 to 1.
				float t = (p - 0.22F) / 0.78F;
				attack = 1.0F - t * t;
			}
		}
		// move grows with limb swing amount. For example, an amount of 0.5 gives 0.025 added to
		// both factors.
		float move = pLimbSwingAmount * 0.05F;
		// Worked case: with f 0, move 0.025 and attack 1, torso is 1.155 and arm is 1.115. At
		// rest, when all three are 0, both factors are exactly 1.
		float torso = 1.0F + f + move + 0.13F * attack;
		float arm = 1.0F + f * 0.7F + move + 0.09F * attack;
		// The same value goes into two scale fields of each group and the third is left alone. The
		// torso and arms therefore thicken on those two axes without being stretched along the
		// third.
		this.torsoMuscle.f_233553_ = torso;
		this.torsoMuscle.f_233555_ = torso;
		this.rightFibre.f_233553_ = arm;
		this.rightFibre.f_233555_ = arm;
		this.leftFibre.f_233553_ = arm;
		this.leftFibre.f_233555_ = arm;
		// Called last, after the scale writes, and given the same arguments that m_6973_ received.
		PartialMorphAnimations.followAbility(this, pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
	}

	/**
	 * Draws f_102810_, f_102811_ and f_102812_ with the same pose stack, buffer, light, overlay
	 * and colour. f_102813_ and f_102814_, which carry the leg muscle groups, are not passed to
	 * rendering by this method.
	 */
	@Override
	public void m_7695_(PoseStack pPoseStack, VertexConsumer pBuffer, int pPackedLight, int pPackedOverlay, float pRed, float pGreen, float pBlue, float pAlpha) {
		// Drawing a top-level part also draws its child groups, so the torso muscles appear
		// through this call and not through a separate call on torsoMuscle.
		this.f_102810_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102811_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
		this.f_102812_.m_104306_(pPoseStack, pBuffer, pPackedLight, pPackedOverlay, pRed, pGreen, pBlue, pAlpha);
	}

	/**
	 * Returns whatever the chosen FirstPersonLimbs helper returns. The arm argument is forwarded
	 * unchanged in both branches.
	 */
	public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer builder, int light, int overlay, float r, float g, float b, float a, HumanoidArm arm, boolean rightSleeve) {
		// When rightSleeve is true, the leg helper is used, with null as its first argument and
		// true as its second.
		if (rightSleeve)
			return FirstPersonLimbs.leg(null, true, arm, pose, builder, light, overlay, r, g, b, a);
		// Otherwise the part from m_102851_(arm) is passed to keptArm, with null as the second
		// argument.
		return FirstPersonLimbs.keptArm(this.m_102851_(arm), null, arm, pose, builder, light, overlay, r, g, b, a);
	}

}
