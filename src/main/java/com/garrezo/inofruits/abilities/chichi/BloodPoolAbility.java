/*
 * Runs a toggled area ability: a use while it is running stops it, otherwise the caster pays blood
 * and it runs for up to 200 ticks around the spot where the caster stood at start. onStart fixes
 * the centre and dimension and records the pool in the static ACTIVE map. onTick drops blood
 * particles every tick and, every tenth tick, makes enemies inside the disc bleed and slows them.
 * onEnd removes the map entry and starts the long cooldown, so inOwnPool can only answer true
 * between start and end.
 */
package com.garrezo.inofruits.abilities.chichi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class BloodPoolAbility extends Ability {

    private static final float COST = 6F;
    public static final float RADIUS = 6F;
    private static final double HEIGHT = 2D;
    private static final int DURATION = 200;
    private static final int PULSE = 10;
    /**
     * Slowness lasts 15 ticks, longer than the 10-tick gap between pulses, so an enemy that stays
     * in the pool stays slowed without a break.
     */
    private static final int SLOW_TICKS = 15;
    public static final float DRAIN_RANGE_FACTOR = 1.5F;
    private static final float COOLDOWN = 320F;
    private static final int ANIMATION_TICKS = 12;

    /**
     * Holds a pool's dimension key and centre, so the static checks can test a position without
     * the ability instance.
     */
    public record Pool(ResourceKey<Level> dimension, Vec3 centre) { }

    /**
     * Keyed by the caster's UUID, so each caster has at most one entry, and a new start overwrites
     * the old one.
     */
    public static final Map<UUID, Pool> ACTIVE = new ConcurrentHashMap<>();

    public static final RegistryObject<AbilityCore<BloodPoolAbility>> INSTANCE = InoRegistry.registerAbility("blood_pool", "Blood Pool", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BloodPoolAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("Spills the user's blood on the ground for 10 seconds, enemies in the pool bleed and are slowed and Blood Drain reaches further from inside it. Costs blood.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip((float) DURATION),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/blood_pool.png"))
            .setSourceType(SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .build("inofruits"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Starts at the origin and only means something after onStart has set it.
     */
    private Vec3 centre = Vec3.f_82478_;
    private ResourceKey<Level> zoneDimension;
    /**
     * Counts this run's server ticks and is reset in onStart, so pulses line up with the start of
     * each cast.
     */
    private int ticks;

    public BloodPoolAbility(AbilityCore<BloodPoolAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the pool is open closes it early instead of paying again.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // A failed blood payment gives a short 10-tick cooldown instead of opening the pool.
        if (!ChiChiHelper.pay(entity, COST)) {
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }
        this.continuousComponent.startContinuity(entity, (float) DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.ticks = 0;
        // The centre is taken once, so the pool stays where it was cast even if the caster walks
        // away.
        this.centre = entity.m_20182_();
        this.zoneDimension = entity.m_9236_().m_46472_();
        this.animationComponent.start(entity, ModAnimations.LOWERING_RIGHT_ARM, ANIMATION_TICKS);
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The ACTIVE entry is written only on the server, so inOwnPool gives false on the
            // client.
            ACTIVE.put(entity.m_20148_(), new Pool(level.m_46472_(), this.centre));
            level.m_5594_(null, entity.m_20183_(), InoSounds.BLOOD_POOL.get(), SoundSource.PLAYERS, 1.4F, 0.9F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Particles and hits are server work, so on the client the tick does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Stop if the caster changes dimension while the pool is open.
        if (entity.m_9236_().m_46472_() != this.zoneDimension) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.ticks++;
        // Falling blood across the disc.
        for (int i = 0; i < 6; i++) {
            // The square root spreads drops evenly over the disc's area rather than bunching them
            // at the centre, for example a roll of 0.25 gives a radius of 6 × 0.5 = 3.
            double rad = RADIUS * Math.sqrt(entity.m_217043_().m_188500_());
            double ang = entity.m_217043_().m_188500_() * Math.PI * 2D;
            ChiChiHelper.drop(level, this.centre.f_82479_ + Math.cos(ang) * rad, this.centre.f_82480_ + 0.1D, this.centre.f_82481_ + Math.sin(ang) * rad, 0D, 0.02D, 0D);
        }
        // Targets are hit only when ticks is a multiple of 10, at ticks 10, 20, 30 and so on.
        if (this.ticks % PULSE != 0) return;

        // The 12 × 4 × 12 box is only a coarse search, and inPool trims it to the round disc. A
        // target at dx 5, dz 5 lies in the box, but 25 + 25 = 50 is more than 36, so it is left
        // out.
        AABB box = new AABB(centre, centre).m_82377_(RADIUS, HEIGHT, RADIUS);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, box, t -> t != entity && AkumaTargeting.isEnemy(entity, t) && inPool(this.centre, t))) {
            ChiChiHelper.bleed(target, 0);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 0, false, true));
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Runs as the end event, so clearing the map entry here keeps inOwnPool from reporting a
        // pool that has closed.
        ACTIVE.remove(entity.m_20148_());
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static boolean inPool(Vec3 c, LivingEntity e) {
        double dx = e.m_20185_() - c.f_82479_;
        double dz = e.m_20189_() - c.f_82481_;
        // Compares squared horizontal distance with 36 to avoid a square root, and allows up to 2
        // blocks above or below the centre.
        return dx * dx + dz * dz <= RADIUS * RADIUS && Math.abs(e.m_20186_() - c.f_82480_) <= HEIGHT;
    }

    /** Whether {@code entity} stands inside its own active blood pool. */
    public static boolean inOwnPool(LivingEntity entity) {
        // Gives false when no entry exists or the entry belongs to another dimension.
        Pool p = ACTIVE.get(entity.m_20148_());
        return p != null && p.dimension() == entity.m_9236_().m_46472_() && inPool(p.centre(), entity);
    }
}
