package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inofruits.util.InoRegistry;

import java.text.DecimalFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hidden passive gauge that holds the user's stored blood.
 *
 * Blood left untouched for a while slowly spoils and drains from the gauge.
 */
public class ChibukuroAbility extends GaugePassiveAbility {

    /**
     * Rounds to a whole number, so a 0.625 fill ratio shows as 63%.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#0");

    /**
     * The gauge's upper bound, which is also the most Chibukure can drain and heal in one use.
     */
    public static final float MAX_BLOOD = 8.0f;

    /** Ticks the blood survives untouched before it starts going bad. */
    private static final int SPOIL_GRACE = 100;

    /** Blood lost per second once spoilage begins. */
    private static final float SPOIL_PER_SECOND = 0.25f;

    public static final RegistryObject<AbilityCore<ChibukuroAbility>> INSTANCE = InoRegistry.registerAbility(
            "chibukuro", "Chibukuro",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Stores part of the blood the user drinks but it slowly goes bad", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ChibukuroAbility::new)
                        .addDescriptionLine(description)
                        .setHidden()
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/chibukuro.png"))
                        .build("inofruits");
            });

    /** Far in the past, yet small enough that subtracting it from the game time cannot overflow. */
    private long lastFed = Long.MIN_VALUE / 2;

    public ChibukuroAbility(AbilityCore<ChibukuroAbility> core) {
        // The gauge starts empty, with MAX_BLOOD as its capacity.
        super(core, MAX_BLOOD, 0.0f, "blood");

        this.addDuringPassiveEvent(this::spoil);
    }

    /** Bleed the sac once it has sat untouched long enough. Once per second. */
    private void spoil(LivingEntity entity) {
        // Spoilage runs on the server only and stops once the sac is empty, so the gauge is never
        // pushed below zero from here.
        if (entity.m_9236_().f_46443_ || this.getValue() <= 0.0f) {
            return;
        }
        // Running once every 20 ticks is what makes SPOIL_PER_SECOND a per-second rate; a full sac
        // of 8 spoils away in 32 seconds.
        if (entity.f_19797_ % 20 != 0) {
            return;
        }
        // Game time since the last feeding; the grace window holds for the first 100 ticks after
        // each addBlood call.
        if (entity.m_9236_().m_46467_() - this.lastFed < SPOIL_GRACE) {
            return;
        }
        this.add(entity, -SPOIL_PER_SECOND);
    }

    /** Fresh blood — adds to the sac and restarts the grace window. */
    public void addBlood(LivingEntity entity, float amount) {
        // The timestamp is set before the add, so the spoil check sees the new grace window as
        // soon as blood arrives.
        this.lastFed = entity.m_9236_().m_46467_();
        this.add(entity, amount);
    }

    @Override
    protected String gaugeText() {
        return FORMAT.format(this.getFillRatio() * 100.0f) + "%";
    }
}
