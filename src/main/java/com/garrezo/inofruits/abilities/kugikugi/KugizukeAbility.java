/*
 * Ability that on use fires one big NailProjectile along the user's aim with no spread, plays a
 * sound and starts its cooldown. createProjectile is the ProjectileComponent factory and passes
 * true, where KugibariAbility passes false, so both abilities share the projectile class and
 * differ through that flag. The tooltip reads NailProjectile.damage(true) with the same flag, so
 * it follows the projectile's own damage value.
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

// Throws a single big nail without spread.
public class KugizukeAbility extends Ability
{
    /**
     * Faster than the 2.0 used for Kugibari's small nails.
     */
    private static final float SPEED = 2.6F;
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<KugizukeAbility>> INSTANCE = InoRegistry.registerAbility("kugizuke", "Kugizuke", (resource, registryName) ->
    {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", resource,
                ImmutablePair.of("Throws a big nail that pins the target to the ground where it stands.", null)
        );
        return new AbilityCore.Builder<>(resource, registryName, AbilityCategory.DEVIL_FRUITS, KugizukeAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(NailProjectile.damage(true))))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kugizuke.png"))
                .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL)
                .setSourceElement(SourceElement.METAL)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
    });

    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public KugizukeAbility(AbilityCore<KugizukeAbility> core)
    {
        super(core);
        this.addComponents(this.projectileComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity)
    {
        // true selects the big nail, matching the tooltip's NailProjectile.damage(true).
        return new NailProjectile(entity.m_9236_(), entity, this, true);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // Unlike Kugibari, this overload gets no prepared projectile or explicit angles, and the
        // inaccuracy of 0.0F gives the single nail no spread.
        this.projectileComponent.shoot(entity, SPEED, 0.0F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11847_, SoundSource.PLAYERS, 1.0F, 0.7F);
        // The cooldown is started after the throw and sound, once per use.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
