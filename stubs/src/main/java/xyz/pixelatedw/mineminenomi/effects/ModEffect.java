// Stand-in for the devil-fruit host mod's base effect class, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ModEffect extends MobEffect
{
    public ModEffect(MobEffectCategory category, int color)
    {
        super(category, color);
    }

    /** Whether changes are sent to clients (no networking here). */
    public boolean shouldUpdateClient()
    {
        return false;
    }
}
