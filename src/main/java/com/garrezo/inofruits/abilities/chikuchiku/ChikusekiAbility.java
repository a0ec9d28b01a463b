package com.garrezo.inofruits.abilities.chikuchiku;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inofruits.util.InoRegistry;

import java.text.DecimalFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Chikuseki — the Chiku-Chiku no Mi's charge slot. A GaugePassiveAbility holding
// 0..MAX_CHARGE of stored force, drained by the other moves of the fruit.
//
// Passively soaks a slice of every kinetic blow taken, and banks the FULL force of
// that hit on top — heavier hits charge proportionally faster. Only kinetic blows
// qualify (see ChikuChikuHelper.isKineticBlow).
public class ChikusekiAbility extends GaugePassiveAbility {
    private static final DecimalFormat FORMAT = new DecimalFormat("#0");

    // fraction of an absorbed hit that the user doesn't feel
    private static final float ABSORB_RATIO = 0.3f;

    public static final float MAX_CHARGE = 30.0f;

    public static final RegistryObject<AbilityCore<ChikusekiAbility>> INSTANCE = InoRegistry.registerAbility("chikuseki", "Chikuseki",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ChikusekiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Absorbs 30% of every hit the user takes and stores the full force of it", null)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/chikuseki.png"))
                    .build("inofruits"));

    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnDamageEvent(this::onDamageTaken);

    public ChikusekiAbility(AbilityCore<ChikusekiAbility> core) {
        super(core, MAX_CHARGE, 0, "charge");

        this.addComponents(this.damageTakenComponent);
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        // Once the battery is full, hits are neither banked nor reduced, so the 30% soak only
        // applies while there is room to charge.
        if (this.getValue() >= MAX_CHARGE) {
            return damage;
        }

        if (ChikuChikuHelper.isKineticBlow(entity, source)) {
            // bank the incoming force at full strength, pass on the soaked remainder
            this.add(entity, damage);
            // This is the damage the user actually takes: damage times (1 - ABSORB_RATIO), which
            // is 70% with the current value.
            return damage * (1 - ABSORB_RATIO);
        }

        return damage;
    }

    @Override
    protected String gaugeText() {
        // The gauge shows a whole percent, for example a ratio of 0.456 shows as "46%".
        return FORMAT.format(this.getFillRatio() * 100) + "%";
    }
}
