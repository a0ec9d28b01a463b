// Stand-in for Forge's net.minecraftforge.energy.IEnergyStorage (not the real Forge).
package net.minecraftforge.energy;

/** A store of energy units. */
public interface IEnergyStorage
{
    int getEnergyStored();
}
