// Stand-in for Minecraft's net.minecraft.client.model.EntityModel (not the real engine).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/**
 * A model posed from an entity's state each frame.
 */
public abstract class EntityModel<T extends Entity> extends Model
{
    /** Progress of the attack swing, 0 when not swinging. */
    public float f_102608_;

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
