// Stand-in for the devil-fruit host mod's SourceType, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceType
{
    PHYSICAL, INDIRECT, SLASH, BLUNT, PROJECTILE, INTERNAL, FIST
}
