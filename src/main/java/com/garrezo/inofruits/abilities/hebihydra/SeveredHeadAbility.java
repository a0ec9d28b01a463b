/*
 * Tears off one head and throws it as a projectile, at a cost in health. Use needs EITHER_POINT
 * and at least two heads. onUseEvent then checks the gauge and current health, asks
 * LernaeanHeadsAbility.cut to drop a head, deducts the health and fires through
 * ProjectileComponent, whose factory createProjectile builds a HydraHeadProjectile tied to this
 * ability. Every failure path applies a 10-tick cooldown instead of the 240-tick one.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.HydraHeadProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * L'utilisateur arrache une de ses têtes et la lance comme projectile.
 * Coûte 1 tête et 3 % des PV max. Cooldown 12 s.
 */
public class SeveredHeadAbility extends Ability {

    /**
     * Each throw costs 3% of max health; a user with 20 max health pays 0.6.
     */
    private static final float HEALTH_SHARE = 0.03F;
    /**
     * 240 ticks, or 12 seconds.
     */
    private static final float COOLDOWN = 240.0F;
    private static final float PROJECTILE_SPEED = 2.0F;
    private static final float PROJECTILE_INACCURACY = 0.4F;

    private static final String KEY_ONE_HEAD = "ability.inofruits.severed_head.one_head";
    private static final String KEY_TOO_WEAK = "ability.inofruits.severed_head.too_weak";

    public static final RegistryObject<AbilityCore<SeveredHeadAbility>> INSTANCE = InoRegistry.registerAbility("severed_head", "Severed Head", (registryName, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", registryName, ImmutablePair.of("The user tears off one of their own heads and throws it, it bites what it hits and pins it. Costs a head and a bit of health, then 2 heads grow back.", null));
        return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, SeveredHeadAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/severed_head.png"))
                .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
    });

    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public SeveredHeadAbility(AbilityCore<SeveredHeadAbility> core) {
        super(core);
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addCanUseCheck(SeveredHeadAbility::hasAHeadToSpare);
        this.addComponents(this.projectileComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /** Assez de têtes pour en perdre une tout en restant au moins à 1. */
    private static Result hasAHeadToSpare(LivingEntity entity, IAbility ability) {
        // Requiring two heads keeps the user at one or more after the cut; with a single head, use
        // is refused with the one-head message.
        if (HydraHelper.heads(entity) >= 2) {
            return Result.success();
        }
        return Result.fail(Component.m_237115_(KEY_ONE_HEAD));
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        return new HydraHeadProjectile(entity.m_9236_(), entity, this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LernaeanHeadsAbility lernaean = HydraHelper.gauge(entity);
        // The cost comes from max health but is compared to current health, so a user with 40 max
        // health cannot throw at 1.2 health or less.
        float healthCost = entity.m_21233_() * HEALTH_SHARE;
        // A missing gauge shows the same too-weak message as low health.
        if (lernaean == null || healthCost >= entity.m_21223_()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_(KEY_TOO_WEAK), true);
            }
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // If cut reports failure, nothing is spent: no health is taken and no projectile is fired,
        // and only the short cooldown applies.
        if (!lernaean.cut(entity, false)) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Health is taken only after the cut succeeds, and because the cost is below current
        // health the result stays positive.
        entity.m_21153_(entity.m_21223_() - healthCost);
        // The component builds the projectile through createProjectile and shoots it at speed 2.0
        // with 0.4 inaccuracy.
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
