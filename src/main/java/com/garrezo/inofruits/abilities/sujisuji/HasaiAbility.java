/*
 * Charges a punch, then fires a shockwave projectile if the charge completes. A use toggles a
 * 25-tick charge that locks movement, and onChargeTick counts its ticks. onChargeEnd either
 * applies a 40-tick cooldown for a cut-short charge, or fires through the projectile component,
 * plays the release animation and starts the 500-tick cooldown. createProjectile builds each
 * HasaiProjectile with the user's upper-amplified state. Starting requires upper or full mode.
 */
package com.garrezo.inofruits.abilities.sujisuji;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.HasaiProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class HasaiAbility extends Ability implements IAmplifiableAbility {

    /**
     * Fired with zero inaccuracy, so no random spread is added to the shot.
     */
    private static final float PROJECTILE_SPEED = 1.1F;
    private static final float PROJECTILE_INACCURACY = 0;
    /**
     * 25 ticks, which at 20 ticks per second is 1.25 seconds of charging before the shot can fire.
     */
    private static final float CHARGE_TIME = 25F;
    private static final float COOLDOWN = 500;
    private static final float ABORTED_COOLDOWN = 40;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/hasai.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/hasai_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("hasai_amplified", "Gou Hasai"));
    /**
     * Builds the core with description lines, charge and cooldown tooltips, scaled projectile
     * tooltips, and blunt indirect shockwave damage with special haki nature.
     */
    public static final RegistryObject<AbilityCore<HasaiAbility>> INSTANCE = InoRegistry.registerAbility("hasai", "Hasai", (id, name) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.of("Punches forward sending a shockwave that goes through enemies and walls.", null),
                ImmutablePair.of("With the arm fibers it reaches further and goes through stone.", null));
        return new AbilityCore.Builder<HasaiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HasaiAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        CooldownComponent.getTooltip(COOLDOWN))
                .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                .setIcon(NORMAL_ICON)
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceElement(SourceElement.SHOCKWAVE)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
    });

    private final ProjectileComponent projectileComponent = new ProjectileComponent(this,this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * Links the amplified icon and name to the FULL and UPPER values of SujiSujiHelper.Mode.
     */
    private final AmplifiedPresentation<SujiSujiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            SujiSujiHelper.Mode.class, SujiSujiHelper.Mode.FULL, SujiSujiHelper.Mode.UPPER,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    /**
     * Ticks counted during the current charge, reset at both start and end.
     */
    private int chargeTicks = 0;

    public HasaiAbility(AbilityCore<HasaiAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.animationComponent, this.chargeComponent,
                this.explosionComponent, this.amplified.component());

        // Only a can-use check is added here, so no mode check runs once the charge has started.
        this.addCanUseCheck(SujiSujiHelper.UPPER_OR_FULL);
        // The toggle handler is registered as a use event rather than overriding a parent method.
        this.addUseEvent(this::onUseEvent);
    }

    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }

    /**
     * Reads the upper-amplified flag each time a projectile is built and passes it to the
     * projectile.
     */
    private NuProjectileEntity createProjectile(LivingEntity entity){
        return new HasaiProjectile(entity.m_9236_(),entity,this,SujiSujiHelper.isUpperAmplified(entity));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while charging stops the charge instead of restarting it.
        if (this.chargeComponent.isCharging()) {
            this.chargeComponent.stopCharging(entity);
            return;
        }

        this.chargeComponent.startCharging(entity, CHARGE_TIME);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.8F, 0.5F);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        // Locks movement for the whole charge; onChargeEnd unlocks it on every path.
        SujiSujiHelper.lockMovement(entity, CHARGE_TIME);
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, (int) CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        SujiSujiHelper.unlockMovement(entity);

        // Clears the counter before branching, so the next charge always starts from zero.
        int chargeTicks = this.chargeTicks;
        this.chargeTicks = 0;

        // Example: stopping after 10 of 25 ticks gives 10 < 25, so the charge animation stops and
        // only the 40-tick cooldown applies.
        if (chargeTicks < CHARGE_TIME) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);

            return;
        }

        // A completed charge fires at speed 1.1, switches to a 12-tick follow-up animation and
        // plays a sound; the full cooldown starts last.
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        this.animationComponent.start(entity, ModAnimations.KILO_PRESS, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.3F, 0.6F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
