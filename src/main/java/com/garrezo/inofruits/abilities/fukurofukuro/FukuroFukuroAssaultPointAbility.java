/*
 * Defines the half-owl morph ability: its stat block, its link to the Assault morph, and the
 * flying pose. Starting the continuous form calls FukuroFukuroHelper.takeOff to switch on the
 * flight passive. Every POSE_INTERVAL the tick handler starts or stops the ASSAULT_FLY animation
 * from the user's height and flight state. Ending the form stops the animation and calls land. The
 * animation component belongs to this instance and is shared by the tick and end handlers.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Fukuro Fukuro Assault Point — the half-owl hybrid form. Hits harder and is
 * sturdier than Fly Point, and carries no fall resistance. Plays the flying
 * animation while the user is airborne.
 */
public class FukuroFukuroAssaultPointAbility extends MorphAbility {

    /** Height above the floor beyond which the user counts as airborne. */
    private static final double AIRBORNE_HEIGHT = 1.0;

    /** Interval in ticks between checks of the flying pose. */
    private static final int POSE_INTERVAL = 100;

    /**
     * Registered under the inofruits namespace with one description line; unlike Anshi and Flight,
     * which pass PASSIVE, this builder is given no AbilityType.
     */
    public static final RegistryObject<AbilityCore<FukuroFukuroAssaultPointAbility>> INSTANCE = InoRegistry.registerAbility("fukuro_fukuro_assault_point", "Fukuro Fukuro Assault Point",
            (rl, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", rl,
                        new Pair[]{ImmutablePair.of("Transforms the user into a half-owl hybrid: talons, a beak, and wings where the arms were. "
                                + "It hits harder than the owl and flies slower, and it lands like a person.", null)});
                return new AbilityCore.Builder<FukuroFukuroAssaultPointAbility>(rl, abilityName, AbilityCategory.DEVIL_FRUITS, FukuroFukuroAssaultPointAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/fukuro_fukuro_assault_point.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent;

    public FukuroFukuroAssaultPointAbility(AbilityCore<FukuroFukuroAssaultPointAbility> core) {
        super(core);

        // Unlike Fly Point, this block sets toughness and no fall resistance. It trades movement
        // speed (0.20 vs 0.25) and attack speed for punch 5 and armor 3.
        MorphStats.on(this.statsComponent, INSTANCE, "Fukuro Fukuro Assault Point")
                .movementSpeed(0.20)
                .punch(5)
                .armor(3)
                .attackSpeed(0.35)
                .toughness(1.5)
                .jump(0.9);

        // Registered through addComponents at the end of the constructor; onContinuityTick and
        // onContinuityEnd both drive it.
        this.animationComponent = new AnimationComponent(this);
        this.continuousComponent
                .addStartEvent(FukuroFukuroHelper::takeOff)
                .addTickEvent(POSE_INTERVAL, this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);

        this.addComponents(this.animationComponent);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        // Airborne means off the ground and more than 1 block above the floor. Standing 0.5 above
        // a ledge counts as grounded, while hovering 3 above counts as airborne.
        boolean airborne = !entity.m_20096_() && AbilityHelper.getDifferenceToFloor(entity) > AIRBORNE_HEIGHT;
        if (entity instanceof Player player) {
            // For players, the f_35935_ flag read through m_150110_() also counts as airborne,
            // even close to the floor.
            airborne |= player.m_150110_().f_35935_;
        }

        if (airborne) {
            // The animation starts only from a stopped state, so a running animation is not
            // restarted on every check.
            if (this.animationComponent.isStopped()) {
                this.animationComponent.start(entity, ModAnimations.ASSAULT_FLY);
            }
        } else {
            this.animationComponent.stop(entity);
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Stops the pose first so the animation does not outlive the form; land then disables
        // flight for players on the server.
        this.animationComponent.stop(entity);
        FukuroFukuroHelper.land(entity, ability);
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.FUKURO_FUKURO_ASSAULT.get();
    }
}
