/*
 * Two-way hurt hook for puffed Fugu-Fugu users. A morphed defender deals a capped share of the
 * incoming hit back to a living attacker and poisons it. A morphed attacker poisons whoever it
 * hits, so when both are morphed both sides are poisoned. Spine damage runs inside
 * InoDamage.returning, which pairs with the isReturning check at the top so the returned hit does
 * not start another exchange.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.abilities.fugufugu.FuguFuguHelper;
import com.garrezo.inofruits.abilities.fugufugu.TogeAbility;
import com.garrezo.inofruits.util.InoDamage;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** A puffed Fugu-Fugu user returns part of a direct hit as spine damage and
 * poisons the attacker; a puffed attacker poisons its target.
 * Hits tagged by the tag checked below are ignored. */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FuguToxinHandler {
    /**
     * Share of the incoming hit that is returned as spines, capped by MAX_THORNS or
     * AMPLIFIED_MAX_THORNS.
     */
    private static final float THORNS_SHARE = 0.30F;
    private static final float AMPLIFIED_THORNS_SHARE = 0.45F;
    private static final float MAX_THORNS = 4.0F;
    private static final float AMPLIFIED_MAX_THORNS = 6.0F;
    /**
     * Poison durations in ticks: 100 is 5 seconds and 140 is 7, at 20 ticks per second.
     */
    private static final int POISON_DURATION = 100;
    private static final int AMPLIFIED_POISON_DURATION = 140;
    /**
     * Amplifier 0 is level I, amplifier 1 is level II.
     */
    private static final int POISON_AMPLIFIER = 0;
    private static final int AMPLIFIED_POISON_AMPLIFIER = 1;

    private FuguToxinHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity defender = event.getEntity();
        Entity immediate = event.getSource().m_7640_();
        // Only hits whose immediate source is a living entity other than the defender count, so a
        // hit with no such entity, or a self-hit, does nothing.
        if (InoDamage.isReturning()
                || event.getSource().m_276093_(DamageTypes.f_268440_)
                || !(immediate instanceof LivingEntity attacker) || attacker == defender)
            return;

        if (event.getSource().m_269533_(DamageTypeTags.f_268524_)) return;

        if (FuguFuguHelper.isMorphed(defender)) {
            boolean amplified = FuguFuguHelper.isAmplified(defender);
            returnSpines(defender, attacker, event.getAmount(), amplified);
            poison(attacker, amplified);
        }
        if (FuguFuguHelper.isMorphed(attacker)) poison(defender, FuguFuguHelper.isAmplified(attacker));
    }

    private static void returnSpines(LivingEntity defender, LivingEntity attacker, float incoming, boolean amplified) {
        if (defender.m_9236_().f_46443_) return;
        // E.g. 10 incoming gives 3.0 plain (under the cap of 4) or 4.5 amplified; 20 incoming
        // gives 6, capped to 4 plain, or 9, capped to 6 amplified. The result then passes through
        // AkumaAbilityHelper.scaledDamage.
        float damage = Math.min(incoming * (amplified ? AMPLIFIED_THORNS_SHARE : THORNS_SHARE),
                amplified ? AMPLIFIED_MAX_THORNS : MAX_THORNS);
        if (damage <= 0.0F) return;

        InoDamage.returning(() -> attacker.m_6469_(
                ModDamageSources.getInstance().ability(defender, TogeAbility.INSTANCE.get()),
                AkumaAbilityHelper.scaledDamage(damage)));
    }

    private static void poison(LivingEntity target, boolean amplified) {
        if (target.m_9236_().f_46443_) return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_,
                amplified ? AMPLIFIED_POISON_DURATION : POISON_DURATION,
                amplified ? AMPLIFIED_POISON_AMPLIFIER : POISON_AMPLIFIER,
                false, true, true));
    }
}
