// Stand-in for the devil-fruit host mod's DefaultProtectionRules, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.protection;

public class DefaultProtectionRules
{
    /** Only air may be replaced. */
    public static final BlockProtectionRule AIR = new BlockProtectionRule((level, pos, state) -> state.m_60795_(), false);
    /** Ordinary breakable blocks (ground, plants, ores): anything solid that is not unbreakable. */
    public static final BlockProtectionRule CORE_FOLIAGE_ORE = new BlockProtectionRule((level, pos, state) -> !state.m_60795_() && state.m_60800_(level, pos) >= 0, false);
}
