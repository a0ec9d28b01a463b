/*
 * Throws one feather projectile per use. onUseEvent starts the throw animation, has
 * projectileComponent shoot, plays a sound and starts the cooldown. The feather itself comes from
 * createProjectile, which the component reaches through the factory passed at construction. That
 * factory builds it from the user's level, the user and this ability instance.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.FeatherProjectile;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Pulls out a feather and throws it as a slashing projectile.
public class KazakiribaneAbility extends Ability {
    // Shot speed and aim sway.
    private static final float PROJECTILE_SPEED = 2.0F;
    private static final float PROJECTILE_INACCURACY = 0.2F;
    /**
     * Started last in onUseEvent, so the 50-tick wait begins after the feather is already out.
     */
    private static final float COOLDOWN = 50;

    /**
     * Tooltips take the cooldown from COOLDOWN and the projectile stats from the scaled helper.
     * The source types mark the feather as both projectile and slash damage with imbuing haki
     * nature.
     */
    public static final RegistryObject<AbilityCore<KazakiribaneAbility>> INSTANCE = InoRegistry.registerAbility(
            "kazakiribane", "Kazakiribane",
            (id, name) -> {
                var descriptionLines = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("Pulls out a flight feather and throws it, flying straight without dropping", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KazakiribaneAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ZUKU_ZUKU_ASSAULT, InoMorphs.ZUKU_ZUKU_FLY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kazakiribane.png"))
                        .setSourceType(SourceType.PROJECTILE, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inofruits");
            });

    // Length of the throw animation.
    private static final int ANIMATION_TICKS = 10;

    /**
     * The component is given createProjectile as its factory; shoot relies on it to obtain the
     * feather.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KazakiribaneAbility(AbilityCore<KazakiribaneAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.animationComponent);
        // Use is gated by ZukuZukuHelper.EITHER_POINT, the same check Habataki uses.
        this.addCanUseCheck(ZukuZukuHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        // Built in the user's level with the user and this ability passed along to the feather.
        return new FeatherProjectile(entity.m_9236_(), entity, this);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        this.animationComponent.start(entity, ModAnimations.THROW_CHAKRAM, ANIMATION_TICKS);
        // Speed 2.0 with 0.2 inaccuracy; the animation started just above plays alongside the
        // shot.
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.7F, 1.7F);
        // Reached on every use that gets this far, so each throw costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
