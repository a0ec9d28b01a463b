/*
 * Makes the user take part of nearby crewmates' damage for a fixed time by marking the user in a
 * shared static map. Using the ability starts a ContinuousComponent run of DURATION ticks. Its
 * start event, on the server only, puts the user's UUID into ACTIVE and plays a blood splash and a
 * sound. Its end event removes the UUID and starts the cooldown, and isActive answers from ACTIVE
 * for any entity.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.inofruits.util.InoRegistry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class BloodBondAbility extends Ability {

    public static final float SHARE = 0.50F;

    public static final double RANGE = 8.0;

    private static final int DURATION = 200;
    /**
     * 15 seconds at 20 ticks per second, i.e. 300 ticks; DURATION's 200 ticks are the 10 seconds
     * named in the description.
     */
    private static final float COOLDOWN = 15.0F * 20.0F;

    /**
     * Shared by every instance and keyed by entity UUID. Only the presence of a key matters, since
     * the value put in is always TRUE, and in this class a key is removed only by onEnd.
     */
    public static final Map<UUID, Boolean> ACTIVE = new ConcurrentHashMap<>();

    public static final RegistryObject<AbilityCore<BloodBondAbility>> INSTANCE = InoRegistry.registerAbility(
            "blood_bond", "Blood Bond",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodBondAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("For 10 seconds half the damage taken by nearby crewmates is taken by the user instead, which fills the Blood Reserve gauge.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip((float) DURATION))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_bond.png"))
                    .build("inofruits"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    public BloodBondAbility(AbilityCore<BloodBondAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Client-side starts return here, so ACTIVE is filled only from the server side, while
        // onEnd removes the key without this check.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        ACTIVE.put(entity.m_20148_(), Boolean.TRUE);
        ChiChiHelper.splash(level, entity, 16);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS,
                0.8F, 0.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        ACTIVE.remove(entity.m_20148_());
        // The cooldown begins when the bond ends, not when it is cast, so a run that lasts its
        // full 200 ticks leaves 500 ticks between casts.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    public static boolean isActive(LivingEntity entity) {
        return ACTIVE.containsKey(entity.m_20148_());
    }
}
