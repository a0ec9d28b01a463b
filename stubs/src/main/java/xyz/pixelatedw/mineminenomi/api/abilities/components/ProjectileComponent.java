// Stand-in for the devil-fruit host mod's ProjectileComponent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Makes the ability's projectile with its factory and shoots it into the world. */
public class ProjectileComponent extends AbilityComponent
{
    private final Function<LivingEntity, NuProjectileEntity> factory;

    public ProjectileComponent(IAbility ability, Function<LivingEntity, NuProjectileEntity> factory)
    {
        super(ability);
        this.factory = factory;
    }

    public NuProjectileEntity getNewProjectile(LivingEntity entity)
    {
        return this.factory.apply(entity);
    }

    /** A new projectile shot where the entity looks. */
    public void shoot(LivingEntity entity, float speed, float inaccuracy)
    {
        this.shoot(this.getNewProjectile(entity), entity, entity.m_146909_(), entity.m_146908_(), speed, inaccuracy);
    }

    /** Aims the projectile along pitch and yaw, then adds it to the entity's level. */
    public void shoot(NuProjectileEntity projectile, LivingEntity entity, float pitch, float yaw, float speed, float inaccuracy)
    {
        projectile.m_37251_(entity, pitch, yaw, 0.0F, speed, inaccuracy);
        entity.m_9236_().m_7967_(projectile);
    }
}
