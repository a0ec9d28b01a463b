// Stand-in for the devil-fruit host mod's IAbility (an ability held by an entity), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponentKey;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * One ability instance owned by one entity. The host presses the key with {@link #use} and lets
 * it go with {@link #releaseKey}; the entity's ability data calls {@link #tick} every world tick.
 */
public interface IAbility
{
    AbilityCore<?> getCore();

    /** Runs the checks in order, then the use events; a failed check's message goes to the entity. */
    void use(LivingEntity entity);

    /** Key released: a running charge ends. */
    void releaseKey(LivingEntity entity);

    void tick(LivingEntity entity);

    Result canUse(LivingEntity entity);

    /** For the given ticks the ability refuses use and its running or passive work stops. */
    void disable(int ticks);

    List<AbilityComponent> getComponents();

    <C extends AbilityComponent> Optional<C> getComponent(AbilityComponentKey<C> key);

    Component getDisplayName();

    /** Short state for listings: "cooldown 40", "continuous 12/600", "charging 5/25" or "ready". */
    String describeState();
}
