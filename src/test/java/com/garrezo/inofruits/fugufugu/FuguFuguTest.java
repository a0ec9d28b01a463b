/*
 * Boots a host with the pufferfish fruit eaten and runs one tick before each test. The tests check
 * the guard and heavy forms, Bocho's burst and the cooldown it shares with Hosui, Togeuchi's spine
 * count, Hosui's backward jet, and the toxin returned to attackers. The numbers are traced against
 * hydra_molt targets with 20 health. ability() fetches an equipped ability through its registry
 * object. molt() finds the first living entity in the level that is not the player.
 */
package com.garrezo.inofruits.fugufugu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.fugufugu.BochoAbility;
import com.garrezo.inofruits.abilities.fugufugu.HosuiAbility;
import com.garrezo.inofruits.entities.projectiles.SpineProjectile;
import com.garrezo.inofruits.init.InoMorphs;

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

/** Fugu Fugu no Mi: the two pufferfish forms, Bocho's burst, the spines, Hosui's shared cooldown and the toxin. */
class FuguFuguTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:fugu_fugu_no_mi_model_pufferfish");
        host.run("tick 1");
    }

    @Test
    void guardFormBochoBurstsHoldsTheUserAndSharesItsCooldownWithHosui()
    {
        // Outside a form Bocho is refused with the form message and starts nothing.
        String refused = host.run("use inofruits:bocho");
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);
        // The refused use also starts no cooldown.
        assertFalse(ability(BochoAbility.INSTANCE).getCooldownComponent().isOnCooldown());

        host.run("use inofruits:fugu_fugu_guard_point");
        assertTrue(InoMorphs.FUGU_FUGU_GUARD.get().isActive(host.player()));
        host.run("spawn inofruits:hydra_molt 2.5 0 0.5");
        LivingEntity molt = molt();
        host.run("use inofruits:bocho");
        // In guard form Bocho takes 6 from the molt spawned at x 2.5.
        assertEquals(20.0F - 6.0F, molt.m_21223_(), 0.001F);
        // The burst also pins the user, with movement blocked and hands disabled.
        assertTrue(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        assertTrue(host.player().m_21023_(ModEffects.NO_HANDS.get()));
        assertEquals(300.0F, ability(BochoAbility.INSTANCE).getCooldownComponent().getCooldown());
        // Both read 300 right after the burst, so one use of Bocho also sets Hosui's cooldown.
        assertEquals(300.0F, ability(HosuiAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void heavyFormAmplifiesBochoAndTogeuchi()
    {
        host.run("use inofruits:fugu_fugu_heavy_point");
        assertTrue(InoMorphs.FUGU_FUGU_HEAVY.get().isActive(host.player()));
        // 4.5 blocks away: beyond the normal 3.5 radius, inside the amplified 5.0 one.
        host.run("spawn inofruits:hydra_molt 5.0 0 0.5");
        LivingEntity molt = molt();
        host.run("use inofruits:bocho");
        // In heavy form Bocho deals 9, where guard form deals 6.
        assertEquals(20.0F - 9.0F, molt.m_21223_(), 0.001F);

        host.run("use inofruits:togeuchi");
        // Spines are counted across the whole level. None is fired earlier in this test, so all 14
        // come from one use of Togeuchi.
        assertEquals(14, host.level().m_8583_().stream().filter(e -> e instanceof SpineProjectile).count());

        // Taking the guard form ends the heavy one, and with it the amplification.
        host.run("use inofruits:fugu_fugu_guard_point");
        assertTrue(InoMorphs.FUGU_FUGU_GUARD.get().isActive(host.player()));
        assertFalse(InoMorphs.FUGU_FUGU_HEAVY.get().isActive(host.player()));
    }

    @Test
    void hosuiThrowsTheUserBackwardsAndStartsBochosCooldown()
    {
        host.run("use inofruits:fugu_fugu_guard_point");
        host.run("tp 0.5 0 0.5 0 0");
        host.run("use inofruits:hosui");
        // Facing +z, the jet throws the user toward -z with its 0.45 lift.
        assertTrue(host.player().m_20184_().f_82481_ < -1.0D, host.player().m_20184_().toString());
        assertEquals(0.45D, host.player().m_20184_().f_82480_, 0.001D);
        // Hosui sets Bocho's cooldown to 140, which differs from the 300 that Bocho itself sets.
        assertEquals(140.0F, ability(BochoAbility.INSTANCE).getCooldownComponent().getCooldown());
        String refused = host.run("use inofruits:bocho");
        // With Bocho cooling down the use is refused and the user is not pinned. The command
        // output is used only as the failure message.
        assertFalse(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()), refused);
    }

    @Test
    void toxinReturnsCappedSpinesAndPoisonsTheAttacker()
    {
        host.run("use inofruits:fugu_fugu_guard_point");
        host.run("spawn inofruits:hydra_molt 1.5 0 0.5");
        LivingEntity molt = molt();
        // 15 damage returns min(15 * 0.30, 4) = 4 and poisons the attacker for 100 ticks.
        host.player().m_6469_(host.level().m_269111_().m_269333_(molt), 15.0F);
        assertEquals(20.0F - 4.0F, molt.m_21223_(), 0.001F);
        assertEquals(100, molt.m_21124_(MobEffects.f_19614_).m_19557_());
        // Guard form gives 100 ticks at amplifier 0, and the heavy hit below gives 140 ticks at
        // amplifier 1.
        assertEquals(0, molt.m_21124_(MobEffects.f_19614_).m_19564_());

        // Heavy Point: min(15 * 0.45, 6) = 6 and a stronger, longer poison.
        host.run("use inofruits:fugu_fugu_heavy_point");
        host.run("spawn inofruits:hydra_molt 1.5 0 0.5");
        // The new molt is found by excluding the first molt and the player, since molt() would
        // return the first one again.
        LivingEntity second = host.level().m_8583_().stream().filter(e -> e != molt && e instanceof LivingEntity && e != host.player())
                .map(e -> (LivingEntity) e).findFirst().orElseThrow();
        // The player's health goes back to 20 before the second 15-damage hit.
        host.player().m_21153_(20.0F);
        host.player().f_19802_ = 0;
        host.player().m_6469_(host.level().m_269111_().m_269333_(second), 15.0F);
        assertEquals(20.0F - 6.0F, second.m_21223_(), 0.001F);
        assertEquals(140, second.m_21124_(MobEffects.f_19614_).m_19557_());
        assertEquals(1, second.m_21124_(MobEffects.f_19614_).m_19564_());

        // A puffed attacker poisons what it hits.
        second.m_21195_(MobEffects.f_19614_);
        second.f_19802_ = 0;
        second.m_6469_(host.level().m_269111_().m_269075_(host.player()), 1.0F);
        assertEquals(1, second.m_21124_(MobEffects.f_19614_).m_19564_());
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        // The return type follows the core's ability type, so callers can use it without a cast.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private LivingEntity molt()
    {
        // With several molts present this returns only the earliest one, which is why the toxin
        // test picks its second target separately.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }
}
