/*
 * Throws a chunk of earth where the user looks, in a strength chosen by whether the user is in the
 * golem morph at the moment of the throw. Each use does everything in one call, with no ongoing
 * state: it plays the throw animation, fires through the projectile component, plays a sound tuned
 * to the mode and starts the cooldown. The projectile factory passes the mode flag to the
 * projectile's constructor. The tooltips list one block per mode plus a shared line of scaled
 * projectile values.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.entities.projectiles.TsubuteProjectile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class TsubuteAbility extends Ability implements IAmplifiableAbility {

    /**
     * Speed and inaccuracy given to shoot; both modes use the same values.
     */
    private static final float PROJECTILE_SPEED = 1.6F;
    private static final float PROJECTILE_INACCURACY = 0.6F;
    /**
     * The same cooldown applies in both modes, and both tooltip blocks show it.
     */
    private static final float COOLDOWN = 220F;
    /**
     * Length in ticks of the throw animation started on each use.
     */
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/tsubute.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/tsubute_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("tsubute_amplified", "Dai-Tsubute"));

    /**
     * Registers two mode tooltip blocks and a third line of scaled projectile stats that both
     * modes share; the projectile and blunt source types apply to the whole ability.
     */
    public static final RegistryObject<AbilityCore<TsubuteAbility>> INSTANCE = InoRegistry.registerAbility("tsubute", "Tsubute", (id, name) -> {
        var descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.of("Rips out a chunk of earth and throws it where the user is looking", null),
                ImmutablePair.of("The chunk is a boulder bigger than the golem, exploding where it lands.", null));

        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TsubuteAbility::new)
                .addAdvancedDescriptionLine(
                        (entity, abl) -> TsuchiHelper.NORMAL_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        (entity, abl) -> descriptions[0],
                        CooldownComponent.getTooltip(COOLDOWN)
                )
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        (entity, abl) -> TsuchiHelper.GOLEM_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                        (entity, abl) -> descriptions[1],
                        CooldownComponent.getTooltip(COOLDOWN)
                )
                .addAdvancedDescriptionLine(AkumaAbilityHelper.getProjectileTooltipsScaled())
                .setIcon(NORMAL_ICON)
                .setSourceType(SourceType.PROJECTILE, SourceType.BLUNT)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
    });

    /**
     * The component calls createProjectile to build the entity for each shot.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    /**
     * Swaps only the icon and name between modes; the throw itself reads the golem morph directly.
     */
    private final AmplifiedPresentation<TsuchiHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE, TsuchiHelper.Mode.class,
            TsuchiHelper.Mode.NORMAL, TsuchiHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public TsubuteAbility(AbilityCore<TsubuteAbility> core) {
        super(core);

        this.addComponents(this.projectileComponent, this.explosionComponent, this.amplified.component(),
                this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The flag passed is the morph state at the moment the projectile is built.
     */
    private NuProjectileEntity createProjectile(LivingEntity entity) {
        return new TsubuteProjectile(entity.m_9236_(), entity, this, TsuchiHelper.isAmplified(entity));
    }

    /**
     * The animation starts before the shot so that the two play together, and the cooldown is
     * started last on every use.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.THROW_SPEAR, ANIMATION_TICKS);
        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);
        boolean amped = TsuchiHelper.isAmplified(entity);
        // Sound at the user's position: volume 1.8 and pitch 0.5 when amplified, otherwise 1.3 and
        // 0.7.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144206_, SoundSource.PLAYERS,
                amped ? 1.8F : 1.3F, amped ? 0.5F : 0.7F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Mode switch for this ability; it only forwards to the presentation.
     */
    public void setAmplified(LivingEntity entity, boolean value) {
        this.amplified.setAmplified(entity, value);
    }
}
