/*
 * Defines a heavy horse-like humanoid morph with a muzzle, ears, mane, a curled five-segment horn,
 * a three-segment tail, and banded forearms and shins, and draws it twice so a glow texture can be
 * laid over the base skin. createBodyLayer builds the mesh, and the constructor looks the named
 * parts up again from the baked root, so every name must match between them. Each frame m_6973_
 * resets the pivots, runs the parent pose, and then adjusts the forearms for slim skins, sways the
 * tail and applies ability animations. m_7695_ and renderFirstPersonArm only draw whatever that
 * pose last set.
 */
package com.garrezo.inofruits.models.morphs.partials;

import com.garrezo.inofruits.models.morphs.FirstPersonLimbs;
import com.garrezo.inofruits.models.morphs.PartialMorphAnimations;
import com.garrezo.inofruits.renderers.morphs.MorphGlow;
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
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;

public class UmaUmaHeavyModel<T extends LivingEntity> extends HumanoidMorphModel<T> {
   /**
    * Layer "inofruits:uma_uma_heavy" with variant "main", under which the definition from
    * createBodyLayer is paired with this model.
    */
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "uma_uma_heavy"), "main");
   // Forearm offset and scale applied for slim-armed player skins.
   private static final float SLIM_SHIFT = 0.5F;
   /**
    * Forearm x-scale for slim skins: the 5.2-wide forearm box becomes 5.2 × 0.8077 ≈ 4.2 wide.
    */
   private static final float SLIM_SCALE = 0.8077F;
   /**
    * Cached children of the baked parts so m_6973_ and the first-person path can move them without
    * repeated lookups.
    */
   private final ModelPart hMuz;
   private final ModelPart hBeard;
   private final ModelPart hEyeR;
   private final ModelPart hEyeL;
   private final ModelPart hEarR;
   private final ModelPart hEarL;
   private final ModelPart hForelock;
   private final ModelPart hMane0;
   private final ModelPart hMane1;
   private final ModelPart hMane2;
   private final ModelPart horn;
   private final ModelPart horn1;
   private final ModelPart horn2;
   private final ModelPart horn3;
   private final ModelPart horn4;
   private final ModelPart bMane0;
   private final ModelPart bMane1;
   private final ModelPart hTail;
   private final ModelPart hTail2;
   private final ModelPart hTail3;
   private final ModelPart rAFore;
   private final ModelPart lAFore;
   private final ModelPart rLShin;
   private final ModelPart lLShin;

   public UmaUmaHeavyModel(ModelPart root) {
      super(root);
      // f_102808_'s children are the ones createBodyLayer adds under "head", so its lookups must
      // use those exact names.
      this.hMuz = this.f_102808_.m_171324_("hMuz");
      // hBeard sits under hMuz, so it inherits the muzzle's 0.2443 rad pitch.
      this.hBeard = this.hMuz.m_171324_("hBeard");
      this.hEyeR = this.f_102808_.m_171324_("hEyeR");
      this.hEyeL = this.f_102808_.m_171324_("hEyeL");
      this.hEarR = this.f_102808_.m_171324_("hEarR");
      this.hEarL = this.f_102808_.m_171324_("hEarL");
      this.hForelock = this.f_102808_.m_171324_("hForelock");
      this.hMane0 = this.f_102808_.m_171324_("hMane0");
      this.hMane1 = this.f_102808_.m_171324_("hMane1");
      this.hMane2 = this.f_102808_.m_171324_("hMane2");
      this.horn = this.f_102808_.m_171324_("horn");
      // Each horn segment is a child of the one before, so the rotations in createBodyLayer add up
      // along the chain.
      this.horn1 = this.horn.m_171324_("horn1");
      this.horn2 = this.horn1.m_171324_("horn2");
      this.horn3 = this.horn2.m_171324_("horn3");
      this.horn4 = this.horn3.m_171324_("horn4");
      // The mane pieces and tail hang from f_102810_, whose definition is the cubeless "body".
      this.bMane0 = this.f_102810_.m_171324_("bMane0");
      this.bMane1 = this.f_102810_.m_171324_("bMane1");
      this.hTail = this.f_102810_.m_171324_("hTail");
      this.hTail2 = this.hTail.m_171324_("hTail2");
      this.hTail3 = this.hTail2.m_171324_("hTail3");
      // The forearms and shins are the only cubes under the arm and leg parts, whose own cube
      // lists are empty.
      this.rAFore = this.f_102811_.m_171324_("rAFore");
      this.lAFore = this.f_102812_.m_171324_("lAFore");
      this.rLShin = this.f_102813_.m_171324_("rLShin");
      this.lLShin = this.f_102814_.m_171324_("lLShin");
   }

   public static LayerDefinition createBodyLayer() {
      // Starts from the stock humanoid mesh, then replaces head, body, arms and legs by adding
      // children under the same names.
      MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
      PartDefinition root = mesh.m_171576_();

      // The head is narrower than a standard 8×8×8 head (6.8 wide, 6.4 deep) and anchors every
      // face and horn piece.
      PartDefinition hHead = root.m_171599_(
         "head", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-3.4F, -8.0F, -3.2F, 6.8F, 8.0F, 6.4F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The muzzle pivots at the lower front of the head and tilts down 0.2443 rad, and its second
      // box extends it to z = -6.2.
      PartDefinition hMuz = hHead.m_171599_(
         "hMuz", CubeListBuilder.m_171558_()
            .m_171514_(69, 0).m_171488_(-2.2F, -1.4F, -4.4F, 4.4F, 3.8F, 4.6F, new CubeDeformation(0.0F))
            .m_171514_(67, 23).m_171488_(-1.8F, -1.1F, -6.2F, 3.6F, 3.2F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, -4.4F, -3.2F, 0.2443F, 0.0F, 0.0F));
      hMuz.m_171599_("hBeard", CubeListBuilder.m_171558_()
         .m_171514_(61, 31).m_171488_(-0.5F, 2.2F, -4.0F, 1.0F, 1.6F, 1.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hEyeR", CubeListBuilder.m_171558_().m_171514_(65, 31).m_171488_(-3.7F, -5.4F, -1.8F, 0.5F, 1.0F, 1.4F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The left eye and left ear mirror the right UVs and x-positions (e.g. -3.7 to -3.2 against
      // 3.2 to 3.7), then turn mirroring off so later boxes are unaffected.
      hHead.m_171599_(
         "hEyeL", CubeListBuilder.m_171558_().m_171514_(69, 31).m_171480_().m_171488_(3.2F, -5.4F, -1.8F, 0.5F, 1.0F, 1.4F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hEarR", CubeListBuilder.m_171558_().m_171514_(34, 31).m_171488_(-2.9F, -10.8F, 0.2F, 1.3F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hEarL", CubeListBuilder.m_171558_().m_171514_(39, 31).m_171480_().m_171488_(1.6F, -10.8F, 0.2F, 1.3F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hForelock", CubeListBuilder.m_171558_().m_171514_(9, 31).m_171488_(-1.7F, -8.6F, -3.5F, 3.4F, 2.6F, 1.2F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The three head mane blocks step down the back of the head by 2.2 each (y -8.8, -6.6, -4.4)
      // and overlap slightly because each is 2.45 tall.
      hHead.m_171599_(
         "hMane0", CubeListBuilder.m_171558_().m_171514_(109, 23).m_171488_(-1.0F, -8.8F, 2.8F, 2.0F, 2.45F, 2.4F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hMane1", CubeListBuilder.m_171558_().m_171514_(118, 23).m_171488_(-1.0F, -6.6F, 2.8F, 2.0F, 2.45F, 2.4F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hHead.m_171599_(
         "hMane2", CubeListBuilder.m_171558_().m_171514_(0, 31).m_171488_(-1.0F, -4.4F, 2.8F, 2.0F, 2.45F, 2.4F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The horn base rises from the forehead pitched -0.6981 rad (about -40°).
      PartDefinition horn = hHead.m_171599_(
         "horn", CubeListBuilder.m_171558_().m_171514_(19, 31).m_171488_(-0.8F, -0.8F, -2.0F, 1.6F, 1.6F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, -7.4F, -3.0F, -0.6981F, -0.0F, 0.0F));
      // Each segment is offset by the previous segment's depth along -Z (2.0, 1.9, 1.8, 1.7), so
      // it starts at the tip of its parent. Each adds a 0.3927 rad roll, so horn4 is rolled 1.5708
      // rad (90°) relative to the base, giving the curl.
      PartDefinition horn1 = horn.m_171599_("horn1", CubeListBuilder.m_171558_().m_171514_(27, 31).m_171488_(-0.65F, -0.65F, -1.9F, 1.3F, 1.3F, 1.9F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -2.0F, 0.0F, 0.0F, 0.3927F));
      PartDefinition horn2 = horn1.m_171599_("horn2", CubeListBuilder.m_171558_().m_171514_(44, 31).m_171488_(-0.55F, -0.55F, -1.8F, 1.1F, 1.1F, 1.8F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.9F, 0.0F, 0.0F, 0.3927F));
      PartDefinition horn3 = horn2.m_171599_("horn3", CubeListBuilder.m_171558_().m_171514_(50, 31).m_171488_(-0.45F, -0.45F, -1.7F, 0.9F, 0.9F, 1.7F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, -1.8F, 0.0F, 0.0F, 0.3927F));
      horn3.m_171599_(
         "horn4", CubeListBuilder.m_171558_().m_171514_(56, 31).m_171488_(-0.3F, -0.3F, -1.6F, 0.6F, 0.6F, 1.6F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 0.0F, -1.7F, 0.0F, 0.0F, 0.3927F));

      // The body has no cubes of its own, so only the mane blocks and tail show there.
      PartDefinition hBody = root.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hBody.m_171599_(
         "bMane0", CubeListBuilder.m_171558_().m_171514_(91, 23).m_171488_(-1.1F, -0.2F, 2.6F, 2.2F, 2.85F, 2.2F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      hBody.m_171599_(
         "bMane1", CubeListBuilder.m_171558_().m_171514_(100, 23).m_171488_(-1.1F, 2.4F, 2.6F, 2.2F, 2.85F, 2.2F, new CubeDeformation(0.0F)),
         PartPose.m_171419_(0.0F, 0.0F, 0.0F));
      // The tail starts low on the back at y 10.2. Each later segment sits 0.2 short of its
      // parent's depth (3.2 vs 3.4, 3.8 vs 4.0) so the joints overlap, and the pitches add to
      // about -0.91 rad of droop at the tip.
      PartDefinition hTail = hBody.m_171599_(
         "hTail", CubeListBuilder.m_171558_().m_171514_(79, 23).m_171488_(-1.1F, -1.0F, 0.0F, 2.2F, 2.0F, 3.4F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 10.2F, 2.6F, -0.0873F, 0.0F, 0.0F));
      PartDefinition hTail2 = hTail.m_171599_(
         "hTail2", CubeListBuilder.m_171558_().m_171514_(40, 23).m_171488_(-1.3F, -1.1F, 0.0F, 2.6F, 2.2F, 4.0F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 0.0F, 3.2F, -0.384F, 0.0F, 0.0F));
      hTail2.m_171599_(
         "hTail3", CubeListBuilder.m_171558_().m_171514_(54, 23).m_171488_(-1.1F, -0.9F, 0.0F, 2.2F, 1.8F, 4.2F, new CubeDeformation(0.0F)),
         PartPose.m_171423_(0.0F, 0.0F, 3.8F, -0.4363F, 0.0F, 0.0F));

      // The arm offsets repeat the standard humanoid shoulder positions. rAFore's -1.0 x offset is
      // the value m_6973_ writes back for wide skins.
      root.m_171599_(
         "right_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F))
         .m_171599_(
            "rAFore", CubeListBuilder.m_171558_().m_171514_(27, 0).m_171488_(-2.6F, 3.6F, -2.6F, 5.2F, 3.8F, 5.2F, new CubeDeformation(0.0F))
               .m_171514_(87, 0).m_171488_(-2.95F, 6.4F, -2.95F, 5.9F, 1.4F, 5.9F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(-1.0F, 0.0F, 0.0F));

      root.m_171599_(
         "left_arm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F))
         .m_171599_(
            "lAFore", CubeListBuilder.m_171558_().m_171514_(48, 0).m_171480_().m_171488_(-2.6F, 3.6F, -2.6F, 5.2F, 3.8F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false)
               .m_171514_(0, 15).m_171480_().m_171488_(-2.95F, 6.4F, -2.95F, 5.9F, 1.4F, 5.9F, new CubeDeformation(0.0F)).m_171555_(false),
            PartPose.m_171419_(1.0F, 0.0F, 0.0F));

      // The right shin's boxes span x -2.6 to 1.85, and the left shin's span -1.85 to 2.6, so the
      // two legs mirror each other around the body's centre line.
      root.m_171599_(
         "right_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(-1.9F, 12.0F, 0.0F))
         .m_171599_(
            "rLShin", CubeListBuilder.m_171558_().m_171514_(0, 23).m_171488_(-2.6F, 6.4F, -2.6F, 4.45F, 2.2F, 5.2F, new CubeDeformation(0.0F))
               .m_171514_(24, 15).m_171488_(-3.0F, 8.6F, -3.0F, 4.85F, 1.8F, 6.0F, new CubeDeformation(0.0F))
               .m_171514_(68, 15).m_171488_(-2.8F, 10.4F, -3.2F, 4.65F, 1.95F, 5.8F, new CubeDeformation(0.0F)),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      root.m_171599_(
         "left_leg", CubeListBuilder.m_171558_(), PartPose.m_171419_(1.9F, 12.0F, 0.0F))
         .m_171599_(
            "lLShin", CubeListBuilder.m_171558_().m_171514_(20, 23).m_171480_().m_171488_(-1.85F, 6.4F, -2.6F, 4.45F, 2.2F, 5.2F, new CubeDeformation(0.0F)).m_171555_(false)
               .m_171514_(46, 15).m_171480_().m_171488_(-1.85F, 8.6F, -3.0F, 4.85F, 1.8F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
               .m_171514_(89, 15).m_171480_().m_171488_(-1.85F, 10.4F, -3.2F, 4.65F, 1.95F, 5.8F, new CubeDeformation(0.0F)).m_171555_(false),
            PartPose.m_171419_(0.0F, 0.0F, 0.0F));

      // The texture size must be 128×128 because UV offsets reach u = 118.
      return LayerDefinition.m_171565_(mesh, 128, 128);
   }

   @Override
   public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
      // Restores the default pivots before the parent pose, so the parent call and the writes
      // below start from defaults each frame.
      RendererHelper.resetModelToDefaultPivots(this);
      super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

      // Example: wide skins keep rAFore at x -1.0 with scale 1.0. Slim skins move it to -0.5 with
      // scale 0.8077, which pulls the narrowed forearm toward the body.
      float armShift = 0.0F;
      float armScale = 1.0F;
      if (isSlimArms(entity)) {
         armShift = SLIM_SHIFT;
         armScale = SLIM_SCALE;
      }
      this.rAFore.f_104200_ = -1.0F + armShift;
      this.lAFore.f_104200_ = 1.0F - armShift;
      // The scale is rewritten every frame, which also undoes the 1.0 that renderFirstPersonArm
      // forces.
      this.rAFore.f_233553_ = armScale;
      this.lAFore.f_233553_ = armScale;

      // The tail yaw is an idle cosine of amplitude 0.1 rad (a period of about 78.5 ticks) plus a
      // walk term of up to 0.18 rad that scales with limbSwingAmount, so a full stride reaches
      // ±0.28 rad.
      this.hTail.f_104204_ = Mth.m_14089_(ageInTicks * 0.08F) * 0.1F + Mth.m_14089_(limbSwing * 0.6662F) * 0.18F * limbSwingAmount;
      // Called last, so ability poses can override the arm, tail and parent poses set above.
      PartialMorphAnimations.followAbility(this, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
   }

   private static boolean isSlimArms(LivingEntity entity) {
      // Only client players can be slim. Any other entity, or any model name other than "slim",
      // keeps the wide forearms, and the constant-first equals returns false on a null name.
      return entity instanceof AbstractClientPlayer player && "slim".equals(player.m_108564_());
   }

   // The matching emissive glow texture.
   private static final ResourceLocation GLOW =
         new ResourceLocation("inofruits", "textures/models/morphs/uma_uma_heavy_glow.png");

   /**
    * The base pass uses the caller's light, overlay and tint. The glow pass then redraws the same
    * parts into the consumer supplied by MorphGlow for GLOW.
    */
   public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      renderParts(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      // Emissive glow pass at full brightness.
      MorphGlow.render(
            GLOW, gc -> this.renderParts(poseStack, gc,
                  15728880,
                  OverlayTexture.f_118083_,
                  1.0F, 1.0F, 1.0F, 1.0F));
   }

   /**
    * Draws only the six top-level parts. Each draws its own children, so the muzzle, horn chain,
    * manes, tail and limb pieces come along without being listed here.
    */
   private void renderParts(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
      this.f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102810_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102811_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102812_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102813_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      this.f_102814_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }

   public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm side, boolean asLeg) {
      // When asLeg is set, the side's leg is drawn through FirstPersonLimbs.leg instead of the
      // arm.
      if (asLeg) {
         return FirstPersonLimbs.leg(this.getLeg(side), true, side, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
      }
      // Render the forearms at full scale so slim arms are not narrowed in first person.
      return FirstPersonLimbs.keptArm(this.m_102851_(side), () -> {
         this.rAFore.f_233553_ = 1.0F;
         this.lAFore.f_233553_ = 1.0F;
      }, side, poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
   }
}
