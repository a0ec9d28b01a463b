// Stand-in for Minecraft's net.minecraft.client.model.ArmedModel (not the real engine).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel
{
    /** Moves the pose to the given arm, where a held item is drawn. */
    void m_6002_(HumanoidArm arm, PoseStack poseStack);
}
