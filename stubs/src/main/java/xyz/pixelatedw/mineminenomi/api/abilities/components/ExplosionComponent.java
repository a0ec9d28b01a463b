// Stand-in for the devil-fruit host mod's ExplosionComponent, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class ExplosionComponent extends AbilityComponent
{
    public ExplosionComponent(@Nullable IAbility ability)
    {
        super(ability);
    }

    /** An explosion caused by the entity itself; call m_46061_ on it to set it off. */
    public AbilityExplosion createExplosion(LivingEntity entity, double x, double y, double z, float size)
    {
        return this.createExplosion(entity, entity, x, y, z, size);
    }

    /** An explosion at {@code source} (a projectile, say) on behalf of {@code owner}. */
    public AbilityExplosion createExplosion(Entity source, @Nullable Entity owner, double x, double y, double z, float size)
    {
        IAbility ability = this.getAbility();
        return new AbilityExplosion(source, owner, ability != null ? ability.getCore() : null, x, y, z, size);
    }

    /** Hands the explosion component of the projectile's ability (or a new one for it) to {@code action}. */
    public static void createExplosion(Entity source, Consumer<ExplosionComponent> action)
    {
        IAbility ability = source instanceof NuProjectileEntity projectile ? projectile.getAbility() : null;
        ExplosionComponent component = ability == null ? null : ability.getComponents().stream()
                .filter(ExplosionComponent.class::isInstance).map(ExplosionComponent.class::cast).findFirst().orElse(null);
        action.accept(component != null ? component : new ExplosionComponent(ability));
    }
}
