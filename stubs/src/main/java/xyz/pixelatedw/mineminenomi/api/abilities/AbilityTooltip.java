// Stand-in for the devil-fruit host mod's AbilityTooltip, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The lines of an ability's tooltip, filled by {@link Ability#appendDescription}. */
public class AbilityTooltip
{
    private final List<Component> lines = new ArrayList<>();

    public void addLine(Component line)
    {
        this.lines.add(line);
    }

    public List<Component> getLines()
    {
        return this.lines;
    }
}
