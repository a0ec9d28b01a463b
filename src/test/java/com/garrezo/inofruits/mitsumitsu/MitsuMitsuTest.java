/*
 * Tests the Mitsu Mitsu honey abilities: the Mitsu Numa pool that slows everyone in it and pulses
 * damage, the Kohaku hold on a target in sight, and the Amahada coat that sticks attackers. Each
 * test boots a new host with the fruit eaten and spawns hydra molts at fixed distances from the
 * player at the origin. Effects are read by amplifier and duration right after the command or
 * after counted ticks, so the tick counts decide which pulses have landed.
 */
package com.garrezo.inofruits.mitsumitsu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.mitsumitsu.KohakuAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.MitsuNumaAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Mitsu Mitsu no Mi: the honey pool, the hardening honey, and the honey coat that sticks attackers. */
class MitsuMitsuTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:mitsu_mitsu_no_mi");
    }

    @Test
    void mitsuNumaSlowsWhoeverStandsInThePoolAndHurtsThemEachSecond()
    {
        // 2.5 blocks from the pool's centre at the user's feet, inside radius 5; the outside molt
        // is 6.5 blocks away.
        LivingEntity inside = spawn(0.5, 0, 3);
        LivingEntity outside = spawn(0.5, 0, 7);
        // Looking straight down: the pool centres on the user's feet, radius 5.
        host.run("tp 0.5 0 0.5 0 90");
        host.run("use inofruits:mitsu_numa");
        // One tick applies the first slow and the first damage pulse.
        host.run("tick 1");
        // Nebatsuki III refreshed every tick (30 ticks long) and the first 2-damage pulse.
        assertEquals(2, inside.m_21124_(InoEffects.NEBATSUKI.get()).m_19564_());
        assertEquals(18F, inside.m_21223_(), 0.01F);
        // The user is slowed too, but never hurt.
        assertEquals(2, host.player().m_21124_(InoEffects.NEBATSUKI.get()).m_19564_());
        // The molt beyond the radius carries no Nebatsuki at all.
        assertNull(outside.m_21124_(InoEffects.NEBATSUKI.get()));
        host.run("tick 20");
        // Twenty more ticks add exactly one more 2-damage pulse: 18 − 2 = 16.
        assertEquals(16F, inside.m_21223_(), 0.01F);
        // A second use ends the pool and starts its 300 cooldown.
        host.run("use inofruits:mitsu_numa");
        assertEquals(300F, ability(MitsuNumaAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void kohakuHoldsTheEnemyInSightAndAMissCostsOnlyTenTicks()
    {
        // Nothing is in sight, so Kohaku misses and costs only 10 ticks.
        host.run("use inofruits:kohaku");
        Ability kohaku = ability(KohakuAbility.INSTANCE.get());
        assertEquals(10F, kohaku.getCooldownComponent().getCooldown(), 0.01F);
        // Waits out that miss cooldown so the next use is accepted.
        host.run("tick 10");

        LivingEntity target = spawn(0.5, 0, 4);
        // Pitch 20 lowers the view onto the molt four blocks ahead.
        host.run("tp 0.5 0 0.5 0 20");
        host.run("use inofruits:kohaku");
        // The hold lasts 60 ticks and a hit costs 400, read before any tick passes.
        assertEquals(60, target.m_21124_(InoEffects.KOHAKU.get()).m_19557_());
        assertEquals(400F, kohaku.getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void amahadaCoatSticksWhoeverHitsTheUserWhileItLasts()
    {
        LivingEntity first = spawn(0.5, 0, 2);
        // The second attacker is placed two blocks to the side of the first, used only after the
        // coat ends.
        LivingEntity second = spawn(2.5, 0, 2);
        host.run("use inofruits:amahada");
        assertTrue(host.player().m_21023_(InoEffects.AMAHADA.get()));
        host.player().m_6469_(host.level().m_269111_().m_269333_(first), 1F);
        // Amplifier 1 of the root; the honey below is Nebatsuki III for 120 ticks.
        assertEquals(1, first.m_21124_(ModEffects.MOVEMENT_BLOCKED.get()).m_19564_());
        MobEffectInstance honey = first.m_21124_(InoEffects.NEBATSUKI.get());
        assertEquals(2, honey.m_19564_());
        assertEquals(120, honey.m_19557_());

        // Ending the coat early takes the honey off; the next attacker goes free.
        host.run("use inofruits:amahada");
        assertFalse(host.player().m_21023_(InoEffects.AMAHADA.get()));
        // Lets post-hit invulnerability expire so the second attacker's hit actually lands.
        host.run("tick 20");
        host.player().m_6469_(host.level().m_269111_().m_269333_(second), 1F);
        assertFalse(second.m_21023_(InoEffects.NEBATSUKI.get()));
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
