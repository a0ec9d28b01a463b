/*
 * Tests for the Oki law abilities. Each test runs on a fresh ModHost whose player has eaten the
 * Oki fruit, and drives it with text commands such as use, tick and spawn. Damage is checked two
 * ways: through the LivingDamageEvent instances collected in DAMAGE, and through the ability
 * objects fetched from the player's capability. Zones are checked through OkiOkiHelper.ACTIVE,
 * which maps an id read off the player to the user's current zone, so at most one entry exists per
 * user.
 */
package com.garrezo.inofruits.okioki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.garrezo.inofruits.abilities.okioki.LawRule;
import com.garrezo.inofruits.abilities.okioki.OkiLaws;
import com.garrezo.inofruits.abilities.okioki.OkiOkiHelper;
import com.garrezo.inofruits.util.InoDamage;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Oki Oki no Mi: a law's zone, and the rules the law handler enforces. */
class OkiOkiTest
{
    /**
     * Static because the listener that fills it is registered once, in a static method. It is
     * shared by every test and emptied in boot, so lastDamageTo only sees events from the running
     * test.
     */
    private static final List<LivingDamageEvent> DAMAGE = new ArrayList<>();
    private ModHost host;

    @BeforeAll
    static void listen()
    {
        // The false argument means cancelled events are never delivered, so a hit that another
        // handler cancels is never recorded. LOWEST priority means the event is seen after every
        // other handler has had its turn.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDamageEvent.class, DAMAGE::add);
    }

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:oki_oki_no_mi");
        // Cleared after eating, so events raised by boot and the fruit do not leak into a test's
        // lookups.
        DAMAGE.clear();
    }

    @Test
    void haltMarksEveryoneInsideTheZoneUntilItsDurationEnds()
    {
        // The mob at distance 10 falls within the radius of 32, and the mob at 40 falls outside
        // it.
        LivingEntity inside = spawn(0.5, 0, 10);
        LivingEntity outside = spawn(0.5, 0, 40);
        // The law is proclaimed to the players within 1.5 times the radius, the user included.
        String out = host.run("use inofruits:law_halt");
        assertTrue(out.contains("[to player]"), out);
        // okiRadius 32: the user and the mob 10 away are under the law, held still (amplifier 1).
        for (LivingEntity ruled : List.of(host.player(), inside))
        {
            assertTrue(OkiOkiHelper.isUnder(ruled, LawRule.HALT));
            assertEquals(1, ruled.m_21124_(ModEffects.MOVEMENT_BLOCKED.get()).m_19564_());
        }
        assertFalse(OkiOkiHelper.isUnder(outside, LawRule.HALT));
        // The 100 ticks outlast the law's duration, so the zone has ended by the checks below.
        host.run("tick 100");
        Ability halt = law(LawRule.HALT);
        assertFalse(halt.isContinuous());
        // The tolerance of 1 allows for a cooldown that has already started ticking down before it
        // is read.
        assertEquals(800F, halt.getCooldownComponent().getCooldown(), 1F);
        // The user's ACTIVE entry is removed once the zone ends.
        assertFalse(OkiOkiHelper.ACTIVE.containsKey(host.player().m_20148_()));
    }

    @Test
    void aNewLawReplacesTheUsersEarlierZone()
    {
        host.run("use inofruits:law_halt");
        host.run("use inofruits:law_levitate");
        // The map already points at the new law before any tick. The earlier zone only finds out
        // it was replaced when it next ticks.
        assertEquals(LawRule.LEVITATE, OkiOkiHelper.ACTIVE.get(host.player().m_20148_()).rule);
        host.run("tick 1");
        // The Halt zone sees it is no longer the user's zone, ends and starts its own cooldown.
        Ability halt = law(LawRule.HALT);
        assertFalse(halt.isContinuous());
        assertTrue(halt.getCooldownComponent().isOnCooldown());
        assertTrue(law(LawRule.LEVITATE).isContinuous());
        assertEquals(LawRule.LEVITATE, OkiOkiHelper.ACTIVE.get(host.player().m_20148_()).rule);
    }

    @Test
    void retributionReturnsTheHitAndInversionTurnsHealingIntoDamage()
    {
        Player player = host.player();
        LivingEntity mob = spawn(0.5, 0, 3);
        host.run("use inofruits:law_retribution");
        mob.m_6469_(host.level().m_269111_().m_269075_(player), 4F);
        // A hit of 4 takes the mob from 20 to 16, and the same 4 comes back to the player.
        assertEquals(16F, mob.m_21223_(), 0.01F);
        assertEquals(16F, player.m_21223_(), 0.01F);
        assertTrue(lastDamageTo(player).getSource().m_276093_(InoDamage.LAW_RETRIBUTION));

        // Stops Retribution; past the hurt cooldown, a heal of 3 under Inversion deals 3.
        host.run("use inofruits:law_retribution");
        host.run("tick 20");
        host.run("use inofruits:law_inversion");
        player.m_5634_(3F);
        // The player is at 16 after Retribution, so a heal of 3 turned into damage leaves 13.
        assertEquals(13F, player.m_21223_(), 0.01F);
        assertTrue(lastDamageTo(player).getSource().m_276093_(InoDamage.LAW_INVERSION));
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        // The entity id is taken from the last space-separated word of the command output. A
        // non-numeric tail throws NumberFormatException and fails the test.
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private static LivingDamageEvent lastDamageTo(LivingEntity entity)
    {
        // The reduce keeps the latest matching event, and orElseThrow fails the test when the
        // entity took no damage. The match compares identity, not equality.
        return DAMAGE.stream().filter(e -> e.getEntity() == entity).reduce((a, b) -> b).orElseThrow();
    }

    private Ability law(LawRule rule)
    {
        // OkiLaws.ALL maps a rule to a registry entry for its core, and the equipped ability for
        // that core is fetched. orElseThrow fails the test if the player has no ability
        // capability.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(OkiLaws.ALL.get(rule).get());
    }
}
