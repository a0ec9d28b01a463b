/*
 * Keeps a gauge of up to 100 points that grows by the damage the user takes. After 200 ticks
 * without damage, the gauge shrinks by 2 points every 20 ticks on the server. onHurt both adds
 * points and restarts that wait. Crossing 50 plays a cue, and from 50 upward the gauge text, a
 * whole-number percentage, is drawn red.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.awt.Color;
import java.text.DecimalFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive for the Chi-Chi Fruit: the blood the user loses fills a gauge,
 * which the rest of the fruit draws on before using health.
 */
public class BloodReserveAbility extends GaugePassiveAbility {

    private static final DecimalFormat FORMAT = new DecimalFormat("#0");

    public static final float MAX_POINTS = 100F;
    private static final int DECAY_GRACE = 200;
    private static final float DECAY_PER_SECOND = 2F;

    public static final RegistryObject<AbilityCore<BloodReserveAbility>> INSTANCE = InoRegistry.registerAbility("blood_reserve", "Blood Reserve", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, BloodReserveAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("The blood the user loses fills a gauge, the abilities of the fruit use it before using health", null)))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_reserve.png"))
            .build("inofruits"));

    /** World time of the last point of damage, used to gate the decay. */
    private long lastHurt = Long.MIN_VALUE / 2;

    public BloodReserveAbility(AbilityCore<BloodReserveAbility> core) {
        super(core, MAX_POINTS, 0F, "points");
        this.addDuringPassiveEvent(this::decay);
    }

    private void decay(LivingEntity entity) {
        // Decay runs only on the server and stops once the gauge is empty.
        if (entity.m_9236_().f_46443_) return;
        float value = this.getValue();
        if (value <= 0F) return;
        // Checking only every 20th tick turns DECAY_PER_SECOND into 2 points per 20 ticks, so a
        // full 100-point gauge drains in 50 such steps.
        if (entity.f_19797_ % 20 != 0) return;
        // lastHurt starts at half of Long.MIN_VALUE, so this subtraction stays a huge positive
        // number and does not overflow before the first hit. Decay is therefore not held back on a
        // fresh gauge. After a hit at time 1000, decay resumes at 1200.
        if (entity.m_9236_().m_46467_() - this.lastHurt < DECAY_GRACE) return;
        this.add(entity, -DECAY_PER_SECOND);
    }

    @Override
    public void onHurt(LivingEntity entity, float amount) {
        this.lastHurt = entity.m_9236_().m_46467_();
        // Each point of damage taken adds one gauge point, for example a 7-damage hit adds 7.
        this.add(entity, amount);
    }

    @Override
    protected void onValueChanged(LivingEntity entity, float oldValue, float newValue) {
        // The cue plays only on an upward crossing of 50: going from 48 to 53 plays it, but 53 to
        // 60 or 60 to 45 does not.
        if (entity instanceof ServerPlayer player && oldValue < 50F && newValue >= 50F)
            player.m_6330_(InoSounds.BLOOD_RESERVE_READY.get(), SoundSource.PLAYERS, 1F, 0.9F);
    }

    @Override
    protected String gaugeText() {
        // The maximum is 100, so the value is already a percentage. The "#0" pattern drops
        // decimals, so 42.3 shows as "42%".
        return FORMAT.format(this.getValue()) + "%";
    }

    @Override
    protected int gaugeColour() {
        // Uses the same 50-point threshold as the ready cue, so the gauge turns red exactly when
        // the cue plays.
        return this.getValue() >= 50F ? new Color(214, 40, 28).getRGB() : Color.WHITE.getRGB();
    }
}
