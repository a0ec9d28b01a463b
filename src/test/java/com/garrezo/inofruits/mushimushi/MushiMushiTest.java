/*
 * Tests the Mushi Mushi mosquito fruit: the Kyuketsu bite that heals and fills a blood sac,
 * Chibukure spending that blood, Kabashira's pulses and hold-based cooldown, the sac's cap and
 * decay, mobs overlooking the fly form, and flight in the heavy form. Each test boots a new host,
 * eats the fruit and lets one tick pass before switching forms. The moltAhead helper clears every
 * other entity and spawns a single molt two blocks in front, so each bite has exactly one target.
 * The sac state is read through MushiMushiHelper, and cooldowns through the equipped ability.
 */
package com.garrezo.inofruits.mushimushi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.mushimushi.ChibukureAbility;
import com.garrezo.inofruits.abilities.mushimushi.KabashiraAbility;
import com.garrezo.inofruits.abilities.mushimushi.KyuketsuAbility;
import com.garrezo.inofruits.abilities.mushimushi.MushiMushiHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Mushi Mushi no Mi: the bite that feeds the blood sac, the sac's limits and the overlooked mosquito. */
class MushiMushiTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:mushi_mushi_no_mi_model_mosquito");
        host.run("tick 1");
    }

    @Test
    void kyuketsuBitesHealsAndStoresBloodThatChibukureSpends()
    {
        // The heavy form is entered first; the bite and Chibukure are used in it.
        host.run("use inofruits:mushi_mushi_heavy_point");
        assertTrue(InoMorphs.MUSHI_MUSHI_HEAVY.get().isActive(host.player()));
        // Health is set to 10 so both heals show: a 40% share of the bite and the stored blood.
        host.player().m_21153_(10.0F);
        LivingEntity molt = moltAhead();
        host.run("use inofruits:kyuketsu");
        assertEquals(20.0F - 7.0F, molt.m_21223_(), 0.001F);
        // 40% of the 7 damage dealt, 2.8, is healed: 10 + 2.8 = 12.8.
        assertEquals(10.0F + 7.0F * 0.4F, host.player().m_21223_(), 0.001F);
        assertEquals(3.0F, MushiMushiHelper.storedBlood(host.player()), 0.001F);
        assertEquals(60.0F, ability(KyuketsuAbility.INSTANCE).getCooldownComponent().getCooldown());

        host.run("use inofruits:chibukure");
        // Chibukure turns the 3 stored blood into health, 12.8 + 3 = 15.8, and empties the sac.
        assertEquals(10.0F + 2.8F + 3.0F, host.player().m_21223_(), 0.001F);
        assertEquals(0.0F, MushiMushiHelper.storedBlood(host.player()));
        assertTrue(host.player().m_21023_(InoEffects.CHIBUKURE.get()));
        assertEquals(200.0F, ability(ChibukureAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void kabashiraPulsesEachSecondAndItsCooldownGrowsWithTheHold()
    {
        host.run("use inofruits:mushi_mushi_fly_point");
        LivingEntity molt = moltAhead();
        // Pulses land every 20 ticks: none after 19 ticks, two by tick 40, each of 2 damage.
        host.run("use inofruits:kabashira");
        host.run("tick 19");
        assertEquals(20.0F, molt.m_21223_(), 0.001F);
        host.run("tick 21");
        assertEquals(20.0F - 2 * 2.0F, molt.m_21223_(), 0.001F);
        // Ended by hand after 40 ticks: 100 + 40.
        host.run("use inofruits:kabashira");
        assertEquals(100.0F + 40.0F, ability(KabashiraAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void anEmptySacRefusesAMissCostsLittleAndTheSacCapsThenSpoils()
    {
        host.run("use inofruits:mushi_mushi_heavy_point");
        String refused = host.run("use inofruits:chibukure");
        // With no stored blood the use is refused with this message sent to the player.
        assertTrue(refused.contains("[to player] ability.inofruits.chibukure.no_blood"), refused);

        // Nothing in reach: only the short 10-tick cooldown.
        host.run("use inofruits:kyuketsu");
        assertEquals(10.0F, ability(KyuketsuAbility.INSTANCE).getCooldownComponent().getCooldown());

        // Three bites of 3 fill the 8 sac.
        for (int bite = 0; bite < 3; bite++)
        {
            // Sixty ticks wait out the previous bite's cooldown, whether it was a 10-tick miss or
            // a 60-tick hit.
            host.run("tick 60");
            moltAhead();
            host.run("use inofruits:kyuketsu");
        }
        // 3 × 3 = 9 blood, capped at the sac's 8.
        assertEquals(8.0F, MushiMushiHelper.storedBlood(host.player()), 0.001F);
        // Untouched for the 100-tick grace it keeps; afterwards it loses 0.25 a second.
        host.run("tick 99");
        assertEquals(8.0F, MushiMushiHelper.storedBlood(host.player()), 0.001F);
        // The next 40 ticks hold exactly two once-a-second spoils.
        host.run("tick 40");
        assertEquals(8.0F - 2 * 0.25F, MushiMushiHelper.storedBlood(host.player()), 0.001F);
    }

    @Test
    void mobsOverlookTheFlyFormUntilTheUserAttacks()
    {
        LivingEntity target = moltAhead();
        Mob mob = (Mob) target;
        host.run("use inofruits:mushi_mushi_fly_point");
        assertTrue(InoMorphs.MUSHI_MUSHI_FLY.get().isActive(host.player()));
        mob.m_6710_(host.player());
        // While the fly form is active and the user has not attacked, the mob cannot take the
        // player as its target.
        assertNull(mob.m_5448_());

        // Marks the molt as attacked by the player; after this the same targeting call sticks.
        host.player().m_21335_(target);
        mob.m_6710_(host.player());
        assertSame(host.player(), mob.m_5448_());
    }

    @Test
    void aJumpIntoTheHeavyFormsFlightSlowsAndStopsRising()
    {
        // Five ticks let the player settle before the jump.
        host.run("tick 5");
        host.run("jump");
        host.run("use inofruits:mushi_mushi_heavy_point");
        host.run("tick 100");
        // Without gravity the 0.42 jump still fades by 0.98 a tick: under 21 blocks in all.
        assertTrue(host.player().m_20184_().f_82480_ < 0.06D, host.player().m_20184_().toString());
        assertTrue(host.player().m_20186_() < 21.0D);
    }

    private LivingEntity moltAhead()
    {
        // Every entity but the player is discarded, so the search below can only find the new
        // molt.
        host.level().m_8583_().stream().filter(e -> e != host.player()).forEach(e -> e.m_146870_());
        // Faces +z with pitch 20, looking down at the molt two blocks ahead.
        host.run("tp 0.5 0 0.5 0 20");
        host.run("spawn inofruits:hydra_molt 0.5 0 2");
        // Returns the first living non-player entity that passes the filter, failing the test if
        // none does.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity && !e.m_213877_()).findFirst().orElseThrow();
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }
}
