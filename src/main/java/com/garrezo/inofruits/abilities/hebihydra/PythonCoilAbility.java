/*
 * Grabs a target with the necks and crushes it at a fixed interval, for a hold whose length
 * depends on the head count. GrabAbility is given REACH_TIME, MAX_HOLD, COOLDOWN and a default
 * held distance, and calls back into onGrabbed, onHoldTick and onRelease. onGrabbed resets the
 * per-grab state that onHoldTick reads: held, holdTicks and crushInterval. The code therefore
 * relies on onGrabbed running before the hold ticks, and onHoldTick ends the charge itself once
 * held reaches holdTicks.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GrabEntityComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Les cous attrapent et étreignent la cible : dégâts écrasants (via
 * DealDamageComponent) tous les 10 ticks. La détention dure plus longtemps
 * selon le nombre de têtes.
 */
public class PythonCoilAbility extends GrabAbility {

    private static final float CRUSH_DAMAGE = 2.5F;
    private static final int CRUSH_INTERVAL = 10;

    /**
     * With these values one head gives 40 + 6 = 46 ticks and nine give 94.
     */
    private static final int BASE_HOLD = 40;
    private static final int HOLD_PER_HEAD = 6;
    /**
     * Upper bound handed to GrabAbility; it equals holdTicks(9), so the head-based stop and this
     * cap coincide at nine heads.
     */
    private static final float MAX_HOLD = 94.0F;
    private static final float REACH_TIME = 20.0F;
    private static final float COOLDOWN = 300.0F;
    /** Distance de prise hors garde Hydra. */
    private static final float HEAVY_HELD_DISTANCE = 1.0F;
    /** Distance de prise en garde Hydra. */
    private static final float GUARD_HELD_DISTANCE = 3.6F;
    /** Distance par défaut passée au GrabAbility. */
    private static final float HELD_DISTANCE = 1.6F;

    public static final RegistryObject<AbilityCore<PythonCoilAbility>> INSTANCE = InoRegistry.registerAbility("python_coil", "Python Coil", (registryName, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", registryName, ImmutablePair.of("The necks grab the target and crush it. The target and the user cannot move, the hold lasts longer with more heads", null));
        return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, PythonCoilAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(holdTicks(1), holdTicks(9)), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(CRUSH_DAMAGE)))
                .addAdvancedDescriptionLine(HydraHelper.now("ability.inofruits.hydra.now.hold", i -> HydraHelper.figure(holdTicks(i) / 20.0F)))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/python_coil.png"))
                .setSourceType(SourceType.PHYSICAL, SourceType.BLUNT)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .build("inofruits");
    });

    private final Interval crushInterval = new Interval(CRUSH_INTERVAL);
    /**
     * holdTicks is the limit fixed at grab time, and held counts hold ticks since then; the next
     * grab resets both.
     */
    private int holdTicks;
    private int held;

    public PythonCoilAbility(AbilityCore<PythonCoilAbility> core) {
        super(core, REACH_TIME, MAX_HOLD, COOLDOWN, HELD_DISTANCE);
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addContinueUseCheck(HydraHelper.EITHER_POINT);
    }

    /** Durée de détention selon le nombre de têtes. */
    static int holdTicks(int heads) {
        return BASE_HOLD + HOLD_PER_HEAD * heads;
    }

    @Override
    protected boolean requiresEmptyHands() {
        // The coil can be used with items in hand.
        return false;
    }

    @Override
    protected void onGrabbed(LivingEntity entity, LivingEntity target) {
        // Restarting here makes the crush timing start fresh for each grab instead of carrying
        // over from the previous one.
        this.crushInterval.restartIntervalToZero();
        this.held = 0;
        // La détention grandit avec le nombre de cous, figée à la prise.
        this.holdTicks = holdTicks(HydraHelper.heads(entity));
        // Espace l'étreinte selon la garde : écartée en garde Hydra, rapprochée sinon.
        float distance = InoMorphs.HYDRA_GUARD.get().isActive(entity) ? GUARD_HELD_DISTANCE
                : HEAVY_HELD_DISTANCE;
        // The distance is written to the grab component at grab time; holdAt silently keeps
        // HELD_DISTANCE when the reflective write fails.
        holdAt(distance);
        // The pose with index 2 lasts for the whole computed hold; onRelease ends the same index.
        HydraHelper.pose(entity, 2, this.holdTicks);
        entity.m_9236_().m_5594_(null, target.m_20183_(), InoSounds.HYDRA_COIL.get(),
                SoundSource.PLAYERS, 1.1F, 0.9F);
    }

    private void holdAt(float distance) {
        try {
            // Writes GrabEntityComponent's private heldDistance field by name; any
            // RuntimeException from the lookup or the write leaves the distance passed to the
            // constructor in place.
            ObfuscationReflectionHelper.setPrivateValue(GrabEntityComponent.class,
                    this.grabComponent, distance, "heldDistance");
        } catch (RuntimeException ignored) {
            // champ inaccessible : on garde la distance par défaut
        }
    }

    @Override
    protected void onHoldTick(LivingEntity entity, LivingEntity target) {
        // The counter is incremented first, so with holdTicks 46 the 46th tick stops the charge
        // and deals no damage.
        if (++this.held >= this.holdTicks) {
            // The hold is ended through the CHARGE component; if that component is absent, nothing
            // is stopped here.
            this.getComponent(ModAbilityComponents.CHARGE.get())
                    .ifPresent(component -> component.stopCharging(entity));
            return;
        }
        // Damage lands only when crushInterval allows it, at most once every CRUSH_INTERVAL ticks,
        // scaled by AkumaAbilityHelper.
        if (!this.crushInterval.canTick()) {
            return;
        }
        this.dealDamageComponent.hurtTarget(entity, target,
                AkumaAbilityHelper.scaledDamage(CRUSH_DAMAGE));
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.6),
                    target.m_20189_(), 3, 0.2, 0.2, 0.2, 0.0);
        }
    }

    @Override
    protected void onRelease(LivingEntity entity, LivingEntity target, boolean forced) {
        // The forced flag is ignored, and every release ends pose index 2.
        HydraHelper.endPose(entity, 2);
    }
}
