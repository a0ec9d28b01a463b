/*
 * Implements a held cone pull: using the ability starts a continuous phase of HOLD_TIME ticks.
 * During that phase each server tick spawns inward wind particles, and every other tick drags
 * living enemies inside a 16-block cone toward a point two blocks ahead of the user. The tick
 * counter is reset in onStart and read in onTick, so pull timing restarts with each activation.
 * The cooldown begins only in onEnd, after the hold phase finishes, not at the moment of use.
 */
package com.garrezo.inofruits.abilities.kazekaze;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

public class KyuinAbility extends Ability
{
    private static final float RANGE = 16f;
    private static final float HALF_ANGLE = 35f;
    private static final int HOLD_TIME = 20;
    private static final float COOLDOWN = 240f;
    private static final int PULL_INTERVAL = 2;
    private static final double STOP_DISTANCE = 2.0;
    /**
     * Pull settings handed unchanged to AkumaMotion.pullToward for every target on every pull.
     */
    private static final PullProfile DRAW = PullProfile.builder()
            .base(0.3).perBlock(0.08).max(1.4).lift(0.08).minDistance(0.6)
            .build();

    public static final RegistryObject<AbilityCore<KyuinAbility>> INSTANCE = InoRegistry.registerAbility(
            "kyuin",
            "Kyuin",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText(
                        "inofruits",
                        id,
                        new Pair[]{
                                ImmutablePair.of("The user reverses the air in front of them, dragging every enemy in a wide cone towards the user for a moment.", null)
                        });

                // Tooltips read the same RANGE, HOLD_TIME and COOLDOWN constants the runtime code
                // uses, so editing a constant updates both.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KyuinAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.CONE)
                        )
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/kyuin.png"))
                        .setSourceElement(SourceElement.AIR)
                        .build("inofruits");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private int ticks;

    public KyuinAbility(AbilityCore<KyuinAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use while the hold phase is already running is ignored here, so it cannot restart the
        // timer or reset the tick counter.
        if (!this.continuousComponent.isContinuous())
            this.continuousComponent.startContinuity(entity, HOLD_TIME);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        this.ticks = 0;

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 1.2F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Particles and pulling run only when the entity's world is a ServerLevel. Other sides
        // return before the counter advances, so ticks counts server ticks only.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Post-increment: the first tick after onStart sees 0, so pulls fire on ticks 0, 2, 4 and
        // so on.
        int tick = this.ticks++;

        Vec3 look = entity.m_20154_();
        Vec3 horiz = new Vec3(look.f_82479_, 0, look.f_82481_);
        // dir is built from look with its middle component zeroed. When m_82556_() of that vector
        // is below 1.0e-4, Vec3.f_82478_ is used in place of m_82541_().
        Vec3 dir = horiz.m_82556_() < 1.0e-4 ? Vec3.f_82478_ : horiz.m_82541_();
        // Point just in front of the user that targets are dragged towards
        Vec3 void_ = entity.m_20182_().m_82549_(dir.m_82490_(2.0));

        // Particles are drawn on every server tick, before the interval check, while pulling
        // happens only on even ticks. drawInflow receives the full look vector, not the flattened
        // dir.
        drawInflow(level, entity, look);

        // Only pull every few ticks
        if (tick % PULL_INTERVAL != 0)
            return;

        // The box around the user is only a coarse query. The predicate narrows it to entities
        // that are not the user and that pass m_6084_(). Each must also have m_20280_ against the
        // user of at most RANGE * RANGE (256) and m_20238_ to the pull point above 1.0. Finally it
        // must lie in the HALF_ANGLE cone and be counted as an enemy by AkumaTargeting.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                new AABB(entity.m_20182_(), entity.m_20182_()).m_82400_(RANGE),
                e -> e != entity && e.m_6084_() && e.m_20280_(entity) <= RANGE * RANGE
                        && e.m_20238_(void_) > 1.0
                        && AkumaTargeting.inCone(entity, e, HALF_ANGLE) && AkumaTargeting.isEnemy(entity, e));

        for (LivingEntity target : targets)
        {
            AkumaMotion.pullToward(target, void_, DRAW);
            target.m_183634_();
        }
    }

    /**
     * Spawns four particles per call at random points ahead of the eye. Each uses an angle within
     * plus or minus HALF_ANGLE degrees passed to m_82524_, a vertical offset within plus or minus
     * 0.35, and a length of 3.0 plus 13 times a random draw.
     */
    private void drawInflow(ServerLevel level, LivingEntity entity, Vec3 look)
    {
        Vec3 eye = entity.m_146892_();
        for (int i = 0; i < 4; i++)
        {
            double ang = Math.toRadians((level.f_46441_.m_188500_() * 2 - 1) * HALF_ANGLE);
            double up = (level.f_46441_.m_188500_() * 2 - 1) * 0.35;
            Vec3 dist = look.m_82524_((float) ang).m_82520_(0, up, 0).m_82541_().m_82490_(3.0 + level.f_46441_.m_188500_() * 13);
            Vec3 from = eye.m_82549_(dist);
            // in is computed from eye and from, then passed through m_82541_ and scaled by 0.6.
            // Every particle therefore gets the same speed factor, with a direction that depends
            // on where it starts.
            Vec3 in = eye.m_82546_(from).m_82541_().m_82490_(0.6);

            SimpleParticleData kaze = new SimpleParticleData(InoParticles.KAZE.get());
            kaze.setMotion(in.f_82479_, in.f_82480_, in.f_82481_).setLife(12);
            level.m_8767_(kaze, from.f_82479_, from.f_82480_, from.f_82481_, 1, 0, 0, 0, 0);
        }

    }

    /**
     * The cooldown of 240 starts here, when the hold phase ends, so it is never applied at use
     * time.
     */
    private void onEnd(LivingEntity entity, IAbility ability)
    {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
