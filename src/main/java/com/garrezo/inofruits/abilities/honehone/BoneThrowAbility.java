/*
 * Throws bone projectiles on use. Normally it throws one at speed 1.5; while the Hone Hone morph
 * is active it throws a fan of three at speed 2.2, spaced 14 degrees apart in yaw. The use event
 * starts a throwing animation, chooses the branch, then plays a sound and starts the cooldown in
 * both cases. Every projectile comes from createProjectile, which passes the amplified flag to
 * BoneThrowProjectile. The AmplifiedPresentation holds the separate normal and amplified icons and
 * name.
 */
package com.garrezo.inofruits.abilities.honehone;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.BoneThrowProjectile;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class BoneThrowAbility extends Ability implements IAmplifiableAbility {

    /**
     * Used for both the tooltip and startCooldown, so keep them as this one constant.
     */
    private static final float COOLDOWN = 140;
    /**
     * Speed for the single normal throw only; the fan uses AMPLIFIED_PROJECTILE_SPEED.
     */
    private static final float PROJECTILE_SPEED = 1.5f;
    private static final float AMPLIFIED_PROJECTILE_SPEED = 2.2f;
    /**
     * Shared by both branches.
     */
    private static final float PROJECTILE_INACCURACY = 0.2f;
    /**
     * With 3 projectiles and 14 degrees, the fan yaws are -14, 0 and +14 from the look direction.
     */
    private static final int AMPLIFIED_FAN_COUNT = 3;
    private static final float AMPLIFIED_FAN_DEGREES = 14;
    private static final int ANIMATION_TICKS = 10;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_throw.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/bone_throw_amplified.png");
    private static final net.minecraft.network.chat.Component AMPLIFIED_NAME = Component
            .m_237115_(InoRegistry.registerAbilityName("bone_throw_amplified", "Ossified Bone Throw"));

    /**
     * Registers the core with projectile and blunt source types, imbuing haki nature, a cooldown
     * tooltip and the scaled projectile tooltips.
     */
    public static final RegistryObject<AbilityCore<BoneThrowAbility>> INSTANCE = InoRegistry.registerAbility("bone_throw", "Bone Throw",
            (name, displayName) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", name,
                        ImmutablePair.of("Throws a bone that comes back to the user, hitting enemies both ways.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, BoneThrowAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.PROJECTILE, SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inofruits");
            });

    /**
     * createProjectile is the factory, so both the single throw and the fan produce
     * BoneThrowProjectile entities.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    /**
     * Pairs the NORMAL and AMPLIFIED modes with their icons and the amplified name.
     */
    private final AmplifiedPresentation<HoneHoneHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE, HoneHoneHelper.Mode.class,
            HoneHoneHelper.Mode.NORMAL, HoneHoneHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BoneThrowAbility(AbilityCore<BoneThrowAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.amplified.component(), this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        // The amplified flag is read when each projectile is built, so a thrown bone keeps the
        // mode it started with.
        return new BoneThrowProjectile(entity.m_9236_(), entity, this, HoneHoneHelper.isAmplified(entity));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.THROW_CHAKRAM, ANIMATION_TICKS);

        // The branch is decided each time the ability is used, from the live morph state rather
        // than from the presentation.
        if (HoneHoneHelper.isAmplified(entity)) {
            throwFan(entity);
        } else {
            // Uses the shoot overload without explicit pitch and yaw, unlike throwFan, which aims
            // each projectile itself.
            this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        }

        // Plays one sound whichever branch ran, including once for the whole fan.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.8f, 1.4f);
        // The cooldown is the same in both branches, so the fan costs no extra cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void throwFan(LivingEntity entity) {
        // Equals 1.0 for a fan of 3, which centres the middle projectile on the look yaw.
        float centerOffset = (AMPLIFIED_FAN_COUNT - 1) / 2f;
        for (int i = 0; i < AMPLIFIED_FAN_COUNT; i++) {
            var projectile = this.projectileComponent.getNewProjectile(entity);
            // For example, i = 0 gives (0 - 1) * 14 = -14 degrees; i = 2 gives +14.
            float yaw = entity.m_146908_() + (i - centerOffset) * AMPLIFIED_FAN_DEGREES;
            // All fan projectiles share the user's current pitch and differ only in yaw.
            this.projectileComponent.shoot(projectile, entity, entity.m_146909_(), yaw, AMPLIFIED_PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        }
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        // Only updates the presentation; the gameplay branch in onUseEvent does not read this
        // flag.
        this.amplified.setAmplified(entity, amplified);
    }

}
