// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FishingHook (not the real engine).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;

/** A fishing rod's bobber, owned by the fishing player. */
public class FishingHook extends Projectile
{
    public FishingHook(Player player, Level level)
    {
        super(EntityType.f_20533_, level);
        this.m_5602_(player);
        // Starts at the eyes, without the game's cast.
        this.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    protected void m_7378_(CompoundTag tag)
    {
    }

    @Override
    protected void m_7380_(CompoundTag tag)
    {
    }
}
