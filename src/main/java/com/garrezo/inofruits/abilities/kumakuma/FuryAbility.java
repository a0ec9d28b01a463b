/*
 * Shows the fury bonus as an on-screen gauge, while the bonus itself comes from
 * KumaKumaHelper.furyMultiplier using the health fraction. The gauge component is attached only on
 * the client. Each render draws nothing unless the user is in either Kuma Kuma form, and otherwise
 * draws a percent label coloured by the active tier.
 */
package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inofruits.util.InoRegistry;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive — Kuma Kuma fury: the more health lost, the harder the user hits (+20% under
 * half HP, +40% under a quarter). The damage scaling lives in KumaKumaHelper; this
 * only owns the gauge readout shown while morphed.
 */
public class FuryAbility extends PassiveAbility {

    /**
     * The advanced tooltip shows the two multiplier constants from KumaKumaHelper, so changing
     * those values changes the text as well.
     */
    public static final RegistryObject<AbilityCore<FuryAbility>> INSTANCE = InoRegistry.registerAbility("fury", "Fury",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FuryAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("While in a form, the user deals more damage when below half health and even more when below a quarter.",
                                    null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(
                                    InoRegistry.stat("damage_below_half", "Damage Below Half Health"), KumaKumaHelper.FURY_HALF_BONUS)
                                    .withSign("x").withBuff(true).build().getStatDescription(),
                            (entity, ability) -> new AbilityStat.Builder(
                                    InoRegistry.stat("damage_below_quarter", "Damage Below a Quarter"), KumaKumaHelper.FURY_QUARTER_BONUS)
                                    .withSign("x").withBuff(true).build().getStatDescription())
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/fury.png"))
                    .build("inofruits"));

    // Gauge label colors by fury level: calm, angry, enraged.
    private static final Color CALM = Color.WHITE;
    /**
     * Label colour for the half-health tier.
     */
    private static final Color ANGRY = new Color(236, 110, 54);
    /**
     * Label colour for the quarter-health tier.
     */
    private static final Color ENRAGED = new Color(214, 40, 28);

    public FuryAbility(AbilityCore<FuryAbility> core) {
        super(core);
        // The gauge is client-side rendering, so the component is only added when this ability
        // instance exists on the client.
        if (super.isClientSide()) {
            super.addComponents(new GaugeComponent(this,
                    (player, graphics, x, y, gaugeAbility) -> renderGauge(player, graphics, x, y,
                            (FuryAbility) gaugeAbility)));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public void renderGauge(Player player, GuiGraphics graphics, int x, int y, FuryAbility ability) {
        // Outside both forms no gauge is drawn at all, which matches the description that fury
        // applies only while in a form.
        if (!KumaKumaHelper.isMorphed(player))
            return;
        float fury = KumaKumaHelper.furyMultiplier(player);
        // furyMultiplier returns exactly 1.0, 1.2 or 1.4, so these >= tests pick one colour per
        // tier. A health fraction of 0.4 gives 1.2 and ANGRY, and 0.2 gives 1.4 and ENRAGED.
        Color hue = fury >= KumaKumaHelper.FURY_QUARTER_BONUS ? ENRAGED
                : fury >= KumaKumaHelper.FURY_HALF_BONUS ? ANGRY : CALM;
        // The label shows the bonus in percent. For 1.2, (1.2 - 1) * 100 is not exactly 20 in
        // float arithmetic, so Math.round turns it into "+20%", and no bonus shows "+0%".
        AkumaGauge.draw(this, graphics, x, y, "+" + Math.round((fury - 1.0F) * 100.0F) + "%", hue.getRGB());
    }
}
