// Replacement for akumalib's Animation, written from the add-on's calls.
package com.garrezo.akumalib.api.animations;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

/**
 * A timed pose: the host registers it under its id; while it plays, its angle setters pose the
 * model's parts and its post setter moves the whole body, from the time played and the completion 0..1.
 */
public abstract class Animation<E extends LivingEntity, M extends EntityModel<E>> extends xyz.pixelatedw.mineminenomi.api.animations.Animation<E, M>
{
    @FunctionalInterface
    public interface IAnimationAngles<E extends LivingEntity, M extends EntityModel<E>>
    {
        void setAngles(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
    }

    /** The pass after the model is posed: moves the whole body through the pose stack. */
    @FunctionalInterface
    public interface IAnimationPostAngles<E extends LivingEntity, M extends EntityModel<E>>
    {
        void setup(E entity, M model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float limbSwing,
                float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks);
    }

    @Nullable
    private IAnimationAngles<E, M> angles;
    @Nullable
    private IAnimationPostAngles<E, M> postAngles;
    private float time;
    private float duration = 1.0F;

    protected Animation(AnimationId<?> id)
    {
        super(id);
    }

    public void setAnimationAngles(IAnimationAngles<E, M> angles)
    {
        this.angles = angles;
    }

    public void setAnimationPostAngles(IAnimationPostAngles<E, M> postAngles)
    {
        this.postAngles = postAngles;
    }

    /** Ticks played so far. */
    public float getTime()
    {
        return this.time;
    }

    /** How far through the animation it is, 0 at the start and 1 at the end. */
    public float getAnimationCompletion()
    {
        return this.duration <= 0.0F ? 1.0F : Math.min(1.0F, this.time / this.duration);
    }

    /** Sets where the animation stands: ticks played out of its full length. */
    public void setProgress(float time, float duration)
    {
        this.time = time;
        this.duration = duration;
    }

    /** Poses the model's parts with this animation's angles. */
    public void pose(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (this.angles != null)
        {
            this.angles.setAngles(entity, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        }
    }

    /** Moves the posed body through the pose stack, after the model's own pose. */
    public void postPose(E entity, M model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float limbSwing,
            float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks)
    {
        if (this.postAngles != null)
        {
            this.postAngles.setup(entity, model, poseStack, buffer, packedLight, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks);
        }
    }
}
