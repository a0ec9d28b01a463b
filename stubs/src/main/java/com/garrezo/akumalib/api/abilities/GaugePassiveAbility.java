// Replacement for akumalib's GaugePassiveAbility, written from the add-on's calls.
package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaGauge;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

/**
 * A passive that holds a gauge between 0 and its maximum (blood, charge, light...), drawn next to
 * the ability with its text and colour.
 */
public abstract class GaugePassiveAbility extends PassiveAbility
{
    private final float max;
    private final String unit;
    private float value;

    public GaugePassiveAbility(AbilityCore<?> core, float max, float initial, String unit)
    {
        super(core);
        this.max = max;
        this.value = Mth.m_14036_(initial, 0.0F, max);
        this.unit = unit;
    }

    public float getValue()
    {
        return this.value;
    }

    public float getMaxValue()
    {
        return this.max;
    }

    /** How full the gauge is, 0 to 1. */
    public float getFillRatio()
    {
        return this.max <= 0.0F ? 0.0F : this.value / this.max;
    }

    /** Sets the value (kept within 0 and the maximum) and reports the change. */
    public void setValue(LivingEntity entity, float value)
    {
        float old = this.value;
        this.value = Mth.m_14036_(value, 0.0F, this.max);
        if (old != this.value)
        {
            this.onValueChanged(entity, old, this.value);
        }
    }

    public void add(LivingEntity entity, float amount)
    {
        this.setValue(entity, this.value + amount);
    }

    /** Empties the gauge and returns what was in it. */
    public float drain(LivingEntity entity)
    {
        float drained = this.value;
        this.setValue(entity, 0.0F);
        return drained;
    }

    public void fill(LivingEntity entity)
    {
        this.setValue(entity, this.max);
    }

    /** Takes the cost if the gauge holds that much; false (and nothing taken) otherwise. */
    public boolean spend(LivingEntity entity, float cost)
    {
        if (this.value < cost)
        {
            return false;
        }
        this.setValue(entity, this.value - cost);
        return true;
    }

    /** A hit the owner took, in the gauge's own units (the fruit's handler works them out). */
    public void onHurt(LivingEntity entity, float amount)
    {
    }

    protected void onValueChanged(LivingEntity entity, float oldValue, float newValue)
    {
    }

    protected String gaugeText()
    {
        return Math.round(this.value) + "/" + Math.round(this.max) + " " + this.unit;
    }

    protected int gaugeColour()
    {
        return 0xFFFFFFFF;
    }

    protected void drawGauge(Player player, GuiGraphics graphics, int x, int y)
    {
        AkumaGauge.draw(this, graphics, x, y, this.gaugeText(), this.gaugeColour());
    }

    @Override
    public String describeState()
    {
        return this.isAbilityDisabled() ? super.describeState() : "gauge " + this.gaugeText();
    }

    public void saveAdditional(CompoundTag nbt)
    {
        nbt.m_128350_("gauge", this.value);
    }

    public void loadAdditional(CompoundTag nbt)
    {
        this.value = Mth.m_14036_(nbt.m_128457_("gauge"), 0.0F, this.max);
    }
}
