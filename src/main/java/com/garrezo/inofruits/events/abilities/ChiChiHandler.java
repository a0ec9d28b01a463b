/*
 * Living-entity hooks for the Chi-Chi abilities, built around the static bond and pool maps that
 * the ability classes own. Damage feeds the wearer's blood reserve gauge, and a hurt event lets
 * one nearby same-crew bond holder take half of the hit. Each tick checks whether a blood shell's
 * absorption has run out, and death removes the entity from both maps. The redirecting flag ties
 * onLivingHurt to the hurt call it makes itself.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.abilities.chichi.BloodBondAbility;
import com.garrezo.inofruits.abilities.chichi.BloodPoolAbility;
import com.garrezo.inofruits.abilities.chichi.BloodReserveAbility;
import com.garrezo.inofruits.abilities.chichi.BloodShellAbility;
import com.garrezo.inofruits.abilities.chichi.ChiChiHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoSounds;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Event handling for the Chi-Chi blood abilities: the blood reserve gauge, the
 * blood bond damage share, the blood shell shatter and cleanup on death.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChiChiHandler {
    /** Re-entrancy guard: the mirrored hit below is itself an onLivingHurt event. */
    private static boolean redirecting;

    /**
     * Base radius for the shatter, before AkumaSize.reach adjusts it for the wearer and ability.
     */
    private static final double SHATTER_RADIUS = 4.0;
    /**
     * Fixed and percent parts passed to ChiChiHelper.scaledDamage for the shatter hit.
     */
    private static final float SHATTER_FIXED = 2.0F;
    private static final float SHATTER_PERCENT = 3.0F;

    private ChiChiHandler() {}

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity wearer = event.getEntity();
        if (wearer.m_9236_().f_46443_) return;
        float amount = event.getAmount();
        if (amount <= 0) return;

        BloodReserveAbility gauge = ChiChiHelper.gauge(wearer);
        // The gauge receives the damage as a percentage of m_21233_: 5 damage against 20 gives 25.
        if (gauge != null) gauge.onHurt(wearer, amount / wearer.m_21233_() * 100F);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity wearer = event.getEntity();
        // The empty-map check keeps this cheap on every hurt event while no bond is active.
        if (redirecting || BloodBondAbility.ACTIVE.isEmpty()) return;
        if (!(wearer.m_9236_() instanceof ServerLevel level)) return;

        // The hurt entity need not hold a bond itself: any living bond holder in the map who is
        // alive, within 8 blocks (the check compares against 8*8 = 64), in the same crew and not
        // the hurt entity can take the share.
        for (UUID bondId : BloodBondAbility.ACTIVE.keySet()) {
            if (!(level.m_8791_(bondId) instanceof LivingEntity pair)) continue;
            if (pair == wearer || !pair.m_6084_()) continue;
            if (pair.m_20280_(wearer) > 8.0 * 8.0) continue;
            if (!ChiChiHelper.sameCrew(pair, wearer)) continue;

            // E.g. a 10 damage hit mirrors 5 onto the partner; if the partner accepts it, the
            // wearer's event drops to 5.
            float mirrored = event.getAmount() * 0.5F;
            if (mirrored >= pair.m_21223_()) continue; // would kill this partner: try the next one

            redirecting = true;
            boolean hit;
            // finally resets the flag even if the hurt call throws, so later hits are not all
            // skipped.
            try {
                hit = pair.m_6469_(event.getSource(), mirrored);
            } finally {
                redirecting = false;
            }
            // If the partner refuses the hit, the wearer keeps the full amount, yet the loop still
            // ends below.
            if (hit) {
                event.setAmount(event.getAmount() - mirrored);
                ChiChiHelper.splash(level, pair, 6);
                level.m_5594_(null, pair.m_20183_(), InoSounds.BLOOD_BOND.get(), SoundSource.PLAYERS, 1.0F, 0.9F);
            }
            return; // one link per wearer
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity wearer = event.getEntity();
        if (!(wearer.m_9236_() instanceof ServerLevel level)) return;
        // The shatter triggers while the shell effect is present but m_6103_ is zero or less; the
        // effect is removed first, so the next tick finds nothing and it cannot fire twice.
        if (!wearer.m_21023_(InoEffects.BLOOD_SHELL.get()) || wearer.m_6103_() > 0) return;

        // The shell's absorption is used up: it shatters and hurts nearby enemies.
        wearer.m_21195_(InoEffects.BLOOD_SHELL.get());
        // A fresh ability instance supplies the scaling inputs for damage and reach; the damage is
        // computed once and dealt to every enemy in the enlarged box.
        IAbility ability = BloodShellAbility.INSTANCE.get().createAbility();
        float damage = ChiChiHelper.scaledDamage(wearer, ability, SHATTER_FIXED, SHATTER_PERCENT);
        AbilityDamageSource source = ModDamageSources.getInstance().ability(wearer, BloodShellAbility.INSTANCE.get());
        for (LivingEntity nearby : level.m_6443_(LivingEntity.class,
                wearer.m_20191_().m_82400_(AkumaSize.reach(wearer, ability, SHATTER_RADIUS)),
                e -> AkumaTargeting.isEnemy(wearer, e))) {
            // Bleed is applied only to enemies that the hurt call actually hit.
            if (AkumaSize.hurt(wearer, ability, nearby, source, damage))
                ChiChiHelper.bleed(nearby, 0);
        }

        ChiChiHelper.splash(level, wearer, 30);
        level.m_5594_(null, wearer.m_20183_(), InoSounds.BLOOD_SHELL_SHATTER.get(), SoundSource.PLAYERS, 1.4F, 0.9F);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Bonds and pools end on death.
        BloodBondAbility.ACTIVE.remove(event.getEntity().m_20148_());
        BloodPoolAbility.ACTIVE.remove(event.getEntity().m_20148_());
    }
}
