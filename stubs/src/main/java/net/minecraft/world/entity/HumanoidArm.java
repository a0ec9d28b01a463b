// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm (not the real engine).
package net.minecraft.world.entity;

public enum HumanoidArm
{
    LEFT,
    RIGHT
}
