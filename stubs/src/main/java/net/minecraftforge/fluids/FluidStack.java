// Stand-in for Forge's net.minecraftforge.fluids.FluidStack (not the real Forge).
package net.minecraftforge.fluids;

/** An amount of a fluid in millibuckets. */
public class FluidStack
{
    private final int amount;

    public FluidStack(int amount)
    {
        this.amount = amount;
    }

    public boolean isEmpty()
    {
        // Forge also counts an empty fluid as empty.
        return this.amount <= 0;
    }
}
