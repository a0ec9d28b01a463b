/*
 * Defines the owl hybrid transformation and ties its continuous phase to the shared owl flight:
 * starting it calls AkumaFlight.takeOff and ending it stops the animation before AkumaFlight.land.
 * While the phase runs, a tick handler registered with interval POSE_INTERVAL decides whether the
 * entity counts as airborne. It starts or stops the ASSAULT_FLY animation to match.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class ZukuZukuAssaultPointAbility extends MorphAbility {

    /**
     * The floor gap must be strictly greater than this to count as airborne by height, so a gap of
     * exactly 1.0 does not.
     */
    private static final double AIRBORNE_HEIGHT = 1.0D;
    private static final int POSE_INTERVAL = 100; // 5s

    public static final RegistryObject<AbilityCore<ZukuZukuAssaultPointAbility>> INSTANCE = InoRegistry.registerAbility(
            "zuku_zuku_assault_point", "Zuku Zuku Assault Point", (id, name) -> {
                var descTexts = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Transforms the user into an owl hybrid with talons, a beak and wings for arms.", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ZukuZukuAssaultPointAbility::new)
                        .addDescriptionLine(descTexts)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/zuku_zuku_assault_point.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;

    public ZukuZukuAssaultPointAbility(AbilityCore<ZukuZukuAssaultPointAbility> core) {
        super(core);
        MorphStats.on(this.statsComponent, INSTANCE, "Zuku Zuku Assault Point")
                .movementSpeed(0.2D)
                .punch(5D)
                .armor(3D)
                .attackSpeed(0.35D)
                .toughness(1.5D)
                .jump(0.9D);

        this.animationComponent = new AnimationComponent(this);

        // Take-off and landing pass ZukuZukuFlightAbility.INSTANCE, the same flight ability the
        // fly morph uses, so both forms share one flight.
        this.continuousComponent.addStartEvent((entity, ability) -> AkumaFlight.takeOff(entity, ZukuZukuFlightAbility.INSTANCE))
                .addTickEvent(POSE_INTERVAL, this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);

        this.addComponents(this.animationComponent);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // By height, the entity is airborne when m_20096_ is false and the floor gap exceeds
        // AIRBORNE_HEIGHT. For players, the m_150110_().f_35935_ flag also counts, so with that
        // flag set a player is airborne even close to the ground.
        boolean airborne = !entity.m_20096_() && AbilityHelper.getDifferenceToFloor(entity) > AIRBORNE_HEIGHT;

        if (entity instanceof Player player) {
            airborne |= player.m_150110_().f_35935_;
        }

        if (airborne) {
            // Starting only when stopped keeps a running animation from being restarted on each
            // check; any check that finds the entity not airborne stops it.
            if (this.animationComponent.isStopped()) {
                this.animationComponent.start(entity, ModAnimations.ASSAULT_FLY);
            }
        } else {
            this.animationComponent.stop(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // The animation is stopped here as well as in the tick, since the last tick may have left
        // it running.
        this.animationComponent.stop(entity);
        AkumaFlight.land(entity, ZukuZukuFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.ZUKU_ZUKU_ASSAULT.get();
    }
}
