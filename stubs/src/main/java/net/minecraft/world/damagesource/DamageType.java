// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (not the real engine).
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and the hunger it costs. */
public record DamageType(String msgId, float exhaustion)
{
}
