// Stand-in for Minecraft's net.minecraft.client.Options (not the real engine).
package net.minecraft.client;

/**
 * The client settings the add-on reads.
 */
public class Options
{
    /** Whether the HUD is hidden (F1). */
    public boolean f_92062_;
}
