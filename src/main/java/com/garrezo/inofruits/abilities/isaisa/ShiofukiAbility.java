/*
 * Makes a column of water erupt at a point on level ground in front of the user, lifting enemies
 * that stand within a circle around that point. onUseEvent finds the point from the user's
 * horizontal facing and hands it to erupt, which only runs on a ServerLevel and does the area
 * query, launch, particles and sound. The normal and amplified forms differ in distance, radius,
 * launch speed and column height. The form is read from IsaIsaHelper.isAmplified at each use,
 * while setAmplified passes changes on to the AmplifiedPresentation field.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class ShiofukiAbility extends Ability implements IAmplifiableAbility
{
    /**
     * Base distances of the eruption point ahead of the user, passed through AkumaSpawnSize.before
     * before they are used.
     */
    private static final double AHEAD_NORMAL = 5.0D;
    private static final double AHEAD_AMPLIFIED = 8.0D;
    /**
     * Base radii, scaled by AkumaSize.reach in erupt; the tooltips show these unscaled values.
     */
    private static final float RADIUS_NORMAL = 2.5F;
    private static final float RADIUS_AMPLIFIED = 4.0F;
    /**
     * Upward speed given to launched enemies; their own vertical speed is dropped.
     */
    private static final double LAUNCH_NORMAL = 0.9D;
    private static final double LAUNCH_AMPLIFIED = 1.25D;
    /**
     * Number of particle layers, one block apart; the amplified form adds 3 for 9 layers.
     */
    private static final int COLUMN_HEIGHT = 6;
    /**
     * Used both for the tooltip and for startCooldown, so the two always match.
     */
    private static final float COOLDOWN = 160.0F;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/shiofuki.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/shiofuki_amplified.png");
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("shiofuki_amplified", "Dai-Shiofuki"));

    /**
     * descriptions[0] goes under the heavy mode heading with the normal radius, and
     * descriptions[1] under the guard mode heading with the amplified radius.
     */
    public static final RegistryObject<AbilityCore<ShiofukiAbility>> INSTANCE = InoRegistry.registerAbility("shiofuki",
        "Shiofuki", (id, name) ->
        {
            Component[] descriptions = AbilityHelper.registerDescriptionText("inofruits", id,
                new Pair[]{ImmutablePair.of("Makes a column of water burst in front of the user launching enemies up and putting out fires.", null),
                    ImmutablePair.of("The whole whale spouts further ahead, wider and higher", null)});
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShiofukiAbility::new)
            .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ISA_ISA_HEAVY, InoMorphs.ISA_ISA_GUARD))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (e, a) -> IsaIsaHelper.HEAVY_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (e, a) -> descriptions[0],
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(RADIUS_NORMAL, RangeComponent.RangeType.AOE))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                (e, a) -> IsaIsaHelper.GUARD_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                (e, a) -> descriptions[1],
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(RADIUS_AMPLIFIED, RangeComponent.RangeType.AOE))
            .setIcon(NORMAL_ICON)
            .build("inofruits");
        });

    /**
     * Built from both icons and the amplified name, tied to INSTANCE and the Mode enum's NORMAL
     * and AMPLIFIED values.
     */
    private final AmplifiedPresentation<IsaIsaHelper.Mode> amplified = AmplifiedPresentation.of(this, INSTANCE,
            IsaIsaHelper.Mode.class, IsaIsaHelper.Mode.NORMAL, IsaIsaHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public ShiofukiAbility(AbilityCore<ShiofukiAbility> core)
    {
        super(core);
        // Registering the presentation's component lets it take part in the ability's component
        // handling.
        this.addComponents(new AbilityComponent[]{this.amplified.component()});
        // Use is allowed only when IsaIsaHelper.EITHER_POINT passes.
        this.addCanUseCheck(IsaIsaHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    public void setAmplified(LivingEntity entity, boolean amplified)
    {
        this.amplified.setAmplified(entity, amplified);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        boolean amplified = IsaIsaHelper.isAmplified(entity);
        // On any other level the eruption is skipped, but the cooldown below still starts.
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            Vec3 look = entity.m_20154_();
            // The vertical part is dropped so looking down or up does not bring the point closer
            // or raise it.
            Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
            // Looking straight up or down leaves no horizontal direction, so fall back to the body yaw
            Vec3 dir = flat.m_82556_() < 1.0E-4D ? Vec3.m_82498_(0.0F, entity.m_146908_()) : flat.m_82541_();
            // Origin is the user's position plus the scaled distance along dir; facing +x with an
            // unscaled normal distance, the point is 5 blocks along x at the user's height.
            Vec3 origin = entity.m_20182_().m_82549_(dir.m_82490_(AkumaSpawnSize.before(entity, this, amplified ? AHEAD_AMPLIFIED : AHEAD_NORMAL)));
            this.erupt(level, entity, origin, amplified);
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void erupt(ServerLevel level, LivingEntity entity, Vec3 pos, boolean amplified)
    {
        float reach = AkumaSize.reach(entity, this, amplified ? RADIUS_AMPLIFIED : RADIUS_NORMAL);
        // Ratio of scaled to base radius; if reach returned 5 for the amplified base of 4, scale
        // is 1.25 and the box spans 1.25 below to 3.75 above the point.
        double scale = reach / (amplified ? RADIUS_AMPLIFIED : RADIUS_NORMAL);
        double launch = amplified ? LAUNCH_AMPLIFIED : LAUNCH_NORMAL;
        // The box only bounds the query; the filter below trims its corners to a circle of radius
        // reach.
        AABB area = new AABB(pos.f_82479_ - reach, pos.f_82480_ - scale, pos.f_82481_ - reach,
                pos.f_82479_ + reach, pos.f_82480_ + 3.0D * scale, pos.f_82481_ + reach);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, area, e -> e.m_6084_() && horizontalDistanceSqr(e.m_20182_(), pos) <= reach * reach))
        {
            // Called on every entity in the circle, the user and allies included, before the enemy
            // check.
            target.m_20095_();
            // Only other entities that are enemies and where AkumaProtection allows the ability
            // are launched.
            if (target != entity && AkumaTargeting.isEnemy(entity, target) && AkumaProtection.canUseAbilityAt(target, INSTANCE.get()))
            {
                Vec3 motion = target.m_20184_();
                // Keeps a fifth of the horizontal motion and replaces the vertical part with
                // launch, then resets f_19789_ to zero.
                AbilityHelper.setDeltaMovement(target, motion.f_82479_ * 0.2D, launch, motion.f_82481_ * 0.2D);
                target.f_19789_ = 0.0F;
            }
        }

        for (int i = 0; i < COLUMN_HEIGHT + (amplified ? 3 : 0); i++)
        {
            // Particle spread grows with reach, so a larger user gets a wider column.
            level.m_8767_(ParticleTypes.f_123769_, pos.f_82479_, pos.f_82480_ + i, pos.f_82481_, 18, reach * 0.35D, 0.3D, reach * 0.35D, 0.1D);
            level.m_8767_(ParticleTypes.f_123774_, pos.f_82479_, pos.f_82480_ + i, pos.f_82481_, 6, reach * 0.25D, 0.3D, reach * 0.25D, 0.05D);
        }
        // Louder when amplified, with the same pitch for both forms.
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12278_, SoundSource.PLAYERS, amplified ? 1.6F : 1.1F, 0.7F);
    }

    /**
     * Squared distance on x and z only; erupt compares it to reach squared, so no square root is
     * needed, and height is limited by the box instead.
     */
    private static double horizontalDistanceSqr(Vec3 a, Vec3 b)
    {
        double dx = a.f_82479_ - b.f_82479_;
        double dz = a.f_82481_ - b.f_82481_;
        return dx * dx + dz * dz;
    }
}
