/*
 * Hydra hooks on damage, heal and death that act through the heads gauge from HydraHelper.gauge.
 * Any positive server-side damage marks the gauge as hurt, and if the hit is attributed and the
 * user transformed, trySever may absorb part of it. Death resets the gauge, and healing is blocked
 * while the Hydra Blood effect is on.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.hebihydra.HydraHelper;
import com.garrezo.inofruits.abilities.hebihydra.LernaeanHeadsAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hebi-Hydra events: every hit marks the heads gauge as hurt, and attributed hits
 * on a transformed user may sever a head to absorb part of the damage.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HebiHydraHandler {
    private HebiHydraHandler() {}

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity wearer = event.getEntity();
        if (wearer.m_9236_().f_46443_) return;
        float incoming = event.getAmount();
        if (incoming <= 0) return;

        LernaeanHeadsAbility gauge = HydraHelper.gauge(wearer);
        if (gauge == null) return;

        // Marking happens before the attribution check, so unattributed damage, or damage while
        // not transformed, still counts as a hurt.
        gauge.markHurt(wearer);

        DamageSource source = event.getSource();
        // A hit counts as attributed when it has a causing entity or carries either of the two
        // damage type tags tested here.
        boolean attributed = source.m_7639_() != null
                || source.m_269533_(DamageTypeTags.f_268524_)
                || source.m_269533_(DamageTypeTags.f_268415_);
        if (!attributed || !HydraHelper.isTransformed(wearer)) return;

        boolean fire = HydraHelper.isFire(source);

        // trySever returns the amount it absorbed, and the event is reduced by that, e.g. 8 damage
        // with 3 absorbed leaves 5. Zero or less leaves the hit unchanged.
        float absorbed = gauge.trySever(wearer, event.getAmount(), fire);
        if (absorbed > 0) event.setAmount(event.getAmount() - absorbed);
    }

    /** All healing is cancelled while Hydra Blood is active. */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (event.getEntity().m_21023_(InoEffects.HYDRA_BLOOD.get()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity wearer = event.getEntity();
        if (wearer.m_9236_().f_46443_) return;
        LernaeanHeadsAbility gauge = HydraHelper.gauge(wearer);
        if (gauge != null) gauge.reset(wearer);
    }
}
