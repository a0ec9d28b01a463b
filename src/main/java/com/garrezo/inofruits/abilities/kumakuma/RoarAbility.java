package com.garrezo.inofruits.abilities.kumakuma;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Kuma Kuma no Mi - Roar. Rears up and roars: everyone nearby gets Slowness
 * and Weakness, and nearby pathfinding mobs forget their targets and run away.
 * The roar animation plays for {@value #ANIMATION_TICKS} ticks. A user who
 * cannot be heard cannot roar ({@link AkumaStates#canBeHeard}).
 *
 * <p>Usable from either of the Kuma Kuma points ({@link KumaKumaHelper#EITHER_POINT}).</p>
 */
public class RoarAbility extends Ability {

    private static final float RANGE = 8.0F;          // fear + slow/weaken radius
    private static final float COOLDOWN = 400.0F;
    private static final int EFFECT_TICKS = 100;      // 5 s debuffs
    private static final double FLEE_DISTANCE = 8.0; // how far they burst away
    private static final double FLEE_SPEED = 1.3;
    /** rear-up roar animation length. */
    private static final int ANIMATION_TICKS = 30;

    public static final RegistryObject<AbilityCore<RoarAbility>> INSTANCE = InoRegistry.registerAbility("roar", "Roar",
            (name, id) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", name, new Pair[]{
                        ImmutablePair.of("Rears up and roars, slowing and weakening everyone nearby and scaring mobs away.", null)});
                return new AbilityCore.Builder(name, id, AbilityCategory.DEVIL_FRUITS, RoarAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.KUMA_KUMA_WALK, InoMorphs.KUMA_KUMA_HEAVY))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/roar.png"))
                        .build("inofruits");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public RoarAbility(AbilityCore<RoarAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.rangeComponent);
        this.addCanUseCheck(KumaKumaHelper.EITHER_POINT);             // form gate first
        this.addCanUseCheck(AkumaStates::canBeHeard);                 // silence blocks the roar
        this.addContinueUseCheck(KumaKumaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // rear-up roar animation.
        this.animationComponent.start(entity, InoAnimations.GRIZZLY_REAR, ANIMATION_TICKS);
        // a loud, low vocalization (3f/0.55) with a second sound under it (1.5f/0.8).
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12285_, SoundSource.PLAYERS, 3.0F, 0.55F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12363_, SoundSource.PLAYERS, 1.5F, 0.8F);
        if (entity.m_9236_() instanceof ServerLevel level) {
            // one particle at the user's eye height as it roars.
            level.m_8767_(ParticleTypes.f_235902_,
                    entity.m_20185_(), entity.m_20188_(), entity.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);
            // Targets come only from the server branch, so debuffs and fear are applied once,
            // server-side, while sound and animation above run on both sides.
            for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, entity.m_20183_(), RANGE)) {
                // The roarer is skipped so it never debuffs itself, and silenced targets are
                // skipped so the roar has no effect on them.
                if (target == entity || AkumaStates.silenced(target)) continue;
                // Amplifier is zero-based: 1 means Slowness II and 0 below means Weakness I, both
                // lasting 100 ticks (5 s at 20 ticks per second).
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_TICKS, 1, false, true));  // Slowness II
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, EFFECT_TICKS, 0, false, true));   // Weakness I
                // Only pathfinding mobs have navigation to steer, so players and other living
                // entities get the debuffs but are not made to flee.
                if (target instanceof PathfinderMob mob) {
                    this.frighten(entity, mob);
                }
            }
        }
        // The cooldown starts even when no target was in range, so an empty roar still costs the
        // full 400 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Scares a nearby mob away: it forgets its targets, then its navigation is
     * sent to a point {@value #FLEE_DISTANCE} blocks directly away from the user.
     */
    private void frighten(LivingEntity entity, PathfinderMob mob) {
        // Y is zeroed before normalizing so the flee point stays level with the mob; a 3 vertical,
        // 4 horizontal offset becomes a unit step on the horizontal axis only.
        Vec3 away = mob.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0).m_82541_();
        // Targets are dropped before the distance check, so even a mob standing on the user stops
        // attacking when it cannot be given a direction.
        Quarry.forget(mob);
        // A zero offset cannot be normalized into a direction; the squared-length test catches a
        // mob at the user's exact horizontal position.
        if (away.m_82556_() < 1.0E-8) return; // on top of the user: no direction to flee
        // The destination is 8 blocks out along the level direction, keeping the mob's own height,
        // e.g. a mob 2 blocks east heads to 10 blocks east.
        Vec3 dest = mob.m_20182_().m_82549_(away.m_82490_(FLEE_DISTANCE));
        mob.m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, FLEE_SPEED);
    }
}
