// Stand-in for Forge's net.minecraftforge.fluids.FluidStack (not the real Forge).
package net.minecraftforge.fluids;

/** An amount of a fluid in millibuckets. */
public class FluidStack
{
    public static final FluidStack EMPTY = new FluidStack(0);

    private final int amount;

    public FluidStack(int amount)
    {
        this.amount = amount;
    }

    public int getAmount()
    {
        return this.amount;
    }

    public boolean isEmpty()
    {
        return this.amount <= 0;
    }
}
