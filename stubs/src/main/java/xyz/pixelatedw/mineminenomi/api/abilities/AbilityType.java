// Stand-in for the devil-fruit host mod's AbilityType, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

/** ACTION abilities are used with a key; PASSIVE ones run on their own. */
public enum AbilityType
{
    ACTION,
    PASSIVE
}
