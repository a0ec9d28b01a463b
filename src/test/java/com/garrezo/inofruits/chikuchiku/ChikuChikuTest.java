/*
 * Boots a host with the Chiku Chiku fruit eaten, spawns a hydra_molt 4 blocks out along z and
 * fetches the Chikuseki battery before each test. The tests charge the battery with blows and
 * release it through Kaiho, Chikudan or a Chikuken punch. They check damage dealt, the battery
 * value and cooldowns, which scale with the share of the 30-point maximum that is spent.
 * cooldown() reads the current cooldown of the equipped ability for a given core.
 */
package com.garrezo.inofruits.chikuchiku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.chikuchiku.ChikuChikuHelper;
import com.garrezo.inofruits.abilities.chikuchiku.ChikudanAbility;
import com.garrezo.inofruits.abilities.chikuchiku.ChikukenAbility;
import com.garrezo.inofruits.abilities.chikuchiku.ChikusekiAbility;
import com.garrezo.inofruits.abilities.chikuchiku.KaihoAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Chiku Chiku no Mi: blows taken charge the Chikuseki battery, Kaiho and Chikudan release it. */
class ChikuChikuTest
{
    private ModHost host;
    private LivingEntity target;
    private ChikusekiAbility battery;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:chiku_chiku_no_mi");
        host.run("spawn inofruits:hydra_molt 0.5 0 4");
        // Index 1 takes the molt as the level's second entity, after the player.
        target = (LivingEntity) host.level().m_8583_().get(1);
        battery = ChikuChikuHelper.getBattery(host.player());
    }

    @Test
    void bankedBlowsAreReleasedByKaihoAndChikudan()
    {
        // A 6-damage blow is banked in full and the user feels 70% of it.
        host.player().m_6469_(host.level().m_269111_().m_269333_(target), 6F);
        assertEquals(6F, battery.getValue(), 0.01F);
        assertEquals(20F - 4.2F, host.player().m_21223_(), 0.01F);

        // A fifth of the 30 charge: 30 * 0.2 damage, cooldown 60 + 240 * 0.2.
        host.run("use inofruits:kaiho");
        assertEquals(20F - 6F, target.m_21223_(), 0.01F);
        assertEquals(108F, cooldown(KaihoAbility.INSTANCE.get()), 0.01F);
        // Kaiho spends the whole battery, and its 6 of 30 is the fifth the trace above uses.
        assertEquals(0F, battery.getValue(), 0.01F);

        host.run("tick 20");
        // 15 of the 30 maximum is the half charge that the bolt trace uses.
        battery.setValue(host.player(), 15F);
        // This turns the player toward the molt so the bolt can reach it.
        host.run("tp 0.5 0 0.5 0 20");
        host.run("use inofruits:chikudan");
        assertEquals(0F, battery.getValue(), 0.01F);
        // The molt is at 14 health after Kaiho's 6. The 10 ticks that let the bolt land also count
        // the cooldown down, so 120 reads as 120 - 10.
        host.run("tick 10");
        // Half a charge: a bolt of 24 * 0.5 and a cooldown of 40 + 160 * 0.5.
        assertEquals(14F - 12F, target.m_21223_(), 0.01F);
        assertEquals(120F - 10F, cooldown(ChikudanAbility.INSTANCE.get()), 0.01F);
    }

    @Test
    void onlyBlowsFromOthersChargeAndOnlyUntilTheBatteryIsFull()
    {
        // With an empty battery, Chikudan is refused with the no-charge message.
        assertTrue(host.run("use inofruits:chikudan").contains("[to player] ability.inofruits.chiku_chiku.no_charge"));

        host.run("hurt " + host.player().m_19879_() + " minecraft:generic 5");
        // The generic hurt has no attacker, so nothing is banked and the full 5 reaches health,
        // with no 70% cut.
        assertEquals(0F, battery.getValue(), 0.01F);
        assertEquals(15F, host.player().m_21223_(), 0.01F);

        host.run("tick 20");
        battery.setValue(host.player(), ChikusekiAbility.MAX_CHARGE);
        host.player().m_6469_(host.level().m_269111_().m_269333_(target), 4F);
        // With a full battery the 4-damage blow is neither banked nor reduced: 15 - 4 = 11, and
        // the battery stays at 30.
        assertEquals(11F, host.player().m_21223_(), 0.01F);
        assertEquals(30F, battery.getValue(), 0.01F);
    }

    @Test
    void chikukenPunchCarriesTheChargeItWasArmedWith()
    {
        battery.setValue(host.player(), 15F);
        // Chikuken arms itself as a continuous ability, and the charge is applied when the punch
        // lands.
        assertTrue(host.run("use inofruits:chikuken").contains("continuous"));
        host.run("tick 1");
        // A 1-damage blow gains 32 * 0.5; the battery is emptied by the hit, not before it.
        target.m_6469_(host.level().m_269111_().m_269075_(host.player()), 1F);
        // The hit deals 1 + 32 * 0.5 = 17, taking the molt from 20 to 3, and the cooldown is 60 +
        // 100 = 160.
        assertEquals(20F - 17F, target.m_21223_(), 0.01F);
        assertEquals(0F, battery.getValue(), 0.01F);
        assertEquals(60F + 200F * 0.5F, cooldown(ChikukenAbility.INSTANCE.get()), 0.01F);
    }

    private float cooldown(AbilityCore<?> core)
    {
        // The equipped instance is cast to Ability to reach its cooldown component.
        return ((Ability) AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core)).getCooldownComponent().getCooldown();
    }
}
