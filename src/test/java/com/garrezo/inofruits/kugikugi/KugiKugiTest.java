/*
 * Drives the Kugi Kugi abilities through a booted mod host using console-style commands, then
 * checks health, nail counts, effects and cooldowns on the player and on spawned hydra molts. Each
 * test starts from a new host in which the player has already eaten the fruit, so its abilities
 * are equipped before any "use" command. The spawn helper reads the new entity's id from the last
 * word of the spawn output, and the ability helper fetches the equipped instance so cooldowns can
 * be read after each use. In the first test Kugizuke must run before Kuginuki, because the pull's
 * damage scales with the nails the first one left.
 */
package com.garrezo.inofruits.kugikugi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kugikugi.KugiDomeAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugiKugiHelper;
import com.garrezo.inofruits.abilities.kugikugi.KuginukiAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugizukeAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Kugi Kugi no Mi: the big nail that pins, pulling the nails out, and the nail armour's counter. */
class KugiKugiTest
{
    /**
     * Replaced before every test by boot, so no nails, effects or cooldowns carry over between
     * tests.
     */
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        // Must follow the boot: eating equips the fruit's abilities on the fresh host, and every
        // "use" below depends on that.
        host.run("eat inofruits:kugi_kugi_no_mi");
    }

    @Test
    void kugizukePinsTheTargetAndKuginukiPullsTheNailOutForDamage()
    {
        LivingEntity target = spawn(0.5, 0, 4);
        // Last two numbers are yaw and pitch: facing along +z towards the molt at z 4, tilted 20
        // down so the nail's aim meets it.
        host.run("tp 0.5 0 0.5 0 20");
        host.run("use inofruits:kugizuke");
        // Checks wait three ticks so the nail has time to cover the four blocks to the target.
        host.run("tick 3");
        // The big nail: 5 damage, one nail, rooted (movement blocked, amplifier 1) for 40 ticks.
        assertEquals(15F, target.m_21223_(), 0.01F);
        assertEquals(1, KugiKugiHelper.getNails(target));
        assertEquals(1, target.m_21124_(ModEffects.MOVEMENT_BLOCKED.get()).m_19564_());
        // Tolerance of 3 covers the three ticks that have already run the 240 cooldown down since
        // the use.
        assertEquals(240F, ability(KugizukeAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 3F);

        // Target sits at 15 with one nail: 3 + 4 × 1 = 7 damage, leaving 8.
        host.run("use inofruits:kuginuki");
        // 3 + 4 per nail; pulling the nail also ends the root it made.
        assertEquals(8F, target.m_21223_(), 0.01F);
        assertEquals(0, KugiKugiHelper.getNails(target));
        assertFalse(target.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        // No ticks pass after this use, so the 280 is read exactly.
        assertEquals(280F, ability(KuginukiAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void kuginukiWithNoNailsAroundCostsOnlyAShortCooldown()
    {
        LivingEntity target = spawn(0.5, 0, 4);
        // No nail exists anywhere, so health stays at 20 and only the short 10-tick cooldown
        // applies, against 280 after a real pull.
        host.run("use inofruits:kuginuki");
        assertEquals(20F, target.m_21223_(), 0.01F);
        assertEquals(10F, ability(KuginukiAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void kugiDomeNailsTheUsersFeetDownWithResistanceUntilItEnds()
    {
        Player player = host.player();
        host.run("use inofruits:kugi_dome");
        // After 100 ticks the dome is still running, so the refreshed effects below must be
        // present.
        host.run("tick 100");
        // Refreshed every 10 ticks: rooted, no knockback, Resistance II.
        assertEquals(1, player.m_21124_(ModEffects.MOVEMENT_BLOCKED.get()).m_19564_());
        assertTrue(player.m_21023_(ModEffects.ANTI_KNOCKBACK.get()));
        assertEquals(1, player.m_21124_(MobEffects.f_19606_).m_19564_());
        // Motion is captured before the push and compared after it; equal vectors show the
        // anti-knockback effect absorbed a push of strength 1.0.
        Vec3 motion = player.m_20184_();
        player.m_147240_(1.0, 0.0, 1.0);
        assertEquals(motion, player.m_20184_());
        // A further 100 ticks, 200 in all, ends the dome: it is no longer continuous and its 200
        // cooldown has started, read within 1.
        host.run("tick 100");
        Ability dome = ability(KugiDomeAbility.INSTANCE.get());
        assertFalse(dome.isContinuous());
        assertEquals(200F, dome.getCooldownComponent().getCooldown(), 1F);
    }

    @Test
    void kugiYoroiHitsBackAndNailsAMeleeAttackerOnly()
    {
        // The near molt stands 1.5 blocks away, inside the 4.5 reach; the far one stands 5.5
        // blocks away, outside it.
        LivingEntity near = spawn(0.5, 0, 2);
        LivingEntity far = spawn(0.5, 0, 6);
        host.run("use inofruits:kugi_yoroi");
        assertTrue(InoMorphs.KUGI_YOROI.get().isActive(host.player()));
        host.player().m_6469_(host.level().m_269111_().m_269333_(near), 1F);
        // RETURN_DAMAGE 4 and a nail for the attacker within the 4.5 melee reach.
        assertEquals(16F, near.m_21223_(), 0.01F);
        assertEquals(1, KugiKugiHelper.getNails(near));
        // Lets the player's post-hit invulnerability run out so the second 1-damage hit is not
        // ignored.
        host.run("tick 20");
        host.player().m_6469_(host.level().m_269111_().m_269333_(far), 1F);
        // The far attacker is beyond melee reach, so it keeps all 20 health and gets no nail.
        assertEquals(20F, far.m_21223_(), 0.01F);
        assertEquals(0, KugiKugiHelper.getNails(far));
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        // Spawn output is trimmed and its last space-separated word parsed as the entity id;
        // non-numeric output throws and fails the test.
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        // orElseThrow fails the test at once if the player has no ability capability.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
