// Stand-in for Minecraft's net.minecraft.world.entity.OwnableEntity (not the real engine).
package net.minecraft.world.entity;

import javax.annotation.Nullable;

/** An entity that belongs to another (a tamed animal, a summon). */
public interface OwnableEntity
{
    @Nullable
    LivingEntity m_269323_();
}
