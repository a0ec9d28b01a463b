/*
 * A one-shot area knockback: on use it gathers living entities within RANGE of the user and
 * damages each one except the user. Those the damage reached are launched away horizontally and
 * upward. It then plays the swing animation, draws particle rings on a server level, plays a sound
 * and starts the cooldown. flatten turns the user-to-target offset into a horizontal direction,
 * while drawGust only handles visuals, so gameplay rests on rangeComponent and
 * dealDamageComponent.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// A single flap: everyone in the radius who takes the hit is shoved away from the
// user and up.
public class HabatakiAbility extends Ability {
    private static final float DAMAGE = 3;
    /**
     * Also feeds the AOE tooltip and matches the 8 blocks named in the description text, so these
     * need to change together.
     */
    private static final float RANGE = 8;
    // The horizontal push direction is divided by this.
    private static final double PUSH_DIVISOR = 0.8;
    // Upward velocity given with the push.
    private static final double PUSH_LIFT = 0.55;
    /**
     * Started only at the end of onUseEvent, after every target has been handled.
     */
    private static final float COOLDOWN = 200;
    private static final int ANIMATION_TICKS = 10;

    // Ring radii for the visible gust around the user.
    private static final double[] GUST_RADII = {2.4, 5.0, 7.6};
    // Points per ring.
    private static final int PUFFS_PER_RING = 18;

    /**
     * The damage tooltip uses the same scaledDamage(DAMAGE) value as the actual hit, so the
     * displayed number follows any scaling.
     */
    public static final RegistryObject<AbilityCore<HabatakiAbility>> INSTANCE = InoRegistry.registerAbility(
            "habataki", "Habataki",
            (id, name) -> {
                var descriptionLines = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("The user flaps their wings once, launching everything within 8 blocks away and up.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HabatakiAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ZUKU_ZUKU_FLY, InoMorphs.ZUKU_ZUKU_ASSAULT))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/habataki.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HabatakiAbility(AbilityCore<HabatakiAbility> core) {
        super(core);

        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        // Use is refused unless ZukuZukuHelper.EITHER_POINT passes.
        this.addCanUseCheck(ZukuZukuHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        @SuppressWarnings("unchecked")
        List<LivingEntity> targets = (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE);

        for (LivingEntity target : targets) {
            if (target == entity)
                continue;

            // Only targets that actually took the hit get pushed.
            if (!AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                continue;

            // Shove outward from the user.
            Vec3 push = flatten(target.m_20182_().m_82546_(entity.m_20182_()));

            if (push == null)
                continue;

            // Horizontal speed is the unit direction divided by 0.8, i.e. 1.25 overall. A target
            // due east gets motion (1.25, 0.55, 0) whatever its distance, so near and far targets
            // fly equally hard.
            AbilityHelper.setDeltaMovement(target, push.f_82479_ / PUSH_DIVISOR, PUSH_LIFT, push.f_82481_ / PUSH_DIVISOR);
        }

        this.animationComponent.start(entity, ModAnimations.LOW_SWING_ARMS, ANIMATION_TICKS);

        // Particles are sent only from a ServerLevel; elsewhere the gust is skipped, but the sound
        // and cooldown below still run.
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
            HabatakiAbility.drawGust(serverLevel, entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11893_, SoundSource.PLAYERS, 0.9F, 1.4F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Rings of particles around the user at half their height, plus a central burst.
    private static void drawGust(ServerLevel level, LivingEntity entity) {
        // Rings sit at half the user's height above their feet.
        double y = entity.m_20186_() + entity.m_20206_() * 0.5;

        for (double radius : GUST_RADII) {
            for (int point = 0; point < PUFFS_PER_RING; point++) {
                // Points are spaced 2π/18 apart, i.e. every 20 degrees, and the outer ring at 7.6
                // stays just inside the 8-block reach.
                double ang = Math.PI * 2 * point / PUFFS_PER_RING;
                double x = entity.m_20185_() + Math.cos(ang) * radius;
                double z = entity.m_20189_() + Math.sin(ang) * radius;
                // Each point emits 2 particles with a small random spread, so three rings of 18
                // give 108, plus 4 at the centre below.
                level.m_8767_(ParticleTypes.f_123796_, x, y, z, 2, 0.12, 0.22, 0.12, 0.02);
            }
        }

        level.m_8767_(ParticleTypes.f_123766_, entity.m_20185_(), y, entity.m_20189_(), 4, 0.9, 0.3, 0.9, 0.0);
    }

    // Horizontal direction from the origin to the target, or null when directly above/
    // below (no meaningful horizontal push exists).
    private static Vec3 flatten(Vec3 fromOriginToTarget) {
        Vec3 horizontal = new Vec3(fromOriginToTarget.f_82479_, 0, fromOriginToTarget.f_82481_);
        // A horizontal vector whose measure falls below 0.0001 counts as zero, so a target
        // standing in the user's column is damaged but not pushed.
        return horizontal.m_82556_() < 0.0001 ? null : horizontal.m_82541_();
    }
}
