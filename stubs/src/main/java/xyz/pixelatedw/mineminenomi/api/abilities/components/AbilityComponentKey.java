// Stand-in for the devil-fruit host mod's ability component key (how a component is looked up), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

/** Names a kind of component; {@code IAbility.getComponent(key)} finds the ability's component of that kind. */
public class AbilityComponentKey<C extends AbilityComponent>
{
    private final Class<C> type;

    public AbilityComponentKey(Class<C> type)
    {
        this.type = type;
    }

    public Class<C> getType()
    {
        return this.type;
    }
}
