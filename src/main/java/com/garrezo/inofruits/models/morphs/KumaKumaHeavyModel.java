/*
 * Defines and animates a four-legged morph model. Its body carries a stacked torso, hump, belly,
 * tail, a neck-and-skull head and jointed front limbs, while the two hind legs hang from the root.
 * createBodyLayer builds the mesh on a 128 by 128 texture; the constructor hands the baked root to
 * QuadrupedMorphModel, and the field initializers then fetch each custom part by the names
 * createBodyLayer gave it. Each frame m_6973_ lets the superclass pose the standard parts, then
 * derives the custom joints from those rotations: it damps the limb swing, counter-rotates paws
 * and feet, and adds a body roll and a one-sided strike. m_7695_ draws six top-level parts, and
 * m_6002_ walks body, neck and skull to place a held item.
 */
package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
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
 * The entity given to m_6973_ is only forwarded to the superclass and is not read here.
 */
public class KumaKumaHeavyModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("inofruits", "kuma_kuma_heavy"), "main");

	/**
	 * Scales the inherited front-leg pitch down, so a swing of 0.5 rad becomes 0.21 rad on rFront
	 * and lFront.
	 */
	private static final float FRONT_DAMP = 0.42F;
	/**
	 * Applied in place to the hind-leg pitch, so 1.0 rad from the superclass becomes 0.42 rad.
	 */
	private static final float HIND_DAMP = 0.42F;
	/**
	 * Share of a limb swing that the paw or foot turns back, which leaves 30 percent of the swing
	 * at the foot: 0.42 on the limb and -0.294 on the foot nets 0.126. The same factor also scales
	 * the neck yaw.
	 */
	private static final float PAW_KEEP = 0.7F;

	/**
	 * Field initializers run after super(root) returns, so the parent fields they read are already
	 * set; each lookup name must match a name given in createBodyLayer.
	 */
	private final ModelPart hump = this.f_103493_.m_171324_("hump");
	private final ModelPart belly = this.f_103493_.m_171324_("belly");
	private final ModelPart tail = this.f_103493_.m_171324_("tail");
	private final ModelPart neck = this.f_103493_.m_171324_("neck");
	private final ModelPart skull = this.neck.m_171324_("skull");
	private final ModelPart sMuz = this.skull.m_171324_("sMuz");
	private final ModelPart sNose = this.skull.m_171324_("sNose");
	private final ModelPart sEyeR = this.skull.m_171324_("sEyeR");
	private final ModelPart sEyeL = this.skull.m_171324_("sEyeL");
	private final ModelPart sEarR = this.skull.m_171324_("sEarR");
	private final ModelPart sEarL = this.skull.m_171324_("sEarL");
	private final ModelPart sRuffR = this.skull.m_171324_("sRuffR");
	private final ModelPart sRuffL = this.skull.m_171324_("sRuffL");
	private final ModelPart rFront = this.f_103493_.m_171324_("rFront");
	private final ModelPart rFFore = this.rFront.m_171324_("rFFore");
	private final ModelPart rFPaw = this.rFFore.m_171324_("rFPaw");
	private final ModelPart rFClaws = this.rFPaw.m_171324_("rFClaws");
	private final ModelPart lFront = this.f_103493_.m_171324_("lFront");
	private final ModelPart lFFore = this.lFront.m_171324_("lFFore");
	private final ModelPart lFPaw = this.lFFore.m_171324_("lFPaw");
	private final ModelPart lFClaws = this.lFPaw.m_171324_("lFClaws");

	/**
	 * rHShin is defined under right_hind_leg, so f_170852_ is the part that holds the right hind
	 * chain; lHShin sits likewise under f_170853_.
	 */
	private final ModelPart rHShin = this.f_170852_.m_171324_("rHShin");
	private final ModelPart rHFoot = this.rHShin.m_171324_("rHFoot");
	private final ModelPart rHClaws = this.rHFoot.m_171324_("rHClaws");
	private final ModelPart lHShin = this.f_170853_.m_171324_("lHShin");
	private final ModelPart lHFoot = this.lHShin.m_171324_("lHFoot");
	private final ModelPart lHClaws = this.lHFoot.m_171324_("lHClaws");

	/**
	 * root must be baked from createBodyLayer's definition, because the field initializers look up
	 * the part names defined there.
	 */
	public KumaKumaHeavyModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		// Starts from the superclass quadruped mesh; the entries below reuse its part names head,
		// body and the four leg names.
		MeshDefinition meshdefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition partdefinition = meshdefinition.m_171576_();
		// Tete vide : le crane est porte par le cou, lui-meme enfant du corps.
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 13.665F, -12.42F));
		// Three boxes run from z -16.6 to 3.6 and narrow toward the rear, with widths 10.4, 9.6
		// and 8.8.
		PartDefinition dos = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-5.2F, -2.8F, -16.6F, 10.4F, 8.2F, 8.2F, new CubeDeformation(0.0F))
				.m_171514_(81, 0).m_171488_(-4.8F, -1.8F, -8.6F, 9.6F, 6.8F, 6.6F, new CubeDeformation(0.0F)).m_171514_(0, 31).m_171488_(-4.4F, -1.0F, -2.2F, 8.8F, 6.0F, 5.8F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 13.0F, 6.6F));
		// Hump, belly and tail have identity poses, so they follow every body rotation, including
		// the roll set in m_6973_.
		dos.m_171599_("hump", CubeListBuilder.m_171558_().m_171514_(30, 31).m_171488_(-4.4F, -4.0F, -16.0F, 8.8F, 1.6F, 7.6F, new CubeDeformation(0.0F))
				.m_171514_(57, 52).m_171488_(-3.3F, -4.7F, -14.8F, 6.6F, 1.1F, 4.8F, new CubeDeformation(0.0F))
				.m_171514_(33, 52).m_171488_(-3.8F, -2.6F, -8.8F, 7.6F, 1.0F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		dos.m_171599_("belly", CubeListBuilder.m_171558_().m_171514_(38, 0).m_171488_(-4.4F, 4.8F, -15.6F, 8.8F, 1.2F, 12.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		dos.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(109, 52).m_171488_(-0.9F, -0.4F, 3.6F, 1.8F, 1.8F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Sits just inside the front face of the body (z -16.4 against -16.6) and is pitched
		// 0.2443 rad, about 14 degrees.
		PartDefinition neck = dos.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(63, 31).m_171488_(-3.2F, -3.0F, -3.2F, 6.4F, 6.0F, 3.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.4F, -16.4F, 0.2443F, 0.0F, 0.0F));
		// The skull is offset 2.8 forward of the neck pivot, so it takes both the neck yaw and its
		// own pitch from m_6973_.
		PartDefinition skull = neck.m_171599_("skull", CubeListBuilder.m_171558_().m_171514_(94, 17).m_171488_(-3.6F, -3.4F, -5.4F, 7.2F, 6.6F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.4F, -2.8F));
		skull.m_171599_("sMuz", CubeListBuilder.m_171558_().m_171514_(17, 52).m_171488_(-2.0F, -0.4F, -8.8F, 4.0F, 3.2F, 3.6F, new CubeDeformation(0.0F))
				.m_171514_(80, 52).m_171488_(-1.7F, 2.6F, -8.2F, 3.4F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sNose", CubeListBuilder.m_171558_().m_171514_(36, 60).m_171488_(-1.1F, -0.6F, -9.2F, 2.2F, 1.4F, 0.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sEyeR", CubeListBuilder.m_171558_().m_171514_(66, 60).m_171488_(-2.6F, -1.9F, -5.7F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Each left-side feature is its right twin mirrored in x, here 1.6 to 2.6 against -2.6 to
		// -1.6.
		skull.m_171599_("sEyeL", CubeListBuilder.m_171558_().m_171514_(69, 60).m_171480_().m_171488_(1.6F, -1.9F, -5.7F, 1.0F, 1.0F, 0.5F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sEarR", CubeListBuilder.m_171558_().m_171514_(93, 52).m_171488_(-3.9F, -5.2F, -2.4F, 2.2F, 2.0F, 1.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sEarL", CubeListBuilder.m_171558_().m_171514_(101, 52).m_171480_().m_171488_(1.7F, -5.2F, -2.4F, 2.2F, 2.0F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sRuffR", CubeListBuilder.m_171558_().m_171514_(0, 43).m_171488_(-4.2F, -2.0F, -4.2F, 0.8F, 4.4F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		skull.m_171599_("sRuffL", CubeListBuilder.m_171558_().m_171514_(10, 43).m_171480_().m_171488_(3.4F, -2.0F, -4.2F, 0.8F, 4.4F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Relative to the body at (0, 13, 6.6), this pivot resolves to (-3.8, 12.8, -6.4), the
		// same point as the empty right_front_leg below.
		PartDefinition rFront = dos.m_171599_("rFront", CubeListBuilder.m_171558_().m_171514_(50, 17).m_171488_(-2.6F, -2.2F, -2.8F, 5.2F, 7.6F, 5.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.8F, -0.2F, -13.0F));
		// Chain of joints: the forearm pivot is 5.2 below the upper limb, and the paw pivot is 4.2
		// below that, at the bottom of the 4.2-high forearm box.
		PartDefinition rFFore = rFront.m_171599_("rFFore", CubeListBuilder.m_171558_().m_171514_(84, 31).m_171488_(-2.1F, 0.0F, -2.2F, 4.2F, 4.2F, 4.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 5.2F, 0.3F));
		PartDefinition rFPaw = rFFore.m_171599_("rFPaw", CubeListBuilder.m_171558_().m_171514_(64, 43).m_171488_(-2.5F, 0.0F, -3.4F, 5.0F, 1.8F, 5.4F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 4.2F, 0.0F));
		// Four claws spaced 1.2667 apart in x, with the middle two longer (2.18 against 1.74), all
		// pitched 0.2094 rad, about 12 degrees.
		rFPaw.m_171599_("rFClaws", CubeListBuilder.m_171558_().m_171514_(116, 52).m_171488_(-2.3F, 0.0F, -1.74F, 0.8F, 0.8F, 1.74F, new CubeDeformation(0.0F))
				.m_171514_(122, 52).m_171488_(-1.0333F, 0.0F, -2.18F, 0.8F, 0.8F, 2.18F, new CubeDeformation(0.0F))
				.m_171514_(0, 60).m_171488_(0.2333F, 0.0F, -2.18F, 0.8F, 0.8F, 2.18F, new CubeDeformation(0.0F))
				.m_171514_(6, 60).m_171488_(1.5F, 0.0F, -1.74F, 0.8F, 0.8F, 1.74F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.3F, -3.3F, 0.2094F, 0.0F, 0.0F));
		PartDefinition lFront = dos.m_171599_("lFront", CubeListBuilder.m_171558_().m_171514_(72, 17).m_171480_().m_171488_(-2.6F, -2.2F, -2.8F, 5.2F, 7.6F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(3.8F, -0.2F, -13.0F));
		PartDefinition lFFore = lFront.m_171599_("lFFore", CubeListBuilder.m_171558_().m_171514_(102, 31).m_171480_().m_171488_(-2.1F, 0.0F, -2.2F, 4.2F, 4.2F, 4.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 5.2F, 0.3F));
		PartDefinition lFPaw = lFFore.m_171599_("lFPaw", CubeListBuilder.m_171558_().m_171514_(85, 43).m_171480_().m_171488_(-2.5F, 0.0F, -3.4F, 5.0F, 1.8F, 5.4F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 4.2F, 0.0F));
		lFPaw.m_171599_("lFClaws", CubeListBuilder.m_171558_().m_171514_(12, 60).m_171480_().m_171488_(-2.3F, 0.0F, -1.74F, 0.8F, 0.8F, 1.74F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(18, 60).m_171480_().m_171488_(-1.0333F, 0.0F, -2.18F, 0.8F, 0.8F, 2.18F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(24, 60).m_171480_().m_171488_(0.2333F, 0.0F, -2.18F, 0.8F, 0.8F, 2.18F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(30, 60).m_171480_().m_171488_(1.5F, 0.0F, -1.74F, 0.8F, 0.8F, 1.74F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.3F, -3.3F, 0.2094F, 0.0F, 0.0F));
		// Hind legs are children of the root, not the body, so the body roll does not move them.
		PartDefinition rHind = partdefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_().m_171514_(0, 17).m_171488_(-2.9F, -2.4F, -3.3F, 5.8F, 6.8F, 6.6F, new CubeDeformation(0.0F)), PartPose.m_171419_(-3.3F, 14.0F, 6.6F));
		PartDefinition rHShin = rHind.m_171599_("rHShin", CubeListBuilder.m_171558_().m_171514_(106, 43).m_171488_(-2.1F, 0.0F, -1.9F, 4.2F, 3.8F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 4.4F, 0.8F));
		PartDefinition rHFoot = rHShin.m_171599_("rHFoot", CubeListBuilder.m_171558_().m_171514_(20, 43).m_171488_(-2.3F, 0.0F, -4.4F, 4.6F, 1.8F, 6.2F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 3.8F, 0.0F));
		// Three claws spaced 1.5 apart, with the middle one longest.
		rHFoot.m_171599_("rHClaws", CubeListBuilder.m_171558_().m_171514_(42, 60).m_171488_(-1.85F, 0.0F, -0.9425F, 0.7F, 0.7F, 0.9425F, new CubeDeformation(0.0F))
				.m_171514_(46, 60).m_171488_(-0.35F, 0.0F, -1.3F, 0.7F, 0.7F, 1.3F, new CubeDeformation(0.0F))
				.m_171514_(50, 60).m_171488_(1.15F, 0.0F, -0.9425F, 0.7F, 0.7F, 0.9425F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.5F, -4.3F, 0.2094F, 0.0F, 0.0F));
		PartDefinition lHind = partdefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_().m_171514_(25, 17).m_171480_().m_171488_(-2.9F, -2.4F, -3.3F, 5.8F, 6.8F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(3.3F, 14.0F, 6.6F));
		PartDefinition lHShin = lHind.m_171599_("lHShin", CubeListBuilder.m_171558_().m_171514_(0, 52).m_171480_().m_171488_(-2.1F, 0.0F, -1.9F, 4.2F, 3.8F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 4.4F, 0.8F));
		PartDefinition lHFoot = lHShin.m_171599_("lHFoot", CubeListBuilder.m_171558_().m_171514_(42, 43).m_171480_().m_171488_(-2.3F, 0.0F, -4.4F, 4.6F, 1.8F, 6.2F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 3.8F, 0.0F));
		lHFoot.m_171599_("lHClaws", CubeListBuilder.m_171558_().m_171514_(54, 60).m_171480_().m_171488_(-1.85F, 0.0F, -0.9425F, 0.7F, 0.7F, 0.9425F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(58, 60).m_171480_().m_171488_(-0.35F, 0.0F, -1.3F, 0.7F, 0.7F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(62, 60).m_171480_().m_171488_(1.15F, 0.0F, -0.9425F, 0.7F, 0.7F, 0.9425F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, 0.5F, -4.3F, 0.2094F, 0.0F, 0.0F));
		// These front legs hold no cubes and so draw nothing; the visible front limbs are rFront
		// and lFront, hung from the body.
		partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.8F, 12.8F, -6.4F));
		partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.8F, 12.8F, -6.4F));
		// Every texture offset used above, up to (122, 52), falls inside this 128 by 128 sheet.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	@Override
	public void m_6973_(T entity, float f, float f1, float f2, float f3, float f4) {
		// Runs before the superclass animation, so the reset cannot undo the pose computed
		// afterwards.
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, f, f1, f2, f3, f4);
		// The neck turns by 70 percent of the yaw of f_103492_ and the skull by half its pitch; a
		// yaw of 0.6 gives a neck yaw of 0.42.
		this.neck.f_104204_ = this.f_103492_.f_104204_ * PAW_KEEP;
		this.skull.f_104203_ = this.f_103492_.f_104203_ * 0.5F;
		// Both swings are read before any write in this method, so the paws below use the damped
		// limb value.
		float frontRightSwing = this.f_170854_.f_104203_ * FRONT_DAMP;
		float frontLeftSwing = this.f_170855_.f_104203_ * FRONT_DAMP;
		this.rFront.f_104203_ = frontRightSwing;
		this.lFront.f_104203_ = frontLeftSwing;
		this.rFPaw.f_104203_ = -frontRightSwing * PAW_KEEP;
		this.lFPaw.f_104203_ = -frontLeftSwing * PAW_KEEP;
		// Damps the hind-leg pitch in place after the superclass sets it; the feet then read the
		// damped value.
		this.f_170852_.f_104203_ *= HIND_DAMP;
		this.f_170853_.f_104203_ *= HIND_DAMP;
		this.rHFoot.f_104203_ = -this.f_170852_.f_104203_ * PAW_KEEP;
		this.lHFoot.f_104203_ = -this.f_170853_.f_104203_ * PAW_KEEP;
		// Rolls the body and everything under it; with f1 = 0 the roll is zero, and at f1 = 1 it
		// peaks at 0.045 rad.
		this.f_103493_.f_104205_ = Mth.m_14089_(f * 0.6662F) * 0.045F * f1;
		// Applied only while f_102608_ is positive. At f_102608_ = 0.25: punch is 0.707 and sway
		// is 1, so rFront pitch drops by 1.131, its roll rises by 0.45, the paw gains 0.283 and
		// the neck yaw loses 0.177.
		if (this.f_102608_ > 0.0F) {
			float punch = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
			float sway = Mth.m_14031_(this.f_102608_ * (float) Math.PI * 2.0F);
			// Only the right front limb strikes, and its paw partly turns back to stay level.
			this.rFront.f_104203_ -= punch * 1.6F;
			this.rFront.f_104205_ += sway * 0.45F;
			this.rFPaw.f_104203_ += punch * 0.4F;
			this.neck.f_104204_ -= punch * 0.25F;
		}

	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
		// Parts hung under the body, such as the neck, hump and front limbs, are not listed here;
		// they are drawn through the body call.
		this.f_103492_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.f_103493_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.f_170852_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.f_170853_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.f_170854_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
		this.f_170855_.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
	}

	// Place l'objet tenu au niveau du crane, via corps puis cou.
	public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
		// Body, neck and skull transforms are applied parent first, so the stack ends in the skull
		// frame. arm is never read, so both sides place the item at the same spot.
		this.f_103493_.m_104299_(poseStack);
		this.neck.m_104299_(poseStack);
		this.skull.m_104299_(poseStack);
		// The offset is in skull space and is followed by two fixed rotations, 90 then 260
		// degrees, whose order matters.
		poseStack.m_85837_(0.0, 0.14, -0.5);
		poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(260.0F));
	}

	/**
	 * Returns the live part, so a caller that rotates it changes what is drawn and moves
	 * everything attached to the body.
	 */
	public ModelPart getBody() {
		return this.f_103493_;
	}

	/**
	 * Rotating the returned neck also moves the skull and the held-item position.
	 */
	public ModelPart getNeck() {
		return this.neck;
	}

	/**
	 * m_6973_ overwrites this part's pitch each frame.
	 */
	public ModelPart getRightFront() {
		return this.rFront;
	}

	public ModelPart getLeftFront() {
		return this.lFront;
	}

	/**
	 * Returns f_103492_, whose yaw and pitch feed the neck and skull in m_6973_.
	 */
	public ModelPart m_5585_() {
		return this.f_103492_;
	}

}
