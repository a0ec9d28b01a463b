// Stand-in for the devil-fruit host mod's AbilityCategory, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public enum AbilityCategory
{
    DEVIL_FRUITS,
    HAKI
}
