/*
 * Runs one law as a toggled, timed ability: using it starts a continuous phase whose start, tick
 * and end events drive a server-side zone kept in OkiOkiHelper.ACTIVE under the user's UUID. The
 * start event registers the zone, announces it to nearby players and runs an enforcement pass at
 * once. Each tick then moves the zone's centre to the user and runs another pass every PULSE
 * ticks. A pass marks each living entity inside with the rule's law effect and applies the rule's
 * side effect; for NO_ESCAPE it also holds back those who left. The phase stops early if the
 * user's entry in ACTIVE no longer points at this zone, and its end removes that entry and starts
 * the rule's cooldown.
 */
package com.garrezo.inofruits.abilities.okioki;

import com.garrezo.inofruits.init.InoSounds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * A single Oki Oki law. Cast like any other technique: press the key and the law
 * settles over the zone around the user. While it holds, the enforcement loop
 * keeps every living thing inside {@link OkiOkiHelper.Zone} marked with that
 * law's {@link com.garrezo.inofruits.effects.LawEffect} (held by a short-lived effect the loop keeps reapplying)
 * and carries out the rule's side effect. The zone scales with the pattern's reach
 * and follows the user. Each pattern carries its own cooldown.
 */
public class LawAbility extends Ability {
    private final static int PULSE = 10;            // ticks between enforcement passes (~0.5s)
    /**
     * Because HOLD is longer than PULSE, each pass renews the effect 5 ticks before it would
     * lapse, and someone who leaves loses it at most 15 ticks after the last pass that caught
     * them.
     */
    private final static int HOLD = 15;             // ticks a law effect stays on a target, kept rewritten by each pulse

    /**
     * Proclamations reach players within the radius times this, so a 20-block zone is heard out to
     * 30 blocks.
     */
    private final static double HEARING_FACTOR = 1.5;
    private final LawRule rule;

    /**
     * The continuous phase carries the whole law: start opens the zone, tick enforces it, and end
     * closes it and starts the cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * NO_ESCAPE only: a leaver within radius plus this margin horizontally is dragged back, while
     * one further out is teleported.
     */
    private static final double ESCAPE_MARGIN = 8.0;
    private static final double DRAG = 0.6;
    private static final int ANIMATION_TICKS = 20;
    /**
     * Set only on the server in onStart and cleared in onEnd; the passes that read its centre and
     * radius run only on the server.
     */
    private OkiOkiHelper.Zone zone;
    /**
     * Ticks since the phase started; it is reset in onStart, so passes fall on ticks 10, 20, 30
     * and so on.
     */
    private int ticks;

    public LawAbility(AbilityCore<LawAbility> core, LawRule rule) {
        super(core);
        this.rule = rule;
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    public LawRule getRule() {
        return this.rule;
    }

    /**
     * The key toggles: a second press while the law holds ends it early, which still runs onEnd
     * and so still starts the cooldown.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        this.continuousComponent.startContinuity(entity, this.rule.duration);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.ticks = 0;
        this.animationComponent.start(entity, ModAnimations.SCREAM, ANIMATION_TICKS);

        // The zone and all enforcement live on the server; on the client only the animation plays.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        this.zone = OkiOkiHelper.declare(entity, this, this.rule);
        proclaim(level, entity);
        level.m_5594_(null, entity.m_20183_(), InoSounds.LAW_DECREE.get(), SoundSource.PLAYERS, 2F, 0.9F);

        // The first pass runs right away, so the law lands on cast rather than PULSE ticks later.
        this.enforce(level, entity);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }


        // Casting another law replaces this user's entry in ACTIVE, so only the newest zone
        // survives; this one sees the mismatch and stops itself.
        OkiOkiHelper.Zone active = OkiOkiHelper.ACTIVE.get(entity.m_20148_());
        if (active == null || active != this.zone) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The zone follows the user, and both the pass bounds and the NO_ESCAPE checks use this
        // updated centre.
        this.zone.centre = entity.m_20182_();

        this.ticks++;
        if (this.ticks % PULSE == 0) {
            this.enforce(level, entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The two-argument remove deletes the entry only if it still maps to this zone, so ending
        // an older law never removes a newer one that replaced it.
        OkiOkiHelper.ACTIVE.remove(entity.m_20148_(), this.zone);
        this.zone = null;

        this.cooldownComponent.startCooldown(entity, this.rule.cooldown);
    }

    /** One enforcement pass: mark everyone inside the zone, then apply the rule's side effect. */
    private void enforce(ServerLevel level, LivingEntity caster) {
        double r = this.zone.radius;
        // A cube of side 2r around the centre serves as a coarse query, and the inside() filter
        // trims it to the cylinder.
        AABB box = new AABB(this.zone.centre, this.zone.centre).m_82377_(r, r, r);

        List<LivingEntity> inside = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && OkiOkiHelper.inside(this.zone, e));

        Map<UUID, Vec3> presentNow = new HashMap<>();

        for (LivingEntity lv : inside) {
            // Checked before the effect is reapplied, so the entry message goes only to someone
            // newly caught or whose effect had lapsed.
            boolean alreadyUnder = OkiOkiHelper.isUnder(lv, this.rule);
            lv.m_7292_(new MobEffectInstance(OkiOkiHelper.effect(this.rule), HOLD, 0, false, false, true));

            // The user is marked too, but gets no message.
            if (!alreadyUnder && lv instanceof ServerPlayer player && lv != caster) {
                player.m_5661_(Component.m_237110_("ability.inofruits.law.entered", Component.m_237115_("ability.inofruits." + this.rule.key())).m_130940_(ChatFormatting.GOLD), true);
            }

            this.lever(lv);
            // Records each current position; NO_ESCAPE uses these as the spots to put leavers
            // back.
            presentNow.put(lv.m_20148_(), lv.m_20182_());
        }

        if (this.rule == LawRule.NO_ESCAPE) {
            this.holdIn(level, presentNow);
        }
    }

    /**
     * Applies the rule's per-pass side effect, mostly lasting HOLD ticks so that it wears off soon
     * after the target leaves.
     */
    private void lever(LivingEntity lv) {
        switch (this.rule) {
            case HALT -> lv.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HOLD, 1, false, false));
            case LEVITATE -> lv.m_7292_(new MobEffectInstance(MobEffects.f_19620_, HOLD, 0, false, false));
            case GROUNDED -> {
                AbilityHelper.disableAbilities(lv, HOLD,
                        (ability) -> ability instanceof FlyAbility || ability instanceof PropelledFlightAbility);
                // Also ends elytra gliding and switches off passive propelled flight for players.
                if (lv instanceof Player player) {
                    if (player.m_21255_()) {
                        player.m_36321_();
                    }
                    AbilityCapability.get(player).ifPresent(data -> data.getPassiveAbilities((a) -> a instanceof PropelledFlightAbility)
                            .forEach(a -> ((PropelledFlightAbility) a).disableFlight(player)));
                }
            }
            case SILENCE -> {
                IDevilFruit devilFruit = DevilFruitCapability.get(lv).orElse(null);
                if (devilFruit != null && devilFruit.hasAnyDevilFruit()) {
                    // Only targets holding a devil fruit are affected, and law abilities are
                    // excluded so the user's own law keeps running under Silence.
                    AbilityHelper.disableAbilities(lv, HOLD,
                            (ability) -> ability.getCore().getCategory() == AbilityCategory.DEVIL_FRUITS && !OkiOkiHelper.isLaw(ability));
                }
            }
            case NO_HAKI -> AbilityHelper.disableAbilities(lv, HOLD,
                    (ability -> ability.getCore().getCategory() == AbilityCategory.HAKI));
            case REVEAL -> {
                lv.m_7292_(new MobEffectInstance(MobEffects.f_19619_, HOLD, 0, false, false)); // Glowing = visible through walls
                lv.m_21195_(MobEffects.f_19609_);                                               // cannot also be invisible
                lv.m_21195_(ModEffects.SUKE_INVISIBILITY.get());
                lv.m_21195_(ModEffects.DOA_INVISIBILITY.get());
                lv.m_21195_(ModEffects.VANISH.get());

            }
            // Blindness is given 35 ticks rather than HOLD, so it lingers 35 ticks after the last
            // pass that caught the target.
            case BLINDNESS -> lv.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 35, 0, false, false));
            // The other rules get only the law effect in this pass.
            default -> {
            }
        }
    }

    /**
     * Runs the same cylinder test as OkiOkiHelper.inside, but on a stored position rather than a
     * live entity.
     */
    private boolean stillInside(Vec3 pos, double radius) {
        double dx = pos.f_82479_ - this.zone.centre.f_82479_;
        double dz = pos.f_82481_ - this.zone.centre.f_82481_;
        return dx * dx + dz * dz <= radius * radius
                && Math.abs(pos.f_82480_ - this.zone.centre.f_82480_) <= radius;
    }

    /**
     * Compares last pass's occupants with this pass's, restrains anyone missing, then makes the
     * merged set the next baseline.
     */
    private void holdIn(ServerLevel level, Map<UUID, Vec3> presentNow) {
        double r = this.zone.radius;

        for (Map.Entry<UUID, Vec3> entry : this.zone.lastInside.entrySet()) {
            if (presentNow.containsKey(entry.getKey())) {
                continue;
            }

            // The lookup covers this level only, so a leaver no longer found here, or dead, is
            // dropped from tracking.
            Entity raw = level.m_8791_(entry.getKey());
            if (!(raw instanceof LivingEntity lv) || !lv.m_6084_()) {
                continue;
            }

            double dx = lv.m_20185_() - this.zone.centre.f_82479_;
            double dz = lv.m_20189_() - this.zone.centre.f_82481_;
            double dist = Math.sqrt(dx * dx + dz * dz);

            // With r = 10, a leaver 14 blocks out is pushed toward the centre at 0.6 horizontally
            // and lifted by 0.2. One 40 blocks out fails this test and is teleported back to their
            // last recorded spot if that spot lay inside. The 1.0E-4 floor avoids dividing by a
            // near-zero distance.
            if (dist <= r + ESCAPE_MARGIN && dist > 1.0E-4) {
                lv.m_20334_(-(dx / dist) * DRAG, 0.2, -(dz / dist) * DRAG);
                // Flags the new motion so that it reaches the client.
                lv.f_19864_ = true;
                // Kept in the set with their old position, so they stay tracked on the next pass.
                presentNow.put(entry.getKey(), entry.getValue());
            } else if (this.stillInside(entry.getValue(), r)) {
                Vec3 last = entry.getValue();
                lv.m_6021_(last.f_82479_, last.f_82480_, last.f_82481_);
                presentNow.put(entry.getKey(), entry.getValue());
            }
        }

        // Replaced wholesale, so only entities caught or held this pass are checked next time.
        this.zone.lastInside.clear();
        this.zone.lastInside.putAll(presentNow);
    }

    /** Announces the chosen pattern to players near the user. */
    private void proclaim(ServerLevel level, LivingEntity caster) {
        double radius = this.zone.radius * HEARING_FACTOR;

        MutableComponent body = Component.m_237110_("ability.inofruits.law.proclaim", caster.m_5446_(),
                        Component.m_237115_("ability.inofruits." + this.rule.key() + ".proclamation")
                                .m_130944_(new ChatFormatting[]{ ChatFormatting.RED, ChatFormatting.BOLD }))
                .m_130940_(ChatFormatting.GOLD);

        for (ServerPlayer player : level.m_6907_()) {
            // Compares squared distances, which avoids a square root.
            if (player.m_20280_(caster) <= radius * radius) {
                player.m_213846_(body);
            }
        }
    }


}
