// Stand-in for Forge's net.minecraftforge.common.capabilities.ICapabilityProvider (not the real Forge).
package net.minecraftforge.common.capabilities;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

/** An object that may expose capabilities; by default it exposes none. */
public interface ICapabilityProvider
{
    /**
     * Abstract in Forge; this stub defaults to exposing nothing.
     */
    default <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side)
    {
        return LazyOptional.empty();
    }

    default <T> LazyOptional<T> getCapability(Capability<T> cap)
    {
        return getCapability(cap, null);
    }
}
