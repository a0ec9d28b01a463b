/*
 * Implements a timed carry. Using it starts a continuous phase of HOLD_TIME. During that phase
 * each tick tries to grab the nearest entity within RANGE and WIDTH until one is held. The phase
 * stops early once the user fails its use checks, or once the grab component refuses to keep a
 * held entity. The grab component keeps the carried entity between ticks, and the end event
 * releases it before starting the cooldown. Start, tick and end handlers all return early on a
 * client level, so grabbing, release and cooldown run server-side only.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GrabEntityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class WashizukamiAbility extends Ability {

    /**
     * RANGE and WIDTH bound the grab search each tick, and HELD_DISTANCE is handed to the grab
     * component at construction.
     */
    private static final float RANGE = 1.4F, WIDTH = 1.6F, HELD_DISTANCE = 2.0F, COOLDOWN = 200;
    /**
     * Length of the continuous phase, used both by triggerContinuity and the tooltip.
     */
    private static final int HOLD_TIME = 300;

    public static final RegistryObject<AbilityCore<WashizukamiAbility>> INSTANCE = InoRegistry.registerAbility("washizukami",
            "Washizukami", (abilityName, name) -> {
                final var desc = AbilityHelper.registerDescriptionText("inofruits", abilityName, ImmutablePair.of("The owl closes its talons on whatever it flies into and carries it. "
                        + "Nothing about the grip does any harm - everything depends on where the owl decides to let go.", null));
                return new AbilityCore.Builder<>(abilityName, name, AbilityCategory.DEVIL_FRUITS, WashizukamiAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FUKURO_FUKURO_FLY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/washizukami.png"))
                        .build("inofruits");
            });

    /**
     * Start, tick and end handlers are wired once at field construction and all act on the same
     * grabComponent instance.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onContinuityStart)
            .addTickEvent(this::onContinuityTick)
            .addEndEvent(this::onContinuityEnd);
    private final GrabEntityComponent grabComponent = new GrabEntityComponent(this, false, true, HELD_DISTANCE);

    public WashizukamiAbility(AbilityCore<WashizukamiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.grabComponent);
        // FLY_POINT is both a can-use and a continue-use check. The momentum check is can-use
        // only, but onContinuityTick re-runs canUse, so it applies every tick as well.
        this.addCanUseCheck(FukuroFukuroHelper.FLY_POINT);
        this.addContinueUseCheck(FukuroFukuroHelper.FLY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Use only opens the continuous phase. The cooldown is deferred to onContinuityEnd.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        // The sound plays only on the server, and a null level skips it.
        if (level == null || level.f_46443_)
            return;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (level == null || level.f_46443_)
            return;
        LivingEntity carried = this.grabComponent.getGrabbedEntity();
        // With nothing held, only the can-use checks decide whether to continue. With an entity
        // held, canContinueGrab must also pass.
        boolean stillAllowed = !this.canUse(entity).isFail()
                && (carried == null || this.grabComponent.canContinueGrab(entity));
        if (!stillAllowed) {
            // Ends the phase early and skips this tick's grab attempt.
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Keep trying to grab until something is caught.
        if (carried == null) {
            this.grabComponent.grabNearest(entity, RANGE, WIDTH, false);
        }
    }

    /**
     * Release runs before the cooldown starts, and it is called even when nothing was grabbed.
     */
    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (level == null || level.f_46443_)
            return;
        this.grabComponent.release(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Public query for whether an entity is currently held. It reads the grab component, which is
     * only changed by the server-side handlers.
     */
    public boolean isCarrying() {
        return this.grabComponent.hasGrabbedEntity();
    }

}
