// Stand-in for the devil-fruit host mod's Currency, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.enums;

public enum Currency
{
    BELLY
}
