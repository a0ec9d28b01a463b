// Replacement for akumalib's AkumaSourceTooltip, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.StringJoiner;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

/** Tooltip lines about an ability's damage source. */
public final class AkumaSourceTooltip
{
    private AkumaSourceTooltip()
    {
    }

    /** The source types and element written out as words, without icons. */
    public static AbilityDescriptionLine.IDescriptionLine iconless()
    {
        return (entity, ability) ->
        {
            if (ability == null)
            {
                return null;
            }
            AbilityCore<?> core = ability.getCore();
            StringJoiner words = new StringJoiner(", ");
            for (SourceType type : core.getSourceTypes())
            {
                words.add(type.name().toLowerCase());
            }
            if (core.getSourceElement() != null)
            {
                words.add(core.getSourceElement().name().toLowerCase());
            }
            return Component.m_237110_("ability.akumalib.source", words.toString());
        };
    }

    /** What the hit goes through: guards and armour, and logia bodies. */
    public static AbilityDescriptionLine.IDescriptionLine pierces(boolean guard, boolean logia)
    {
        return (entity, ability) -> Component.m_237110_("ability.akumalib.pierces",
                guard ? "guard" : "-", logia ? "logia" : "-");
    }
}
