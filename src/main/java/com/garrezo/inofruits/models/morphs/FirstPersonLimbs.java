package com.garrezo.inofruits.models.morphs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Renders morph limbs and the player's own limbs in first person. The first
 * limb draw in a hand render pass is the regular one; any further draw in the
 * same pass is treated as the aura overlay.
 */
public final class FirstPersonLimbs {

    /** Whether a limb was already drawn during the current hand render pass. */
    private static boolean limbDrawnThisHand;

    /**
     * Aura parts are scaled 1.17 across and 1.05 along the limb so they enclose the regular limb
     * drawn at scale 1.
     */
    private static final float AURA_WIDTH = 1.17F;
    private static final float AURA_LENGTH = 1.05F;
    /**
     * Shifts the aura leg 0.01 units along Y on top of the same drop as the regular leg, so it
     * lines up with the regular leg and avoids z-fighting.
     */
    private static final float AURA_LEG_DROP = -0.01F;
    private static final float LEG_DROP = 0.5F;
    private static final float LEG_TILT = 0.1F;

    private FirstPersonLimbs() {
    }

    public static boolean leg(@Nullable ModelPart graft, boolean playerLeg, HumanoidArm side,
                              PoseStack stack, VertexConsumer vertex, int packedLight, int overlay,
                              float red, float green, float blue, float alpha) {
        // Read before setting the flag: the first draw after HandPassReset sees false and renders
        // normally, and every later draw in the same pass is an aura draw.
        boolean auraPass = limbDrawnThisHand;
        limbDrawnThisHand = true;

        if (graft != null) {
            render(graft, () -> {
                // Lowers the graft by 0.5 and tilts it 0.1 radians about Z, matching the player
                // leg so both sit together; render restores the pose afterwards.
                graft.f_104201_ -= LEG_DROP;
                graft.f_104205_ = LEG_TILT;
            }, stack, vertex, packedLight, overlay, red, green, blue, alpha);
        }

        if (playerLeg) {
            if (auraPass) {
                // A repeated draw in this hand pass renders the leg as an aura.
                renderPlayerLegAura(side, stack, vertex, packedLight, red, green, blue, alpha);
            } else {
                renderPlayerLeg(side, stack, packedLight);
            }
        }

        // Always true: a leg call counts as drawn even when there is no graft and no player leg.
        return true;
    }

    /**
     * Draws the graft arm if present, then the player's arm: as an aura on a
     * repeated draw in the same hand pass, or with the player's skin while a
     * skin overlay is shown. Returns false when the player's arm was not drawn.
     */
    public static boolean keptArm(@Nullable ModelPart graft, @Nullable Runnable adjust,
                                  HumanoidArm side, PoseStack stack, VertexConsumer vertex,
                                  int packedLight, int overlay,
                                  float red, float green, float blue, float alpha) {
        boolean auraPass = limbDrawnThisHand;
        limbDrawnThisHand = true;

        if (graft != null) {
            render(graft, adjust, stack, vertex, packedLight, overlay, red, green, blue, alpha);
        }

        if (auraPass) {
            renderPlayerArm(side, stack, vertex, packedLight, red, green, blue, alpha, true);
            return true;
        }

        // Outside an aura pass the player's own arm is drawn only while some equipped ability
        // shows a skin overlay; otherwise the caller learns nothing was drawn.
        if (Minecraft.m_91087_().f_91074_ == null
                || !auraShown(Minecraft.m_91087_().f_91074_)) {
            return false;
        }

        VertexConsumer skin = Minecraft.m_91087_().m_91269_().m_110104_()
                .m_6299_(RenderType.m_110458_(
                        Minecraft.m_91087_().f_91074_.m_108560_()));
        // Skin is drawn in white at full alpha so the texture keeps its own colors rather than the
        // tint passed in.
        renderPlayerArm(side, stack, skin, packedLight, 1.0F, 1.0F, 1.0F, 1.0F, false);
        return true;
    }

    private static boolean auraShown(AbstractClientPlayer player) {
        // A missing ability capability, or null entries in the equipped list, count as no overlay
        // shown.
        return AbilityCapability.get(player)
                .map(data -> data.getEquippedAbilities().stream()
                        .anyMatch(ability -> ability != null
                                && ability
                                        .getComponent(ModAbilityComponents.SKIN_OVERLAY.get())
                                        .flatMap(skin -> skin.getShownOverlay(
                                                AbilityOverlay.OverlayPart.values()))
                                        .isPresent()))
                .orElse(false);
    }

    /** Draws the local player's arm and sleeve, or only the arm scaled up in
     *  the given color when {@code aura} is set. */
    private static void renderPlayerArm(HumanoidArm side, PoseStack stack, VertexConsumer vertex,
                                        int packedLight, float red, float green, float blue,
                                        float alpha, boolean aura) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer player = mc.f_91074_;
        if (player == null || !(mc.m_91290_().m_114382_(player)
                instanceof PlayerRenderer renderer)) {
            return;
        }

        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        // Clear attack, crouch and swim state before posing the model.
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        boolean right = side == HumanoidArm.RIGHT;
        ModelPart arm = right ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = right ? model.f_103375_ : model.f_103374_;

        // Reset the arm's pitch.
        arm.f_104203_ = 0.0F;
        sleeve.f_104203_ = 0.0F;
        // Visibility is saved and restored because the model is shared with third-person
        // rendering, which sets its own part visibility.
        boolean armVisible = arm.f_104207_;
        boolean sleeveVisible = sleeve.f_104207_;
        arm.f_104207_ = true;
        // The sleeve follows the player's skin customization rather than being forced visible.
        sleeve.f_104207_ = player.m_36170_(
                right ? PlayerModelPart.RIGHT_SLEEVE : PlayerModelPart.LEFT_SLEEVE);

        if (aura) {
            // Draw the arm scaled up in the aura color, then restore its scale.
            float xScale = arm.f_233553_;
            float yScale = arm.f_233554_;
            float zScale = arm.f_233555_;
            arm.f_233553_ = AURA_WIDTH;
            arm.f_233554_ = AURA_LENGTH;
            arm.f_233555_ = AURA_WIDTH;
            // Only the arm is drawn in the aura; the sleeve is skipped here.
            arm.m_104306_(stack, vertex, packedLight, OverlayTexture.f_118083_,
                    red, green, blue, alpha);
            arm.f_233553_ = xScale;
            arm.f_233554_ = yScale;
            arm.f_233555_ = zScale;
        } else {
            arm.m_104301_(stack, vertex, packedLight, OverlayTexture.f_118083_);
            sleeve.m_104301_(stack, vertex, packedLight, OverlayTexture.f_118083_);
        }

        arm.f_104207_ = armVisible;
        sleeve.f_104207_ = sleeveVisible;
    }

    /** Draws one player leg scaled up in the aura color, lowered and tilted
     *  like the regular leg, then restores its pose, visibility and scale. */
    private static void renderPlayerLegAura(HumanoidArm side, PoseStack stack,
                                            VertexConsumer aura, int packedLight,
                                            float red, float green, float blue, float alpha) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer player = mc.f_91074_;
        if (player == null || !(mc.m_91290_().m_114382_(player)
                instanceof PlayerRenderer renderer)) {
            return;
        }

        ModelPart leg = side == HumanoidArm.RIGHT
                ? renderer.m_7200_().f_102813_
                : renderer.m_7200_().f_102814_;
        // Pose, visibility and scale are captured so the shared model is left as found.
        PartPose pose = leg.m_171308_();
        boolean visible = leg.f_104207_;
        float xScale = leg.f_233553_;
        float yScale = leg.f_233554_;
        float zScale = leg.f_233555_;

        // Resets to the initial pose before offsetting, so the 0.5 drop is applied once and does
        // not accumulate across frames.
        leg.m_233569_();
        leg.f_104201_ -= LEG_DROP;
        leg.f_104205_ = LEG_TILT;
        leg.f_104207_ = true;
        leg.f_233553_ = AURA_WIDTH;
        leg.f_233554_ = AURA_LENGTH;
        leg.f_233555_ = AURA_WIDTH;
        // Push and pop keep the extra translation from leaking into later draws that use the same
        // stack.
        stack.m_85836_();
        stack.m_252880_(0.0F, AURA_LEG_DROP, 0.0F);
        leg.m_104306_(stack, aura, packedLight, OverlayTexture.f_118083_,
                red, green, blue, alpha);
        stack.m_85849_();

        leg.m_171322_(pose);
        leg.f_104207_ = visible;
        leg.f_233553_ = xScale;
        leg.f_233554_ = yScale;
        leg.f_233555_ = zScale;
    }

    /** Clears the per-pass flag at the start of each hand render. */
    @Mod.EventBusSubscriber(modid = "inofruits", value = Dist.CLIENT)
    public static final class HandPassReset {

        private HandPassReset() {
        }

        /**
         * Highest priority clears the flag before any other RenderHandEvent listener can draw a
         * limb in this pass.
         */
        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onRenderHandFirstPersonLimbs(RenderHandEvent event) {
            limbDrawnThisHand = false;
        }
    }

    /** Draws the player's leg and its pants layer with the player's skin,
     *  lowered and tilted from the initial pose. */
    private static void renderPlayerLeg(HumanoidArm side, PoseStack stack, int packedLight) {
        Minecraft mc = Minecraft.m_91087_();
        AbstractClientPlayer player = mc.f_91074_;
        if (player == null || !(mc.m_91290_().m_114382_(player)
                instanceof PlayerRenderer renderer)) {
            return;
        }

        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        boolean right = side == HumanoidArm.RIGHT;
        VertexConsumer skin = mc.m_91269_().m_110104_()
                .m_6299_(RenderType.m_110458_(player.m_108560_()));

        drawPlayerPart(right ? model.f_102813_ : model.f_102814_, true, stack, skin, packedLight);
        drawPlayerPart(right ? model.f_103377_ : model.f_103376_,
                player.m_36170_(right ? PlayerModelPart.RIGHT_PANTS_LEG : PlayerModelPart.LEFT_PANTS_LEG),
                stack, skin, packedLight);
    }

    private static void drawPlayerPart(ModelPart part, boolean shown, PoseStack stack,
                                       VertexConsumer skin, int packedLight) {
        PartPose pose = part.m_171308_();
        boolean visible = part.f_104207_;
        part.m_233569_();
        part.f_104201_ -= LEG_DROP;
        part.f_104205_ = LEG_TILT;
        // The leg itself is always shown; the pants layer passes the player's customization flag.
        part.f_104207_ = shown;
        part.m_104301_(stack, skin, packedLight, OverlayTexture.f_118083_);
        part.m_171322_(pose);
        part.f_104207_ = visible;
    }

    /**
     * Draws {@code limb} with its whole ModelPart tree reset to the initial
     * pose and the root's rotation zeroed, then restores every part's previous
     * pose and scale. The optional {@code adjust} runs just before drawing.
     */
    public static void render(ModelPart limb, @Nullable Runnable adjust, PoseStack stack,
                              VertexConsumer vertex, int packedLight, int overlay,
                              float red, float green, float blue, float alpha) {
        // Snapshots the whole subtree, root included, so child parts changed by the reset or by
        // adjust are also restored.
        List<ModelPart> parts = limb.m_171331_().toList();
        PartPose[] poses = new PartPose[parts.size()];
        // Scales are stored flat, three per part: part i uses indices 3i, 3i+1 and 3i+2 for x, y
        // and z.
        float[] scales = new float[parts.size() * 3];

        for (int i = 0; i < parts.size(); i++) {
            ModelPart part = parts.get(i);
            poses[i] = part.m_171308_();
            scales[i * 3] = part.f_233553_;
            scales[i * 3 + 1] = part.f_233554_;
            scales[i * 3 + 2] = part.f_233555_;
            part.m_233569_();
        }

        // Zero the root's rotation.
        limb.f_104205_ = 0.0F;
        limb.f_104204_ = 0.0F;
        limb.f_104203_ = 0.0F;

        // Runs after the reset and the zeroed rotation, so its changes apply on top of the initial
        // pose and are undone by the restore loop.
        if (adjust != null) {
            adjust.run();
        }

        limb.m_104306_(stack, vertex, packedLight, overlay, red, green, blue, alpha);

        for (int i = 0; i < parts.size(); i++) {
            ModelPart part = parts.get(i);
            part.m_171322_(poses[i]);
            part.f_233553_ = scales[i * 3];
            part.f_233554_ = scales[i * 3 + 1];
            part.f_233555_ = scales[i * 3 + 2];
        }
    }
}
