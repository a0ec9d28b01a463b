// Stand-in for Forge's net.minecraftforge.common.capabilities.ForgeCapabilities (not the real Forge).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities
{
    /**
     * Forge takes these from CapabilityManager, not a name.
     */
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("energy");
    public static final Capability<IFluidHandlerItem> FLUID_HANDLER_ITEM = new Capability<>("fluid_handler_item");
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("item_handler");
}
