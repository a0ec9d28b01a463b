/*
 * Checks the Kani Kani crab forms through host commands: the Hasamikomi claw hold in heavy and
 * guard form, the guard shell's armour, and the direction of the Yokobashiri dash. Damage cases
 * use moltAhead, which faces the player along +z at a molt 2 blocks away. Health and velocity are
 * read straight off the entities and compared with worked numbers.
 */
package com.garrezo.inofruits.kanikani;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kanikani.HasamikomiAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Kani Kani no Mi: the claw hold in both crab forms and the dash that goes sideways outside the shell. */
class KaniKaniTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kani_kani_no_mi_model_crab");
        host.run("tick 1");
    }

    @Test
    void heavyHasamikomiCrushesEachSecondThenSqueezesAndBleeds()
    {
        String refused = host.run("use inofruits:hasamikomi");
        // Before any form is chosen, the hold is refused with the library's requires_form message.
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        host.run("use inofruits:kani_kani_heavy_point");
        assertTrue(InoMorphs.KANI_KANI_HEAVY.get().isActive(host.player()));
        LivingEntity molt = moltAhead();
        host.run("use inofruits:hasamikomi");
        // 80 ticks covers the 60-tick hold and about 20 more after it.
        host.run("tick 80");
        // Three 2.5 crushes over the 60-tick hold, then the 6 squeeze with bleeding.
        assertEquals(20.0F - 3 * 2.5F - 6.0F, molt.m_21223_(), 0.001F);
        assertTrue(molt.m_21023_(ModEffects.BLEEDING.get()));
        // The 200-tick cooldown started when the hold ended, about 20 ticks ago.
        float cooldown = hasamikomi().getCooldownComponent().getCooldown();
        // Accepts anything from 170 to just under 200, which allows for the roughly 20 ticks
        // elapsed.
        assertTrue(cooldown > 200.0F - 30.0F && cooldown < 200.0F, String.valueOf(cooldown));
    }

    @Test
    void guardHasamikomiCrushesLighterWithoutBleeding()
    {
        host.run("use inofruits:kani_kani_guard_point");
        assertTrue(InoMorphs.KANI_KANI_GUARD.get().isActive(host.player()));
        LivingEntity molt = moltAhead();
        host.run("use inofruits:hasamikomi");
        host.run("tick 80");
        // 20 - 3 * 1.5 - 4 = 11.5: guard form does smaller crushes and a smaller squeeze.
        assertEquals(20.0F - 3 * 1.5F - 4.0F, molt.m_21223_(), 0.001F);
        assertFalse(molt.m_21023_(ModEffects.BLEEDING.get()));
    }

    @Test
    void theShellsArmourTakesSomeOfAZombiesHit()
    {
        host.run("use inofruits:kani_kani_guard_point");
        host.run("spawn minecraft:zombie 0.5 0 2");
        ((Zombie) host.level().m_8583_().get(host.level().m_8583_().size() - 1)).m_7327_(host.player());
        // 5 armour and 2 toughness against a 3 hit: (5 - 3 / 2.5) / 25 of it is taken off.
        assertEquals(20.0F - 3.0F * (1.0F - (5.0F - 3.0F / 2.5F) / 25.0F), host.player().m_21223_(), 0.001F);
    }

    @Test
    void yokobashiriDashesAheadInTheShellAndSidewaysInTheHybrid()
    {
        host.run("use inofruits:kani_kani_guard_point");
        host.run("tp 0.5 0 0.5 0 0");
        host.run("use inofruits:yokobashiri");
        Vec3 forward = host.player().m_20184_();
        // With yaw 0 the shell dash is forward: at least 1.5 along z and no x motion.
        assertTrue(forward.f_82481_ >= 1.5D && Math.abs(forward.f_82479_) < 1.0E-6D, forward.toString());

        // A second host inside the same test gives heavy form a clean start; no tick runs after
        // eating here.
        host = ModHost.boot(false);
        host.run("eat inofruits:kani_kani_no_mi_model_crab");
        host.run("use inofruits:kani_kani_heavy_point");
        host.run("tp 0.5 0 0.5 0 0");
        host.run("use inofruits:yokobashiri");
        Vec3 sideways = host.player().m_20184_();
        assertTrue(Math.abs(sideways.f_82479_) >= 1.5D && Math.abs(sideways.f_82481_) < 1.0E-6D, sideways.toString());
        // The hybrid dash also carries a fixed upward part of 0.52.
        assertEquals(0.52D, sideways.f_82480_, 0.001D);
    }

    private HasamikomiAbility hasamikomi()
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(HasamikomiAbility.INSTANCE.get());
    }

    private LivingEntity moltAhead()
    {
        host.run("tp 0.5 0 0.5 0 0");
        host.run("spawn inofruits:hydra_molt 0.5 0 2");
        // Returns the first living entity other than the player, which in these tests is the molt
        // spawned just above.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }
}
