/*
 * Throws a PaintBlobProjectile that takes the color last stored on the thrower through
 * SomeSomeHelper, which is the mode picked in the Enogu ability. Each use plays the throw
 * animation, shoots the blob, plays a sound and starts a cooldown of 120, in that order.
 * ProjectileComponent is given a factory rather than a finished projectile, so the color is read
 * again at every throw. The color is not fixed when the ability is created.
 */
package com.garrezo.inofruits.abilities.somesome;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.PaintBlobProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class EnoguDamaAbility extends Ability {

    /**
     * COOLDOWN is used both for the tooltip and in onUseEvent, so changing it here keeps the two
     * in step. Speed and inaccuracy go straight to ProjectileComponent.shoot.
     */
    private static final float COOLDOWN = 120;
    private static final float PROJECTILE_SPEED = 1.6f;
    private static final float PROJECTILE_INACCURACY = 0.5f;

    /**
     * Length of the THROW_SPEAR animation started on each use.
     */
    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<EnoguDamaAbility>> INSTANCE = InoRegistry.registerAbility("enogu_dama", "Enogu Dama",
            (id, displayName) -> {
                // properly registers description text for translation files
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("Throws a paint blob that does a little damage and blinds the target for 5 seconds", null)
                );

                // The source types PROJECTILE and INDIRECT and the IMBUING haki nature mark how
                // damage from this ability is classed.
                return new AbilityCore.Builder<>(id, displayName,
                        AbilityCategory.DEVIL_FRUITS, EnoguDamaAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                // converts the cooldown value into a tooltip line
                                CooldownComponent.getTooltip(COOLDOWN)
                        )
                                .addAdvancedDescriptionLine(
                                        AkumaAbilityHelper.getProjectileTooltipsScaled()
                                )
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/enogu_dama.png"))
                        .setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inofruits");
            }
    );

    /**
     * These are assigned in the constructor rather than inline because they need this and a method
     * reference to createProjectile.
     */
    private final ProjectileComponent projectileComponent;
    private final AnimationComponent animationComponent;

    public EnoguDamaAbility(AbilityCore<EnoguDamaAbility> core) {
        super(core);
        // Passing this::createProjectile makes each shoot call build a new projectile.
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(projectileComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity){
        // Reads the entity's stored color each time, so switching Enogu's mode between throws
        // changes the next blob's color.
        return new PaintBlobProjectile(entity.m_9236_(), entity, this, SomeSomeHelper.getColor(entity));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability){
        // The animation starts before the shot so the throw motion and the projectile line up in
        // the same tick.
        this.animationComponent.start(entity, ModAnimations.THROW_SPEAR, ANIMATION_TICKS);
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        // Plays at the thrower's block position with volume 1.0 and pitch 1.3.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12437_, SoundSource.PLAYERS, 1.0F, 1.3f);
        // The cooldown is started by hand here, and only after the projectile has gone out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
