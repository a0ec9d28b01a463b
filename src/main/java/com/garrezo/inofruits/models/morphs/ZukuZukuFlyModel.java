/*
 * Builds and animates a bird-shaped humanoid morph. createBodyLayer adds head, body, arm and leg
 * entries with named children to the humanoid base mesh. The constructor reads those children back
 * by the same names, so the strings in both methods must agree. On each pose update, m_6973_
 * resets pivots, lets the superclass pose the limbs and shortens the leg swing. When m_20096_ is
 * false, it replaces the arm, body and leg values with a spread-wing pose and a beat driven by
 * ageInTicks. The tail moves in every case.
 */
package com.garrezo.inofruits.models.morphs;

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

/**
 * Flying bird morph: a large head with facial disc and beak, winged arms with
 * primaries, a tail and short legs ending in taloned feet.
 */
public class ZukuZukuFlyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "zuku_zuku_fly"), "main");

	private final ModelPart facialDisc;

	private final ModelPart beak;
	private final ModelPart beakTip;

	private final ModelPart tail;
	private final ModelPart rightPrimaries;
	private final ModelPart leftPrimaries;

	private final ModelPart rightFoot;
	private final ModelPart rightTalons;
	private final ModelPart leftFoot;
	private final ModelPart leftTalons;

	/**
	 * Each lookup name is a child defined under the matching parent in createBodyLayer: facialDisc
	 * under "head", tail under "body", the primaries under "right_arm" and "left_arm", and the
	 * feet under "right_leg" and "left_leg". Nested parts are read from their parent field, so
	 * beak must be fetched before beakTip, and each foot before its talons.
	 */
	public ZukuZukuFlyModel(ModelPart pRoot) {
		super(pRoot);
		this.facialDisc = this.f_102808_.m_171324_("facialDisc");
		this.beak = this.facialDisc.m_171324_("beak");
		this.beakTip = this.beak.m_171324_("beakTip");

		this.tail = this.f_102810_.m_171324_("tail");
		this.rightPrimaries = this.f_102811_.m_171324_("rightPrimaries");
		this.leftPrimaries = this.f_102812_.m_171324_("leftPrimaries");

		this.rightFoot = this.f_102813_.m_171324_("rightFoot");
		this.rightTalons = this.rightFoot.m_171324_("rightTalons");
		this.leftFoot = this.f_102814_.m_171324_("leftFoot");
		this.leftTalons = this.leftFoot.m_171324_("leftTalons");
	}

	public static LayerDefinition createBodyLayer() {
		// The root entries added below reuse the base mesh's names "head", "body", "right_arm",
		// "left_arm", "right_leg" and "left_leg", so the inherited part fields receive these cubes
		// and children.
		MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = meshdefinition.m_171576_();

		// Texture: 128x128.
		PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171488_(-6.5F, -8.6F, -5.6F, 13.0F, 11.6F, 11.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The pivot z of -5.6 is the head cube's front face, and the cube runs from z -2 to 0, so
		// the disc stands 2 units proud of the face. With pivot y -3.8, its 9.6-tall cube spans y
		// -8.6 to 1.0, level with the top of the head.
		PartDefinition facialDisc = head.m_171599_("facialDisc", CubeListBuilder.m_171558_().m_171514_(30, 40)
				.m_171488_(-5.6F, -4.8F, -2.0F, 11.2F, 9.6F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -3.8F, -5.6F));

		// Offsets are relative to the disc. Pivot z -1.9 with a cube from z -2 to 0 places the
		// beak at -3.9 to -1.9, overlapping the disc's front face at -2 by 0.1.
		PartDefinition beak = facialDisc.m_171599_("beak", CubeListBuilder.m_171558_().m_171514_(18, 52)
				.m_171488_(-1.35F, -1.4F, -2.0F, 2.7F, 2.8F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.8F, -1.9F));

		// The tip hangs 1.1 below the beak pivot and 1.8 further forward, and is tilted 0.3142 rad
		// on the first rotation axis of m_171423_.
		beak.m_171599_("beakTip", CubeListBuilder.m_171558_().m_171514_(28, 52)
				.m_171488_(-0.85F, -0.2F, -1.4F, 1.7F, 1.9F, 1.4F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.1F, -1.8F, 0.3142F, 0.0F, 0.0F));

		// Three stacked cubes narrow downward, with widths 10, 9.2 and 7.2 over y 1 to 8, 7.6 to
		// 14 and 13.6 to 18.2. Each overlaps the one above it by 0.4.
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 23)
				.m_171488_(-5.0F, 1.0F, -4.8F, 10.0F, 7.0F, 9.6F, new CubeDeformation(0.0F))
				.m_171514_(40, 23).m_171488_(-4.6F, 7.6F, -4.5F, 9.2F, 6.4F, 9.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 40).m_171488_(-3.6F, 13.6F, -3.7F, 7.2F, 4.6F, 7.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Pivot z 3.7 is the back face of the lowest body cube, and the plate is 1 deep from
		// there. Its 0.2618 rad tilt is replaced on every m_6973_ call by the value computed at
		// the end of that method.
		body.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(57, 40)
				.m_171488_(-4.4F, 0.0F, 0.0F, 8.8F, 8.8F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 13.0F, 3.7F, 0.2618F, 0.0F, 0.0F));

		// The 13.6-tall cube spans x -2 to 0.6 about pivot x -5, which is -7 to -4.4 in model
		// space. The left arm mirrors this with -0.6 to 2 about pivot x +5.
		PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(49, 0)
				.m_171488_(-2.0F, -1.6F, -4.4F, 2.6F, 13.6F, 8.8F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// The primaries start at y 11.2 inside the arm, whose cube ends at y 12. Since 11.2 + 7.4
		// = 18.6, they reach 6.6 below the arm's end. Their 0.1571 start angle is overwritten only
		// in the airborne branch.
		rightArm.m_171599_("rightPrimaries", CubeListBuilder.m_171558_().m_171514_(77, 23)
				.m_171488_(-0.45F, 0.0F, -1.2F, 0.9F, 7.4F, 6.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.9F, 11.2F, -0.6F, 0.1571F, 0.0F, 0.0F));

		PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(72, 0)
				.m_171480_().m_171488_(-0.6F, -1.6F, -4.4F, 2.6F, 13.6F, 8.8F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		leftArm.m_171599_("leftPrimaries", CubeListBuilder.m_171558_().m_171514_(92, 23)
				.m_171480_().m_171488_(-0.45F, 0.0F, -1.2F, 0.9F, 7.4F, 6.6F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.9F, 11.2F, -0.6F, 0.1571F, 0.0F, 0.0F));

		// The leg cube starts 6.04 below the pivot at y 12 and is 4.4 tall, so only y 6.04 to
		// 10.44 of the leg has geometry.
		PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(77, 40)
				.m_171488_(-1.8F, 6.04F, -1.8F, 3.6F, 4.4F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-2.4F, 12.0F, 0.0F));

		// The foot pivot at y 10.19 sits 0.25 above the leg cube's bottom at 10.44, so the two
		// overlap. The foot spans z -2.6 to 2.4.
		PartDefinition rightFoot = rightLeg.m_171599_("rightFoot", CubeListBuilder.m_171558_().m_171514_(107, 40)
				.m_171488_(-1.9F, 0.0F, -2.6F, 3.8F, 1.8F, 5.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 10.19F, 0.0F));

		// Talon positions are relative to the foot: pivot z -2.6 is its front face, and y 0.9 puts
		// the 0.9-tall talons in its lower half. Three talons project forward (the middle one 1.4
		// deep, the side ones 1.0). The fourth spans foot-space z 1.6 to 2.8, reaching 0.4 past
		// the foot's back at 2.4.
		rightFoot.m_171599_("rightTalons", CubeListBuilder.m_171558_().m_171514_(55, 52)
				.m_171488_(-1.75F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(35, 52).m_171488_(-0.55F, 0.0F, -1.4F, 1.1F, 0.9F, 1.4F, new CubeDeformation(0.0F))
				.m_171514_(60, 52).m_171488_(0.65F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F))
				.m_171514_(40, 52).m_171488_(-0.55F, 0.0F, 4.2F, 1.1F, 0.9F, 1.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.9F, -2.6F));

		PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(92, 40)
				.m_171480_().m_171488_(-1.8F, 6.04F, -1.8F, 3.6F, 4.4F, 3.6F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171419_(2.4F, 12.0F, 0.0F));

		PartDefinition leftFoot = leftLeg.m_171599_("leftFoot", CubeListBuilder.m_171558_().m_171514_(0, 52)
				.m_171480_().m_171488_(-1.9F, 0.0F, -2.6F, 3.8F, 1.8F, 5.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171419_(0.0F, 10.19F, 0.0F));

		// The same four talons as the right foot, listed in reverse x order with their own texture
		// offsets.
		leftFoot.m_171599_("leftTalons", CubeListBuilder.m_171558_().m_171514_(65, 52)
				.m_171480_().m_171488_(0.65F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false)
				.m_171514_(45, 52).m_171480_().m_171488_(-0.55F, 0.0F, -1.4F, 1.1F, 0.9F, 1.4F, new CubeDeformation(0.0F))
				.m_171555_(false)
				.m_171514_(70, 52).m_171480_().m_171488_(-1.75F, 0.0F, -1.0F, 1.1F, 0.9F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false)
				.m_171514_(50, 52).m_171480_().m_171488_(-0.55F, 0.0F, 4.2F, 1.1F, 0.9F, 1.2F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171419_(0.0F, 0.9F, -2.6F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Resetting must come first. The airborne branch writes absolute values to the arms'
		// f_104200_ and to the arms' and legs' f_104202_, and the grounded path never writes those
		// back.
		RendererHelper.resetModelToDefaultPivots(this);

		// The scalings that follow act on the angles this call sets, so they must run after it.
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		// Tiny stubby legs.
		this.f_102813_.f_104203_ *= 0.5F;
		this.f_102814_.f_104203_ *= 0.5F;

		// Damp the wing swing while not attacking.
		if (this.f_102608_ <= 0.0F) {
			// In the air, this damping and the leg halving above are both discarded, because the
			// branch below assigns the same arm and leg f_104203_ values outright.
			this.f_102811_.f_104203_ *= 0.35F;
			this.f_102812_.f_104203_ *= 0.35F;
		}

		if (!entity.m_20096_()) {
			// Spread the wings wide open and beat them.
			this.f_102811_.f_104200_ = -5.0F;
			this.f_102812_.f_104200_ = 5.0F;
			this.f_102811_.f_104202_ = 0.0F;
			this.f_102812_.f_104202_ = 0.0F;

			// A single phase drives the arm f_104205_, the arm f_104203_ and, offset, the
			// primaries, so all of them stay in step with each other.
			float beatPhase = ageInTicks * 0.55F;
			float beat = Mth.m_14089_(beatPhase);
			// The left value is always the negation of the right, so the wings open symmetrically.
			// A beat of 1 gives 1.65 and -1.65; a beat of -1 gives 0.55 and -0.55.
			this.f_102811_.f_104205_ = 1.1F + beat * 0.55F;
			this.f_102812_.f_104205_ = -1.1F - beat * 0.55F;
			this.f_102811_.f_104203_ = -0.22F + Mth.m_14031_(beatPhase) * 0.26F;
			this.f_102812_.f_104203_ = -0.22F + Mth.m_14031_(beatPhase) * 0.26F;

			// Subtracting 1.1 from the phase makes the primaries trail the arm beat. A primary of
			// 1 gives 0.4545, and -1 gives -0.1055.
			float primary = Mth.m_14089_(beatPhase - 1.1F);
			this.rightPrimaries.f_104203_ = 0.1745F + primary * 0.28F;
			this.leftPrimaries.f_104203_ = 0.1745F + primary * 0.28F;

			// Tilt the body forward and tuck the legs back.
			this.f_102810_.f_104203_ = 0.28F;
			// Both legs get f_104202_ 2.4 and f_104203_ 0.7, replacing the halved angles from
			// above.
			this.f_102813_.f_104202_ = 2.4F;
			this.f_102814_.f_104202_ = 2.4F;
			this.f_102813_.f_104203_ = 0.7F;
			this.f_102814_.f_104203_ = 0.7F;
		}

		// This runs on the ground and in the air. It is a base of 0.2443, plus the m_14089_ result
		// of ageInTicks * 0.06 scaled by 0.05, plus limbSwingAmount * 0.12. For example, a
		// limbSwingAmount of 1 adds 0.12.
		this.tail.f_104203_ = 0.2443F + Mth.m_14089_(ageInTicks * 0.06F) * 0.05F + limbSwingAmount * 0.12F;
	}
}
