/*
 * Each test boots a fresh mod host with the whale fruit eaten, issues text commands to switch
 * forms, spawn targets and use abilities, then checks health, velocity, effects, blocks and
 * cooldowns directly. The whale forms are entered with the heavy and guard point abilities, and
 * the tests compare what each form changes: whether Taiatari may be used at all, its radius and
 * damage scaling, Utagoe's effect length, and riding. The helpers read the player's ability
 * capability for an equipped or a passive ability, and molt() finds the first living non-player
 * entity for which m_213877_ is false.
 */
package com.garrezo.inofruits.isaisa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.isaisa.IsaRideableAbility;
import com.garrezo.inofruits.abilities.isaisa.ShiofukiAbility;
import com.garrezo.inofruits.abilities.isaisa.TaiatariAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Isa Isa no Mi: the belly flop in both whale forms, and the whale big enough to ride. */
class IsaIsaTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:isa_isa_no_mi_model_whale");
        host.run("tick 1");
    }

    @Test
    void taiatariLandsCrushingWithFalloffAndBreaksTheGround()
    {
        String refused = host.run("use inofruits:taiatari");
        // Outside a whale form the flop is refused with the form message instead of running.
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        host.run("use inofruits:isa_isa_heavy_point");
        assertTrue(InoMorphs.ISA_ISA_HEAVY.get().isActive(host.player()));
        host.run("spawn inofruits:hydra_molt 0.5 0 1.5");
        LivingEntity molt = molt();
        // Pitch 90 points the user straight down for the flop.
        host.run("tp 0.5 0 0.5 0 90");
        host.run("use inofruits:taiatari");
        // The cooldown waits for the landing.
        assertFalse(ability(TaiatariAbility.INSTANCE).getCooldownComponent().isOnCooldown());
        // Forty ticks cover the flop and the landing. Worked: 8 * (1 - 0.6 / 4.5) is about 6.93,
        // leaving the molt near 13.07.
        host.run("tick 40");
        // One block from the centre of a 4.5 radius: 8 * (1 - 0.6 / 4.5).
        assertEquals(20.0F - 8.0F * (1.0F - 0.6F / 4.5F), molt.m_21223_(), 0.01F);
        // The block under the landing spot is gone, which is what breaking the ground means here.
        assertTrue(host.level().m_8055_(new BlockPos(0, -1, 0)).m_60795_());
        float cooldown = ability(TaiatariAbility.INSTANCE).getCooldownComponent().getCooldown();
        // The 300-tick cooldown began at the landing and then ran down during the rest of the 40
        // ticks, so it lies in (260, 300].
        assertTrue(cooldown > 300.0F - 40.0F && cooldown <= 300.0F, String.valueOf(cooldown));

        // The next Taiatari (the cooldown cut short) hits the same molt again.
        ability(TaiatariAbility.INSTANCE).getCooldownComponent().startCooldown(host.player(), 0.0F);
        float before = molt.m_21223_();
        host.run("use inofruits:taiatari");
        host.run("tick 40");
        // A strict drop shows the earlier hit does not make the molt immune to a second flop.
        assertTrue(molt.m_21223_() < before, molt.m_21223_() + " after " + before);
    }

    @Test
    void shiofukiLaunchesWhatIsAheadAndUtagoeHardensTheSingerLongerAsAWhale()
    {
        host.run("use inofruits:isa_isa_heavy_point");
        // Yaw 0 and pitch 0 face the user level along positive z, toward the molt five blocks
        // ahead.
        host.run("tp 0.5 0 0.5 0 0");
        // The spout rises 5 blocks ahead and throws the molt standing there up at 0.9.
        host.run("spawn inofruits:hydra_molt 0.5 0 5.5");
        LivingEntity molt = molt();
        host.run("use inofruits:shiofuki");
        assertEquals(0.9D, molt.m_20184_().f_82480_, 0.001D);
        assertEquals(160.0F, ability(ShiofukiAbility.INSTANCE).getCooldownComponent().getCooldown());

        host.run("use inofruits:utagoe");
        // In the heavy form Utagoe gives the effect for 120 ticks.
        assertEquals(120, host.player().m_21124_(MobEffects.f_19606_).m_19557_());

        // A new host resets the player so the guard form is entered cleanly and Utagoe is off
        // cooldown.
        host = ModHost.boot(false);
        host.run("eat inofruits:isa_isa_no_mi_model_whale");
        host.run("use inofruits:isa_isa_guard_point");
        host.run("use inofruits:utagoe");
        // The guard form stretches the same effect to 200 ticks.
        assertEquals(200, host.player().m_21124_(MobEffects.f_19606_).m_19557_());
    }

    @Test
    void guardWhaleIsFourBlocksTallRideableAndLandsFurtherAndHarder()
    {
        // The ride passive reports failure before the guard form is active and succeeds once it
        // is.
        assertTrue(rideable().canUse(host.player()).isFail());
        host.run("use inofruits:isa_isa_guard_point");
        host.run("tick 1");
        assertTrue(InoMorphs.ISA_ISA_GUARD.get().isActive(host.player()));
        assertEquals(4.0F, host.player().m_20206_(), 0.001F);
        assertFalse(rideable().canUse(host.player()).isFail());
        host.run("spawn inofruits:hydra_molt 0.5 0 0.5");
        LivingEntity rider = molt();
        assertTrue(rider.m_20329_(host.player()));
        assertSame(host.player(), rider.m_20202_());
        // The rider sits on top of the four-block body, at least 3.9 above the whale's feet.
        assertTrue(rider.m_20186_() >= host.player().m_20186_() + 3.9D, String.valueOf(rider.m_20186_()));
        // The rider is removed so molt() skips it and finds the molt spawned next.
        rider.m_146870_();

        // Seven blocks away: past the normal 4.5 radius, inside the amplified 8, and the whale's
        // size (20/9) scales the hit: 14 * (1 - 0.6 * 7 / 8) * 20 / 9.
        host.run("spawn inofruits:hydra_molt 7.5 0 0.5");
        host.run("tick 1");
        LivingEntity molt = molt();
        host.run("tp 0.5 0 0.5 0 90");
        host.run("use inofruits:taiatari");
        host.run("tick 40");
        // Worked: 0.6 * 7 / 8 = 0.525, 14 * 0.475 = 6.65, times 20 / 9 is about 14.78, leaving
        // about 5.22 health.
        assertEquals(20.0F - 14.0F * (1.0F - 0.6F * 7.0F / 8.0F) * 20.0F / 9.0F, molt.m_21223_(), 0.01F);
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private IsaRideableAbility rideable()
    {
        // The ride ability is read as a passive, not an equipped one, and orElseThrow fails the
        // test if the capability is absent.
        return AbilityCapability.get(host.player()).orElseThrow().getPassiveAbility(IsaRideableAbility.INSTANCE.get());
    }

    private LivingEntity molt()
    {
        // Entities for which m_213877_ is true are skipped, so a discarded rider is never
        // returned.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity && !e.m_213877_()).findFirst().orElseThrow();
    }
}
