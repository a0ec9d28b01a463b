/*
 * Fires an instant light beam along the user's look direction. The ray runs out to the aim range
 * and stops at the first block collider. Every living enemy whose bounding box, grown by the
 * size-based reach, touches that segment takes one horn hit. A particle trail is drawn along the
 * final segment, two sounds play and the cooldown starts. Nothing is kept between uses, so each
 * call works only from the user's position and look at that moment.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class PrismLanceAbility extends Ability {

    /**
     * Base damage; it goes through scaledDamage for both the tooltip and the actual hit.
     */
    private static final float DAMAGE = 22.0F;
    private static final float RANGE = 30.0F;
    /**
     * Beam width passed to AkumaSize.reach, which gives the padding added to each target's
     * bounding box.
     */
    private static final double WIDTH = 0.5D;
    private static final float COOLDOWN = 240.0F;
    private static final int ANIMATION_TICKS = 10;

    public static final RegistryObject<AbilityCore<PrismLanceAbility>> INSTANCE = InoRegistry
        .registerAbility("prism_lance", "Prism Lance", (abilityId, registryName) -> {
            var descriptionId = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                ImmutablePair.of("Fires a beam of light from the horn that goes through every enemy in a line, "
                    + "ignoring armor, absorption and Logia intangibility.", null));

            return new AbilityCore.Builder(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, PrismLanceAbility::new)
                .addDescriptionLine(descriptionId)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                    AkumaSourceTooltip.pierces(true, true))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/prism_lance.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceElement(SourceElement.LIGHT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inofruits");
        });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public PrismLanceAbility(AbilityCore<PrismLanceAbility> core) {
        super(core);
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);
        this.addComponents(this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All work, including the cooldown, happens only on the server; a client call returns
        // here.
        if (!(entity.m_9236_() instanceof ServerLevel server)) return;

        // The thrust animation plays only when the user is not in the walking morph.
        if (!InoMorphs.UMA_UMA_WALK.get().isActive(entity)) {
            this.animationComponent.start(entity, InoAnimations.HORN_THRUST, ANIMATION_TICKS);
        }

        Vec3 origin = entity.m_146892_();
        Vec3 direction = entity.m_20154_();
        double reach = AkumaSize.reach(entity, this, WIDTH);

        // The first endpoint is the full aim range along the look vector, before any block can
        // shorten it.
        Vec3 end = origin.m_82549_(direction.m_82490_(AkumaTargeting.aimRange(entity, RANGE)));
        BlockHitResult blockHit = server.m_45547_(new ClipContext(origin, end, ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE, entity));
        // When a block collider is hit, the beam ends there, so enemies behind walls are not
        // reached; fluids are ignored by the clip.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }

        Vec3 seg0 = origin;
        Vec3 seg1 = end;
        // A coarse box query around the segment, then a per-entity filter; this skips the user,
        // dead entities and anyone AkumaTargeting does not count as an enemy.
        List<LivingEntity> targets = server.m_6443_(LivingEntity.class,
            new AABB(seg0, seg1).m_82400_(1.0D),
            e -> e != entity && e.m_6084_() && AkumaTargeting.isEnemy(entity, e)
                && e.m_20191_().m_82400_(reach).m_82371_(seg0, seg1).isPresent());
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        // Every matching enemy is hit, so the beam passes through all of them instead of stopping
        // at the first.
        for (LivingEntity target : targets) {
            UmaUmaHelper.hornHit(this.dealDamageComponent, entity, target, damage);
        }

        double distance = seg0.m_82554_(seg1);
        // Starts 0.8 blocks out so the trail does not cover the user's eyes, then places a point
        // every 0.5 blocks up to the beam's real end.
        for (double step = 0.8D; step < distance; step += 0.5D) {
            Vec3 point = seg0.m_82549_(direction.m_82490_(step));
            server.m_8767_(UmaUmaHelper.LIGHT, point.f_82479_, point.f_82480_, point.f_82481_,
                2, 0.05D, 0.05D, 0.05D, 0.0D);
            // Adds a sparkle on every third point: steps 0.8, 1.3 and 1.8 give 1, 2 and 3, so only
            // 1.8, 3.3, 4.8 and so on qualify, about one every 1.5 blocks.
            if ((int) (step * 2.0D) % 3 == 0) {
                server.m_8767_(ParticleTypes.f_123810_, point.f_82479_, point.f_82480_, point.f_82481_,
                    1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_,
            SoundSource.PLAYERS, 1.2F, 1.8F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_,
            SoundSource.PLAYERS, 2.0F, 1.2F);

        // Reached only on the server path, after the damage and effects.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
