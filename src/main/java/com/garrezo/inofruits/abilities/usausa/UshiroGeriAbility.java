/*
 * Registers a kick ability and runs it on use. It chooses a reach, finds the first enemy in sight
 * within that reach, deals scaled damage and, only if the hit lands, pushes target and user apart.
 * Amplified state is read from UsaUsaHelper when the kick runs, while the AmplifiedPresentation
 * field only swaps the shown icon and name. A miss costs a short cooldown. A found target always
 * gets the animation, sound and full cooldown, whether or not the hit lands.
 */
package com.garrezo.inofruits.abilities.usausa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ushiro Geri (後ろ蹴り) — "Rear Kick". The user kicks the closest enemy in
 * sight, pushing it away and themselves the other way. While amplified (heavy
 * form) the kick reaches further and hits harder.
 */
public class UshiroGeriAbility extends Ability implements IAmplifiableAbility {

    /**
     * Raw values, passed through AkumaAbilityHelper.scaledDamage both for the tooltip and when the
     * hit is dealt, so the tooltip and the real hit use the same scaling.
     */
    private static final float DAMAGE = 7.0F;
    private static final float AMPLIFIED_DAMAGE = 11.0F;
    /** Reach used to find who to kick. */
    private static final float RANGE = 2.5F;
    /** Reach while amplified. */
    private static final float AMPLIFIED_RANGE = 4.5F;
    /** Launch strength of the kick. */
    private static final double KICK = 1.25D;
    /**
     * Amplified launch strength, about 36% more than KICK.
     */
    private static final double AMPLIFIED_KICK = 1.7D;
    /** Share of the kick strength the user recoils with. */
    private static final double RECOIL_SHARE = 0.66D;
    /**
     * Full cooldown after a kick that found a target, against the 10 given on a miss.
     */
    private static final float COOLDOWN = 100F;
    private static final int ANIMATION_TICKS = 12;

    private static final ResourceLocation NORMAL_ICON =
            new ResourceLocation("inofruits", "textures/abilities/ushiro_geri.png");
    private static final ResourceLocation AMPLIFIED_ICON =
            new ResourceLocation("inofruits", "textures/abilities/ushiro_geri_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(
            InoRegistry.registerAbilityName("ushiro_geri_amplified", "Dai Ushiro Geri"));

    /**
     * The builder lists both damage values and both reaches in the advanced tooltip, so changing a
     * constant updates the tooltip too.
     */
    public static final RegistryObject<AbilityCore<UshiroGeriAbility>> INSTANCE = InoRegistry.registerAbility("ushiro_geri",
            "Ushiro Geri", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        new Pair[]{ImmutablePair.of("Kicks the closest target with both hind legs, launching it away and the user the other way",
                                null),
                                ImmutablePair.of("Kicks with a person's legs instead of a hare's, reaching almost twice as far and hitting harder.",
                                        null)});
                return new AbilityCore.Builder<UshiroGeriAbility>(id, name, AbilityCategory.DEVIL_FRUITS, UshiroGeriAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE),
                                        AkumaAbilityHelper.scaledDamage(AMPLIFIED_DAMAGE)),
                                RangeComponent.getTooltip(RANGE, AMPLIFIED_RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.FIST)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Pairs the WALK mode with the normal icon and HEAVY with the amplified icon and name.
     */
    private final AmplifiedPresentation<UsaUsaHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            UsaUsaHelper.Mode.class, UsaUsaHelper.Mode.WALK, UsaUsaHelper.Mode.HEAVY,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public UshiroGeriAbility(AbilityCore<UshiroGeriAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent,
                this.amplified.component());

        // Use is gated by the shared UsaUsaHelper check rather than one tied to a single form.
        this.addCanUseCheck(UsaUsaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(LivingEntity entity, boolean value) {
        this.amplified.setAmplified(entity, value);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The amplified flag picks reach, damage and launch strength together, so all three switch
        // as one.
        boolean amplified = UsaUsaHelper.isAmplified(entity);
        float reach = amplified ? AMPLIFIED_RANGE : RANGE;

        LivingEntity target = AkumaTargeting.firstInSight(entity, reach,
                t -> AkumaTargeting.isEnemy(entity, t));
        // No enemy within reach ends the use early with a 10 cooldown, so a whiff can be retried
        // soon, and no animation or sound plays.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        float damage = amplified ? AMPLIFIED_DAMAGE : DAMAGE;
        double force = amplified ? AMPLIFIED_KICK : KICK;

        // throwApart runs only when hurtBurst reports the hit landed, so a blocked hit leaves both
        // entities in place.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AkumaAbilityHelper.scaledDamage(damage))) {
            throwApart(entity, target, force);
        }

        // Hare form kicks with the hind legs, any other form drop kicks.
        if (InoMorphs.USA_USA_WALK.get().isActive(entity)) {
            // Both animations run for the same 12 ticks; only the clip differs by form.
            this.animationComponent.start(entity, InoAnimations.HARE_KICK, ANIMATION_TICKS);
        } else {
            this.animationComponent.start(entity, InoAnimations.DROP_KICK, ANIMATION_TICKS);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_,
                SoundSource.PLAYERS, 1.2F, 1.5F);
        // The full cooldown starts even when the hit did not land, as long as a target was found.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Shove the target away from the user and knock the user the other way. */
    private static void throwApart(LivingEntity kicker, LivingEntity target, double speed) {
        // Vector from kicker to target; its direction decides where each is thrown.
        Vec3 away = target.m_20182_().m_82546_(kicker.m_20182_());
        // When that vector is nearly zero, for example with both at the same spot, it cannot give
        // a direction, so the kicker's own vector is used instead.
        Vec3 dir = (away.m_82556_() < 1.0E-4D) ? kicker.m_20154_() : away.m_82541_();

        // The vertical part is made positive and raised by 0.35, so the target always gets some
        // lift even when kicked from above.
        target.m_5997_(dir.f_82479_ * speed, Math.abs(dir.f_82480_ * speed) + 0.35D, dir.f_82481_ * speed);
        // Flagged so the new motion is sent on to clients.
        target.f_19864_ = true;

        // Example: 1.25 * 0.66 gives 0.825 recoil, and the amplified 1.7 gives 1.122.
        double recoil = speed * RECOIL_SHARE;
        // The kicker goes the opposite way on the horizontal plane only, with a fixed 0.3 upward.
        kicker.m_5997_(-dir.f_82479_ * recoil, 0.3D, -dir.f_82481_ * recoil);
        kicker.f_19864_ = true;

        // Particles are only spawned through a server level, so nothing is spawned on the client
        // side.
        if (kicker.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.5D),
                    target.m_20189_(), 2, 0.2D, 0.2D, 0.2D, 0.0D);
        }
    }
}
