/*
 * Builds and animates a humanoid overlay model. The head gets its own enlarged cube, while the
 * body, arms and legs carry only attached fur, tail, cuff and claw pieces. createBodyLayer defines
 * the part tree on a 128 by 128 texture. The constructor looks those parts up again from the baked
 * root so they can be moved. m_6973_ poses them each frame: it narrows forearms for slim-armed
 * players, counter-rotates the feet and sways the tail, ears and whiskers on ageInTicks timers.
 * m_7695_ draws the six top-level parts, and renderFirstPersonArm hands one limb to
 * FirstPersonLimbs; forearm offset and width are the state that m_6973_ and that path share.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

/**
 * Partial humanoid morph: masked muzzle, ears and whiskers on the head, a collar ruff and a
 * five-segment tail on the body, clawed cuffs on the arms and clawed feet on the legs.
 * Slim-armed players get the forearms shifted and narrowed.
 */
public class ItaItaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "ita_ita_heavy"), "main");
	/**
	 * Extra sideways offset for slim-armed players: m_6973_ moves rAFore from -1.0 to -0.5 and
	 * lAFore from 1.0 to 0.5, bringing each forearm 0.5 toward the centre line, since the arms
	 * pivot at x -5 and 5.
	 */
	private static final float SLIM_SHIFT = 0.5F;
	/**
	 * Value that m_6973_ writes into both forearms' f_233553_ for slim-armed players, in place of
	 * 1.0F for everyone else; the first-person arm path sets it back to 1.0F.
	 */
	private static final float SLIM_SCALE = 0.8542F;

	/**
	 * Handles to the pieces the animation and first-person code move. Each is looked up once in
	 * the constructor and reused on every call, so a value written in one method stays on the part
	 * until another write replaces it.
	 */
	private final ModelPart crown, cheeks, nape, maskR, maskL, eyeR, eyeL, muzzle, snout, jaw, earR, earL,
			whiskR0, whiskR1, whiskR2, whiskL0, whiskL1, whiskL2,
			ruff0, ruff1, ruff2, ruff3, ruff4, ruff5, ruff6, ruff7, tail1, tail2, tail3, tail4, tail5,
			rAFore, lAFore, rLCuff, rLFoot, lLCuff, lLFoot;

	/**
	 * Looks up each piece by the name createBodyLayer gave it, under the same parent it was added
	 * to, so renaming or re-parenting a part there means changing it here too. Nested pieces are
	 * fetched from fields already set, which is why snout and jaw come after muzzle and each tail
	 * segment comes after the one before it.
	 */
	public ItaItaHeavyModel(ModelPart root) {
		super(root);
		this.crown = this.f_102808_.m_171324_("crown");
		this.cheeks = this.f_102808_.m_171324_("cheeks");
		this.nape = this.f_102808_.m_171324_("nape");
		this.maskR = this.f_102808_.m_171324_("maskR");
		this.maskL = this.f_102808_.m_171324_("maskL");
		this.eyeR = this.f_102808_.m_171324_("eyeR");
		this.eyeL = this.f_102808_.m_171324_("eyeL");
		this.muzzle = this.f_102808_.m_171324_("muzzle");
		this.snout = this.muzzle.m_171324_("snout");
		this.jaw = this.muzzle.m_171324_("jaw");
		this.earR = this.f_102808_.m_171324_("earR");
		this.earL = this.f_102808_.m_171324_("earL");
		this.whiskR0 = this.f_102808_.m_171324_("whiskR0");
		this.whiskR1 = this.f_102808_.m_171324_("whiskR1");
		this.whiskR2 = this.f_102808_.m_171324_("whiskR2");
		this.whiskL0 = this.f_102808_.m_171324_("whiskL0");
		this.whiskL1 = this.f_102808_.m_171324_("whiskL1");
		this.whiskL2 = this.f_102808_.m_171324_("whiskL2");

		// The ruff tufts and the first tail segment are looked up on f_102810_, matching their
		// parent "body" in createBodyLayer.
		this.ruff0 = this.f_102810_.m_171324_("ruff0");
		this.ruff1 = this.f_102810_.m_171324_("ruff1");
		this.ruff2 = this.f_102810_.m_171324_("ruff2");
		this.ruff3 = this.f_102810_.m_171324_("ruff3");
		this.ruff4 = this.f_102810_.m_171324_("ruff4");
		this.ruff5 = this.f_102810_.m_171324_("ruff5");
		this.ruff6 = this.f_102810_.m_171324_("ruff6");
		this.ruff7 = this.f_102810_.m_171324_("ruff7");
		this.tail1 = this.f_102810_.m_171324_("tail1");
		this.tail2 = this.tail1.m_171324_("tail2");
		this.tail3 = this.tail2.m_171324_("tail3");
		this.tail4 = this.tail3.m_171324_("tail4");
		this.tail5 = this.tail4.m_171324_("tail5");

		this.rAFore = this.f_102811_.m_171324_("rAFore");
		this.lAFore = this.f_102812_.m_171324_("lAFore");
		this.rLCuff = this.f_102813_.m_171324_("rLCuff");
		this.rLFoot = this.f_102813_.m_171324_("rLFoot");
		this.lLCuff = this.f_102814_.m_171324_("lLCuff");
		this.lLFoot = this.f_102814_.m_171324_("lLFoot");
	}

	/**
	 * Starts from the stock humanoid mesh, then re-adds head, body, right_arm, left_arm, right_leg
	 * and left_leg under the stock names so the new definitions take their place. Body, arms and
	 * legs get empty cube lists, so only their children show. Every m_171514_ offset indexes the
	 * 128 by 128 texture declared on the last line, so a new cube needs a free region of that
	 * image.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
		PartDefinition root = mesh.m_171576_();

		// ===== HEAD (texture 0,0): muzzle forward, ears, whiskers =====
		PartDefinition head = root.m_171599_("head",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(-4.5F, -8.5F, -4.5F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.2F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Thin plate at y -9.3 to -8.6, overlapping by 0.1 the head cube's top face, which its 0.2
		// inflation moves from -8.5 to -8.7.
		head.m_171599_("crown", CubeListBuilder.m_171558_().m_171514_(0, 18)
				.m_171488_(-3.8F, -9.3F, -4.0F, 7.6F, 0.7F, 8.2F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Fur cheeks widening the lower face.
		head.m_171599_("cheeks", CubeListBuilder.m_171558_().m_171514_(36, 0)
				.m_171488_(-5.1F, -4.4F, -4.1F, 10.2F, 4.2F, 6.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Back plate at z 4.6 to 5.2, just outside the head's rear face at 4.5, which the
		// inflation moves to 4.7.
		head.m_171599_("nape", CubeListBuilder.m_171558_().m_171514_(0, 27)
				.m_171488_(-3.9F, -8.0F, 4.6F, 7.8F, 7.4F, 0.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Mask patches around the eyes: a front plate plus a strip wrapping onto the side of the head.
		head.m_171599_("maskR", CubeListBuilder.m_171558_().m_171514_(97, 42)
				.m_171488_(-4.3F, -6.9F, -4.85F, 3.2F, 2.4F, 0.2F, new CubeDeformation(0.0F))
				.m_171514_(21, 42).m_171488_(-4.85F, -6.7F, -4.5F, 0.2F, 1.9F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Reflects maskR across x = 0: the front plate spans 1.1 to 4.3 against -4.3 to -1.1, and
		// the side strip 4.65 to 4.85 against -4.85 to -4.65. Each cube sits between m_171480_ and
		// m_171555_(false), so that setting covers only that cube.
		head.m_171599_("maskL", CubeListBuilder.m_171558_().m_171514_(104, 42).m_171480_()
				.m_171488_(1.1F, -6.9F, -4.85F, 3.2F, 2.4F, 0.2F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(27, 42).m_171480_()
				.m_171488_(4.65F, -6.7F, -4.5F, 0.2F, 1.9F, 2.4F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The eyes span z -5.05 to -4.75, in front of the mask plates' front face at -4.85. They
		// lie inside the plate in x and y: -3.4 to -1.9 and -6.3 to -5.0, within -4.3 to -1.1 and
		// -6.9 to -4.5.
		head.m_171599_("eyeR", CubeListBuilder.m_171558_().m_171514_(93, 47)
				.m_171488_(-3.4F, -6.3F, -5.05F, 1.5F, 1.3F, 0.3F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		head.m_171599_("eyeL", CubeListBuilder.m_171558_().m_171514_(97, 47).m_171480_()
				.m_171488_(1.9F, -6.3F, -5.05F, 1.5F, 1.3F, 0.3F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The muzzle sticks out of the face and carries the snout and the jaw.
		PartDefinition muzzle = head.m_171599_("muzzle", CubeListBuilder.m_171558_().m_171514_(80, 35)
				.m_171488_(-2.6F, -4.3F, -2.3F, 5.2F, 3.4F, 2.4F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, -4.6F));
		// Its pivot at z -2.3 inside the muzzle matches the muzzle cube's front face, at head z
		// -4.6 - 2.3 = -6.9, so the snout runs to -9.1 and the nose cube to -9.45.
		muzzle.m_171599_("snout", CubeListBuilder.m_171558_().m_171514_(0, 42)
				.m_171488_(-1.8F, -3.9F, -2.2F, 3.6F, 2.5F, 2.3F, new CubeDeformation(0.0F))
				.m_171514_(88, 47) // nose at the tip
				.m_171488_(-0.8F, -4.0F, -2.55F, 1.6F, 1.0F, 0.45F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, -2.3F));
		// The jaw keeps the muzzle's origin and hangs under it, at y -0.95 to -0.15 against the
		// muzzle's -4.3 to -0.9. It reaches z -3.9, past the muzzle's own front at -2.3.
		muzzle.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(108, 35)
				.m_171488_(-1.6F, -0.95F, -3.9F, 3.2F, 0.8F, 3.95F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// Ears, tilted outward; the left one mirrors the right.
		head.m_171599_("earR", CubeListBuilder.m_171558_().m_171514_(51, 42)
				.m_171488_(-1.4F, -2.0F, -0.5F, 2.8F, 2.2F, 1.0F, new CubeDeformation(0.0F)) // ear
				.m_171514_(76, 47) // tip
				.m_171488_(-0.9F, -2.5F, -0.4F, 1.8F, 0.6F, 0.8F, new CubeDeformation(0.0F))
				.m_171514_(101, 47) // inner patch
				.m_171488_(-0.8F, -1.7F, -0.62F, 1.6F, 1.5F, 0.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.6F, -8.6F, 1.4F, 0.0F, 0.0F, -0.4887F));
		// Uses the same local cube coordinates as earR. Only the pivot x (3.6 against -3.6) and
		// the last pose angle (0.4887 against -0.4887) place it and tilt it on the other side.
		head.m_171599_("earL", CubeListBuilder.m_171558_().m_171514_(59, 42).m_171480_()
				.m_171488_(-1.4F, -2.0F, -0.5F, 2.8F, 2.2F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(82, 47).m_171480_()
				.m_171488_(-0.9F, -2.5F, -0.4F, 1.8F, 0.6F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(105, 47).m_171480_()
				.m_171488_(-0.8F, -1.7F, -0.62F, 1.6F, 1.5F, 0.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.6F, -8.6F, 1.4F, 0.0F, 0.0F, 0.4887F));
		// Three whiskers per side, gently fanned.
		head.m_171599_("whiskR0", CubeListBuilder.m_171558_().m_171514_(30, 50)
				.m_171488_(-3.4F, -0.1F, -0.1F, 3.4F, 0.2F, 0.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.7F, -2.6F, -7.4F, 0.0F, 0.2094F, -0.1396F));
		// Whisker pivots step down by 0.35, from y -2.6 to -1.9, all at z -7.4. That depth lies
		// along the snout, between the muzzle front at -6.9 and the snout front at -9.1.
		head.m_171599_("whiskR1", CubeListBuilder.m_171558_().m_171514_(38, 50)
				.m_171488_(-3.8F, -0.1F, -0.1F, 3.8F, 0.2F, 0.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.7F, -2.25F, -7.4F, 0.0F, 0.0698F, 0.0F));
		head.m_171599_("whiskR2", CubeListBuilder.m_171558_().m_171514_(62, 50)
				.m_171488_(-3.2F, -0.1F, -0.1F, 3.2F, 0.2F, 0.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.7F, -1.9F, -7.4F, 0.0F, -0.1047F, 0.1571F));
		// Left whiskers run from x 0 to +length where right ones run from -length to 0, and each
		// left pose angle is the negated right one. Each pair therefore reflects across x = 0 from
		// pivots at ±1.7.
		head.m_171599_("whiskL0", CubeListBuilder.m_171558_().m_171514_(46, 50).m_171480_()
				.m_171488_(0.0F, -0.1F, -0.1F, 3.4F, 0.2F, 0.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.7F, -2.6F, -7.4F, 0.0F, -0.2094F, 0.1396F));
		head.m_171599_("whiskL1", CubeListBuilder.m_171558_().m_171514_(54, 50).m_171480_()
				.m_171488_(0.0F, -0.1F, -0.1F, 3.8F, 0.2F, 0.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.7F, -2.25F, -7.4F, 0.0F, -0.0698F, 0.0F));
		head.m_171599_("whiskL2", CubeListBuilder.m_171558_().m_171514_(69, 50).m_171480_()
				.m_171488_(0.0F, -0.1F, -0.1F, 3.2F, 0.2F, 0.2F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(1.7F, -1.9F, -7.4F, 0.0F, 0.1047F, -0.1571F));

		// ===== BODY =====
		PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// RUFF: eight tufts around the collar, four across the front (z -2.35) tilted
		// forward and four across the back (z 2.35) tilted backward.
		body.m_171599_("ruff0", CubeListBuilder.m_171558_().m_171514_(67, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 3.0F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 0.1F, -2.35F, -0.4189F, 0.0F, 0.0F));
		// Each back tuft is 0.4 shorter than the front tuft at the same x: 2.6 against 3.0 here,
		// then 3.4 against 3.8, 3.2 against 3.6 and 2.5 against 2.9, at x -3, -1, 1 and 3.
		body.m_171599_("ruff1", CubeListBuilder.m_171558_().m_171514_(73, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 2.6F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, 0.1F, 2.35F, 0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff2", CubeListBuilder.m_171558_().m_171514_(33, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 3.8F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 0.1F, -2.35F, -0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff3", CubeListBuilder.m_171558_().m_171514_(39, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 3.4F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, 0.1F, 2.35F, 0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff4", CubeListBuilder.m_171558_().m_171514_(45, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 3.6F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, 0.1F, -2.35F, -0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff5", CubeListBuilder.m_171558_().m_171514_(79, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 3.2F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, 0.1F, 2.35F, 0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff6", CubeListBuilder.m_171558_().m_171514_(85, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 2.9F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, 0.1F, -2.35F, -0.4189F, 0.0F, 0.0F));
		body.m_171599_("ruff7", CubeListBuilder.m_171558_().m_171514_(91, 42)
				.m_171488_(-0.95F, 0.0F, -0.35F, 1.9F, 2.5F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, 0.1F, 2.35F, 0.4189F, 0.0F, 0.0F));
		// THE TAIL: five tapering segments, each a child of the previous one.
		PartDefinition t1 = body.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(17, 27)
				.m_171488_(-1.8F, -1.8F, 0.0F, 3.6F, 3.6F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 11.0F, 2.3F, -0.384F, 0.0F, 0.0F));
		// Each segment's pivot sits 0.2 short of its parent's length: 3.8, 3.8, 3.4 and 3.0 into
		// lengths 4.0, 4.0, 3.6 and 3.2. Neighbours therefore overlap, and each segment turns
		// about a point inside the one before. Because they are nested, each segment's rotation
		// adds onto all those above it.
		PartDefinition t2 = t1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(33, 27)
				.m_171488_(-1.95F, -1.95F, 0.0F, 3.9F, 3.9F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.8F, -0.1396F, 0.0F, 0.0F));
		PartDefinition t3 = t2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(66, 35)
				.m_171488_(-1.6F, -1.6F, 0.0F, 3.2F, 3.2F, 3.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.8F, 0.0698F, 0.0F, 0.0F));
		PartDefinition t4 = t3.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(96, 35)
				.m_171488_(-1.2F, -1.2F, 0.0F, 2.4F, 2.4F, 3.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.4F, 0.1396F, 0.0F, 0.0F));
		// Summed down the chain, the base pitches are -0.384, -0.5236, -0.4538, -0.3142 and
		// -0.1397 for segments one to five, so the later positive angles bring the tip back toward
		// pointing straight back along z.
		t4.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(12, 42)
				.m_171488_(-0.8F, -0.8F, 0.0F, 1.6F, 1.6F, 2.6F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 3.0F, 0.1745F, 0.0F, 0.0F));

		// ===== RIGHT ARM: forearm sleeve, band, cuff and claws =====
		PartDefinition rArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
		// The -1.0 x offset matches what m_6973_ writes for players without slim arms, so the
		// defined and animated positions agree. Claw bases step 1.1 apart from x -2.25, and each
		// tip starts 0.2 further along x. The tips reach z -3.3, 0.6 past the cuff's front at
		// -2.7.
		rArm.m_171599_("rAFore", CubeListBuilder.m_171558_().m_171514_(70, 0)
				.m_171488_(-2.5F, 4.2F, -2.5F, 4.8F, 4.2F, 5.0F, new CubeDeformation(0.0F)) // sleeve
				.m_171514_(95, 27) // band over the top of the sleeve
				.m_171488_(-2.8F, 3.6F, -2.8F, 5.1F, 1.4F, 5.6F, new CubeDeformation(0.0F))
				.m_171514_(72, 18) // cuff
				.m_171488_(-2.4F, 8.3F, -2.7F, 4.6F, 2.4F, 5.2F, new CubeDeformation(0.0F))
				// Four claws, each a base and a tip.
				.m_171514_(111, 42)
				.m_171488_(-2.25F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(109, 47)
				.m_171488_(-2.05F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
				.m_171514_(117, 42)
				.m_171488_(-1.15F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(112, 47)
				.m_171488_(-0.95F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
				.m_171514_(0, 47)
				.m_171488_(-0.05F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(115, 47)
				.m_171488_(0.15F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F))
				.m_171514_(6, 47)
				.m_171488_(1.05F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F))
				.m_171514_(118, 47)
				.m_171488_(1.25F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

		// ===== LEFT ARM =====
		PartDefinition lArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(5.0F, 2.0F, 0.0F));
		// Each left cube reflects its right counterpart across x = 0. For example, the sleeve
		// spans -2.3 to 2.5 against -2.5 to 2.3, and the first left claw base -2.05 to -1.05
		// against the last right one at 1.05 to 2.05. The +1.0 offset matches the non-slim value
		// in m_6973_.
		lArm.m_171599_("lAFore", CubeListBuilder.m_171558_().m_171514_(90, 0).m_171480_()
				.m_171488_(-2.3F, 4.2F, -2.5F, 4.8F, 4.2F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 35).m_171480_() // band over the top of the sleeve
				.m_171488_(-2.3F, 3.6F, -2.8F, 5.1F, 1.4F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(92, 18).m_171480_() // cuff
				.m_171488_(-2.2F, 8.3F, -2.7F, 4.6F, 2.4F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false)
				// Claws, mirrored from the right arm.
				.m_171514_(12, 47).m_171480_()
				.m_171488_(-2.05F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(121, 47).m_171480_()
				.m_171488_(-1.85F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(18, 47).m_171480_()
				.m_171488_(-0.95F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(124, 47).m_171480_()
				.m_171488_(-0.75F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(24, 47).m_171480_()
				.m_171488_(0.15F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(0, 50).m_171480_()
				.m_171488_(0.35F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(30, 47).m_171480_()
				.m_171488_(1.25F, 10.5F, -2.7F, 1.0F, 1.1F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(3, 50).m_171480_()
				.m_171488_(1.45F, 11.3F, -3.3F, 0.6F, 0.9F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(1.0F, 0.0F, 0.0F));

		// ===== LEGS: cuff and clawed foot =====
		PartDefinition rLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
		// The cuff spans leg-local y 7.4 to 11.2, with its band at 6.8 to 8.0. The leg pivot
		// itself sits at y 12 under the root.
		rLeg.m_171599_("rLCuff", CubeListBuilder.m_171558_().m_171514_(32, 18)
				.m_171488_(-2.5F, 7.4F, -2.5F, 5.0F, 3.8F, 5.0F, new CubeDeformation(0.0F))
				.m_171514_(49, 27) // band over the top of the cuff
				.m_171488_(-2.8F, 6.8F, -2.8F, 5.6F, 1.2F, 5.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		// The foot is a separate child pivoting at leg-local y 11, so m_6973_ can counter-rotate
		// it about that point; its cube fills y 11 to 12 in leg space. Toe bases sit 1.0 apart
		// from x -1.95 and reach z -4.6, and their tips reach -5.2, past the foot's front at -3.5.
		rLeg.m_171599_("rLFoot", CubeListBuilder.m_171558_().m_171514_(22, 35)
				.m_171488_(-2.4F, 0.0F, -3.5F, 4.8F, 1.0F, 6.0F, new CubeDeformation(0.0F)) // foot
				// Four toes, each a base and a claw tip.
				.m_171514_(36, 47)
				.m_171488_(-1.95F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F))
				.m_171514_(6, 50)
				.m_171488_(-1.8F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F))
				.m_171514_(41, 47)
				.m_171488_(-0.95F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F))
				.m_171514_(9, 50)
				.m_171488_(-0.8F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F))
				.m_171514_(46, 47)
				.m_171488_(0.05F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F))
				.m_171514_(12, 50)
				.m_171488_(0.2F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F))
				.m_171514_(51, 47)
				.m_171488_(1.05F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F))
				.m_171514_(15, 50)
				.m_171488_(1.2F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 11.0F, 0.0F));

		PartDefinition lLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(1.9F, 12.0F, 0.0F));
		// These coordinates equal the right leg's because every leg cube is already symmetric
		// about x = 0 (cuff -2.5 to 2.5, toes -1.95 to 1.95), so only the texture offsets and the
		// mirror setting differ.
		lLeg.m_171599_("lLCuff", CubeListBuilder.m_171558_().m_171514_(52, 18).m_171480_()
				.m_171488_(-2.5F, 7.4F, -2.5F, 5.0F, 3.8F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(72, 27).m_171480_()
				.m_171488_(-2.8F, 6.8F, -2.8F, 5.6F, 1.2F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));
		lLeg.m_171599_("lLFoot", CubeListBuilder.m_171558_().m_171514_(44, 35).m_171480_()
				.m_171488_(-2.4F, 0.0F, -3.5F, 4.8F, 1.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
				// Toes, mirrored from the right foot.
				.m_171514_(56, 47).m_171480_()
				.m_171488_(-1.95F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(18, 50).m_171480_()
				.m_171488_(-1.8F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(61, 47).m_171480_()
				.m_171488_(-0.95F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(21, 50).m_171480_()
				.m_171488_(-0.8F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(66, 47).m_171480_()
				.m_171488_(0.05F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(24, 50).m_171480_()
				.m_171488_(0.2F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(71, 47).m_171480_()
				.m_171488_(1.05F, 0.1F, -4.6F, 0.9F, 0.9F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
				.m_171514_(27, 50).m_171480_()
				.m_171488_(1.2F, 0.45F, -5.2F, 0.6F, 0.55F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(0.0F, 11.0F, 0.0F));

		// The texture size declared here must match the 128 by 128 image that the offsets above
		// index into.
		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	/**
	 * Per-frame pose. After the pivot reset and the parent's pose, it overwrites forearm
	 * placement, foot angles and the tail's turns. It then adds tail pitch, ear and whisker
	 * motion, and finally passes the model to PartialMorphAnimations.followAbility. The += and -=
	 * steps build on whatever the earlier calls left in place, so moving them above the reset or
	 * the super call would change what they add onto.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
						float ageInTicks, float netHeadYaw, float headPitch) {
		RendererHelper.resetModelToDefaultPivots(this);
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// walk is the stride phase for the tail's stride terms, and swing scales those terms, so
		// an entity with limbSwingAmount 0 gets no stride sway or bob.
		float walk = limbSwing * 0.6662F;
		float swing = limbSwingAmount;

		float slimShift = 0.0F;
		float slimScale = 1.0F;
		// Non-players and players without the slim model keep shift 0 and scale 1.0, giving
		// forearm offsets of -1.0 and 1.0; slim players get -0.5 and 0.5 with SLIM_SCALE.
		if (isSlimArms(entity)) {
			slimShift = SLIM_SHIFT;
			slimScale = SLIM_SCALE;
		}
		// Written on every call rather than only for slim players, so a skin-model change, or the
		// first-person path setting the scale to 1.0F, is replaced on the next call.
		this.rAFore.f_104200_ = -1.0F + slimShift;
		this.lAFore.f_104200_ = 1.0F - slimShift;
		this.rAFore.f_233553_ = slimScale;
		this.lAFore.f_233553_ = slimScale;
		// Keep the feet flat while the legs swing.
		this.rLFoot.f_104203_ = -this.f_102813_.f_104203_;
		// The legs' values are read after the super call. For example, a left leg at 0.4 gives the
		// foot -0.4, and the two cancel.
		this.lLFoot.f_104203_ = -this.f_102814_.f_104203_;

		// THE TAIL: an idle sway travelling down the segments, plus a sway with the stride.
		float tTail = ageInTicks * 0.09F;
		// tTail advances 0.09 per tick. Each lower segment lags 0.7 behind the one above with 0.04
		// more amplitude (0.12 up to 0.28), so the wave runs toward the tip. Since segments nest,
		// the tip's turn sums all five terms plus tail1's stride term: at most 1.0 + 0.2 × swing
		// if every term peaked together.
		this.tail1.f_104204_ = Mth.m_14031_(tTail) * 0.12F
				+ Mth.m_14089_(walk) * 0.2F * swing;
		this.tail2.f_104204_ = Mth.m_14031_(tTail - 0.7F) * 0.16F;
		this.tail3.f_104204_ = Mth.m_14031_(tTail - 1.4F) * 0.2F;
		this.tail4.f_104204_ = Mth.m_14031_(tTail - 2.1F) * 0.24F;
		this.tail5.f_104204_ = Mth.m_14031_(tTail - 2.8F) * 0.28F;
		// Adds onto tail1's f_104203_ as the reset and super call left it. The sneak step below
		// subtracts from the same field, and since both are additions their order does not change
		// the sum.
		this.tail1.f_104203_ += Mth.m_14089_(walk) * 0.1F * swing; // bob with the stride
		// A separate slow rise and fall on tail3 only, at 0.05 per tick with 0.06 amplitude,
		// independent of the sideways wave's timing.
		this.tail3.f_104203_ += Mth.m_14031_(ageInTicks * 0.05F) * 0.06F;

		// THE EARS: a slow mirrored twitch.
		this.earR.f_104205_ -= Mth.m_14089_(ageInTicks * 0.14F) * 0.06F;
		// Both ears use the same term with opposite signs, and their base tilts are opposite too,
		// so they tilt out or in together. Starting from the defined angles, a full term moves the
		// right ear from -0.4887 to -0.5487 and the left from 0.4887 to 0.5487.
		this.earL.f_104205_ += Mth.m_14089_(ageInTicks * 0.14F) * 0.06F;

		// THE WHISKERS: a quick mirrored twitch, only while the slow gate is positive.
		float wTwitch = Mth.m_14031_(ageInTicks * 0.9F) * 0.04F
				* Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.11F));
		// The max(0, ...) gate at 0.11 per tick is zero for half of each cycle of about 57 ticks.
		// The 0.9-per-tick flicker of up to 0.04 therefore comes in bursts of roughly 28.6 ticks
		// with quiet spells between. Right whiskers get +wTwitch and left ones -wTwitch, matching
		// their mirrored angles.
		this.whiskR0.f_104204_ += wTwitch;
		this.whiskR1.f_104204_ += wTwitch;
		this.whiskR2.f_104204_ += wTwitch;
		this.whiskL0.f_104204_ -= wTwitch;
		this.whiskL1.f_104204_ -= wTwitch;
		this.whiskL2.f_104204_ -= wTwitch;

		// Subtracts 0.45 from whatever the stride bob left, so a bob of 0.1 becomes -0.35.
		if (entity.m_6047_()) {
			this.tail1.f_104203_ -= 0.45F; // tucked tail when sneaking
		}

		// Called last with this model, so anything it changes is applied after every pose written
		// above in this call.
		PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	/**
	 * True only for a client-side player whose m_108564_ value is exactly "slim". Any other
	 * entity, or a null value, gives false, because the literal is the receiver of equals.
	 */
	private static boolean isSlimArms(LivingEntity entity) {
		return entity instanceof AbstractClientPlayer player
				&& "slim".equals(player.m_108564_());
	}

	/**
	 * Draws the six top-level parts, each with its children, using the same light, overlay and
	 * colour. Parts of the base mesh not named here are not drawn.
	 */
	public void m_7695_(PoseStack pose, VertexConsumer consumer, int light,
						int overlay, float r, float g, float b, float a) {
		this.f_102808_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
		this.f_102810_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
		this.f_102811_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
		this.f_102812_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
		this.f_102813_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
		this.f_102814_.m_104306_(pose, consumer, light, overlay, r, g, b, a);
	}

	/**
	 * Draws one limb for a first-person view. When asLeg is set, the leg for side goes to
	 * FirstPersonLimbs.leg with true. Otherwise the arm from m_102851_(side) goes to keptArm,
	 * along with a step that sets both forearms' f_233553_ back to 1.0F, undoing the slim width
	 * until m_6973_ writes it again. The boolean returned is whatever FirstPersonLimbs returns.
	 */
	public boolean renderFirstPersonArm(PoseStack pose, VertexConsumer consumer,
										int light, int overlay, float r, float g, float b, float a,
										HumanoidArm side, boolean asLeg) {
		if (asLeg) {
			return FirstPersonLimbs.leg(getLeg(side), true, side,
					pose, consumer, light, overlay, r, g, b, a);
		}
		return FirstPersonLimbs.keptArm(m_102851_(side), () -> {
			// Undo the slim-arm narrowing of the forearms.
			this.rAFore.f_233553_ = 1.0F;
			this.lAFore.f_233553_ = 1.0F;
		}, side, pose, consumer, light, overlay, r, g, b, a);
	}
}
