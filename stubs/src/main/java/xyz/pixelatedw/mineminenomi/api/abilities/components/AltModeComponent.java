// Stand-in for the devil-fruit host mod's AltModeComponent (an ability with switchable modes), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AltModeComponent<E extends Enum<E>> extends AbilityComponent
{
    private final List<IChangeModeEvent<E>> changeModeEvents = new ArrayList<>();
    private E currentMode;

    public AltModeComponent(IAbility ability, Class<E> modes, E defaultMode)
    {
        this(ability, modes, defaultMode, true);
    }

    /** @param sync whether mode changes are sent to clients (networking does nothing here) */
    public AltModeComponent(IAbility ability, Class<E> modes, E defaultMode, boolean sync)
    {
        super(ability);
        this.currentMode = defaultMode;
    }

    /** The callbacks may refuse the change by returning false. */
    public AltModeComponent<E> addChangeModeEvent(IChangeModeEvent<E> event)
    {
        this.changeModeEvents.add(event);
        return this;
    }

    public void setMode(LivingEntity entity, E mode)
    {
        for (IChangeModeEvent<E> event : this.changeModeEvents)
        {
            if (!event.onChange(entity, this.getAbility(), mode))
            {
                return;
            }
        }
        this.currentMode = mode;
    }

    public E getCurrentMode()
    {
        return this.currentMode;
    }

    public boolean isMode(E mode)
    {
        return this.currentMode == mode;
    }

    @Override
    public String describeState()
    {
        return "mode " + this.currentMode.name().toLowerCase(java.util.Locale.ROOT);
    }

    @FunctionalInterface
    public interface IChangeModeEvent<E>
    {
        boolean onChange(LivingEntity entity, IAbility ability, E mode);
    }
}
