/*
 * Runs a timed grab-and-carry move for the owl's fly morph. Using it opens a continuous phase of
 * HOLD_TIME ticks. Each server-side tick re-runs the use checks, then tries grabNearest over a
 * RANGE by WIDTH area while nothing is held; once something is caught, the tick only checks that
 * the grab may continue. Whenever the phase ends, the held entity is released and the cooldown
 * starts. ZukuZukuFlightAbility reads this ability's continuous state to boost flight speed.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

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
     * RANGE also feeds the LINE range tooltip, and HOLD_TIME and COOLDOWN feed their own tooltips,
     * so the shown text follows these values.
     */
    private static final float RANGE = 1.4f;
    private static final float WIDTH = 1.6f;
    private static final float HELD_DISTANCE = 2f;
    private static final int HOLD_TIME = 160; // 8 s
    private static final float COOLDOWN = 200f; // 10 s

    public static final RegistryObject<AbilityCore<WashizukamiAbility>> INSTANCE = InoRegistry
            .registerAbility("washizukami", "Washizukami", (id, name) -> {
                var descTexts = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("The owl grabs whatever it flies into with its talons and carries it.", null));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS,
                        WashizukamiAbility::new)
                        .addDescriptionLine(descTexts)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(
                                        InoMorphs.ZUKU_ZUKU_FLY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits",
                                "textures/abilities/washizukami.png"))
                        .build("inofruits");
            });

    private final ContinuousComponent continuousComponent;
    private final GrabEntityComponent grabComponent;

    public WashizukamiAbility(AbilityCore<WashizukamiAbility> core) {
        super(core);
        // Attaching the handlers here makes every phase run onContinuityStart, then
        // onContinuityTick on each tick, then onContinuityEnd.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onContinuityStart)
                .addTickEvent(this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);
        this.grabComponent = new GrabEntityComponent(this, false, true, HELD_DISTANCE);

        this.addComponents(this.continuousComponent, this.grabComponent);
        // FLY_POINT gates both starting and continuing. The momentum condition is added only as a
        // start check, but onContinuityTick re-runs canUse, so failing it later also ends the
        // phase.
        this.addCanUseCheck(ZukuZukuHelper.FLY_POINT);
        this.addContinueUseCheck(ZukuZukuHelper.FLY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        // Each handler returns early when the level is null or f_46443_ is set, so sounds, grabs,
        // release and cooldown only happen when that flag is false.
        if (level == null || level.f_46443_)
            return;

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12232_,
                SoundSource.PLAYERS, 1.0f, 1.2f);
    }

    private void onContinuityTick(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (level == null || level.f_46443_)
            return;

        var grabbed = this.grabComponent.getGrabbedEntity();

        // With nothing held, only the can-use checks decide; once something is held,
        // canContinueGrab must also pass.
        boolean canContinue = !this.canUse(entity).isFail()
                && (grabbed == null || this.grabComponent.canContinueGrab(entity));
        if (!canContinue) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Each tick without a catch retries, so a grab can happen at any point in the 160-tick
        // phase; the sound plays only on the tick that catches.
        if (grabbed == null) {
            boolean caught = this.grabComponent.grabNearest(entity, RANGE, WIDTH, false);
            if (caught) {
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_,
                        SoundSource.PLAYERS, 0.8f, 1.3f);
            }
        }
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (level == null || level.f_46443_)
            return;

        // The sound needs something held, but release and cooldown run on every end, including a
        // phase that caught nothing or was stopped by the tick checks.
        if (this.grabComponent.hasGrabbedEntity()) {
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_,
                    SoundSource.PLAYERS, 0.8f, 1.3f);
        }

        this.grabComponent.release(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * True only while an entity is held, so it can be false while the ability is continuous but
     * has not caught anything yet.
     */
    public boolean isCarrying() {
        return this.grabComponent.hasGrabbedEntity();
    }
}
