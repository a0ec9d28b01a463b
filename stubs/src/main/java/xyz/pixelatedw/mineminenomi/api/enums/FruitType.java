// Stand-in for the devil-fruit host mod's FruitType, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.enums;

public enum FruitType
{
    PARAMECIA, ZOAN, LOGIA, MYTHICAL_ZOAN
}
