// Stand-in for the devil-fruit host mod's SourceElement, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceElement
{
    NONE, AIR, METAL, POISON, LIGHT, FIRE, SLIME, SHOCKWAVE, WATER, MAGMA, ICE, EXPLOSION
}
