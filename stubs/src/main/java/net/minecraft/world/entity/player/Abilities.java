// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (not the real engine).
package net.minecraft.world.entity.player;

/** A player's ability flags. */
public class Abilities
{
    public boolean f_35934_;
    public boolean f_35935_;
    public boolean f_35936_;
    public boolean f_35937_;
    public boolean f_35938_ = true;
    private float flyingSpeed = 0.05F;

    public float m_35942_() { return this.flyingSpeed; }

    public void m_35943_(float speed) { this.flyingSpeed = speed; }
}
