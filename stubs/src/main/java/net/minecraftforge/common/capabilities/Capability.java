// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (not the real Forge).
package net.minecraftforge.common.capabilities;

/** A kind of optional extra interface an object may expose (an inventory, a tank, an energy store). */
public final class Capability<T>
{
    private final String name;

    public Capability(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return this.name;
    }
}
