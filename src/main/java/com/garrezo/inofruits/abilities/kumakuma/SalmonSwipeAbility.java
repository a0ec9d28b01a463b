package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Kuma Kuma no Mi - Salmon Swipe, named for a bear catching a salmon with an
 * up-swipe of the paw. It flips a foe up into the air: a strong up-launch plus
 * a small push outward, with slash damage.
 *
 * <p>It only connects if an enemy is in front of the user within reach
 * ({@link AkumaTargeting#firstInSight}); the damage goes through
 * {@link AkumaAbilityHelper#hurtBurst}, and the {@link #LIFT} impulse is
 * applied only when that hit lands. A miss costs a short cooldown.</p>
 */
public class SalmonSwipeAbility extends Ability {

    private static final float DAMAGE = 8.0F;       // base hit (scaled)
    private static final float RANGE = 3.0F;        // melee swipe reach
    private static final float COOLDOWN = 200.0F;
    // The launch: straight up, with a small push OUT away from the user.
    private static final double LIFT = 1.15;
    private static final double OUTWARD = 0.30;

    public static final RegistryObject<AbilityCore<SalmonSwipeAbility>> INSTANCE = InoRegistry.registerAbility("salmon_swipe", "Salmon Swipe",
            (name, id) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", name, new Pair[]{
                        ImmutablePair.of("Flips the target up into the air with an upward swipe, like a bear catching a salmon.", null)});
                return new AbilityCore.Builder(name, id, AbilityCategory.DEVIL_FRUITS, SalmonSwipeAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUMA_KUMA_WALK, InoMorphs.KUMA_KUMA_HEAVY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/salmon_swipe.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SalmonSwipeAbility(AbilityCore<SalmonSwipeAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        this.addCanUseCheck(KumaKumaHelper.EITHER_POINT);
        this.addContinueUseCheck(KumaKumaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Client calls return here, so target search, damage, knockback and cooldown only run on
        // the server.
        if (entity.m_9236_().f_46443_) return;
        entity.m_21011_(InteractionHand.MAIN_HAND, true); // the swipe arm

        // the hit must be real: flip a foe the wielder is looking at.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE, e -> AkumaTargeting.isEnemy(entity, e));
        // A miss plays a quieter sound and sets a 10-tick cooldown instead of the full 200, so the
        // swipe can be retried quickly.
        if (target == null) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12315_, SoundSource.PLAYERS, 1.0F, 0.8F);
            this.cooldownComponent.startCooldown(entity, 10.0F);  // short whiff penalty
            return;
        }

        // Launch and particles depend on the hit landing, so a blocked or cancelled hit only gets
        // the thump and the full cooldown.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            // launch the foe: straight up + a push OUT, like being tossed skyward.
            Vec3 out = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // If the target is at the user's exact horizontal position this offset is zero, and
            // the sideways push depends on how normalizing a zero vector behaves.
            out = out.m_82541_();

            // Velocity is set, not added, so any motion the target had is replaced: 1.15 up and
            // 0.3 along the outward direction.
            target.m_20334_(out.f_82479_ * OUTWARD, LIFT, out.f_82481_ * OUTWARD);
            // This marks the motion to be sent to clients; without it a player target may not see
            // the launch.
            target.f_19864_ = true;

            if (entity.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(ParticleTypes.f_123769_,
                        target.m_20185_(), target.m_20227_(0.3), target.m_20189_(),
                        12, 0.3, 0.2, 0.3, 0.1);
            }
        }

        // a solid thump as the foe is swept off its feet.
        entity.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2F, 0.7F);
        // The full cooldown follows any attempt that found a target, hit or not.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
