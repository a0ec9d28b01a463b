/*
 * Boots a host with the Chi Chi fruit eaten for each test and checks how blood abilities are paid
 * for, what they deal, and how the Blood Reserve gauge fills and decays. Gauge points count as
 * percent of max health, so 10 damage to a 20-health player is 50 points. A cost is taken from the
 * gauge first, and any remainder comes from health, raised to at least 1 health. A use that would
 * kill is refused with a 10-tick cooldown. spawnTarget places a hydra_molt and takes the last
 * entity in the level's list as the new one.
 */
package com.garrezo.inofruits.chichi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.chichi.BloodReserveAbility;
import com.garrezo.inofruits.abilities.chichi.ChiChiHelper;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.crew.Crew;
import xyz.pixelatedw.mineminenomi.data.world.FactionsWorldData;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Chi Chi no Mi: blood abilities paid from the Blood Reserve gauge first, then from health. */
class ChiChiTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:chi_chi_no_mi");
    }

    @Test
    void spearMakesBleedDrainTakesTheBloodBackAndShellShields()
    {
        LivingEntity target = spawnTarget(0.5, 4);
        // With yaw 0 the player faces +z, toward the target spawned 4 blocks out.
        host.run("tp 0.5 0 0.5 0 20");
        assertTrue(host.run("use inofruits:blood_spear").contains("cooldown 60"));
        // Ten ticks give the spear time to land before the target's health is read.
        host.run("tick 10");
        // 6 + 3% of 20 max health; the 2% cost is below the minimum of 1 health.
        assertEquals(20F - 6.6F, target.m_21223_(), 0.01F);
        assertTrue(target.m_21023_(ModEffects.BLEEDING.get()));
        // The 2% cost is 0.4 health, which is raised to the minimum of 1, so health goes from 20
        // to 19.
        assertEquals(19F, host.player().m_21223_(), 0.01F);

        float before = target.m_21223_();
        assertTrue(host.run("use inofruits:blood_drain").contains("cooldown 140"));
        assertFalse(target.m_21023_(ModEffects.BLEEDING.get()));
        assertTrue(target.m_21223_() < before);
        // The drain ends the bleeding, takes more from the target and restores the player to 20.
        // It also leaves 5 gauge points, which the shell below spends.
        assertEquals(20F, host.player().m_21223_(), 0.01F);

        assertTrue(host.run("use inofruits:blood_shell").contains("cooldown 200"));
        // Amplifier round(40% of 20) - 1 = 7, worth 8 absorption. Of the cost of 6, the drain's 5
        // gauge points pay 5 and the last 1% of max health is raised to the minimum of 1 health.
        assertEquals(7, host.player().m_21124_(InoEffects.BLOOD_SHELL.get()).m_19564_());
        assertEquals(8F, host.player().m_6103_(), 0.01F);
        // The 5 gauge points are spent to nothing and health drops by the minimum 1, from 20 to
        // 19.
        assertEquals(0F, ChiChiHelper.gauge(host.player()).getValue(), 0.01F);
        assertEquals(19F, host.player().m_21223_(), 0.01F);
    }

    @Test
    void bloodComesFromTheReserveFirstAndIsRefusedWhenItWouldKill()
    {
        BloodReserveAbility gauge = ChiChiHelper.gauge(host.player());
        gauge.add(host.player(), 10F);
        host.run("use inofruits:blood_spear");
        // The gauge covers the spear's 2% in full: 10 - 8 = 2 points, and health stays at 20.
        assertEquals(8F, gauge.getValue(), 0.01F);
        assertEquals(20F, host.player().m_21223_(), 0.01F);

        gauge.setValue(host.player(), 0F);
        host.player().m_21153_(1F);
        String out = host.run("use inofruits:blood_shell");
        assertTrue(out.contains("ability.inofruits.chi_chi.too_weak"), out);
        assertTrue(out.contains("cooldown 10"), out);
        // With an empty gauge and 1 health, even the minimum cost of 1 would kill. The shell is
        // therefore refused, with no health taken and no effect applied.
        assertEquals(1F, host.player().m_21223_(), 0.01F);
        assertFalse(host.player().m_21023_(InoEffects.BLOOD_SHELL.get()));
    }

    @Test
    void reserveHoldsTenSecondsAfterAHitThenDrainsTwoASecond()
    {
        host.run("hurt " + host.player().m_19879_() + " minecraft:generic 10");
        BloodReserveAbility gauge = ChiChiHelper.gauge(host.player());
        // 10 damage is 50% of 20 max health, so the gauge reads 50.
        assertEquals(50F, gauge.getValue(), 0.01F);
        host.run("tick 190");
        // At 190 ticks the 200-tick hold after the hit is still running, so nothing has decayed.
        assertEquals(50F, gauge.getValue(), 0.01F);
        // Game time 200 to 300: six whole seconds of decay.
        host.run("tick 111");
        assertEquals(50F - 6 * 2F, gauge.getValue(), 0.01F);
    }

    @Test
    void festivalNeedsHalfAGaugeAndHitsHarderAtLowHealth()
    {
        LivingEntity target = spawnTarget(2, 0.5);
        BloodReserveAbility gauge = ChiChiHelper.gauge(host.player());
        gauge.add(host.player(), 40F);
        String out = host.run("use inofruits:blood_festival");
        // 40 is under half a gauge, so the festival is refused with a 10-tick cooldown and the
        // gauge keeps all 40.
        assertTrue(out.contains("ability.inofruits.blood_festival.not_enough") && out.contains("cooldown 10"), out);
        assertEquals(40F, gauge.getValue(), 0.01F);

        // The 10 ticks let the refusal cooldown run out.
        host.run("tick 10");
        gauge.add(host.player(), 20F);
        host.player().m_21153_(10F);
        // 40 + 20 = 60 passes the half-gauge bar, and 10 health is half of 20, which doubles the
        // hit.
        assertTrue(host.run("use inofruits:blood_festival").contains("cooldown 400"));
        // The festival spends all 60 points, not just the half it needed.
        assertEquals(0F, gauge.getValue(), 0.01F);
        // (8 + 6% of 20 max health) doubled at half health: 18.4.
        assertEquals(20F - 18.4F, target.m_21223_(), 0.01F);
        // The festival's bleeding is applied at amplifier 1, where the spear's presence was the
        // only thing checked.
        assertEquals(1, target.m_21124_(ModEffects.BLEEDING.get()).m_19564_());
    }

    @Test
    void damageFillsTheReserveAnEmptiedShellShattersAndTheBondSharesACrewmatesHits()
    {
        LivingEntity target = spawnTarget(2, 0.5);
        host.run("use inofruits:blood_shell");
        // 10 damage: the shell's 8 absorption takes the rest of 2, i.e. 10% of max health, into the gauge.
        host.run("hurt " + host.player().m_19879_() + " minecraft:generic 10");
        assertEquals(10F, ChiChiHelper.gauge(host.player()).getValue(), 0.01F);
        // Within one tick the emptied shell is removed and shatters onto the target 2 blocks away.
        host.run("tick 1");
        assertFalse(host.player().m_21023_(InoEffects.BLOOD_SHELL.get()));
        // The shatter deals 2 + 3% of 20 max health and makes the enemy bleed.
        assertEquals(20F - 2.6F, target.m_21223_(), 0.01F);
        assertTrue(target.m_21023_(ModEffects.BLEEDING.get()));

        // The bond: half of a crewmate's hit within 8 blocks is taken by the user instead.
        host.run("tick 19");

        LivingEntity mate = spawnTarget(0.5, -2);
        Crew crew = new Crew();
        crew.addMember(host.player().m_20148_());
        crew.addMember(mate.m_20148_());
        // The crew is added to the world's faction data, and the finally block removes it so it
        // does not outlive the test.
        FactionsWorldData.get().getCrews().add(crew);
        try
        {
            host.run("use inofruits:blood_bond");
            float health = host.player().m_21223_();
            // The hit comes from the target for 4 damage: the crewmate keeps 18 of its 20, and the
            // player loses the other 2.
            mate.m_6469_(host.level().m_269111_().m_269333_(target), 4F);
            assertEquals(18F, mate.m_21223_(), 0.01F);
            assertEquals(health - 2F, host.player().m_21223_(), 0.01F);
        }
        finally
        {
            FactionsWorldData.get().getCrews().remove(crew);
        }
    }

    private LivingEntity spawnTarget(double x, double z)
    {
        host.run("spawn inofruits:hydra_molt " + x + " 0 " + z);
        // This relies on the new entity being the last one in the level's list.
        return (LivingEntity) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
    }
}
