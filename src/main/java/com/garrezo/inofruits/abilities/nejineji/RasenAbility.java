/*
 * Fires a single drilling strike along the user's view: on use it plays an arm animation, draws a
 * twisted particle bore, plays a sound, damages every living entity the range component reports
 * inside a 16-block line and then starts the cooldown. The tooltip built at registration reads the
 * same RANGE, DAMAGE and COOLDOWN constants as the use event, so changing a constant updates both
 * together. Use is gated by the NejiNejiHelper.DRILLS check registered in the constructor.
 */
package com.garrezo.inofruits.abilities.nejineji;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class RasenAbility extends Ability {
    /**
     * Length of the hit line and of the particle bore, so the visuals always reach exactly as far
     * as the damage.
     */
    private static final float RANGE = 16f;
    private static final float WIDTH = 1.2f;
    private static final float DAMAGE = 7f;
    private static final float COOLDOWN = 100f;

    /**
     * Number of points along the bore; with 28 steps each strand gets 28 particles, 56 in total
     * per use.
     */
    private static final int BORE_STEPS = 28;
    /**
     * Distance of each strand from the centre of the look line.
     */
    private static final double BORE_RADIUS = 0.35;
    /**
     * Radians of twist per block travelled; over the full 16 blocks the strands turn 16 * 1.15 =
     * 18.4 radians, about 2.9 full turns.
     */
    private static final double BORE_TWIST = 1.15;

    public static final RegistryObject<AbilityCore<RasenAbility>> INSTANCE = InoRegistry.registerAbility("rasen",
            "Rasen", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of("Drills a line forward where the user is looking hurting everything in it.", null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        RasenAbility::new).addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.NEJI_NEJI))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/rasen.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.HARDENING).build("inofruits");
            });

    private static final int ANIMATION_TICKS = 10;

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RasenAbility(AbilityCore<RasenAbility> core) {
        super(core);

        // Components must be added here for the ability framework to drive them; the fields alone
        // are not enough.
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(NejiNejiHelper.DRILLS);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below runs only when this flag is false, so particles, sound, damage and
        // cooldown are not applied a second time on the other side.
        if (entity.m_9236_().f_46443_) {
            return;
        }

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        this.spawnBore(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11998_,
                SoundSource.PLAYERS, 1f, 0.7f);

        // The line is WIDTH (1.2) wide and RANGE (16) long, starting from the user.
        List<LivingEntity> targets = this.rangeComponent.getTargetsInLine(entity, RANGE, WIDTH);
        for (LivingEntity target : targets) {
            // The user is skipped in case the line lookup returns them.
            if (target == entity) {
                continue;
            }
            // Damage goes through the shared helper with the scaled value, the same figure the
            // tooltip shows.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(DAMAGE));
        }

        // The cooldown starts whether or not anything was hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Two twisted particle strands running along the user's line of sight
    private void spawnBore(LivingEntity entity) {
        // The particle call needs a ServerLevel, so any other level draws nothing.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        Vec3 eyes = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        // A side vector is derived from the look vector and a fixed vertical vector; together with
        // the up vector below it places the strands around the look line.
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0));
        // When the derived side vector is near zero in length, a fixed x-axis vector takes its
        // place so the normalisation below has something to work on.
        if (right.m_82556_() < 1.0e-4) {
            right = new Vec3(1, 0, 0);
        }
        right = right.m_82541_();
        Vec3 up = look.m_82537_(right).m_82541_();

        for (int i = 0; i < BORE_STEPS; i++) {
            // t runs from 0 at i = 0 to exactly 1 at i = 27, so the first point sits at the eyes
            // and the last at the full range; for i = 14, t = 14/27, about 0.52, and the point is
            // about 8.3 blocks out.
            double t = i / (double) (BORE_STEPS - 1);
            double dist = t * RANGE;
            double angle = t * RANGE * BORE_TWIST;

            for (int strand = 0; strand < 2; strand++) {
                // Adding PI to the second strand puts it on the opposite side of the line, giving
                // the double helix.
                double phase = angle + strand * Math.PI;
                // The phase is split into two components scaled by BORE_RADIUS and laid along the
                // side and up vectors, so every point stays in a ring around the look line.
                Vec3 offset = right.m_82490_(Mth.m_14089_((float) phase) * BORE_RADIUS)
                        .m_82549_(up.m_82490_(Mth.m_14031_((float) phase) * BORE_RADIUS));
                Vec3 point = eyes.m_82549_(look.m_82490_(dist)).m_82549_(offset);
                serverLevel.m_8767_(ParticleTypes.f_123797_, point.f_82479_, point.f_82480_, point.f_82481_,
                        1, 0, 0, 0, 0);
            }
        }
    }
}
