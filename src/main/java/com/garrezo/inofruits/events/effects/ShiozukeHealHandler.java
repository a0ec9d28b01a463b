/*
 * Weakens healing on any living entity under the Shiozuke effect. A heal is cancelled when the
 * effect's m_19564_ value is 1 or more, or when it looks like a fed player's natural regeneration;
 * any other heal is halved.
 */
package com.garrezo.inofruits.events.effects;

import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ShiozukeHealHandler {

    private static final float HALVED = 0.5F;
    private static final float REGEN_HEAL = 1.0F;
    private static final int FED = 18;

    private ShiozukeHealHandler() {
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity living = event.getEntity();
        var effect = living.m_21124_(InoEffects.SHIOZUKE.get());
        if (effect == null) {
            return;
        }

        // Example: a 4-point heal on a mob at value 0 becomes 2. A 1-point heal on a player whose
        // m_38702_ is 18 is cancelled, and at 17 it drops to 0.5.
        if (effect.m_19564_() >= 1 || isNaturalRegeneration(living, event.getAmount())) {
            event.setCanceled(true);
        } else {
            event.setAmount(event.getAmount() * HALVED);
        }
    }

    /**
     * Matches by exact float equality, so any player heal of exactly 1 at food value 18 or more
     * counts, whatever its source.
     */
    private static boolean isNaturalRegeneration(LivingEntity living, float amount) {
        return living instanceof Player player
                && amount == REGEN_HEAL
                && player.m_36324_().m_38702_() >= FED;
    }
}
