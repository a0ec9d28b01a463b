/*
 * Throws cotton-bale projectiles built by CottonBaleProjectile: one fairly accurate bale normally,
 * or a spread of three while the Wata Yoroi morph is active. The bale count comes from
 * WataHelper.isAmplified at the moment of use. The icon and name switch separately, through
 * AmplifiedPresentation, when setAmplified receives the flag from the morph's start and end
 * events. Every use plays an animation and a sound and starts a fixed cooldown.
 */
package com.garrezo.inofruits.abilities.watawata;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.CottonBaleProjectile;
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

public class WatahoAbility extends Ability implements IAmplifiableAbility {

    /**
     * Used in both modes; only the spread changes.
     */
    private static final float PROJECTILE_SPEED = 1.1F;
    private static final float PROJECTILE_INACCURACY = 1.5F;
    private static final float COOLDOWN = 5.0F * 20.0F;
    private static final int ANIMATION_TICKS = 10;
    /**
     * Three bales at inaccuracy 7 instead of one at 1.5, so the extra bales trade aim for
     * coverage.
     */
    private static final int AMPLIFIED_BALES = 3;
    private static final float AMPLIFIED_SPREAD = 7.0F;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/wataho.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/wataho_amplified.png");
    /**
     * Registers a display name under its own key and wraps the returned key in a component, used
     * as the name in the padded mode.
     */
    private static final Component AMPLIFIED_NAME =
            Component.m_237115_(InoRegistry.registerAbilityName("wataho_amplified", "Wata Renpo"));

    public static final RegistryObject<AbilityCore<WatahoAbility>> INSTANCE =
            InoRegistry.registerAbility("wataho", "Wataho", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Throws a packed ball of cotton that picks up whatever it hits and carries it.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WatahoAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.PROJECTILE, SourceType.BLUNT)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inofruits");
            });

    /**
     * The factory runs on each shoot, so each bale is a new CottonBaleProjectile with the user as
     * owner and this ability attached.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Swaps between NORMAL_ICON and AMPLIFIED_ICON and the amplified name, keyed by BARE and
     * PADDED; its component is added to the ability in the constructor.
     */
    private final AmplifiedPresentation<WataHelper.Mode> amplified =
            AmplifiedPresentation.of(this, INSTANCE, WataHelper.Mode.class,
                    WataHelper.Mode.BARE, WataHelper.Mode.PADDED,
                    NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public WatahoAbility(AbilityCore<WatahoAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.animationComponent,
                this.amplified.component());
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Receives the flag pushed through WataHelper.setAmplified; it changes presentation only, not
     * how many bales are thrown.
     */
    @Override
    public void setAmplified(LivingEntity entity, boolean active) {
        this.amplified.setAmplified(entity, active);
    }

    private NuProjectileEntity createProjectile(LivingEntity entity) {
        return new CottonBaleProjectile(entity.m_9236_(), entity, this);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Checked at use time against the morph itself, not against the flag stored by
        // setAmplified.
        if (WataHelper.isAmplified(entity)) {
            for (int i = 0; i < AMPLIFIED_BALES; i++) {
                this.projectileComponent.shoot(entity, PROJECTILE_SPEED, AMPLIFIED_SPREAD);
            }
        } else {
            this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        }

        this.animationComponent.start(entity, ModAnimations.KILO_PRESS, ANIMATION_TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12639_,
                SoundSource.PLAYERS, 1.1F, 0.8F);

        // 5 × 20 = 100 in either mode, so the three-bale throw costs no more cooldown than a
        // single bale.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
