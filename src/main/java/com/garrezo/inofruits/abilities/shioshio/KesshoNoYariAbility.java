/*
 * Registers a ground-only line attack. After the ground check passes, it plays a raise-arms
 * animation, hurts each entity the range component returns in a RANGE by WIDTH line ahead of the
 * user except the user, draws crystal particles along that line on a server level, plays a sound
 * and starts the cooldown. Because the ground check returns first, a failed check costs no
 * cooldown and plays no animation. Tooltip and use both read the DAMAGE, RANGE and COOLDOWN
 * constants.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.api.abilities.GroundAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * <p>Kessho no Yari. A line of salt spikes comes out of the ground ahead of the
 * user: {@value #RANGE} blocks long and {@value #WIDTH} wide, hurting every
 * target in the line.</p>
 *
 * <p>Only usable while the user is on the ground (see {@link GroundAbility}).</p>
 */
public class KesshoNoYariAbility extends GroundAbility {

    /**
     * Base value; scaled the same way for the tooltip and for each hit.
     */
    private static final float DAMAGE = 18.0F;
    /**
     * Sets both the targeting line length and the number of particle steps.
     */
    private static final float RANGE = 13.0F;
    /**
     * Only affects targeting; the particles are drawn as a single-width line.
     */
    private static final float WIDTH = 2.0F;
    private static final float COOLDOWN = 120.0F;

    /** Particles spawned at each block step of the spike line. */
    private static final int PARTICLES_PER_STEP = 6;
    /** Length of the raise-arms animation, in ticks. */
    private static final int ANIMATION_TICKS = 12;

    /**
     * Registered with a slash source type, unlike the other salt abilities here.
     */
    public static final RegistryObject<AbilityCore<KesshoNoYariAbility>> INSTANCE = InoRegistry.registerAbility(
            "kessho_no_yari", "Kessho no Yari",
            (id, name) -> {
                Component[] info = AbilityHelper.registerDescriptionText(
                        "inofruits", id,
                        ImmutablePair.of("Hardens the salt under the user and makes a line of spikes come out of the ground.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KesshoNoYariAbility::new)
                        .addDescriptionLine(info)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kessho_no_yari.png"))
                        .setSourceType(SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KesshoNoYariAbility(AbilityCore<KesshoNoYariAbility> core) {
        super(core);
        // Components must be added before use so the range, damage and animation calls below act
        // on registered components.
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A false result ends the use before animation, damage, sound or cooldown.
        if (!this.ensureOnGroundOrNotify(entity)) {
            return;
        }

        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);

        // Unchecked cast from the raw list, so every element is assumed to be a LivingEntity; no
        // faction filter is applied here.
        List<LivingEntity> targets = (List<LivingEntity>) (List) this.rangeComponent.getTargetsInLine(entity, RANGE, WIDTH);
        for (LivingEntity target : targets) {
            // Skips the user in case the line query includes it.
            if (target == entity) {
                continue;
            }
            // The hit result is ignored because no follow-up effect depends on it.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
        }

        // Particles are only sent from the server; damage above has already run on whichever side
        // called this.
        if (entity.m_9236_() instanceof ServerLevel level) {
            spawnSpikeLine(level, entity);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144242_,
                SoundSource.PLAYERS, 1.0F, 0.7F);

        // Starts even when the line held no targets.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void spawnSpikeLine(ServerLevel level, LivingEntity entity) {
        // Flattens the look vector to the horizontal plane and renormalises it, for example a look
        // of (0.6, -0.8, 0) becomes (1, 0, 0).
        Vec3 direction = entity.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
        // Looking straight up or down leaves no horizontal direction; normalising gives zero, so
        // no particles are drawn although damage was already dealt.
        if (direction.m_82556_() == 0.0) {
            return;
        }

        Vec3 origin = entity.m_20182_();
        // The int counter against the float range gives steps 1 to 13, one block apart, starting
        // one block ahead of the user's feet.
        for (int i = 1; i <= RANGE; i++) {
            Vec3 point = origin.m_82549_(direction.m_82490_(i));
            level.m_8767_(new SimpleParticleData(InoParticles.SHIO_CRYSTAL.get()),
                    point.f_82479_, point.f_82480_ + 0.2, point.f_82481_, PARTICLES_PER_STEP, 0.25, 0.5, 0.25, 0.02);
        }
    }
}
