/*
 * Defines a humanoid morph model with a snout, jaw, brow pieces, back ridges, a four-segment
 * crested tail and clawed hands and feet, built by createBodyLayer as a layer textured from a 128
 * by 128 sheet. The constructor fetches the same named children, in the same nesting, from the
 * root it is given, so the pose code can move them. Each pose pass resets pivots, runs the parent
 * pose, sways the tail from limb movement and age, may open the jaw, and then calls
 * PartialMorphAnimations.followAbility. Rendering draws six inherited parts, and
 * renderFirstPersonArm hands either a leg or an arm for the given side to FirstPersonLimbs.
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
 * The type parameter ties the pose method to living entities, so setupBiteAnimation can call
 * entity methods without a cast.
 */
public class WaniWaniHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   /**
    * Layer id under the inofruits namespace with the layer name main; it identifies the layer that
    * createBodyLayer builds.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "wani_wani_heavy"), "main");

   /**
    * Snout chain: the snout hangs from the head, snoutTip from the snout and nostril from
    * snoutTip, so turning the snout carries the tip and nostril with it.
    */
   private final ModelPart snout;
   private final ModelPart snoutTip;
   private final ModelPart nostril;

   /**
    * Jaw chain: jawTip and both fangs are children of the jaw, so setting the jaw angle in
    * setupBiteAnimation moves them as one piece.
    */
   private final ModelPart jaw;
   private final ModelPart jawTip;
   private final ModelPart rightFang;
   private final ModelPart leftFang;

   private final ModelPart rightBrow;
   private final ModelPart leftBrow;

   /**
    * The ridges and sacrum hang from an empty dorsal group under the body and are never posed by
    * this class.
    */
   private final ModelPart dorsal;
   private final ModelPart rightRidge;
   private final ModelPart leftRidge;
   private final ModelPart sacrum;

   /**
    * Tail segments are nested base, mid, back, tip; each crest is a child of the segment it sits
    * on, so crests follow the tail sway with no code of their own.
    */
   private final ModelPart tailBase;
   private final ModelPart tailMid;
   private final ModelPart tailBack;
   private final ModelPart tailTip;
   private final ModelPart tipCrest;
   private final ModelPart backCrest;
   private final ModelPart midCrestR;
   private final ModelPart midCrestL;
   private final ModelPart baseCrestR;
   private final ModelPart baseCrestL;

   /**
    * Hands hang from the inherited arm fields and feet from the inherited leg fields, with claws
    * and toes one level deeper.
    */
   private final ModelPart rightHand;
   private final ModelPart rHdClaws;
   private final ModelPart leftHand;
   private final ModelPart lHdClaws;
   private final ModelPart rightFoot;
   private final ModelPart rFtToes;
   private final ModelPart leftFoot;
   private final ModelPart lFtToes;

   /**
    * Every string here has to match a child name created in createBodyLayer under the same parent;
    * both methods have to change together.
    */
   public WaniWaniHeavyModel(ModelPart root) {
      super(root);
      this.snout = this.f_102808_.m_171324_("snout");
      this.snoutTip = this.snout.m_171324_("snoutTip");
      this.nostril = this.snoutTip.m_171324_("nostril");
      this.jaw = this.f_102808_.m_171324_("jaw");
      this.jawTip = this.jaw.m_171324_("jawTip");
      this.rightFang = this.jaw.m_171324_("rightFang");
      this.leftFang = this.jaw.m_171324_("leftFang");
      this.rightBrow = this.f_102808_.m_171324_("rightBrow");
      this.leftBrow = this.f_102808_.m_171324_("leftBrow");
      this.dorsal = this.f_102810_.m_171324_("dorsal");
      this.rightRidge = this.dorsal.m_171324_("rightRidge");
      this.leftRidge = this.dorsal.m_171324_("leftRidge");
      this.sacrum = this.dorsal.m_171324_("sacrum");
      this.tailBase = this.f_102810_.m_171324_("tailBase");
      this.tailMid = this.tailBase.m_171324_("tailMid");
      this.tailBack = this.tailMid.m_171324_("tailBack");
      this.tailTip = this.tailBack.m_171324_("tailTip");
      this.tipCrest = this.tailTip.m_171324_("tipCrest");
      this.backCrest = this.tailBack.m_171324_("backCrest");
      this.midCrestR = this.tailMid.m_171324_("midCrestR");
      this.midCrestL = this.tailMid.m_171324_("midCrestL");
      this.baseCrestR = this.tailBase.m_171324_("baseCrestR");
      this.baseCrestL = this.tailBase.m_171324_("baseCrestL");
      this.rightHand = this.f_102811_.m_171324_("rightHand");
      this.rHdClaws = this.rightHand.m_171324_("rHdClaws");
      this.leftHand = this.f_102812_.m_171324_("leftHand");
      this.lHdClaws = this.leftHand.m_171324_("lHdClaws");
      this.rightFoot = this.f_102813_.m_171324_("rightFoot");
      this.rFtToes = this.rightFoot.m_171324_("rFtToes");
      this.leftFoot = this.f_102814_.m_171324_("leftFoot");
      this.lFtToes = this.leftFoot.m_171324_("lFtToes");
   }

   /**
    * Cube offsets line up with their parents' faces: the snout pivot at z -4.6 meets the head's
    * front face, since the head cube runs from -4.6 with depth 9.2.
    */
   public static LayerDefinition createBodyLayer() {
      // Only the root of this mesh is used; the parts below are added to it under fixed names.
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();

      // The head cube is centred: x from -4.6 to 4.6 and z from -4.6 to 4.6, rising 7.4 above the
      // pivot.
      PartDefinition head = root.m_171599_("head",
              CubeListBuilder.m_171558_()
                      .m_171514_(0, 0).m_171488_(-4.6F, -7.4F, -4.6F, 9.2F, 7.4F, 9.2F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      PartDefinition snout = head.m_171599_("snout",
              CubeListBuilder.m_171558_()
                      .m_171514_(8, 17).m_171488_(-3.1F, -1.7F, -6.0F, 6.2F, 3.4F, 6.0F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, -3.0F, -4.6F));
      // The tip pivot sits at z -6.0, which is exactly the snout cube's depth, so the tip starts
      // at the snout's front face.
      PartDefinition snoutTip = snout.m_171599_("snoutTip",
              CubeListBuilder.m_171558_()
                      .m_171514_(52, 28).m_171488_(-2.1F, -1.5F, -4.2F, 4.2F, 2.8F, 4.2F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.2F, -6.0F));
      // The nostril pivot at y -1.5 and z -4.2 puts it on the top and front edge of the tip cube.
      snoutTip.m_171599_("nostril",
              CubeListBuilder.m_171558_()
                      .m_171514_(61, 36).m_171488_(-1.3F, -0.9F, 0.2F, 2.6F, 1.0F, 2.2F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, -1.5F, -4.2F));

      // The jaw pivot sits 1.6 below the snout pivot, so a positive jaw angle swings the jaw away
      // from the snout.
      PartDefinition jaw = head.m_171599_("jaw",
              CubeListBuilder.m_171558_()
                      .m_171514_(0, 28).m_171488_(-2.7F, 0.0F, -5.6F, 5.4F, 2.3F, 5.6F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, -1.4F, -4.4F));
      jaw.m_171599_("jawTip",
              CubeListBuilder.m_171558_()
                      .m_171514_(28, 36).m_171488_(-1.8F, 0.0F, -4.0F, 3.6F, 2.0F, 4.0F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.0F, -5.6F));
      // The fangs mirror each other: x of -3.2 and 3.2 with opposite tilts of 0.1047, and the left
      // one uses its own texture offset.
      jaw.m_171599_("rightFang",
              CubeListBuilder.m_171558_()
                      .m_171514_(16, 43).m_171488_(-0.5F, -1.9F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(-3.2F, 0.0F, -4.4F, 0.0F, 0.0F, -0.1047F));
      jaw.m_171599_("leftFang",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(20, 43).m_171488_(-0.5F, -1.9F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(3.2F, 0.0F, -4.4F, 0.0F, 0.0F, 0.1047F));

      // The brows keep a zero pivot and place their cubes directly in head space, above the head's
      // top at -7.4 (from -8.6 down to -6.4).
      head.m_171599_("rightBrow",
              CubeListBuilder.m_171558_()
                      .m_171514_(69, 28).m_171488_(-3.8F, -8.6F, -4.6F, 2.6F, 2.2F, 4.2F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      head.m_171599_("leftBrow",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(83, 28).m_171488_(1.2F, -8.6F, -4.6F, 2.6F, 2.2F, 4.2F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // Body, dorsal and the arm and leg groups below add no cubes; anything visible on them comes
      // from their children.
      PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      PartDefinition dorsal = body.m_171599_("dorsal", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      dorsal.m_171599_("rightRidge",
              CubeListBuilder.m_171558_()
                      .m_171514_(117, 0).m_171488_(-1.2F, 0.6F, 0.0F, 2.4F, 9.4F, 1.3F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(-1.5F, 0.0F, 2.75F));
      dorsal.m_171599_("leftRidge",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(0, 17).m_171488_(-1.2F, 0.6F, 0.0F, 2.4F, 9.4F, 1.3F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(1.5F, 0.0F, 2.75F));
      // The sacrum spans y 9.4 to 12.2 at the back of the body, under the lower ends of the
      // ridges.
      dorsal.m_171599_("sacrum",
              CubeListBuilder.m_171558_()
                      .m_171514_(44, 36).m_171488_(-3.3F, 9.4F, 0.0F, 6.6F, 2.8F, 1.5F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 0.0F, 2.75F));

      // The tail starts tilted by -0.384 at height 10.6, and each next segment adds its own tilt:
      // -0.1745, then 0.1047, then 0.1745.
      PartDefinition tailBase = body.m_171599_("tailBase",
              CubeListBuilder.m_171558_()
                      .m_171514_(37, 0).m_171488_(-3.0F, -3.0F, 0.6F, 6.0F, 6.0F, 5.5F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(0.0F, 10.6F, 3.6F, -0.384F, 0.0F, 0.0F));
      // Each segment's pivot sits 0.2 inside the end of the previous cube: the base ends at 0.6 +
      // 5.5 = 6.1 and mid starts at 5.9; likewise 5.3 against 5.5 and 5.8 against 6.0.
      PartDefinition tailMid = tailBase.m_171599_("tailMid",
              CubeListBuilder.m_171558_()
                      .m_171514_(60, 0).m_171488_(-2.4F, -2.7F, 0.0F, 4.8F, 5.4F, 5.5F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(0.0F, 0.0F, 5.9F, -0.1745F, 0.0F, 0.0F));
      PartDefinition tailBack = tailMid.m_171599_("tailBack",
              CubeListBuilder.m_171558_()
                      .m_171514_(81, 0).m_171488_(-1.7F, -2.5F, 0.0F, 3.4F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(0.0F, 0.0F, 5.3F, 0.1047F, 0.0F, 0.0F));
      PartDefinition tailTip = tailBack.m_171599_("tailTip",
              CubeListBuilder.m_171558_()
                      .m_171514_(100, 0).m_171488_(-1.0F, -2.2F, 0.0F, 2.0F, 4.4F, 6.5F, new CubeDeformation(0.0F)),
              PartPose.m_171423_(0.0F, 0.0F, 5.8F, 0.1745F, 0.0F, 0.0F));

      // Each crest's pivot y equals the top face of its segment (-2.2, -2.5, -2.7, -3.0), so the
      // crests sit on the tail's upper surface.
      tailTip.m_171599_("tipCrest",
              CubeListBuilder.m_171558_()
                      .m_171514_(22, 28).m_171488_(-0.7F, -1.4F, 0.3F, 1.4F, 1.6F, 5.9F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, -2.2F, 0.0F));
      tailBack.m_171599_("backCrest",
              CubeListBuilder.m_171558_()
                      .m_171514_(37, 28).m_171488_(-0.9F, -1.6F, 0.3F, 1.8F, 1.8F, 5.5F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, -2.5F, 0.0F));
      tailMid.m_171599_("midCrestR",
              CubeListBuilder.m_171558_()
                      .m_171514_(97, 28).m_171488_(-0.8F, -1.5F, 0.3F, 1.6F, 1.7F, 5.1F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(-1.1F, -2.7F, 0.0F));
      tailMid.m_171599_("midCrestL",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(111, 28).m_171488_(-0.8F, -1.5F, 0.3F, 1.6F, 1.7F, 5.1F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(1.1F, -2.7F, 0.0F));
      tailBase.m_171599_("baseCrestR",
              CubeListBuilder.m_171558_()
                      .m_171514_(0, 36).m_171488_(-0.9F, -1.7F, 0.3F, 1.8F, 1.9F, 5.1F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(-1.5F, -3.0F, 0.6F));
      tailBase.m_171599_("baseCrestL",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(14, 36).m_171488_(-0.9F, -1.7F, 0.3F, 1.8F, 1.9F, 5.1F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(1.5F, -3.0F, 0.6F));

      // The arm and leg pivots (x of plus or minus 5 at y 2, and plus or minus 1.9 at y 12) set
      // where the hands and feet hang from.
      PartDefinition rightArm = root.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      // The claw pivot at y 3.6 and z -2.75 matches the hand cube's height and front face, so the
      // claws hang from the hand's lower front edge, tilted back by -0.3142.
      rightArm.m_171599_("rightHand",
              CubeListBuilder.m_171558_()
                      .m_171514_(81, 17).m_171488_(-3.75F, 0.0F, -2.75F, 5.5F, 3.6F, 5.5F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 8.0F, 0.0F))
              .m_171599_("rHdClaws",
                      CubeListBuilder.m_171558_()
                              .m_171514_(109, 36).m_171488_(-2.45F, 0.0F, -0.9F, 1.0F, 2.4F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(113, 36).m_171488_(-1.15F, 0.0F, -0.9F, 1.0F, 2.8F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(117, 36).m_171488_(0.15F, 0.0F, -0.9F, 1.0F, 2.6F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(121, 36).m_171488_(1.45F, 0.0F, -0.9F, 1.0F, 2.1F, 1.0F, new CubeDeformation(0.0F)),
                      PartPose.m_171423_(-1.0F, 3.6F, -2.75F, -0.3142F, 0.0F, 0.0F));

      PartDefinition leftArm = root.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      // The left hand cube runs from x -1.75 rather than -3.75, so at the same width of 5.5 it
      // mirrors the right hand across the arm pivot.
      leftArm.m_171599_("leftHand",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(103, 17).m_171488_(-1.75F, 0.0F, -2.75F, 5.5F, 3.6F, 5.5F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 8.0F, 0.0F))
              .m_171599_("lHdClaws",
                      CubeListBuilder.m_171558_().m_171480_()
                              .m_171514_(0, 43).m_171488_(-2.45F, 0.0F, -0.9F, 1.0F, 2.4F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(4, 43).m_171488_(-1.15F, 0.0F, -0.9F, 1.0F, 2.8F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(8, 43).m_171488_(0.15F, 0.0F, -0.9F, 1.0F, 2.6F, 1.0F, new CubeDeformation(0.0F))
                              .m_171514_(12, 43).m_171488_(1.45F, 0.0F, -0.9F, 1.0F, 2.1F, 1.0F, new CubeDeformation(0.0F)),
                      PartPose.m_171423_(1.0F, 3.6F, -2.75F, -0.3142F, 0.0F, 0.0F));

      PartDefinition rightLeg = root.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      rightLeg.m_171599_("rightFoot",
              CubeListBuilder.m_171558_()
                      .m_171514_(33, 17).m_171488_(-2.75F, 0.0F, -3.4F, 5.5F, 3.75F, 6.15F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 8.6F, 0.0F))
              .m_171599_("rFtToes",
                      CubeListBuilder.m_171558_()
                              .m_171514_(85, 36).m_171488_(-2.6F, 0.0F, -1.5F, 1.3F, 1.6F, 1.5F, new CubeDeformation(0.0F))
                              .m_171514_(71, 36).m_171488_(-0.65F, 0.0F, -1.9F, 1.3F, 1.6F, 1.9F, new CubeDeformation(0.0F))
                              .m_171514_(91, 36).m_171488_(1.3F, 0.0F, -1.5F, 1.3F, 1.6F, 1.5F, new CubeDeformation(0.0F)),
                      PartPose.m_171419_(0.0F, 2.1F, -3.4F));

      PartDefinition leftLeg = root.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      leftLeg.m_171599_("leftFoot",
              CubeListBuilder.m_171558_().m_171480_()
                      .m_171514_(57, 17).m_171488_(-2.75F, 0.0F, -3.4F, 5.5F, 3.75F, 6.15F, new CubeDeformation(0.0F)),
              PartPose.m_171419_(0.0F, 8.6F, 0.0F))
              .m_171599_("lFtToes",
                      CubeListBuilder.m_171558_().m_171480_()
                              .m_171514_(97, 36).m_171488_(-2.6F, 0.0F, -1.5F, 1.3F, 1.6F, 1.5F, new CubeDeformation(0.0F))
                              .m_171514_(78, 36).m_171488_(-0.65F, 0.0F, -1.9F, 1.3F, 1.6F, 1.9F, new CubeDeformation(0.0F))
                              .m_171514_(103, 36).m_171488_(1.3F, 0.0F, -1.5F, 1.3F, 1.6F, 1.5F, new CubeDeformation(0.0F)),
                      PartPose.m_171419_(0.0F, 2.1F, -3.4F));

      // The 128 by 128 size must match the texture sheet; every texture offset above falls inside
      // it.
      return LayerDefinition.m_171565_(mesh, 128, 128);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Resetting before the parent pose means the angles set below start from fixed values each
      // frame and do not build up over frames.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // Swing sway scales with limbSwingAmount, so a still entity gets none; idle sway depends
      // only on age and is bounded by 0.09.
      float tailSwing = Mth.m_14089_(limbSwing * 0.4F) * limbSwingAmount * 0.32F;
      float tailIdle = Mth.m_14089_(ageInTicks * 0.07F) * 0.09F;

      // The factors taper toward the tip; with an m_14089_ result of 1 for both terms and
      // limbSwingAmount 1, the values are 0.41, 0.3325, 0.271 and 0.2095.
      this.tailBase.f_104204_ = tailIdle + tailSwing;
      this.tailMid.f_104204_ = tailIdle * 0.85F + tailSwing * 0.8F;
      this.tailBack.f_104204_ = tailIdle * 0.7F + tailSwing * 0.65F;
      this.tailTip.f_104204_ = tailIdle * 0.55F + tailSwing * 0.5F;

      // followAbility runs last, so any part it sets is not overwritten by the tail or bite steps
      // in this method.
      this.setupBiteAnimation(entity);
      PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   /**
    * Opens the jaw and lifts the snout along a curve driven by the field f_102608_.
    */
   private void setupBiteAnimation(T entity) {
      // With no positive swing value there is nothing to animate, and the jaw and snout keep the
      // angles they already have.
      if (this.f_102608_ <= 0.0F) {
         return;
      }

      // The bite runs only when the check on m_21205_() passes; otherwise the method returns and
      // leaves the jaw as it was.
      if (!entity.m_21205_().m_41619_()) {
         return;
      }

      float swing = this.f_102608_;
      // The bite rises in a straight line to 1 at a swing of 0.4, then falls as one minus a
      // square: a swing of 0.2 gives 0.5, 0.7 gives 0.75, and 1.0 gives 0.
      float bite = swing < 0.4F ? swing / 0.4F : 1.0F - ((swing - 0.4F) / 0.6F) * ((swing - 0.4F) / 0.6F);
      // At the peak the jaw turns 0.85 while the snout turns -0.25 the other way, so the mouth
      // opens from both sides.
      this.jaw.f_104203_ = bite * 0.85F;
      this.snout.f_104203_ = -bite * 0.25F;
   }

   @Override
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      // Draws six inherited parts in turn with the same pose stack, buffer, light, overlay and
      // colour; a part not passed here is not drawn by this method.
      this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean secondCall) {
      // On the second call the limb on the given side comes from getLeg and goes to
      // FirstPersonLimbs.leg with true; the result of that call is returned unchanged.
      if (secondCall) {
         return FirstPersonLimbs.leg(this.getLeg(arm), true, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      }

      // On the first call the arm for the side goes to FirstPersonLimbs.keptArm with null as its
      // second argument, and that call's result is returned.
      return FirstPersonLimbs.keptArm(this.m_102851_(arm), null, arm, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }
}
