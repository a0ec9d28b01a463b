/*
 * Turns the inherited dash into a honey slide. While the slide is continuous, the user gets extra
 * step height and drops one honey patch at their position on each continuity tick. A separate tick
 * hook walks the shared trail list, removes patches whose drying time has passed, redraws the rest
 * every fourth tick, and slows and pins enemies standing on them. That hook depends only on the
 * list, not on whether the slide is active, so patches keep working after the slide ends until
 * each one dries. The getters hand the constants to the dash logic in the parent class.
 */
package com.garrezo.inofruits.abilities.mitsumitsu;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

public class MitsuSuberiAbility extends MoveAbility
{
    private static final float DAMAGE = 6F;
    private static final int HOLD_TIME = 22;
    private static final double SPEED = 1.05D;
    private static final float RANGE = 1.8F;
    /**
     * Installed as the parent's hitResetInterval in the constructor.
     */
    private static final int HIT_RESET_TICKS = 40;

    private static final double STEP_HEIGHT = 1.5D;

    private static final float COOLDOWN = 200;
    private static final int TRAIL_LIFE = 140;
    private static final double TRAIL_RADIUS = 1.4D;
    private static final int TRAIL_SLOW_DURATION = 30;
    private static final int TRAIL_SLOW_AMPLIFIER = 2;
    private static final int TRAIL_DRAW_INTERVAL = 4;

    /**
     * A fixed id, so each slide applies and later removes the same step-height modifier.
     */
    private static final UUID STEP_UUID = UUID.fromString("2b8f4c19-6d0a-4f3e-9a71-c5e83b402d16");

    public static final RegistryObject<AbilityCore<MitsuSuberiAbility>> INSTANCE = InoRegistry.registerAbility("mitsu_suberi", "Mitsu Suberi", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, MitsuSuberiAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, ImmutablePair.of("The user slides on honey under their feet, leaving a sticky trail behind", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip((float)HOLD_TIME),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    (entity, ability) -> new AbilityStat.Builder(InoRegistry.stat("step_height", "Step Height"), (float)STEP_HEIGHT).withSign("+").withBuff(true).build().getStatDescription())
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/mitsu_suberi.png"))
            .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
            .setSourceElement(SourceElement.SLIME)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .build("inofruits"));

    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    /**
     * Patches in the order they were laid; each lives TRAIL_LIFE ticks, measured on the user's own
     * f_19797_ counter.
     */
    private final List<Patch> trail = new ArrayList<>();

    public MitsuSuberiAbility(AbilityCore<MitsuSuberiAbility> abilityCore)
    {
        super(abilityCore);
        this.addComponents(this.statsComponent);
        this.hitResetInterval = new Interval(HIT_RESET_TICKS);
        this.addTickEvent(this::onTick);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        super.startContinuityEvent(entity, ability);

        // Clearing before adding keeps the component holding a single step-height modifier across
        // repeated slides. The amount comes from SizedStep.of for this entity, while the tooltip
        // shows the raw 1.5.
        this.statsComponent.clearAttributeModifiers();
        this.statsComponent.addAttributeModifier(ForgeMod.STEP_HEIGHT_ADDITION,
                new AbilityAttributeModifier(STEP_UUID, INSTANCE, "Mitsu Suberi Step Height",
                        SizedStep.of(entity, STEP_HEIGHT), AttributeModifier.Operation.ADDITION));
        this.statsComponent.applyModifiers(entity);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11968_, SoundSource.PLAYERS, 1.2F, 0.9F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability)
    {
        super.duringContinuity(entity, ability);
        // With a 140 life, a patch laid when f_19797_ is 500 gets a driesAt of 640.
        this.trail.add(new Patch(entity.m_20182_(), entity.f_19797_ + TRAIL_LIFE));
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        // Removal runs while the component still holds the modifier it applied; clearing
        // afterwards leaves it empty for the next start.
        this.statsComponent.removeModifiers(entity);
        this.statsComponent.clearAttributeModifiers();
        super.endContinuityEvent(entity, ability);
    }

    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity hitTarget, float damage, DamageSource source)
    {
    }

    @Override
    public float getDashCooldown()
    {
        return COOLDOWN;
    }

    @Override
    public float getDamage()
    {
        // Returns the same scaled value the tooltip shows, so damage and description stay in step.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getRange()
    {
        return RANGE;
    }

    @Override
    public double getSpeed()
    {
        return SPEED;
    }

    @Override
    public int getHoldTime()
    {
        return HOLD_TIME;
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Skips all work when no patches remain and on client levels.
        if (this.trail.isEmpty() || !(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Computed once per tick from the user's counter. Counters 100 and 104 draw, 101 to 103 do
        // not, while slowing still happens on every tick.
        boolean draw = entity.f_19797_ % TRAIL_DRAW_INTERVAL == 0;
        // The explicit iterator lets expired patches be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Patch> it = this.trail.iterator();
        while (it.hasNext())
        {
            Patch patch = it.next();
            // Compares against the same counter used for driesAt, so the patch from the example
            // above is removed on the first tick the counter reaches 640.
            if (entity.f_19797_ >= patch.driesAt)
            {
                it.remove();
                continue;
            }

            if (draw)
                MitsuHelper.drawHoney(level, patch.at, 0.84D, 2);

            // The box starts as the single patch point and is given TRAIL_RADIUS, 1.0 and
            // TRAIL_RADIUS to cover the ground around it.
            AABB box = new AABB(patch.at, patch.at).m_82377_(TRAIL_RADIUS, 1.0D, TRAIL_RADIUS);
            for (LivingEntity target : level.m_45976_(LivingEntity.class, box))
            {
                // Unlike the pool, the trail spares the user and anyone AkumaTargeting does not
                // count as an enemy.
                if (target == entity || !AkumaTargeting.isEnemy(entity, target))
                    continue;
                // The 30-tick slow is refreshed on every tick an enemy stays on a patch. An enemy
                // standing where patches overlap gets it once per patch in the same tick.
                target.m_7292_(new MobEffectInstance(InoEffects.NEBATSUKI.get(), TRAIL_SLOW_DURATION, TRAIL_SLOW_AMPLIFIER, false, false, true));
                MitsuHelper.stickToTheFloor(target);
            }
        }
    }

    /**
     * A patch's position and the counter value at which it dries.
     */
    private record Patch(Vec3 at, int driesAt)
    {
    }
}
