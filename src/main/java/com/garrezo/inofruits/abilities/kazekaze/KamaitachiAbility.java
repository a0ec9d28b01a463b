/*
 * Kamaitachi fires one AirBladeProjectile per use and has no continuous phase. A use calls the
 * projectile component, which builds the projectile through createProjectile and launches it at
 * speed 1.6 with no inaccuracy. It then starts a downward slash animation, plays a sound at the
 * user and starts a fixed 80-tick cooldown. The registered core sets slash and projectile source
 * types, the air element and an imbuing haki nature.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.AirBladeProjectile;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * A flat spinning disc of compressed air, fired as an {@link AirBladeProjectile}
 * with slash and projectile source types.
 */
public class KamaitachiAbility extends Ability
{
    private static final float PROJECTILE_SPEED = 1.6F;
    /**
     * Zero means the blade leaves along the user's aim with no random spread.
     */
    private static final float PROJECTILE_INACCURACY = 0.0F;
    /**
     * A fixed cooldown, unlike the held-time cooldowns of Fuuheki and Josho; the tooltip shows
     * this same value.
     */
    private static final float COOLDOWN = 80.0F;
    private static final int ANIMATION_TICKS = 8;

    /**
     * The advanced tooltip adds the cooldown line and then the scaled projectile lines from
     * AkumaAbilityHelper.
     */
    public static final RegistryObject<AbilityCore<KamaitachiAbility>> INSTANCE = InoRegistry.registerAbility("kamaitachi", "Kamaitachi", (id, name) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of(
                "Throws a flat spinning disc of air that flies straight without dropping.", null));

        return new AbilityCore.Builder<KamaitachiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KamaitachiAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kamaitachi.png"))
                .setSourceType(SourceType.SLASH, SourceType.PROJECTILE)
                .setSourceElement(SourceElement.AIR)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
    });

    /**
     * createProjectile is passed in as the factory, so the component builds a fresh projectile for
     * each shot.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KamaitachiAbility(AbilityCore<KamaitachiAbility> core)
    {
        super(core);
        this.addComponents(this.projectileComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The ability itself is handed to the projectile along with the level and the user.
     */
    private NuProjectileEntity createProjectile(LivingEntity entity)
    {
        return new AirBladeProjectile(entity.m_9236_(), entity, this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // The shot comes first, then the animation, sound and cooldown, all in the same use event.
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        this.animationComponent.start(entity, ModAnimations.DOWNWARD_SLASH, ANIMATION_TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.7F);

        // The cooldown starts on every use, with no condition.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
