// Stand-in for Forge's net.minecraftforge.fluids.capability.IFluidHandlerItem (not the real Forge).
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

/** The tanks of a fluid-holding item. */
public interface IFluidHandlerItem
{
    int getTanks();

    FluidStack getFluidInTank(int tank);
}
