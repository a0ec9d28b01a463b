package com.garrezo.inofruits.abilities.yugeyuge;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Suijoki Bakuhatsu — Yuge Yuge no Mi. The user picks a spot in front of them
 * and sets off a steam explosion there, hurting everything in a radius.
 *
 * <p>Soaked targets take far more damage, are dried and are thrown clear.</p>
 */
public class SuijokiBakuhatsuAbility extends Ability {

    private static final float DAMAGE        = 3.0F;  // raw area damage on a DRY body
    private static final float SOAKED_DAMAGE = 16.0F; // raw area damage on a SOAKED body
    private static final float RANGE         = 20.0F; // how far ahead the blast can be placed
    private static final float RADIUS        = 4.0F;  // the steam blast radius
    private static final double BLAST_PUSH   = 1.1;   // horizontal shove off a soaked body
    private static final double BLAST_LIFT   = 0.5;   // upward lift of that shove
    private static final float COOLDOWN      = 240.0F; // ticks
    private static final int   PUFFS_PER_RING = 20;
    /**
     * The outer ring is tied to RADIUS so the visual blast edge follows the damage radius if
     * RADIUS is changed.
     */
    private static final double[] BLAST_RADII = {1.0, 2.5, RADIUS};

    public static final RegistryObject<AbilityCore<SuijokiBakuhatsuAbility>> INSTANCE = InoRegistry
            .registerAbility("suijoki_bakuhatsu", "Suijoki Bakuhatsu", (id, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Creates a steam explosion at the chosen spot, which only works on targets that are soaked.", null),
                        ImmutablePair.of("On a soaked target the water turns back into steam all at once, using up the soak", null));

                return new AbilityCore.Builder<SuijokiBakuhatsuAbility>(id, abilityName, AbilityCategory.DEVIL_FRUITS, SuijokiBakuhatsuAbility::new)
                        // Tooltip readouts: the dry figures under a dry header, then the
                        // soaked damage under its own header.
                        .addAdvancedDescriptionLine(
                                (entity, ability) -> YugeHelper.DRY_TARGET_NAME.m_6881_()
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> desc[0],
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RADIUS, RangeComponent.RangeType.AOE))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, ability) -> YugeHelper.SOAKED_TARGET_NAME.m_6881_()
                                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (entity, ability) -> desc[1],
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SOAKED_DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/suijoki_bakuhatsu.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SuijokiBakuhatsuAbility(AbilityCore<SuijokiBakuhatsuAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The blast centre is the point where the ray first meets a block or entity within RANGE.
        // If nothing is hit, it lands at the ray's end point.
        HitResult hit = WyHelper.rayTraceBlocksAndEntities(entity, RANGE);
        Vec3 where = hit.m_82450_();
        // The area query is centred on the block containing the hit point, while the particles use
        // the exact point, so the two can differ by up to a block.
        BlockPos centre = BlockPos.m_274446_(where);

        // The blast hits everything nearby except the user, with no hostility filter.
        // Dry bodies take a chip; soaked bodies take the full hit.
        for (LivingEntity target : (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, centre, RADIUS, TargetPredicate.EVERYTHING)) {
            // The user is excluded explicitly because TargetPredicate.EVERYTHING applies no filter
            // of its own.
            if (target == entity)
                continue;
            // Soak is read before the hit, so the damage choice and the dry-and-shove decision
            // both use the same pre-hit state.
            boolean soaked = YugeHelper.isSoaked(target);
            float raw = soaked ? SOAKED_DAMAGE : DAMAGE;
            // Drying and shoving happen only when the hit lands and the target was soaked. A
            // soaked target whose hit is blocked keeps its soak, so it can still be hit again.
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(raw))
                    && soaked) {
                // The blast flashes the soak away (dry = no longer soaked, so no re-trigger)
                // and shoves the drenched body clear. A dry body gets hurt but isn't moved.
                YugeHelper.dry(target);
                shove(entity, target);
            }
        }

        if (entity.m_9236_() instanceof ServerLevel level)
            drawBlast(level, where);

        entity.m_9236_().m_5594_(null, centre, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.7F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Throw a drenched target clear, radiating out from the user and lifted so a wet body
    // arcs away rather than sliding. Off a dead spot (caster on the body) it rises straight up.
    private static void shove(LivingEntity entity, LivingEntity target) {
        double dx = target.m_20185_() - entity.m_20185_();
        double dz = target.m_20189_() - entity.m_20189_();
        // Only the horizontal distance counts, so a target directly above or below the user is
        // treated as the dead spot.
        double dist = Math.sqrt(dx * dx + dz * dz);
        // This guard avoids dividing by a near-zero distance, which would send the target flying
        // with a huge or NaN velocity.
        if (dist < 1.0E-4)
            AbilityHelper.setDeltaMovement(target, 0.0, BLAST_LIFT, 0.0);
        else
            AbilityHelper.setDeltaMovement(target, dx / dist * BLAST_PUSH, BLAST_LIFT, dz / dist * BLAST_PUSH);
    }

    // A flash of steam racing out across the spot: a few expanding rings plus a dense
    // puff column at the core. Particles only.
    private static void drawBlast(ServerLevel level, Vec3 at) {
        for (double r : BLAST_RADII) {
            for (int i = 0; i < PUFFS_PER_RING; i++) {
                // Puffs are evenly spaced around each ring: with 20 per ring, each step is 18
                // degrees.
                double angle = 2.0 * Math.PI * i / PUFFS_PER_RING;
                level.m_8767_(new SimpleParticleData(InoParticles.YUGE_BURST.get()),
                        at.f_82479_ + Math.cos(angle) * r, at.f_82480_ + 0.5, at.f_82481_ + Math.sin(angle) * r,
                        3, 0.2, 0.4, 0.2, 0.12);
            }
        }
        level.m_8767_(new SimpleParticleData(InoParticles.YUGE_BURST.get()),
                at.f_82479_, at.f_82480_ + 1.0, at.f_82481_, 50, 0.6, 1.0, 0.6, 0.2);
    }
}
