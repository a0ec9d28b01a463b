// Stand-in for the devil-fruit host mod's ModI18nAbilities (stat names), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init.i18n;

import net.minecraft.network.chat.Component;

public class ModI18nAbilities
{
    public static final Component DESCRIPTION_STAT_NAME_DAMAGE = Component.m_237115_("ability.mineminenomi.stat.name.damage");
    public static final Component DESCRIPTION_STAT_NAME_CHARGE = Component.m_237115_("ability.mineminenomi.stat.name.charge");
    public static final Component DESCRIPTION_STAT_NAME_LONG_COOLDOWN = Component.m_237115_("ability.mineminenomi.stat.name.long_cooldown");
    public static final Component DESCRIPTION_STAT_UNIT_SECONDS = Component.m_237115_("ability.mineminenomi.stat.unit.seconds");
}
