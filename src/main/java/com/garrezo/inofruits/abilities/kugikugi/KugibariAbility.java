/*
 * Ability that on use fires NAILS small NailProjectiles in a level fan centred on the user's yaw,
 * then plays a sound and starts its cooldown. The ProjectileComponent is given createProjectile as
 * its factory, so getNewProjectile yields a NailProjectile built with false for this ability. Each
 * nail is aimed by its own shoot call with its own yaw. The tooltip damage comes from
 * NailProjectile.damage(false), the same flag the factory uses.
 */
package com.garrezo.inofruits.abilities.kugikugi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.NailProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// Throws a fan of small nails.
public class KugibariAbility extends Ability
{
    /**
     * NAILS and FAN_STEP set the fan width: (5 - 1) * 10 gives 40 between the outermost nails.
     */
    private static final int NAILS = 5;
    private static final float FAN_STEP = 10.0F;
    private static final float SPEED = 2.0F;
    private static final float INACCURACY = 1.5F;
    /**
     * Started by hand at the end of onUseEvent and also shown in the tooltip.
     */
    private static final float COOLDOWN = 160.0F;

    public static final RegistryObject<AbilityCore<KugibariAbility>> INSTANCE = InoRegistry.registerAbility("kugibari", "Kugibari", (resource, registryName) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", resource,
                ImmutablePair.of("Throws a few small nails, each one slows the target more and 3 nails pin it to the ground.", null)
        );
        return new AbilityCore.Builder<>(resource, registryName, AbilityCategory.DEVIL_FRUITS, KugibariAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(NailProjectile.damage(false))))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kugibari.png"))
                .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                .setSourceElement(SourceElement.METAL)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
    });

    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public KugibariAbility(AbilityCore<KugibariAbility> core)
    {
        super(core);
        this.addComponents(this.projectileComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity)
    {
        // false picks the small nail; KugizukeAbility passes true for its big one.
        return new NailProjectile(entity.m_9236_(), entity, this, false);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // spread the nails evenly around the look direction
        for (int i = 0; i < NAILS; i++)
        {
            // A fresh projectile is built every pass so each nail can get its own yaw.
            NuProjectileEntity proj = this.projectileComponent.getNewProjectile(entity);
            // With NAILS = 5 the centre index is (5 - 1) / 2.0F = 2, so offsets are -2..2 times
            // 10, giving -20, -10, 0, 10, 20. The float divisor keeps an even count symmetric: 4
            // nails give -15, -5, 5, 15.
            float yaw = entity.m_146908_() + (i - (NAILS - 1) / 2.0F) * FAN_STEP;
            // All nails share the same first angle from the entity and only the yaw differs.
            this.projectileComponent.shoot(proj, entity, entity.m_146909_(), yaw, SPEED, INACCURACY);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2F, 1.4F);

        // Started once, after every nail has been fired.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
