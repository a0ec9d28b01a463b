/*
 * Implements an active bite ability that splits the user's heads among the enemies in a forward
 * cone. Targets are gathered as in Hydra's Blood, then sorted nearest first. Each of the first
 * min(heads, targets) enemies takes one hit whose damage grows with the number of heads given to
 * it. With no target the ability only takes a short cooldown and skips the pose, sound and bites.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Splits the heads across the enemies in the cone; the left-over heads go to the nearest enemies. */
public class KingCobraStrikeAbility extends Ability {

    /**
     * Damage of a target's first bite. Each more bite on the same target adds EXTRA_BITE.
     */
    private static final float FIRST_BITE = 6f;
    private static final float EXTRA_BITE = 2.5f;
    private static final float RANGE = 4f;
    private static final float HALF_ANGLE = 55f;
    private static final float COOLDOWN = 160f;
    private static final int POSE_TICKS = 8;

    public static final RegistryObject<AbilityCore<KingCobraStrikeAbility>> INSTANCE = InoRegistry.registerAbility(
            "king_cobra_strike",
            "King Cobra Strike",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.<String, Object[]>of(
                                "Every head bites at once, each one a different enemy in front of the user. The heads that have no enemy left bite again for less damage.",
                                null));
                return new AbilityCore.Builder<KingCobraStrikeAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                        KingCobraStrikeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FIRST_BITE),
                                        AkumaAbilityHelper.scaledDamage(damage(9))))
                        .addAdvancedDescriptionLine(HydraHelper.now("ability.inofruits.hydra.now.damage",
                                h -> HydraHelper.figure(damage(h))))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/king_cobra_strike.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * The first bite deals {@link #FIRST_BITE} and every head past the first adds
     * {@link #EXTRA_BITE}; no heads deal nothing.
     */
    static float damage(int heads) {
        // For example, 3 bites deal 6 + 2.5 × 2 = 11. The tooltip's upper figure, damage(9), is 6
        // + 20 = 26 before scaling.
        return heads <= 0 ? 0f : FIRST_BITE + EXTRA_BITE * (heads - 1);
    }

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KingCobraStrikeAbility(AbilityCore<KingCobraStrikeAbility> core) {
        super(core);
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addComponents(dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        double range = AkumaTargeting.sizedRange(entity, RANGE);
        AABB bb = entity.m_20191_().m_82400_(range);
        // Keeps living enemies within range (by squared distance), inside the 55° half-angle cone
        // and in line of sight.
        List<LivingEntity> targets = entity.m_9236_().m_6443_(LivingEntity.class, bb, e -> e != entity
                && e.m_6084_()
                && AkumaTargeting.isEnemy(entity, e)
                && e.m_20280_(entity) <= range * range
                && AkumaTargeting.inCone(entity, e, HALF_ANGLE)
                && entity.m_142582_(e));
        // A miss costs only a 10 cooldown instead of COOLDOWN, with no pose or sound.
        if (targets.isEmpty()) {
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }
        // Nearest first, so the left-over heads go to the closest enemies.
        targets.sort(Comparator.comparingDouble(e -> e.m_20280_(entity)));

        // With 0 heads, count below is 0, so nothing is bitten, yet the pose, the sound and the
        // full cooldown still happen.
        int heads = HydraHelper.heads(entity);
        HydraHelper.pose(entity, 1, POSE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_BITE.get(),
                SoundSource.PLAYERS, 1.2f, 0.9f);
        // Heads are split evenly between the targets; the remainder goes one each to the nearest ones.
        int count = Math.min(heads, targets.size());
        // A running mouth index across all targets, so every head draws its line from its own
        // mouth rather than restarting at 0 for each target.
        int striking = 0;
        for (int i = 0; i < count; i++) {
            LivingEntity target = targets.get(i);
            // For example, 5 heads on 2 targets give the nearer one 5/2 + 1 = 3 bites and the
            // other 2. With 2 heads on 5 targets, the two nearest get 1 each and the rest are left
            // out.
            int bites = heads / count + (i < heads % count ? 1 : 0);
            if (entity.m_9236_() instanceof ServerLevel level) {
                // Aims at 60% of the target's height.
                Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0);
                for (int bite = 0; bite < bites; bite++) {
                    HydraMouths.line(level, ParticleTypes.f_123797_, HydraMouths.mouth(entity, striking++, HydraMouths.Pose.STRIKE), aim, 0.4);
                }
            }
            // Each target gets one hit that carries all its bites' damage. The splash is sent only
            // when hurtBurst returns true.
            if (AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, target,
                    AkumaAbilityHelper.scaledDamage(damage(bites)))
                    && entity.m_9236_() instanceof ServerLevel level) {
                // More bites give a bigger splash: 4 + 3 × bites particles.
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        4 + 3 * bites, 0.3, 0.35, 0.3, 0.15);
            }
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
