/*
 * Implements a single-shot projectile ability. Each use fires one FeatherProjectile through the
 * ProjectileComponent, plays a throw sound and starts the cooldown. The component does not build
 * the projectile itself. It calls createProjectile, handed to it at field construction, when shoot
 * runs. INSTANCE builds the description and tooltips from COOLDOWN and AkumaAbilityHelper's scaled
 * projectile tooltips, and use is gated by the same EITHER_POINT check as Habataki.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.FeatherProjectile;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class KazakiribaneAbility extends Ability {

    /**
     * Speed and inaccuracy go straight into ProjectileComponent.shoot. COOLDOWN feeds both the
     * tooltip and startCooldown, so the two cannot drift apart.
     */
    private static final float PROJECTILE_SPEED = 2.0F, PROJECTILE_INACCURACY = 0.2F, COOLDOWN = 50;

    /**
     * The tooltip lists the assault morph first, the reverse of Habataki's order, but both
     * abilities share the EITHER_POINT check.
     */
    public static final RegistryObject<AbilityCore<KazakiribaneAbility>> INSTANCE = InoRegistry.registerAbility("kazakiribane",
            "Kazakiribane", (abilityName, name) -> {
                final var desc = AbilityHelper.registerDescriptionText("inofruits", abilityName, ImmutablePair.of("Pulls a flight feather and throws it edge-on. It flies flat "
                        + "and does not drop - the only thing the owl has that reaches something standing off.", null));
                return new AbilityCore.Builder<>(abilityName, name, AbilityCategory.DEVIL_FRUITS, KazakiribaneAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.FUKURO_FUKURO_ASSAULT, InoMorphs.FUKURO_FUKURO_FLY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kazakiribane.png"))
                        .build("inofruits");
            });

    /**
     * The factory is held as a method reference, so each shot gets a new FeatherProjectile built
     * from the current user and this ability instance.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public KazakiribaneAbility(AbilityCore<KazakiribaneAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent);
        // Only the morph check gates use; unlike Washizukami there is no continue-use or momentum
        // check.
        this.addCanUseCheck(FukuroFukuroHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Builds the projectile in the shooter's level, passing the shooter and this ability. The
     * component invokes it, not the use event directly.
     */
    private NuProjectileEntity createProjectile(LivingEntity entity) {
        return new FeatherProjectile(entity.m_9236_(), entity, this);
    }

    /**
     * Runs shoot, then the sound at the shooter's block position, then the cooldown, so one
     * activation fires one feather.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.7F, 1.7F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
