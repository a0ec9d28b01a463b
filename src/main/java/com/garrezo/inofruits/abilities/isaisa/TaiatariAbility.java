/*
 * Drop-hit ability that throws the user up and forward, then crushes the area where they land.
 * Control follows DropHitAbility's continuous component. The start event sets the launch velocity
 * and the end event starts the cooldown. The overridden onLanding spawns particles, runs a
 * block-breaking explosion that deals no entity damage, and hurts nearby entities with damage that
 * falls off with horizontal distance. Each of these steps reads IsaIsaHelper.isAmplified on its
 * own to choose between the normal and amplified values.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.DropHitAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class TaiatariAbility extends DropHitAbility implements IAmplifiableAbility
{
    /**
     * Started only in endContinuityEvent, not at launch.
     */
    private static final float COOLDOWN = 300.0F;
    /**
     * Base damages, passed through AkumaAbilityHelper.scaledDamage both in the tooltips and when
     * dealing the hit.
     */
    private static final float DAMAGE_NORMAL = 8.0F;
    private static final float DAMAGE_AMPLIFIED = 14.0F;
    /**
     * Radius used both to gather landing targets and as the falloff distance.
     */
    private static final float RANGE_NORMAL = 4.5F;
    private static final float RANGE_AMPLIFIED = 8.0F;
    /**
     * Sizes given to the landing explosion.
     */
    private static final float EXPLOSION_NORMAL = 2.5F;
    private static final float EXPLOSION_AMPLIFIED = 5.0F;
    /**
     * Vertical speed set at takeoff.
     */
    private static final double LAUNCH_NORMAL = 1.2D;
    private static final double LAUNCH_AMPLIFIED = 1.5D;
    /**
     * Smallest damage multiplier, applied at or beyond the radius.
     */
    private static final float FALLOFF_FLOOR = 0.4F;
    /**
     * Length passed with the amplified landing animation.
     */
    private static final int SPLAT_TICKS = 10;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/taiatari.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/taiatari_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("taiatari_amplified", "Dai-Taiatari"));

    /**
     * Tooltips show the scaled base damage and the unscaled ranges. Hits are typed as blunt and
     * physical, with a hardening haki nature.
     */
    public static final RegistryObject<AbilityCore<TaiatariAbility>> INSTANCE = InoRegistry.registerAbility("taiatari",
        "Taiatari", (id, name) ->
        {
            Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                new Pair[]{ImmutablePair.of("The user jumps in the air and falls flat, crushing everything around them.", null),
                    ImmutablePair.of("A whole whale lands instead of a person, reaching almost twice as far", null)});
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TaiatariAbility::new)
            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ISA_ISA_HEAVY, InoMorphs.ISA_ISA_GUARD))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (e, a) -> IsaIsaHelper.HEAVY_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (e, a) -> descriptions[0],
                CooldownComponent.getTooltip(COOLDOWN),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_NORMAL)),
                RangeComponent.getTooltip(RANGE_NORMAL, RangeComponent.RangeType.AOE))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (e, a) -> IsaIsaHelper.GUARD_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (e, a) -> descriptions[1],
                CooldownComponent.getTooltip(COOLDOWN),
                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_AMPLIFIED)),
                RangeComponent.getTooltip(RANGE_AMPLIFIED, RangeComponent.RangeType.AOE))
            .setIcon(NORMAL_ICON)
            .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .build("inofruits");
        });

    /**
     * Each of these is added in the constructor so the base ability runs it alongside the others.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    private final AmplifiedPresentation<IsaIsaHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            IsaIsaHelper.Mode.class, IsaIsaHelper.Mode.NORMAL, IsaIsaHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public TaiatariAbility(AbilityCore<TaiatariAbility> core)
    {
        super(core);
        this.addComponents(new AbilityComponent[]{this.dealDamageComponent, this.rangeComponent, this.animationComponent,
                this.explosionComponent, this.amplified.component()});
        // The same check is applied before use and while the ability continues.
        this.addCanUseCheck(IsaIsaHelper.EITHER_POINT);
        this.addContinueUseCheck(IsaIsaHelper.EITHER_POINT);
        this.continuousComponent.addStartEvent(100, this::startContinuityEvent);
        this.continuousComponent.addEndEvent(100, this::endContinuityEvent);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability)
    {
        boolean amplified = IsaIsaHelper.isAmplified(entity);
        // Only the normal form plays the belly flop at takeoff; onLanding stops it.
        if (!amplified)
        {
            this.animationComponent.start(entity, ModAnimations.BELLY_FLOP);
        }
        // The normalized look gives the horizontal speed, and the vertical part is replaced by the
        // launch value; facing +z in normal form gives (0, 1.2, 1).
        Vec3 look = entity.m_20154_().m_82541_();
        AbilityHelper.setDeltaMovement(entity, look.f_82479_, amplified ? LAUNCH_AMPLIFIED : LAUNCH_NORMAL, look.f_82481_);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability)
    {
        // The cooldown starts when continuity ends, so it does not run while the user is still in
        // the air.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    @Override
    public void onLanding(LivingEntity entity)
    {
        boolean amplified = IsaIsaHelper.isAmplified(entity);
        float range = amplified ? RANGE_AMPLIFIED : RANGE_NORMAL;
        float damage = amplified ? DAMAGE_AMPLIFIED : DAMAGE_NORMAL;
        // WATER_EXPLOSION when m_20069_ is true, GREAT_STOMP otherwise.
        WyHelper.spawnParticleEffect(entity.m_20069_() ? (ParticleEffect) ModParticleEffects.WATER_EXPLOSION.get() : (ParticleEffect) ModParticleEffects.GREAT_STOMP.get(),
                entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        // The amplified form plays the splat for SPLAT_TICKS, while the normal form stops the
        // animation it started at takeoff.
        if (amplified)
        {
            this.animationComponent.start(entity, InoAnimations.LANDING_SPLAT, SPLAT_TICKS);
        }
        else
        {
            this.animationComponent.stop(entity);
        }
        // The explosion is only created when the level exists and f_46443_ is false.
        if (entity.m_9236_() != null && !entity.m_9236_().f_46443_)
        {
            AbilityExplosion explosion = this.explosionComponent.createExplosion(entity,
                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    amplified ? EXPLOSION_AMPLIFIED : EXPLOSION_NORMAL);
            // The explosion breaks blocks but deals no entity damage, so entity damage comes only
            // from the loop below, with falloff.
            explosion.setDestroyBlocks(true);
            explosion.setDamageEntities(false);
            explosion.m_46061_();
        }
        // The user is skipped, as is any target the hit tracker rejects.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, range))
        {
            if (target != entity && this.hitTrackerComponent.canHit(target))
            {
                // Falloff scales the base damage before scaledDamage; normal base 8 at multiplier
                // 0.7 gives 5.6 before scaling.
                AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                        AkumaAbilityHelper.scaledDamage(damage * falloff(entity, target, range)));
            }
        }
    }

    // Damage multiplier drops linearly with horizontal distance, never below FALLOFF_FLOOR
    private static float falloff(LivingEntity entity, LivingEntity target, float radius)
    {
        double dx = target.m_20185_() - entity.m_20185_();
        double dz = target.m_20189_() - entity.m_20189_();
        // Height is ignored, so a target on a ledge above counts as close.
        float dist = (float) Math.sqrt(dx * dx + dz * dz);
        if (dist >= radius)
        {
            return FALLOFF_FLOOR;
        }
        // With radius 4.5 and distance 2.25 this gives 1 - 0.6 × 0.5 = 0.7. At distance 0 it is
        // 1.0, and it nears 0.4 at the radius, matching the floor so there is no jump.
        return 1.0F - 0.6F * (dist / radius);
    }

    /**
     * Passes the change to the presentation, which also gets the Mode values and icons.
     */
    public void setAmplified(LivingEntity entity, boolean amplified)
    {
        this.amplified.setAmplified(entity, amplified);
    }
}
