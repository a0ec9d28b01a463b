/*
 * Builds and animates a humanoid model with extra pieces: a muzzle with four whisker planes, ears,
 * cheeks, a five-piece collar, a six-segment tail chain, forearm cuffs with claws, and leg cuffs
 * with clawed feet. createBodyLayer defines the geometry, and the constructor fetches the extra
 * pieces by the same string names, so a name changed on one side must change on the other. Each
 * frame m_6973_ resets the model, runs the parent pose, adjusts the slim arms, feet, tail,
 * whiskers and ears, and finally hands over to PartialMorphAnimations.followAbility. m_7695_ draws
 * the six top-level parts, and renderFirstPersonArm hands a single limb to FirstPersonLimbs.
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

public class NezuNezuHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {

   /**
    * Pairs the "inofruits" resource id "nezu_nezu_heavy" with the layer name "main" as this
    * model's layer key.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "nezu_nezu_heavy"), "main");

   /** Slim (Alex) tuning: arms inset and slightly slimmer. */
   private static final float SLIM_SHIFT = 0.5F;
   private static final float SLIM_SCALE = 0.8542F;

   /**
    * Set in the field declaration, which Java runs after super(mesh) returns and before the
    * constructor body, so the whisker lookups below can already read it.
    */
   private final ModelPart muzzle = this.f_102808_.m_171324_("muzzle");
   private final ModelPart rightWhiskersHA;
   private final ModelPart rightWhiskersHB;
   private final ModelPart leftWhiskersHA;
   private final ModelPart leftWhiskersHB;
   private final ModelPart rightEar;
   private final ModelPart leftEar;
   private final ModelPart rightCheek;
   private final ModelPart leftCheek;
   
   private final ModelPart collar0;
   private final ModelPart collar1;
   private final ModelPart collar2;
   private final ModelPart collar3;
   private final ModelPart collar4;
   private final ModelPart tail1;
   private final ModelPart tail2;
   private final ModelPart tail3;
   private final ModelPart tail4;
   private final ModelPart tail5;
   private final ModelPart tail6;
   
   private final ModelPart rAFore;
   private final ModelPart lAFore;
   private final ModelPart rLCuff;
   private final ModelPart rLFoot;
   private final ModelPart lLCuff;
   private final ModelPart lLFoot;

   /**
    * Every lookup uses a name created in createBodyLayer, and each piece is fetched from the
    * parent it was added to there. The tail segments are read one inside the other, tail2 from
    * tail1 and so on, matching how the chain nests.
    */
   public NezuNezuHeavyModel(ModelPart mesh) {
      super(mesh);
      this.rightWhiskersHA = this.muzzle.m_171324_("rightWhiskersHA");
      this.rightWhiskersHB = this.muzzle.m_171324_("rightWhiskersHB");
      this.leftWhiskersHA = this.muzzle.m_171324_("leftWhiskersHA");
      this.leftWhiskersHB = this.muzzle.m_171324_("leftWhiskersHB");
      this.rightEar = this.f_102808_.m_171324_("rightEar");
      this.leftEar = this.f_102808_.m_171324_("leftEar");
      this.rightCheek = this.f_102808_.m_171324_("rightCheek");
      this.leftCheek = this.f_102808_.m_171324_("leftCheek");
      this.collar0 = this.f_102810_.m_171324_("collar0");
      this.collar1 = this.f_102810_.m_171324_("collar1");
      this.collar2 = this.f_102810_.m_171324_("collar2");
      this.collar3 = this.f_102810_.m_171324_("collar3");
      this.collar4 = this.f_102810_.m_171324_("collar4");
      this.tail1 = this.f_102810_.m_171324_("tail1");
      this.tail2 = this.tail1.m_171324_("tail2");
      this.tail3 = this.tail2.m_171324_("tail3");
      this.tail4 = this.tail3.m_171324_("tail4");
      this.tail5 = this.tail4.m_171324_("tail5");
      this.tail6 = this.tail5.m_171324_("tail6");
      this.rAFore = this.f_102811_.m_171324_("rAFore");
      this.lAFore = this.f_102812_.m_171324_("lAFore");
      this.rLCuff = this.f_102813_.m_171324_("rLCuff");
      this.rLFoot = this.f_102813_.m_171324_("rLFoot");
      this.lLCuff = this.f_102814_.m_171324_("lLCuff");
      this.lLFoot = this.f_102814_.m_171324_("lLFoot");
   }

   public static LayerDefinition createBodyLayer() {
      // The base humanoid mesh comes first, then "head" and the four limbs are added again below
      // with empty cube lists, so their visible shapes come only from the children attached to
      // them.
      MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition partdefinition = meshdefinition.m_171576_();
      PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      
      PartDefinition muzzle = head.m_171599_("muzzle", CubeListBuilder.m_171558_()
         .m_171514_(0, 18).m_171488_(-2.0F, -1.4F, -2.4F, 4.0F, 2.8F, 2.4F, new CubeDeformation(0.0F))
         .m_171514_(93, 18).m_171488_(-1.4F, -1.0F, -3.8F, 2.8F, 2.1F, 1.5F, new CubeDeformation(0.0F))
         .m_171514_(98, 28).m_171488_(-0.7F, -1.1F, -4.15F, 1.4F, 0.9F, 0.45F, new CubeDeformation(0.0F))
         .m_171514_(114, 24).m_171488_(-0.8F, 1.05F, -3.6F, 1.6F, 1.7F, 0.6F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, -2.3F, -4.05F));
      
      // Each whisker is a zero-height plane. The right planes span x from -6 (or -5) to 0 and the
      // left ones from 0 to 6 (or 5), with their y and z rotations negated, so the two sides
      // mirror each other.
      muzzle.m_171599_("rightWhiskersHA", CubeListBuilder.m_171558_().m_171514_(46, 24).m_171488_(-6.0F, 0.0F, -1.5F, 6.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.4F, -0.5F, -3.0F, 0.0F, 0.2094F, -0.2094F));
      muzzle.m_171599_("rightWhiskersHB", CubeListBuilder.m_171558_().m_171514_(82, 24).m_171488_(-5.0F, 0.0F, -1.5F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.4F, 0.0F, -3.0F, 0.0F, 0.3491F, -0.5934F));
      muzzle.m_171599_("leftWhiskersHA", CubeListBuilder.m_171558_().m_171514_(64, 24).m_171488_(0.0F, 0.0F, -1.5F, 6.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.4F, -0.5F, -3.0F, 0.0F, -0.2094F, 0.2094F));
      muzzle.m_171599_("leftWhiskersHB", CubeListBuilder.m_171558_().m_171514_(98, 24).m_171488_(0.0F, 0.0F, -1.5F, 5.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.4F, 0.0F, -3.0F, 0.0F, -0.3491F, 0.5934F));
      
      head.m_171599_("rightEar", CubeListBuilder.m_171558_()
         .m_171514_(13, 18).m_171488_(-2.4F, -4.8F, -0.5F, 4.8F, 4.9F, 1.0F, new CubeDeformation(0.0F))
         .m_171514_(80, 28).m_171488_(-1.8F, -5.6F, -0.45F, 3.6F, 0.9F, 0.9F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(-3.4F, -7.6F, 0.4F, 0.0F, -0.2618F, -0.3491F));
      // Uses the same boxes as the right ear, with the pose's x offset and its y and z rotations
      // sign-flipped to mirror it.
      head.m_171599_("leftEar", CubeListBuilder.m_171558_()
         .m_171514_(25, 18).m_171480_().m_171488_(-2.4F, -4.8F, -0.5F, 4.8F, 4.9F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(89, 28).m_171480_().m_171488_(-1.8F, -5.6F, -0.45F, 3.6F, 0.9F, 0.9F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171423_(3.4F, -7.6F, 0.4F, 0.0F, 0.2618F, 0.3491F));
      
      head.m_171599_("rightCheek", CubeListBuilder.m_171558_()
         .m_171514_(37, 18).m_171488_(-5.0F, -3.4F, -3.6F, 1.2F, 2.8F, 3.0F, new CubeDeformation(0.0F))
         .m_171514_(110, 18).m_171488_(-5.3F, -1.4F, -3.2F, 1.0F, 1.8F, 2.2F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Mirrors rightCheek: the right box covers x -5.0 to -3.8 and this one covers 3.8 to 5.0.
      head.m_171599_("leftCheek", CubeListBuilder.m_171558_()
         .m_171514_(46, 18).m_171480_().m_171488_(3.8F, -3.4F, -3.6F, 1.2F, 2.8F, 3.0F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(117, 18).m_171480_().m_171488_(4.3F, -1.4F, -3.2F, 1.0F, 1.8F, 2.2F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      
      PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
         .m_171514_(27, 24).m_171488_(-4.3F, -0.6F, -2.75F, 8.6F, 1.5F, 0.6F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      
      // The five collar plates sit 1.6 apart (x -3.2 to 3.2) and are 1.7 wide, so neighbours
      // overlap by 0.1. All share a -0.384 tilt, and their heights 2.4, 3.0, 3.3, 2.9, 2.3 peak at
      // the centre plate.
      body.m_171599_("collar0", CubeListBuilder.m_171558_().m_171514_(7, 24).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 2.4F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.2F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));
      body.m_171599_("collar1", CubeListBuilder.m_171558_().m_171514_(12, 24).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 3.0F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.6F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));
      body.m_171599_("collar2", CubeListBuilder.m_171558_().m_171514_(17, 24).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 3.3F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));
      body.m_171599_("collar3", CubeListBuilder.m_171558_().m_171514_(22, 24).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 2.9F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.6F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));
      body.m_171599_("collar4", CubeListBuilder.m_171558_().m_171514_(119, 24).m_171488_(-0.85F, 0.0F, -0.35F, 1.7F, 2.3F, 0.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.2F, 0.1F, -2.35F, -0.384F, 0.0F, 0.0F));
      
      // Each segment is offset from its parent by 0.1 less than the parent's length (3.0 long,
      // next at 2.9; 2.8 long, next at 2.7), so joints overlap slightly and leave no gaps. Widths
      // shrink by 0.2 per segment, from 1.8 to 0.8. The base tilts add up along the chain: -0.6109
      // plus 0.7329 from the children gives about 0.122 at tail6.
      PartDefinition tail1 = body.m_171599_("tail1", CubeListBuilder.m_171558_().m_171514_(55, 18).m_171488_(-0.9F, -0.9F, 0.0F, 1.8F, 1.8F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 9.6F, 2.2F, -0.6109F, 0.0F, 0.0F));
      PartDefinition tail2 = tail1.m_171599_("tail2", CubeListBuilder.m_171558_().m_171514_(65, 18).m_171488_(-0.8F, -0.8F, 0.0F, 1.6F, 1.6F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.9F, 0.1396F, 0.0F, 0.0F));
      PartDefinition tail3 = tail2.m_171599_("tail3", CubeListBuilder.m_171558_().m_171514_(75, 18).m_171488_(-0.7F, -0.7F, 0.0F, 1.4F, 1.4F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.9F, 0.1745F, 0.0F, 0.0F));
      PartDefinition tail4 = tail3.m_171599_("tail4", CubeListBuilder.m_171558_().m_171514_(84, 18).m_171488_(-0.6F, -0.6F, 0.0F, 1.2F, 1.2F, 2.9F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.9F, 0.1745F, 0.0F, 0.0F));
      PartDefinition tail5 = tail4.m_171599_("tail5", CubeListBuilder.m_171558_().m_171514_(102, 18).m_171488_(-0.5F, -0.5F, 0.0F, 1.0F, 1.0F, 2.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.8F, 0.1396F, 0.0F, 0.0F));
      tail5.m_171599_("tail6", CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-0.4F, -0.4F, 0.0F, 0.8F, 0.8F, 2.6F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 2.7F, 0.1047F, 0.0F, 0.0F));
      
      PartDefinition rShoulder = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
      // Four fingers sit 1.1 apart, starting at x -2.1, each 0.8 wide. Each 0.5-wide tip is inset
      // by 0.15, so it is centred on its finger (-2.1 + 0.15 = -1.95). Tips start at y 11.9,
      // overlapping the finger's bottom at 12.0 by 0.1, and reach 0.5 further forward in z.
      rShoulder.m_171599_("rAFore", CubeListBuilder.m_171558_()
         .m_171514_(0, 0).m_171488_(-2.5F, 4.2F, -2.5F, 4.8F, 4.2F, 5.0F, new CubeDeformation(0.0F))
         .m_171514_(84, 10).m_171488_(-2.8F, 3.6F, -2.8F, 5.1F, 1.4F, 5.6F, new CubeDeformation(0.0F))
         .m_171514_(0, 10).m_171488_(-2.3F, 8.3F, -2.6F, 4.5F, 2.3F, 5.0F, new CubeDeformation(0.0F))
         .m_171514_(0, 28).m_171488_(-2.1F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F))
         .m_171514_(102, 28).m_171488_(-1.95F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F))
         .m_171514_(5, 28).m_171488_(-1.0F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F))
         .m_171514_(105, 28).m_171488_(-0.85F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F))
         .m_171514_(10, 28).m_171488_(0.1F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F))
         .m_171514_(108, 28).m_171488_(0.25F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F))
         .m_171514_(15, 28).m_171488_(1.2F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F))
         .m_171514_(111, 28).m_171488_(1.35F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(-1.0F, 0.0F, 0.0F));
      
      PartDefinition lShoulder = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
      // Mirrors rAFore. For example, the main block spans x -2.3 to 2.5 here against -2.5 to 2.3
      // on the right, and the pose offset is +1 instead of -1.
      lShoulder.m_171599_("lAFore", CubeListBuilder.m_171558_()
         .m_171514_(20, 0).m_171480_().m_171488_(-2.3F, 4.2F, -2.5F, 4.8F, 4.2F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(106, 10).m_171480_().m_171488_(-2.3F, 3.6F, -2.8F, 5.1F, 1.4F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(19, 10).m_171480_().m_171488_(-2.2F, 8.3F, -2.6F, 4.5F, 2.3F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(20, 28).m_171480_().m_171488_(-2.0F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(114, 28).m_171480_().m_171488_(-1.85F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(25, 28).m_171480_().m_171488_(-0.9F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(117, 28).m_171480_().m_171488_(-0.75F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(30, 28).m_171480_().m_171488_(0.2F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(120, 28).m_171480_().m_171488_(0.35F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(35, 28).m_171480_().m_171488_(1.3F, 10.5F, -2.6F, 0.8F, 1.5F, 1.3F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(123, 28).m_171480_().m_171488_(1.45F, 11.9F, -3.1F, 0.5F, 0.6F, 0.7F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(1.0F, 0.0F, 0.0F));
      
      PartDefinition rLeg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
      rLeg.m_171599_("rLCuff", CubeListBuilder.m_171558_()
         .m_171514_(40, 0).m_171488_(-2.5F, 7.4F, -2.5F, 5.0F, 3.8F, 5.0F, new CubeDeformation(0.0F))
         .m_171514_(38, 10).m_171488_(-2.8F, 6.8F, -2.8F, 5.6F, 1.2F, 5.6F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Toes are spaced 1.0 apart, and each tip is inset by 0.15 like the claws. A tip spans z
      // -6.2 to -5.6, so it touches the toe's front face at -5.6. The whole foot is offset 11.0
      // down from the leg pivot.
      rLeg.m_171599_("rLFoot", CubeListBuilder.m_171558_()
         .m_171514_(80, 0).m_171488_(-2.3F, 0.0F, -4.3F, 4.6F, 1.0F, 6.6F, new CubeDeformation(0.0F))
         .m_171514_(40, 28).m_171488_(-1.9F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F))
         .m_171514_(0, 31).m_171488_(-1.75F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F))
         .m_171514_(45, 28).m_171488_(-0.9F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F))
         .m_171514_(3, 31).m_171488_(-0.75F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F))
         .m_171514_(50, 28).m_171488_(0.1F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F))
         .m_171514_(6, 31).m_171488_(0.25F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F))
         .m_171514_(55, 28).m_171488_(1.1F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F))
         .m_171514_(9, 31).m_171488_(1.25F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 11.0F, 0.0F));
      
      PartDefinition lLeg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
      lLeg.m_171599_("lLCuff", CubeListBuilder.m_171558_()
         .m_171514_(60, 0).m_171480_().m_171488_(-2.5F, 7.4F, -2.5F, 5.0F, 3.8F, 5.0F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(61, 10).m_171480_().m_171488_(-2.8F, 6.8F, -2.8F, 5.6F, 1.2F, 5.6F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // Unlike the arms, the left foot and cuff reuse the right side's box coordinates unchanged,
      // since those shapes are already symmetric about their pivot.
      lLeg.m_171599_("lLFoot", CubeListBuilder.m_171558_()
         .m_171514_(103, 0).m_171480_().m_171488_(-2.3F, 0.0F, -4.3F, 4.6F, 1.0F, 6.6F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(60, 28).m_171480_().m_171488_(-1.9F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(12, 31).m_171480_().m_171488_(-1.75F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(65, 28).m_171480_().m_171488_(-0.9F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(15, 31).m_171480_().m_171488_(-0.75F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(70, 28).m_171480_().m_171488_(0.1F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(18, 31).m_171480_().m_171488_(0.25F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(75, 28).m_171480_().m_171488_(1.1F, 0.15F, -5.6F, 0.8F, 0.8F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false)
         .m_171514_(21, 31).m_171480_().m_171488_(1.25F, 0.4F, -6.2F, 0.5F, 0.5F, 0.6F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(0.0F, 11.0F, 0.0F));
      
      // The texture offsets used above reach 123 on the first axis and 31 on the second, so they
      // fit inside the 128 by 128 size given here.
      return LayerDefinition.m_171565_(meshdefinition, 128, 128);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // The whisker, ear and sneaking-tail changes below are relative (+= and -=), so these fields
      // must be restored first. Otherwise each frame would add on top of the previous frame's
      // result.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      float armShift = 0.0F;
      float armScale = 1.0F;
      // Only the slim case changes the defaults. The forearm values then become -0.5 and 0.5
      // instead of -1 and 1, and both use SLIM_SCALE instead of 1.
      if (isSlimArms(entity)) {
         armShift = SLIM_SHIFT;
         armScale = SLIM_SCALE;
      }
      // The -1 and +1 match the forearm pose offsets set in createBodyLayer, so with armShift 0
      // this just restores the built values.
      this.rAFore.f_104200_ = -1.0F + armShift;
      this.lAFore.f_104200_ = 1.0F - armShift;
      this.rAFore.f_233553_ = armScale;
      this.lAFore.f_233553_ = armScale;
      
      // Each foot is a child of its leg part, and its field is set to the negative of the leg's
      // same field, so the foot counters the leg's value instead of following it.
      this.rLFoot.f_104203_ = -this.f_102813_.f_104203_;
      this.lLFoot.f_104203_ = -this.f_102814_.f_104203_;

      // The phase advances with time and with limbSwing, and the amplitude grows with
      // limbSwingAmount. For example, at limbSwingAmount 1 the amplitude is 0.10 + 0.12 = 0.22,
      // and tail6 scales that by 1.5 to 0.33.
      float tailPhase = ageInTicks * 0.09F + limbSwing * 0.33F;
      float tailAmplitude = 0.10F + 0.12F * limbSwingAmount;
      // Each later segment subtracts a further 0.6 from the phase and raises the multiplier by
      // 0.1, so the motion trails down the chain and grows toward the tip.
      this.tail1.f_104204_ = Mth.m_14031_(tailPhase) * tailAmplitude;
      this.tail2.f_104204_ = Mth.m_14031_(tailPhase - 0.6F) * tailAmplitude * 1.1F;
      this.tail3.f_104204_ = Mth.m_14031_(tailPhase - 1.2F) * tailAmplitude * 1.2F;
      this.tail4.f_104204_ = Mth.m_14031_(tailPhase - 1.8F) * tailAmplitude * 1.3F;
      this.tail5.f_104204_ = Mth.m_14031_(tailPhase - 2.4F) * tailAmplitude * 1.4F;
      this.tail6.f_104204_ = Mth.m_14031_(tailPhase - 3.0F) * tailAmplitude * 1.5F;

      // Applied after the base pose and the parent animation, so the 0.35 is taken off whatever
      // value tail1 holds at this point.
      if (entity.m_6047_()) {
         this.tail1.f_104203_ -= 0.35F;
      }

      // Whisker sway
      float whiskerSwayA = Mth.m_14089_(ageInTicks * 0.34F) * 0.1F;
      // The slightly different rates, 0.34 and 0.31, keep the two whisker pairs from moving in
      // lockstep.
      float whiskerSwayB = Mth.m_14089_(ageInTicks * 0.31F) * 0.1F;

      this.rightWhiskersHA.f_104205_ += whiskerSwayA;
      this.rightWhiskersHB.f_104205_ += whiskerSwayB;
      // The left side subtracts while the right side adds, matching the mirrored base rotations.
      // The A and B values are crossed between sides, so no pair moves as an exact mirror of its
      // opposite.
      this.leftWhiskersHA.f_104205_ -= whiskerSwayB;
      this.leftWhiskersHB.f_104205_ -= whiskerSwayA;

      // Negative results are clamped to zero, so the sway is never negative. The right ear only
      // ever moves down from its base value and the left ear only up.
      float earSway = Math.max(0.0F, Mth.m_14031_(ageInTicks * 0.09F)) * 0.12F;
      this.rightEar.f_104205_ -= earSway;
      this.leftEar.f_104205_ += earSway;

      // Runs last, so anything it sets overrides the poses assigned above.
      PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   /**
    * Only an AbstractClientPlayer whose m_108564_ returns exactly "slim" counts. Every other
    * entity, and a null result, falls back to the default arms, because "slim".equals(null) is
    * false.
    */
   private static boolean isSlimArms(LivingEntity entity) {
      return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
   }

   /**
    * Only the six top-level parts are drawn here. The muzzle, tail, cuffs and other extras are
    * children of these parts, as the constructor's lookups show, and are not drawn separately.
    */
   public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
      this.f_102808_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
      this.f_102810_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
      this.f_102811_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
      this.f_102812_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
      this.f_102813_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
      this.f_102814_.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
   }

   /**
    * The krakenLeg flag switches to drawing the leg for the given side. Otherwise the arm goes to
    * FirstPersonLimbs.keptArm, and its result is returned either way.
    */
   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean krakenLeg) {
      if (krakenLeg) {
         return FirstPersonLimbs.leg(this.getLeg(side), true, side, poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
      }
      // The callback puts both forearms' f_233553_ back to 1.0, undoing any SLIM_SCALE set by
      // m_6973_. When it runs is decided by keptArm.
      return FirstPersonLimbs.keptArm(this.m_102851_(side), () -> {
         this.rAFore.f_233553_ = 1.0F;
         this.lAFore.f_233553_ = 1.0F;
      }, side, poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
   }
}
