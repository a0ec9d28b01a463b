// Stand-in for the devil-fruit host mod's AbilityTooltipsHelper, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AbilityTooltipsHelper
{
    /** A description line naming the morphs the ability needs. */
    @SafeVarargs
    public static AbilityDescriptionLine.IDescriptionLine getRequiredMorphTooltip(Supplier<? extends MorphInfo>... morphs)
    {
        return (entity, ability) -> requiredMorphs(morphs);
    }

    @SafeVarargs
    public static void generateRequiredMorphTooltip(AbilityTooltip tooltip, Supplier<? extends MorphInfo>... morphs)
    {
        tooltip.addLine(requiredMorphs(morphs));
    }

    @SafeVarargs
    private static Component requiredMorphs(Supplier<? extends MorphInfo>... morphs)
    {
        Object[] names = new Object[morphs.length];
        for (int i = 0; i < morphs.length; i++)
        {
            names[i] = morphs[i].get().getDisplayName();
        }
        return Component.m_237110_("ability.mineminenomi.required_morphs", names);
    }
}
