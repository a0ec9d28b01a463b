// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab (not the real engine).
package net.minecraft.world.item;

/** A creative tab; its contents are gathered through Forge's BuildCreativeModeTabContentsEvent. */
public class CreativeModeTab
{
}
