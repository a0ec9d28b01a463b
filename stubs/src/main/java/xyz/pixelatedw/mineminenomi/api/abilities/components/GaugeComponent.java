// Stand-in for the devil-fruit host mod's GaugeComponent (an on-screen gauge for an ability), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/** Holds the gauge's draw callback; the host's HUD would call it (nothing is drawn here). */
public class GaugeComponent extends AbilityComponent
{
    private final IGaugeRenderer renderer;

    public GaugeComponent(IAbility ability, IGaugeRenderer renderer)
    {
        super(ability);
        this.renderer = renderer;
    }

    public void render(Player player, GuiGraphics graphics, int x, int y)
    {
        this.renderer.render(player, graphics, x, y, this.getAbility());
    }

    @FunctionalInterface
    public interface IGaugeRenderer
    {
        void render(Player player, GuiGraphics graphics, int x, int y, IAbility ability);
    }
}
