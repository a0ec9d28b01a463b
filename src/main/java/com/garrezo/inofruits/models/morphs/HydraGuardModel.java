package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;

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
 * Full hydra form: a coiled body on the ground with up to nine necks rising from it. The public
 * fields are written by HydraPose before each frame; the necks static helpers are shared with the
 * heavy partial model.
 */
public class HydraGuardModel<T extends LivingEntity> extends QuadrupedMorphModel<T> {

    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("inofruits", "hydra_guard"), "main");

    /**
     * The neck and stump arrays are sized by this. addNecks and findNecks both use it, so the
     * created names and the looked-up names stay in step.
     */
    public static final int NECKS = 9;
    private static final float DEG = (float) Math.PI / 180.0F;

    /**
     * Necks below heads are drawn. Values above NECKS just show all nine, and 0 shows none.
     */
    public int heads = 3;
    /**
     * Stumps fill the slots just after the drawn heads, so a stump never overlaps a visible neck;
     * heads + burntStumps past 9 is cut off.
     */
    public int burntStumps;
    /**
     * Scale of the newest sproutCount heads; 1 is full size and 0 is gone.
     */
    public float sprout = 1.0F;
    public int sproutCount = 2;
    public float sever;
    public float strike;
    public float coil;
    public float guard;
    public float breath;
    public float feast;
    public float frenzy;
    public float nineHeads;
    public float press;

    private final ModelPart[] necks = new ModelPart[NECKS];
    private final ModelPart[] stumps = new ModelPart[NECKS];

    public HydraGuardModel(ModelPart root) {
        super(root);
        // The necks and stumps are children of the body, so they are looked up there and not on
        // the root.
        findNecks(this.f_103493_, this.necks, this.stumps);
    }

    /**
     * The hydra has no legs or head of its own: those stock parts are kept empty so the quadruped
     * parent still finds them. The texture is 128 by 128.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = QuadrupedModel.m_170864_(0, CubeDeformation.f_171458_);
        PartDefinition root = meshDefinition.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("right_hind_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("left_hind_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("right_front_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        root.m_171599_("left_front_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The body pivot is on the ground at y = 24. A 24-wide, 8-tall coil carries a 16-wide tier
        // on top whose top face is at y = -14.
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 64).m_171488_(-12.0F, -8.0F, -12.0F, 24.0F, 8.0F, 24.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 96).m_171488_(-8.0F, -14.0F, -8.0F, 16.0F, 6.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Starting the necks at y = -14 puts their feet on the top tier. With a step of 3 they run
        // from x = -12 to 12, across the coil's full width.
        addNecks(body, -14.0F, 16.0F, 3.0F);

        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Pivots are reset first, since the body's y below is adjusted with += and would build up
        // every frame otherwise.
        RendererHelper.resetModelToDefaultPivots(this);
        // The press pose sinks the coil as the necks slam down.
        this.f_103493_.f_104201_ += this.press * 3.0F;
        // Each pose adds its own tilt. With everything else 0, strike = 1 and feast = 1 give 0.9 +
        // 1.4 = 2.3 radians.
        float lean = headPitch * DEG * 0.5F + 0.9F * this.strike - 0.5F * this.coil + 0.4F * this.guard
                - 0.3F * this.breath + 1.4F * this.feast + 1.2F * this.press;
        // Nine heads fan the necks out; guard pulls them in and crosses them once it outweighs the
        // fan.
        poseNecks(this.necks, this.stumps, this.heads, this.burntStumps, this.sprout, this.sproutCount, this.sever,
                lean, 0.4F * this.nineHeads - 0.3F * this.guard, netHeadYaw * DEG, this.frenzy, ageInTicks);
    }

    /**
     * Adds neck0 to neck8 to the parent, each with a head at its tip, and a burnt stump at the foot
     * of each. Neck 0 is in the middle and the rest alternate left and right of it, so the first
     * necks shown are the middle ones.
     */
    public static void addNecks(PartDefinition parent, float y, float length, float step) {
        for (int i = 0; i < NECKS; i++) {
            // Neck 0 sits at x = 0 and, with step 3, neck 8 sits at x = 12.
            float x = side(i) * step;
            // The head sits at the neck's tip, y = -length, so it moves and scales with the neck.
            parent.m_171599_("neck" + i, CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171488_(-1.5F, -length, -1.5F, 3.0F, length, 3.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(x, y, -2.0F))
                    .m_171599_("head", CubeListBuilder.m_171558_()
                            .m_171514_(12, 0).m_171488_(-2.5F, -2.0F, -6.0F, 5.0F, 4.0F, 7.0F, new CubeDeformation(0.0F)),
                            PartPose.m_171419_(0.0F, -length, 0.0F));
            // The stump shares the neck's pivot, so it stands exactly where the hidden neck would.
            parent.m_171599_("stump" + i, CubeListBuilder.m_171558_()
                    .m_171514_(0, 24).m_171488_(-1.5F, -2.0F, -1.5F, 3.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)),
                    PartPose.m_171419_(x, y, -2.0F));
        }
    }

    public static void findNecks(ModelPart parent, ModelPart[] necks, ModelPart[] stumps) {
        for (int i = 0; i < NECKS; i++) {
            necks[i] = parent.m_171324_("neck" + i);
            stumps[i] = parent.m_171324_("stump" + i);
        }
    }

    /** 0, -1, 1, -2, 2 ... for neck 0, 1, 2, 3, 4 ... */
    private static int side(int i) {
        return (i + 1) / 2 * (i % 2 == 0 ? 1 : -1);
    }

    /**
     * Shows the drawn heads and burnt stumps and poses every neck: lean tilts them forward, splay
     * fans them out (negative crosses them), yaw turns them to the look and frenzy makes them
     * thrash.
     */
    public static void poseNecks(ModelPart[] necks, ModelPart[] stumps, int heads, int burntStumps, float sprout, int sproutCount,
                                 float sever, float lean, float splay, float yaw, float frenzy, float ageInTicks) {
        for (int i = 0; i < NECKS; i++) {
            ModelPart neck = necks[i];
            neck.f_104207_ = i < heads;
            stumps[i].f_104207_ = i >= heads && i < heads + burntStumps;

            // The newest heads grow in with the sprout, and the last drawn head shrinks away while
            // it is severed.
            float size = i >= heads - sproutCount ? sprout : 1.0F;
            if (i == heads - 1) {
                size *= 1.0F - sever;
            }
            // The scale is uniform, and the head child shrinks with it.
            neck.f_233553_ = size;
            neck.f_233554_ = size;
            neck.f_233555_ = size;

            // The idle bob is offset by the neck's index so the necks never move in unison; it
            // swings 0.08 radians either way.
            neck.f_104203_ = lean + Mth.m_14031_(ageInTicks * 0.1F + i) * 0.08F;
            // At frenzy 0 the thrash term vanishes and only the look yaw is left.
            neck.f_104204_ = yaw + Mth.m_14031_(ageInTicks * 0.9F + i * 1.7F) * 0.5F * frenzy;
            // The fan angle grows with the distance from the middle. Neck 0 has side 0, so it
            // never rolls.
            neck.f_104205_ = side(i) * (0.18F + splay);
        }
    }

    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103493_.m_104299_(poseStack);
        // Held items follow the body and then the middle neck's pivot, the one neck drawn whenever
        // any head is.
        this.necks[0].m_104299_(poseStack);
    }

    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
