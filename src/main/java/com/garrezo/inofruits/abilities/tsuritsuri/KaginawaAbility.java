/*
 * Casts a line at whatever the user looks at within RANGE and hauls the user there: either to a
 * hookable living target, which is also damaged, or to a point just out from a struck block face.
 * A cast that hits nothing, or whose destination, user or target fails a protection check, only
 * shows a miss line and sets a 10-tick cooldown. A successful haul sets fallGrace. The tick event
 * counts it down, and onDamageTaken spends it to cancel one matching damage hit, so the three
 * methods share that counter.
 */
package com.garrezo.inofruits.abilities.tsuritsuri;

import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

public class KaginawaAbility extends Ability {
    private static final float RANGE = 50;
    private static final float DAMAGE = 5.0F;
    /**
     * 5 * 20 = 100, the full cooldown after a successful haul.
     */
    private static final float COOLDOWN = 5 * 20;

    /** Boost and lift of the haul that carries the user. */
    private static final double HAUL_BOOST = 2.1;
    private static final double HAUL_LIFT = 0.45;
    /**
     * Shared by every haul: boost HAUL_BOOST (2.1), lift HAUL_LIFT (0.45) and a stop distance of
     * 0.5.
     */
    private static final PullProfile HAUL = TsuriHelper.haul(HAUL_BOOST, HAUL_LIFT, 0.5);

    /** Distance out from the struck block face that the user is pulled toward. */
    private static final double STOP_SHORT = 1.2;
    /** Ticks of fall-damage protection after a haul. */
    private static final int FALL_GRACE_TICKS = 80;

    public static final RegistryObject<AbilityCore<KaginawaAbility>> INSTANCE = InoRegistry.registerAbility("kaginawa", "Kaginawa",
            (id, name) -> new AbilityCore.Builder<KaginawaAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KaginawaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Hooks onto anything in sight up to 50 blocks away and pulls the user to it.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/kaginawa.png"))
                    .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inofruits"));

    private final DamageTakenComponent damageTakenComponent;
    private final DealDamageComponent dealDamageComponent;

    /**
     * Remaining grace ticks, where 0 means no protection. Only a successful haul sets it;
     * onTickEvent lowers it, and landing or absorbing one hit sets it to zero.
     */
    private int fallGrace;

    public KaginawaAbility(AbilityCore<KaginawaAbility> core) {
        super(core);

        this.damageTakenComponent = new DamageTakenComponent(this).addOnAttackEvent(this::onDamageTaken);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(this.damageTakenComponent, this.dealDamageComponent);

        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
        this.addTickEvent(100, this::onTickEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        HitResult hit = WyHelper.rayTraceBlocksAndEntities(entity, RANGE);

        LivingEntity target = null;
        LineAnchor terminal;
        Vec3 destination;

        // An entity hit only counts if it is living, is not the user and passes canBeHooked. Any
        // other entity hit is not a BlockHitResult either, so it falls through to the miss branch.
        if (hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living
                && living != entity && TsuriHelper.canBeHooked(living)) {
            target = living;
            terminal = LineAnchor.center(living);
            destination = living.m_20182_();
        } else if (hit instanceof BlockHitResult blockHit && hit.m_6662_() != HitResult.Type.MISS) {
            Vec3 impact = blockHit.m_82450_();
            Vec3 outward = Vec3.m_82528_(blockHit.m_82434_().m_122436_());
            terminal = LineAnchor.point(impact);
            // The destination sits STOP_SHORT out from the face: a hit on a top face at y = 64.0
            // gives y = 65.2, so the user is pulled to a point in front of the block rather than
            // into it.
            destination = impact.m_82549_(outward.m_82490_(STOP_SHORT));
        } else {
            TsuriHelper.castLine(entity, LineAnchor.point(entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(RANGE))), TsuriHelper.MISS_LINE);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11941_, SoundSource.PLAYERS, 0.8F, 1.3F);
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The destination position, the user and any target must all pass, and the first failure
        // short-circuits the rest.
        if (!TsuriHelper.isPullAllowedAt(entity.m_9236_(), destination, INSTANCE.get())
                || !TsuriHelper.isPullAllowedFor(entity, INSTANCE.get())
                || (target != null && !TsuriHelper.isPullAllowedFor(target, INSTANCE.get()))) {
            // A refused cast still draws the line to where it would have hooked, but in the miss
            // style, with no sound and the 10-tick cooldown.
            TsuriHelper.castLine(entity, terminal, TsuriHelper.MISS_LINE);
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        TsuriHelper.castLine(entity, terminal, TsuriHelper.HAUL_LINE);

        if (target != null) {
            // A hooked foe takes damage as the user is hauled to it.
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
        }

        // The user is the one moved; for an entity hit, the destination is the target's position
        // as read at cast time.
        AkumaMotion.pullToward(entity, destination, HAUL);
        this.fallGrace = FALL_GRACE_TICKS;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11939_, SoundSource.PLAYERS, 1.0F, 0.6F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onTickEvent(LivingEntity entity, IAbility ability) {
        // Returns early when the level's f_46443_ flag is set or no grace is left, so the counter
        // only changes where that flag is false.
        if (entity.m_9236_().f_46443_ || this.fallGrace <= 0) {
            return;
        }

        this.fallGrace--;
        // Touching the ground ends the grace, so later falls are not protected; the ground seen
        // on the tick right after the cast is the take-off, not a landing.
        if (entity.m_20096_() && this.fallGrace < FALL_GRACE_TICKS - 1) {
            this.fallGrace = 0;
        }
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // Only the damage type checked here is cancelled, and only once: returning 0 also sets
        // fallGrace to 0, so any later hit passes through unchanged.
        if (this.fallGrace > 0 && source.m_276093_(DamageTypes.f_268671_)) {
            this.fallGrace = 0;
            return 0;
        }

        return amount;
    }
}
