// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.ChestType (not the real engine).
package net.minecraft.world.level.block.state.properties;

public enum ChestType
{
    SINGLE,
    LEFT,
    RIGHT
}
