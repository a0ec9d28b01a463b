/*
 * Builds and animates a quadruped-based morph model whose mesh has a head carrying an upper jaw
 * and a jaw with rows of thin pleat strips, a body with a hump, a dorsal piece and a three-segment
 * tail ending in split flukes, and two front limbs each extended by two more fin segments.
 * createBodyLayer produces the part tree and its 256 by 256 layer. The constructor then fetches
 * the extra named parts from the baked root through parent fields inherited from
 * QuadrupedMorphModel. On each call, m_6973_ resets pivots and derives a shared phase swim and
 * strength amount, then writes rotations and heights into inherited and fetched parts; it finishes
 * with setupLungeAnimation, which may overwrite head and jaw poses. m_6002_ and m_5585_ both work
 * from f_103492_, the part the jaws hang from.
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
 * T is bounded by LivingEntity so the animation can query m_20069_, m_6047_ and m_21205_ on the
 * entity.
 */
public class IsaIsaGuardModel<T extends LivingEntity> extends QuadrupedMorphModel<T>
{
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "isa_isa_guard"), "main");

	/**
	 * Child of f_103492_; only the lunge writes to it, rotating it against jaw.
	 */
	private final ModelPart upperJaw;

	/**
	 * Parent of pleats, so the pleat strips follow its lunge rotation.
	 */
	private final ModelPart jaw;

	/**
	 * The lunge shifts it by up to 0.9 along y, on top of the jaw's rotation.
	 */
	private final ModelPart pleats;

	private final ModelPart hump;

	private final ModelPart dorsal;

	/**
	 * tail1 to tail3 and flukes form a parent-child chain under f_103493_, so a rotation on one
	 * segment carries every later segment along.
	 */
	private final ModelPart tail1;

	private final ModelPart tail2;

	private final ModelPart tail3;

	private final ModelPart flukes;

	private final ModelPart flukeR;

	private final ModelPart flukeL;

	/**
	 * Fin segments nest as f_170854_, rightFinMid, rightFinTip (and the left mirror), so each
	 * segment's roll adds to its parent's.
	 */
	private final ModelPart rightFinMid;

	private final ModelPart rightFinTip;

	private final ModelPart leftFinMid;

	private final ModelPart leftFinTip;

	public IsaIsaGuardModel(ModelPart root)
	{
		// Must run before the lookups below, which read f_103492_, f_103493_, f_170854_ and
		// f_170855_, fields this class never assigns itself.
		super(root);
		// Every name here must equal one registered under the same parent in createBodyLayer
		// ("upperJaw" under "head", "pleats" under "jaw"); children are read from the field of
		// their already-fetched parent, so the order top-down matters.
		this.upperJaw = this.f_103492_.m_171324_("upperJaw");
		this.jaw = this.f_103492_.m_171324_("jaw");
		this.pleats = this.jaw.m_171324_("pleats");
		this.hump = this.f_103493_.m_171324_("hump");
		this.dorsal = this.hump.m_171324_("dorsal");
		this.tail1 = this.f_103493_.m_171324_("tail1");
		this.tail2 = this.tail1.m_171324_("tail2");
		this.tail3 = this.tail2.m_171324_("tail3");
		this.flukes = this.tail3.m_171324_("flukes");
		this.flukeR = this.flukes.m_171324_("flukeR");
		this.flukeL = this.flukes.m_171324_("flukeL");
		// f_170854_ must be the part built as "right_front_leg", the only parent under which
		// rightFinMid is registered; likewise f_170855_ for the left side.
		this.rightFinMid = this.f_170854_.m_171324_("rightFinMid");
		this.rightFinTip = this.rightFinMid.m_171324_("rightFinTip");
		this.leftFinMid = this.f_170855_.m_171324_("leftFinMid");
		this.leftFinTip = this.leftFinMid.m_171324_("leftFinTip");
	}

	/**
	 * Returns a fresh layer definition and touches no instance state, so it can run before any
	 * model exists.
	 */
	public static LayerDefinition createBodyLayer()
	{
		// Starts from QuadrupedModel.m_170864_'s mesh so every name the base model expects is
		// present; head, body and all four legs are then registered again on the same root with
		// this model's cubes.
		MeshDefinition mesh = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
		PartDefinition partDefinition = mesh.m_171576_();

		//Head + jaw + pleats

		PartDefinition head = partDefinition.m_171599_("head",
				CubeListBuilder.m_171558_()
						.m_171514_(114, 23).m_171488_(-6.9F, -4.6F, -4.0F, 13.8F, 10.4F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(157, 0).m_171488_(-5.3F, -6.2F, -4.0F, 10.6F, 13.6F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(208, 91).m_171488_(-2.7F, -7.0F, -3.4F, 2.2F, 1.0F, 2.8F, new CubeDeformation(0.0F))
						.m_171514_(218, 91).m_171488_(0.5F, -7.0F, -3.4F, 2.2F, 1.0F, 2.8F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 15.0F, -16.0F));

		// Pose (0, -0.6, -4) is relative to the head pivot at (0, 15, -16), so the upper jaw
		// pivots at (0, 14.4, -20) before rotation, with boxes reaching forward to z -16 from
		// there.
		head.m_171599_("upperJaw",
				CubeListBuilder.m_171558_()
						.m_171514_(197, 66).m_171488_(-6.6F, -4.0F, -5.0F, 13.2F, 2.8F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 55).m_171488_(-5.4F, -5.2F, -5.0F, 10.8F, 5.2F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(167, 55).m_171488_(-5.4F, -3.3F, -11.0F, 10.8F, 2.1F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(32, 55).m_171488_(-4.2F, -4.5F, -11.0F, 8.4F, 4.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(16, 83).m_171488_(-3.8F, -2.4F, -16.0F, 7.6F, 1.2F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(29, 66).m_171488_(-2.6F, -3.6F, -16.0F, 5.2F, 3.6F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(249, 91).m_171488_(-3.75F, -5.38F, -10.05F, 1.1F, 1.08F, 1.1F, new CubeDeformation(0.0F))
						.m_171514_(10, 98).m_171488_(0.15F, -4.32F, -13.45F, 0.9F, 0.92F, 0.9F, new CubeDeformation(0.0F))
						.m_171514_(14, 98).m_171488_(2.5F, -5.3F, -8.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(18, 98).m_171488_(-1.75F, -5.92F, -3.85F, 0.9F, 0.92F, 0.9F, new CubeDeformation(0.0F))
						.m_171514_(22, 98).m_171488_(3.75F, -5.92F, -2.65F, 0.9F, 0.92F, 0.9F, new CubeDeformation(0.0F))
						.m_171514_(26, 98).m_171488_(-5.1F, -6.0F, -1.9F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(30, 98).m_171488_(1.2F, -4.24F, -15.4F, 0.8F, 0.84F, 0.8F, new CubeDeformation(0.0F))
						.m_171514_(34, 98).m_171488_(-2.4F, -4.24F, -14.6F, 0.8F, 0.84F, 0.8F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, -0.6F, -4.0F));

		// Jaw pivots at (0, 14.7, -20), only 0.3 below the upper jaw, so the opposite rotations of
		// the lunge turn the two apart about nearly one hinge.
		PartDefinition jaw = head.m_171599_("jaw",
				CubeListBuilder.m_171558_()
						.m_171514_(173, 41).m_171488_(-7.1F, 1.2F, -6.0F, 14.2F, 4.7F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(215, 23).m_171488_(-5.9F, 0.0F, -6.0F, 11.8F, 7.1F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(77, 55).m_171488_(-5.9F, 1.2F, -12.0F, 11.8F, 3.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(116, 41).m_171488_(-4.7F, 0.0F, -12.0F, 9.4F, 5.9F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(42, 83).m_171488_(-4.0F, 1.4F, -16.6F, 8.0F, 1.9F, 4.6F, new CubeDeformation(0.0F))
						.m_171514_(50, 66).m_171488_(-2.8F, 0.2F, -16.6F, 5.6F, 4.3F, 4.6F, new CubeDeformation(0.0F))
						.m_171514_(38, 98).m_171488_(-3.1F, 1.5F, -16.2F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(42, 98).m_171488_(-0.1F, 1.5F, -16.9F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
						.m_171514_(46, 98).m_171488_(2.3F, 1.5F, -15.8F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, -0.3F, -4.0F));

		// Zero pose puts the pleats at the jaw's origin, so without a lunge they coincide with it.
		// Strips are 0.7 wide at 1.6 spacing, leaving 0.9 gaps: eight in the front row from x
		// -5.95 to 5.25 starting at z -6, seven in the rear row at y 5.85 starting at z -12.
		jaw.m_171599_("pleats",
				CubeListBuilder.m_171558_()
						.m_171514_(42, 91).m_171488_(-5.95F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(118, 83).m_171488_(-4.35F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(132, 83).m_171488_(-2.75F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(146, 83).m_171488_(-1.15F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(160, 83).m_171488_(0.45F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(174, 83).m_171488_(2.05F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(55, 91).m_171488_(3.65F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(68, 91).m_171488_(5.25F, 7.05F, -6.0F, 0.7F, 0.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(188, 83).m_171488_(-5.15F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(202, 83).m_171488_(-3.55F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(216, 83).m_171488_(-1.95F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(230, 83).m_171488_(-0.35F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 91).m_171488_(1.25F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(14, 91).m_171488_(2.85F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(28, 91).m_171488_(4.45F, 5.85F, -12.0F, 0.7F, 0.5F, 6.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		//Body + hump + dorsal

		PartDefinition body = partDefinition.m_171599_("body",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 23).m_171488_(-7.4F, -5.2F, -16.0F, 14.8F, 10.2F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(39, 0).m_171488_(-5.4F, -7.2F, -16.0F, 10.8F, 14.2F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(110, 0).m_171488_(-7.6F, -5.6F, -9.0F, 15.2F, 10.6F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 0).m_171488_(-5.6F, -7.6F, -9.0F, 11.2F, 14.6F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(44, 23).m_171488_(-7.1F, -5.1F, -1.0F, 14.2F, 9.9F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(75, 0).m_171488_(-5.1F, -7.1F, -1.0F, 10.2F, 13.9F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(152, 23).m_171488_(-6.1F, -4.0F, 6.0F, 12.2F, 8.2F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(189, 0).m_171488_(-4.1F, -6.0F, 6.0F, 8.2F, 12.2F, 6.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 41).m_171488_(-4.8F, -3.2F, 12.0F, 9.6F, 7.0F, 6.6F, new CubeDeformation(0.0F))
						.m_171514_(87, 23).m_171488_(-3.4F, -4.6F, 12.0F, 6.8F, 9.8F, 6.6F, new CubeDeformation(0.0F))
						.m_171514_(46, 75).m_171488_(-5.55F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(62, 75).m_171488_(-3.95F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(78, 75).m_171488_(-2.35F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(94, 75).m_171488_(-0.75F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(110, 75).m_171488_(0.85F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(126, 75).m_171488_(2.45F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(142, 75).m_171488_(4.05F, 6.95F, -16.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(71, 66).m_171488_(-5.75F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(89, 66).m_171488_(-4.15F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(107, 66).m_171488_(-2.55F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(125, 66).m_171488_(-0.95F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(143, 66).m_171488_(0.65F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(161, 66).m_171488_(2.25F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(179, 66).m_171488_(3.85F, 6.95F, -9.0F, 0.7F, 0.45F, 8.0F, new CubeDeformation(0.0F))
						.m_171514_(158, 75).m_171488_(-5.25F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(174, 75).m_171488_(-3.65F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(190, 75).m_171488_(-2.05F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(206, 75).m_171488_(-0.45F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(222, 75).m_171488_(1.15F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(238, 75).m_171488_(2.75F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F))
						.m_171514_(0, 83).m_171488_(4.35F, 6.75F, -1.0F, 0.7F, 0.45F, 7.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 16.0F, 0.0F));

		// Hump and dorsal use zero poses, so they sit at the body pivot and follow body roll,
		// pitch and height without moving on their own; the body's underside strips above share
		// the pleats' 0.7 width and 1.6 spacing.
		PartDefinition hump = body.m_171599_("hump",
				CubeListBuilder.m_171558_()
						.m_171514_(214, 41).m_171488_(-3.2F, -8.2F, 3.0F, 6.4F, 0.8F, 10.0F, new CubeDeformation(0.0F))
						.m_171514_(86, 41).m_171488_(-2.4F, -9.0F, 3.0F, 4.8F, 2.4F, 10.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		hump.m_171599_("dorsal",
				CubeListBuilder.m_171558_()
						.m_171514_(81, 91).m_171488_(-0.9F, -10.8F, 8.0F, 1.8F, 2.0F, 4.2F, new CubeDeformation(0.0F))
						.m_171514_(228, 91).m_171488_(-0.7F, -11.7F, 10.0F, 1.4F, 1.1F, 2.8F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		//Tail + flukes

		PartDefinition tail1 = body.m_171599_("tail1",
				CubeListBuilder.m_171558_()
						.m_171514_(55, 41).m_171488_(-4.0F, -2.7F, 0.0F, 8.0F, 5.4F, 7.2F, new CubeDeformation(0.0F))
						.m_171514_(189, 23).m_171488_(-2.8F, -3.9F, 0.0F, 5.6F, 7.8F, 7.2F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.6F, 18.4F));

		// Each tail pivot sits near the end of its parent's boxes (body reaches z 18.6, tail1 at
		// 18.4; tail1 depth 7.2, tail2 at 7; tail2 depth 6.7, tail3 at 6.5; tail3 depth 5, flukes
		// at 4.8), so joints stay closed when rotated; unrotated, the flukes pivot is 18.4 + 7 +
		// 6.5 + 4.8 = 36.7 behind the body pivot.
		PartDefinition tail2 = tail1.m_171599_("tail2",
				CubeListBuilder.m_171558_()
						.m_171514_(147, 41).m_171488_(-3.0F, -2.2F, 0.0F, 6.0F, 4.4F, 6.7F, new CubeDeformation(0.0F))
						.m_171514_(33, 41).m_171488_(-2.0F, -3.2F, 0.0F, 4.0F, 6.4F, 6.7F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 7.0F));

		PartDefinition tail3 = tail2.m_171599_("tail3",
				CubeListBuilder.m_171558_()
						.m_171514_(113, 55).m_171488_(-1.9F, -2.2F, 0.0F, 3.8F, 4.4F, 5.0F, new CubeDeformation(0.0F))
						.m_171514_(61, 55).m_171488_(-1.3F, -2.8F, 0.0F, 2.6F, 5.6F, 5.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 6.5F));

		PartDefinition flukes = tail3.m_171599_("flukes",
				CubeListBuilder.m_171558_()
						.m_171514_(131, 91).m_171488_(-2.2F, -0.8F, -1.2F, 4.4F, 1.6F, 4.0F, new CubeDeformation(0.0F)),

				PartPose.m_171419_(0.0F, 0.0F, 4.8F));

		// The blades are offset ±1.8 in x and yawed ±0.2443 so they angle back symmetrically; the
		// left blade reuses the right's extents with x mirrored, e.g. -5.5..0 on the right becomes
		// 0..5.5.
		flukes.m_171599_("flukeR",
				CubeListBuilder.m_171558_()
						.m_171514_(0, 75).m_171488_(-5.5F, -0.75F, -1.0F, 5.5F, 1.5F, 5.8F, new CubeDeformation(0.0F))
						.m_171514_(93, 91).m_171488_(-10.0F, -0.6F, -0.4F, 4.5F, 1.2F, 4.6F, new CubeDeformation(0.0F))
						.m_171514_(184, 91).m_171488_(-13.0F, -0.5F, 0.4F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)),

				PartPose.m_171423_(-1.8F, 0.0F, 0.0F, 0.0F, 0.2443F, 0.0F));

		flukes.m_171599_("flukeL",
				CubeListBuilder.m_171558_()
						.m_171514_(23, 75).m_171480_().m_171488_(0.0F, -0.75F, -1.0F, 5.5F, 1.5F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(112, 91).m_171480_().m_171488_(5.5F, -0.6F, -0.4F, 4.5F, 1.2F, 4.6F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(196, 91).m_171480_().m_171488_(10.0F, -0.5F, 0.4F, 3.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false),

				PartPose.m_171423_(1.8F, 0.0F, 0.0F, 0.0F, -0.2443F, 0.0F));

		//Fins

		partDefinition.m_171599_("right_front_leg",
				CubeListBuilder.m_171558_()
						.m_171514_(131, 55).m_171488_(-1.6F, -1.4F, -3.2F, 2.6F, 2.8F, 6.4F, new CubeDeformation(0.0F))
						.m_171514_(201, 55).m_171488_(-7.5F, -0.7F, -3.0F, 7.5F, 1.4F, 6.8F, new CubeDeformation(0.0F))
						.m_171514_(0, 98).m_171488_(-2.55F, -0.6F, -3.65F, 1.1F, 1.0F, 1.1F, new CubeDeformation(0.0F))
						.m_171514_(50, 98).m_171488_(-5.45F, -0.6F, -3.55F, 0.9F, 1.0F, 0.9F, new CubeDeformation(0.0F)),

				PartPose.m_171423_(-7.2F, 17.0F, -10.5F, 0.0F, 0.6632F, 0.0F))
				.m_171599_("rightFinMid",
						CubeListBuilder.m_171558_()
								.m_171514_(68, 83).m_171488_(-7.0F, -0.55F, -2.6F, 7.0F, 1.1F, 5.2F, new CubeDeformation(0.0F))
								.m_171514_(54, 98).m_171488_(-2.25F, -0.6F, -3.15F, 0.9F, 1.0F, 0.9F, new CubeDeformation(0.0F))
								.m_171514_(58, 98).m_171488_(-5.0F, -0.6F, -3.1F, 0.8F, 1.0F, 0.8F, new CubeDeformation(0.0F)),

						PartPose.m_171423_(-7.5F, 0.0F, 0.4F, 0.0F, 0.1396F, 0.0F))
				.m_171599_("rightFinTip",
						CubeListBuilder.m_171558_()
								.m_171514_(148, 91).m_171488_(-5.5F, -0.4F, -1.8F, 5.5F, 0.8F, 3.4F, new CubeDeformation(0.0F))
								.m_171514_(237, 91).m_171488_(-6.6F, -0.35F, -1.0F, 1.1F, 0.7F, 1.8F, new CubeDeformation(0.0F))
								.m_171514_(74, 98).m_171488_(-2.85F, -0.6F, -2.25F, 0.7F, 1.0F, 0.7F, new CubeDeformation(0.0F)),

						PartPose.m_171423_(-7.0F, 0.0F, 0.4F, 0.0F, 0.1745F, 0.0F));

		// Mirrors the right fin: pose x 7.2 against -7.2, yaw -0.6632 against 0.6632, and each
		// box's x range flipped, e.g. the blade -7.5..0 becomes 0..7.5, which lets the animation
		// drive both sides with negated values.
		partDefinition.m_171599_("left_front_leg",
				CubeListBuilder.m_171558_()
						.m_171514_(149, 55).m_171480_().m_171488_(-1.0F, -1.4F, -3.2F, 2.6F, 2.8F, 6.4F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(0, 66).m_171480_().m_171488_(0.0F, -0.7F, -3.0F, 7.5F, 1.4F, 6.8F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(5, 98).m_171480_().m_171488_(1.45F, -0.6F, -3.65F, 1.1F, 1.0F, 1.1F, new CubeDeformation(0.0F)).m_171555_(false)
						.m_171514_(62, 98).m_171480_().m_171488_(4.55F, -0.6F, -3.55F, 0.9F, 1.0F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),

				PartPose.m_171423_(7.2F, 17.0F, -10.5F, 0.0F, -0.6632F, 0.0F))
				.m_171599_("leftFinMid",
						CubeListBuilder.m_171558_()
								.m_171514_(93, 83).m_171480_().m_171488_(0.0F, -0.55F, -2.6F, 7.0F, 1.1F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false)
								.m_171514_(66, 98).m_171480_().m_171488_(1.35F, -0.6F, -3.15F, 0.9F, 1.0F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false)
								.m_171514_(70, 98).m_171480_().m_171488_(4.2F, -0.6F, -3.1F, 0.8F, 1.0F, 0.8F, new CubeDeformation(0.0F)).m_171555_(false),

						PartPose.m_171423_(7.5F, 0.0F, 0.4F, 0.0F, -0.1396F, 0.0F))
				.m_171599_("leftFinTip",
						CubeListBuilder.m_171558_()
								.m_171514_(166, 91).m_171480_().m_171488_(0.0F, -0.4F, -1.8F, 5.5F, 0.8F, 3.4F, new CubeDeformation(0.0F)).m_171555_(false)
								.m_171514_(243, 91).m_171480_().m_171488_(5.5F, -0.35F, -1.0F, 1.1F, 0.7F, 1.8F, new CubeDeformation(0.0F)).m_171555_(false)
								.m_171514_(77, 98).m_171480_().m_171488_(2.15F, -0.6F, -2.25F, 0.7F, 1.0F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),

						PartPose.m_171423_(7.0F, 0.0F, 0.4F, 0.0F, -0.1745F, 0.0F));

		//Empty hind legs, kept only as pivots for the base quadruped model.
		partDefinition.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-3.0F, 20.0F, 12.0F));
		partDefinition.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(3.0F, 20.0F, 12.0F));

		// The offsets passed to m_171514_ reach at most 249 horizontally and 98 vertically, inside
		// the 256 by 256 size set here.
		return LayerDefinition.m_171565_(mesh, 256, 256);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
	{
		// Goes first because the branches below write different subsets of fields
		// (f_170854_.f_104201_ only when m_20069_ is true, f_103493_.f_104205_ only when it is
		// false), so values from a previous call stay in place unless this call clears them.
		RendererHelper.resetModelToDefaultPivots(this);
		this.setupHeadRotation(entity, headPitch, netHeadYaw);
		// Scaled to 35% and capped only from above: 0.4 becomes 0.14 and then 0.06, while -0.4
		// becomes -0.14 and stays; the m_20069_ branch further down overwrites it, and the lunge
		// may overwrite it again.
		this.f_103492_.f_104203_ *= 0.35F;
		if (this.f_103492_.f_104203_ > 0.06F)
		{
			this.f_103492_.f_104203_ = 0.06F;
		}

		float swim;
		float amount;
		float water;
		// Both branches set the shared phase swim and strength amount used by every part below;
		// water is 1 or 0 and scales the fin terms, zeroing fold entirely when 0.
		if (entity.m_20069_())
		{
			// Faster and stronger: with limbSwingAmount 1, amount is 0.55 + 0.45 = 1.0, and at 0
			// it is still 0.55, so motion continues as ageInTicks advances.
			swim = limbSwing * 0.42F + ageInTicks * 0.1F;
			amount = 0.55F + limbSwingAmount * 0.45F;
			water = 1F;
		}
		else
		{
			// Slower and weaker: amount runs from 0.22 at limbSwingAmount 0 to 0.52 at 1.
			swim = limbSwing * 0.22F + ageInTicks * 0.035F;
			amount = 0.22F + limbSwingAmount * 0.3F;
			water = 0F;
		}

		// Each segment uses the same phase minus a growing lag (0, 0.7, 1.4, 2.1) and its own
		// factor (0.10, 0.13, 0.15, then 0.12 for flukes); because the segments are chained, these
		// pitches add up along the tail.
		this.tail1.f_104203_ = Mth.m_14089_(swim) * 0.10F * amount;
		this.tail2.f_104203_ = Mth.m_14089_(swim - 0.7F) * 0.13F * amount;
		this.tail3.f_104203_ = Mth.m_14089_(swim - 1.4F) * 0.15F * amount;
		this.flukes.f_104203_ = Mth.m_14089_(swim - 2.1F) * 0.12F * amount;

		// Right roll is offset plus flap and left is its negation, so the sides mirror each other
		// about a -0.10 rest roll; the flap factor is 0.26 when water is 1 and 0.10 when it is 0.
		float offset = -0.10F;
		float flap = Mth.m_14089_(swim - 0.4F) * (0.10F + 0.16F * water);
		this.f_170854_.f_104205_ = offset + flap;
		this.f_170855_.f_104205_ = -offset - flap;
		// Multiplied by water, so fin pitch stays 0 whenever m_20069_ is false.
		float fold = Mth.m_14031_(swim - 0.4F) * 0.20F * water;
		this.f_170854_.f_104203_ = fold;
		this.f_170855_.f_104203_ = -fold;

		// Factor (0.30 + water) gives the mid segment 0.08 × 1.30 = 0.104 when water is 1 and
		// 0.024 when it is 0, the tips 0.130 and 0.030; left values copy the right ones negated,
		// so the right must be set first.
		this.rightFinMid.f_104205_ = Mth.m_14089_(swim - 1.0F) * 0.08F * (0.30F + water);
		this.leftFinMid.f_104205_ = -this.rightFinMid.f_104205_;
		this.rightFinTip.f_104205_ = Mth.m_14089_(swim - 1.6F) * 0.10F * (0.30F + water);
		this.leftFinTip.f_104205_ = -this.rightFinTip.f_104205_;

		// Second test of m_20069_, after the shared tail and fin work, to set the body and head
		// poses that differ between the two states.
		if (entity.m_20069_())
		{
			// headPitch is turned to radians, clamped to ±0.5 and halved, so pitch lies in ±0.25:
			// 45 degrees gives 0.785, clamped to 0.5, then 0.25.
			float pitch = Mth.m_14036_(headPitch * ((float) Math.PI / 180F), -0.5F, 0.5F) * 0.5F;
			this.f_103493_.f_104203_ = pitch + Mth.m_14089_(swim * 2F - 1F) * 0.045F * amount;
			this.f_103492_.f_104203_ = pitch + Mth.m_14089_(swim * 2F - 1.6F) * 0.035F * amount;
			// Fixed heights replace the layer pivots (body 16, head 15); with pitch 0.25 the head
			// pivot moves to 12.5 + 4 = 16.5 and both fin pivots to 14.5 + 2.625 = 17.125, so head
			// and fins shift with pitch.
			this.f_103493_.f_104201_ = 13.5F;
			this.f_103492_.f_104201_ = 12.5F + pitch * 16F;
			this.f_170854_.f_104201_ = 14.5F + pitch * 10.5F;
			this.f_170855_.f_104201_ = 14.5F + pitch * 10.5F;
		}
		else
		{
			// Otherwise the body rolls and bobs, its height adjusted from the layer's 16 by (1 +
			// Mth.m_14089_(swim * 2)) × 0.35 × amount, so the bob depth grows with amount.
			this.f_103493_.f_104205_ = Mth.m_14089_(swim) * 0.04F * amount;
			this.f_103493_.f_104201_ = 16F - (1F + Mth.m_14089_(swim * 2F)) * 0.35F * amount;
			this.f_103492_.f_104205_ = Mth.m_14089_(swim - 0.5F) * 0.03F * amount;
		}

		// Checked after both branches so it wins: body height, roll and pitch and head height and
		// roll get fixed values, while head pitch and all tail and fin values keep what was
		// computed above.
		if (entity.m_6047_())
		{
			this.f_103493_.f_104201_ = 16F;
			this.f_103493_.f_104205_ = 0F;
			this.f_103493_.f_104203_ = 0F;
			this.f_103492_.f_104201_ = 15.8F;
			this.f_103492_.f_104205_ = 0F;
		}

		// Called last so an active lunge replaces the head pitch chosen by every branch above.
		this.setupLungeAnimation(entity);
	}

	/**
	 * Does nothing unless f_102608_ is above zero and entity.m_21205_().m_41619_() is true;
	 * otherwise drives head, both jaws and pleats from one strike value that rises over the first
	 * 62% of f_102608_ and falls over the remaining 38%.
	 */
	private void setupLungeAnimation(T entity)
	{
		if (this.f_102608_ <= 0F)
			return;

		if (!entity.m_21205_().m_41619_())
			return;

		// In the rising part Mth.m_14116_ gets f_102608_ / 0.62, which maps 0..0.62 onto 0..1.
		float strike;
		if (this.f_102608_ < 0.62F)
		{
			strike = Mth.m_14116_(this.f_102608_ / 0.62F);
		}
		else
		{
			// recover maps 0.62..1 onto 0..1 and strike falls as 1 - recover², e.g. f_102608_ 0.81
			// gives recover 0.5 and strike 0.75, and 1.0 gives strike 0.
			float recover = (this.f_102608_ - 0.62F) / 0.38F;
			strike = 1F - recover * recover;
		}

		// Head and upper jaw take negative pitch while the jaw takes positive, so they turn apart;
		// at strike 0.75 these are -0.18, -0.255 and 0.30, and the pleats shift 0.675 along y
		// while rotating with the jaw.
		this.f_103492_.f_104203_ = -0.24F * strike;
		this.upperJaw.f_104203_ = -0.34F * strike;
		this.jaw.f_104203_ = 0.40F * strike;
		this.pleats.f_104201_ = strike * 0.9F;
	}

	@Override
	public void m_6002_(HumanoidArm arm, PoseStack matrixStack)
	{
		// Starts from f_103492_'s transform so the offsets below are in the head's frame and
		// follow head and lunge poses.
		this.f_103492_.m_104299_(matrixStack);
		// Translation comes before both rotations, so it is measured in the unrotated head frame;
		// the rotations then apply 90 degrees about Axis.f_252403_ followed by 260 about
		// Axis.f_252529_, and swapping them gives a different result.
		matrixStack.m_85837_(0, 0.05D, -1.3D);
		matrixStack.m_252781_(Axis.f_252403_.m_252977_(90F));
		matrixStack.m_252781_(Axis.f_252529_.m_252977_(260F));
	}

	/**
	 * Hands out the same part that m_6002_ anchors to and that the jaws hang from.
	 */
	public ModelPart m_5585_()
	{
		return this.f_103492_;
	}
}
