/*
 * Tests for the Shio abilities, each on a fresh ModHost whose player has eaten the Shio fruit.
 * Tests spawn hydra_molt mobs at set offsets, fire abilities through use commands, and check the
 * mobs' values, the SHIO_FORM and SHIOZUKE effects, and cooldowns. An untouched mob reads 20, as
 * the behind case shows, so each expected value is 20 minus the damage named in the comments. The
 * last test applies SHIOZUKE directly to show how the salt level changes incoming heals.
 */
package com.garrezo.inofruits.shioshio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.shioshio.KesshoNoYariAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioBaraiAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNagareAbility;
import com.garrezo.inofruits.abilities.shioshio.ShiozukeAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Shio Shio no Mi: the salt current, the salting throw and the salt's hold on healing. */
class ShioShioTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:shio_shio_no_mi");
    }

    @Test
    void shioNagareFliesInSaltFormSaltingWhatItPassesThenEndsTheForm()
    {
        LivingEntity target = spawn(0.5, 0, 3);
        host.run("use inofruits:shio_nagare");
        // The form is read right after use, before any tick has passed.
        MobEffectInstance form = host.player().m_21124_(InoEffects.SHIO_FORM.get());
        assertNotNull(form);
        assertEquals(201, form.m_19557_());
        // Two ticks are enough for the flight to reach the mob 3 blocks away.
        host.run("tick 2");
        // DAMAGE 4, then 60 ticks of salt.
        assertEquals(16F, target.m_21223_(), 0.01F);
        assertNotNull(target.m_21124_(InoEffects.SHIOZUKE.get()));
        // A second press stops the flight early: the form goes with it, not with its own duration.
        host.run("use inofruits:shio_nagare");
        assertFalse(host.player().m_21023_(InoEffects.SHIO_FORM.get()));
        Ability nagare = ability(ShioNagareAbility.INSTANCE.get());
        // Ending the flight early also ends the continuous phase and starts the cooldown.
        assertFalse(nagare.isContinuous());
        assertTrue(nagare.getCooldownComponent().isOnCooldown());
    }

    @Test
    void shiozukeSaltsOnlyTheTargetsInItsFrontCone()
    {
        LivingEntity front = spawn(0.5, 0, 3.5);
        // The two mobs sit on opposite sides of the user along z, so only one can be in the cone.
        LivingEntity behind = spawn(0.5, 0, -3);
        host.run("use inofruits:shiozuke");
        // DAMAGE 5 and 200 ticks of salt in the 60-degree cone; nothing behind.
        assertEquals(15F, front.m_21223_(), 0.01F);
        // The salt duration is read in the same tick it was applied, so it is still the full 200.
        assertEquals(200, front.m_21124_(InoEffects.SHIOZUKE.get()).m_19557_());
        assertEquals(20F, behind.m_21223_(), 0.01F);
        assertNull(behind.m_21124_(InoEffects.SHIOZUKE.get()));
        assertTrue(ability(ShiozukeAbility.INSTANCE.get()).getCooldownComponent().isOnCooldown());
    }

    @Test
    void kesshoNoYariNeedsGroundUnderTheUserThenSpikesTheLineAhead()
    {
        LivingEntity target = spawn(0.5, 0, 8);
        // The user is moved up to y 4, and the single tick lets them leave the ground before the
        // use is attempted.
        host.run("tp 0.5 4 0.5");
        host.run("tick 1");
        String refused = host.run("use inofruits:kessho_no_yari");
        assertTrue(refused.contains("[to player]"), refused);
        Ability yari = ability(KesshoNoYariAbility.INSTANCE.get());
        // A refused use does not start the cooldown and does no damage.
        assertFalse(yari.getCooldownComponent().isOnCooldown());
        assertEquals(20F, target.m_21223_(), 0.01F);

        // After 20 ticks the user has come back down onto the ground, so the second use is
        // allowed.
        host.run("tick 20");
        host.run("use inofruits:kessho_no_yari");
        // The spike takes the mob from 20 to 2, which is 18 damage.
        assertEquals(2F, target.m_21223_(), 0.01F);
        assertEquals(120F, yari.getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void shioBaraiHurtsEnemiesStrippingWeakBuffsAndPurifiesTheUser()
    {
        Player player = host.player();
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0));
        LivingEntity enemy = spawn(0.5, 0, 6);
        enemy.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 1));
        enemy.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 2));
        // The enemy was given two effects, at amplifiers 1 and 2. Only the one at 1 falls under
        // the strip limit.
        host.run("use inofruits:shio_barai");
        // Poison is in the purifiable tag; regeneration is not harmful.
        assertFalse(player.m_21023_(MobEffects.f_19614_));
        assertTrue(player.m_21023_(MobEffects.f_19605_));
        // DAMAGE 12; beneficial effects up to amplifier 1 (level II) are stripped.
        assertEquals(8F, enemy.m_21223_(), 0.01F);
        assertFalse(enemy.m_21023_(MobEffects.f_19596_));
        assertTrue(enemy.m_21023_(MobEffects.f_19600_));
        assertEquals(240F, ability(ShioBaraiAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void aBlowPassesThroughTheSaltBodyAndSaltsTheAttacker()
    {
        LivingEntity attacker = spawn(0.5, 0, 2);
        // The attacker hits the player for 6, but the player stays at 20.
        host.player().m_6469_(host.level().m_269111_().m_269333_(attacker), 6F);
        assertEquals(20F, host.player().m_21223_(), 0.01F);
        // DAMAGE 2 on contact and 100 ticks of salt.
        assertEquals(18F, attacker.m_21223_(), 0.01F);
        assertEquals(100, attacker.m_21124_(InoEffects.SHIOZUKE.get()).m_19557_());
    }

    @Test
    void shiozukeHealsHalfAtLevelOneAndNothingAtLevelTwoOrFromNaturalRegeneration()
    {
        LivingEntity target = spawn(0.5, 0, 3);
        // The mob is set to 10 before salting, so heals can be measured.
        target.m_21153_(10F);
        target.m_7292_(new MobEffectInstance(InoEffects.SHIOZUKE.get(), 100, 0));
        target.m_5634_(4F);
        // At salt level one the heal of 4 is halved to 2, taking the mob from 10 to 12.
        assertEquals(12F, target.m_21223_(), 0.01F);
        target.m_7292_(new MobEffectInstance(InoEffects.SHIOZUKE.get(), 100, 1));
        target.m_5634_(4F);
        // At amplifier 1 (level two) the heal of 4 is blocked completely, and the mob stays at 12.
        assertEquals(12F, target.m_21223_(), 0.01F);

        Player player = host.player();
        player.m_21153_(10F);
        player.m_7292_(new MobEffectInstance(InoEffects.SHIOZUKE.get(), 100, 0));
        // Fed to 20 (at least 18): a heal of exactly 1 is natural regeneration, blocked; 2 is halved.
        player.m_5634_(1F);
        assertEquals(10F, player.m_21223_(), 0.01F);
        player.m_5634_(2F);
        // Only the heal of 2 lands, halved to 1, so the player goes from 10 to 11.
        assertEquals(11F, player.m_21223_(), 0.01F);
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        // The id is parsed from the last word of the spawn output. A non-numeric tail fails the
        // test.
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
