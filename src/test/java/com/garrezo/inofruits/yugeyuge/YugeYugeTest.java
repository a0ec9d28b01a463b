/*
 * Checks the Yuge Yuge fruit by driving a freshly booted game host with text commands and then
 * reading hydra molts' health, effects and motion. Before each test the player eats the fruit and
 * looks down at ground about 6 blocks ahead. Molts are spawned at chosen z distances so each
 * ability's reach lands on them. Ticks run between uses so cooldowns, charge and burning can
 * elapse. Wetness links the cases: Kumori or a blow on the steam body soaks a molt, and the blast
 * deals far more to a soaked molt and then removes the wetness.
 */
package com.garrezo.inofruits.yugeyuge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.yugeyuge.KumoriAbility;
import com.garrezo.inofruits.abilities.yugeyuge.SuijokiBakuhatsuAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Yuge Yuge no Mi: soaking steam, the blast that punishes soaked bodies, the charged jet and the steam body. */
class YugeYugeTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        // A new host for each test keeps cooldowns, effects and spawned entities from carrying
        // over between tests.
        host = ModHost.boot(false);
        host.run("eat inofruits:yuge_yuge_no_mi");
        // Looking 15 degrees down, the ray meets the ground about 6 blocks ahead.
        host.run("tp 0.5 0 0.5 0 15");
        host.run("tick 2");
    }

    @Test
    void kumoriSoaksAFoeAndTheBlastHitsItHardAndDriesIt()
    {
        // At z 6.5 the molt stands near where the player's downward view meets the ground, so
        // Kumori's steam reaches it.
        LivingEntity molt = molt(6.5);
        host.run("use inofruits:kumori");
        // Kumori deals 2 from the molt's starting 20 and adds three effects, one of them the
        // wetness the blast checks for.
        assertEquals(20.0F - 2.0F, molt.m_21223_(), 0.001F);
        assertTrue(molt.m_21023_(InoEffects.JOKI.get()));
        assertTrue(molt.m_21023_(ModEffects.WET.get()));
        assertTrue(molt.m_21023_(MobEffects.f_19610_));
        assertEquals(240.0F, ability(KumoriAbility.INSTANCE).getCooldownComponent().getCooldown());

        host.run("tick 20");
        host.run("use inofruits:suijoki_bakuhatsu");
        // On the soaked molt the blast deals 16, leaving 20 - 2 - 16 = 2, and then clears the
        // wetness.
        assertEquals(20.0F - 2.0F - 16.0F, molt.m_21223_(), 0.001F);
        assertFalse(molt.m_21023_(ModEffects.WET.get()));
        // The blast also throws the molt upward at 0.5.
        assertEquals(0.5D, molt.m_20184_().f_82480_, 0.001D);
        assertEquals(240.0F, ability(SuijokiBakuhatsuAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void dryBodiesTakeLessAndTheJetGrowsWithItsCharge()
    {
        LivingEntity molt = molt(3.5);
        host.run("use inofruits:suijoki_bakuhatsu");
        // The same blast on a molt that was never soaked deals only 3.
        assertEquals(20.0F - 3.0F, molt.m_21223_(), 0.001F);

        // Released at half charge: 0.8 of the dry 6, and the target burns.
        host.run("tick 20");
        host.run("use inofruits:netto");
        host.run("tick 10");
        host.run("release inofruits:netto");
        // Releasing after 10 of 20 charge ticks scales the dry 6 by 0.8, so 17 - 4.8 = 12.2 is
        // left.
        assertEquals(17.0F - 6.0F * 0.8F, molt.m_21223_(), 0.001F);
        assertTrue(molt.m_6060_());

        // Full charge on a body Kumori soaked (2 damage): 13.
        host.run("tick 140");
        // This second molt stands at z 4.5, nearer than the first one in this test.
        LivingEntity soaked = molt(4.5);
        host.run("use inofruits:kumori");
        host.run("use inofruits:netto");
        host.run("tick 20");
        // Kumori's 2 plus the fully charged jet's 13 leave 20 - 2 - 13 = 5.
        assertEquals(20.0F - 2.0F - 13.0F, soaked.m_21223_(), 0.001F);
    }

    @Test
    void nettoSetsAZombieBurningForThreeSeconds()
    {
        String out = host.run("spawn minecraft:zombie 0.5 0 3.5").trim();
        // The spawned entity's id is the last word of the spawn command's output.
        LivingEntity zombie = (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
        host.run("use inofruits:netto");
        host.run("tick 20");
        float hit = zombie.m_21223_();
        host.run("tp 60 0 60");
        // 1 a second once the jet's hit no longer shields it.
        host.run("tick 60");
        // Over the 60 ticks away from the jet, burning costs the zombie 2 in all and then goes
        // out.
        assertEquals(hit - 2.0F, zombie.m_21223_(), 0.001F);
        assertFalse(zombie.m_6060_());
    }

    @Test
    void blowsAndFirePassThroughTheSteamBodyButColdHurtsMore()
    {
        LivingEntity molt = molt(1.5);
        // The molt strikes the player for 6. The player keeps all 20 while the molt loses 2 and is
        // soaked.
        host.player().m_6469_(host.level().m_269111_().m_269333_(molt), 6.0F);
        assertEquals(20.0F, host.player().m_21223_(), 0.001F);
        assertEquals(20.0F - 2.0F, molt.m_21223_(), 0.001F);
        assertTrue(molt.m_21023_(ModEffects.WET.get()));

        host.run("hurt " + host.player().m_19879_() + " minecraft:on_fire 4");
        // Fire damage of 4 does not lower the player's 20.
        assertEquals(20.0F, host.player().m_21223_(), 0.001F);
        host.run("hurt " + host.player().m_19879_() + " minecraft:freeze 4");
        // Freeze damage of 4 takes 6 off, one and a half times the amount.
        assertEquals(20.0F - 6.0F, host.player().m_21223_(), 0.001F);
    }

    /**
     * Spawns a hydra molt at x 0.5, y 0 and the given z, then looks it up by the id read from the
     * spawn output.
     */
    private LivingEntity molt(double z)
    {
        String out = host.run("spawn inofruits:hydra_molt 0.5 0 " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        // orElseThrow fails the test when the player has no ability capability.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }
}
