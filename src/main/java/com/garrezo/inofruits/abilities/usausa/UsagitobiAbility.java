/*
 * Performs a single standing leap. Once the user is confirmed on the ground, the current movement
 * keeps its horizontal direction, scaled up, while the vertical part is raised to a leap height
 * that depends on the Heavy Point morph. Particles, a backflip animation, a sound and a fixed
 * cooldown follow. Use needs one of the two Usa Usa morphs. The amplified presentation, switched
 * from Heavy Point through setAmplified, swaps the icon and name, while the leap height reads the
 * morph state itself.
 */
package com.garrezo.inofruits.abilities.usausa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Usagitobi and its amplified big sibling Dai Usagitobi.
 *
 * <blockquote>
 * The user jumps into the air, with amplification the jump goes higher than without.
 * </blockquote>
 *
 * <p>The jump can only start from the ground; {@link AkumaAbilityHelper} tells the user otherwise.
 */
public class UsagitobiAbility extends Ability implements IAmplifiableAbility {
    /**
     * Vertical floor used outside Heavy Point; AMPLIFIED_LEAP takes over when isAmplified is true.
     */
    private static final double LEAP = 1.35D;
    private static final double AMPLIFIED_LEAP = 1.7D;
    /** A little forward carry so the hare lands ahead of where it stood. */
    private static final double FORWARD_CARRY = 1.15D;
    /**
     * Shown in the tooltip and used as the fixed cooldown; unlike Datto's, it does not vary with
     * use.
     */
    private static final float COOLDOWN = 120.0F;
    private static final int ANIMATION_TICKS = 8;
    private static final ResourceLocation NORMAL_ICON =
            new ResourceLocation("inofruits", "textures/abilities/usagitobi.png");
    private static final ResourceLocation AMPLIFIED_ICON =
            new ResourceLocation("inofruits", "textures/abilities/usagitobi_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("usagitobi_amplified", "Dai Usagitobi"));

    public static final RegistryObject<AbilityCore<UsagitobiAbility>> INSTANCE = InoRegistry.registerAbility(
            "usagitobi", "Usagitobi",
            (id, displayName) -> {
                Component[] descriptionLine = AbilityHelper.registerDescriptionText(
                        "inofruits", id,
                        ImmutablePair.of("The hare does a standing jump much higher than the user normally can.", null),
                        ImmutablePair.of("With longer legs the same jump goes a lot higher", null)
                );
                // Registers the two description lines and a cooldown tooltip; the leap values
                // themselves are not shown.
                return new AbilityCore.Builder<>(id, displayName, AbilityCategory.DEVIL_FRUITS, UsagitobiAbility::new)
                        .addDescriptionLine(descriptionLine)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(NORMAL_ICON)
                        .build("inofruits");
            }
    );

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Maps Mode.WALK to the normal icon and Mode.HEAVY to the amplified icon and name.
     */
    private final AmplifiedPresentation<UsaUsaHelper.Mode> amplified = AmplifiedPresentation
            .of(this, INSTANCE, UsaUsaHelper.Mode.class,
                    UsaUsaHelper.Mode.WALK, UsaUsaHelper.Mode.HEAVY,
                    NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public UsagitobiAbility(AbilityCore<UsagitobiAbility> core) {
        super(core);
        addComponents(this.animationComponent, this.amplified.component());
        // Only a can-use check, since the leap happens in a single use event with no continuity to
        // recheck.
        addCanUseCheck(UsaUsaHelper.EITHER_POINT);
        addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) {
        this.amplified.setAmplified(entity, amplified);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // An airborne user gets the helper's notice and the method returns before any movement,
        // effect or cooldown, so a failed attempt costs nothing.
        if (!AkumaAbilityHelper.ensureOnGroundOrNotify(entity)) {
            return;
        }

        // Read at the moment of use, so the height follows whichever form is active then.
        double leap = UsaUsaHelper.isAmplified(entity) ? AMPLIFIED_LEAP : LEAP;

        Vec3 movement = entity.m_20184_();
        // Horizontal parts are multiplied by 1.15 and the vertical part is only ever raised.
        // Moving at 0.2 sideways and -0.08 vertically becomes 0.23 and 1.35, or 1.7 in Heavy
        // Point. An upward part already above the leap is kept as is.
        AbilityHelper.setDeltaMovement(entity,
                movement.f_82479_ * FORWARD_CARRY,
                Math.max(movement.f_82480_, leap),
                movement.f_82481_ * FORWARD_CARRY);
        entity.f_19864_ = true;

        // Particles are emitted only on a ServerLevel, using the same particle type as Datto's
        // trail, raised 0.05 on the second coordinate.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                    entity.m_20185_(), entity.m_20186_() + 0.05D, entity.m_20189_(),
                    12, 0.3D, 0.02D, 0.3D, 0.02D);
        }

        this.animationComponent.start(entity, ModAnimations.BACKFLIP, ANIMATION_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12354_,
                SoundSource.PLAYERS, 1.1F, 0.9F);
        // Reached only after a successful leap, and it is 120 in either form.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
