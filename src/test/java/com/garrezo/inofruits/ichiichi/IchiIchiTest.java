package com.garrezo.inofruits.ichiichi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Ichi Ichi no Mi: swapping places and held items with what the user looks at. */
class IchiIchiTest
{
    private ModHost host;
    private LivingEntity target;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:ichi_ichi_no_mi");
        host.run("spawn inofruits:hydra_molt 0.5 0 4");
        // get(1) relies on the player being first in the entity list and this molt second.
        target = (LivingEntity) host.level().m_8583_().get(1);
        host.run("tp 0.5 0 0.5 0 20");
    }

    @Test
    void swapsPlacesTradesItemsAndHaulsTargetsIn()
    {
        assertTrue(host.run("use inofruits:irekae").contains("cooldown 300"));
        // The user takes the molt's z of 4 and the molt the user's 0.5.
        assertEquals(4.0, host.player().m_20189_(), 1e-6);
        assertEquals(0.5, target.m_20189_(), 1e-6);
        // Memai: whoever the user's swaps move gets dizzy.
        assertTrue(target.m_21023_(ModEffects.DIZZY.get()));

        // Three blocks behind the molt, now at z 0.5, still facing it.
        host.run("tp 0.5 0 -3 0 20");
        host.player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42500_));
        target.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42587_));
        assertTrue(host.run("use inofruits:surikae").contains("cooldown 400"));
        assertEquals(Items.f_42587_, host.player().m_21205_().m_41720_());
        assertEquals(Items.f_42500_, target.m_21205_().m_41720_());

        // Hikikae leaves the held gold nugget where the target stood and sets it 1.2 blocks ahead.
        assertTrue(host.run("use inofruits:hikikae").contains("cooldown 400"));
        // Pulled to 1.2 blocks ahead of z -3, at -1.8.
        assertEquals(-3 + 1.2, target.m_20189_(), 1e-6);
        assertTrue(host.player().m_21205_().m_41619_());
        assertTrue(host.level().m_8583_().stream().anyMatch(e -> e instanceof ItemEntity item
                && item.m_32055_().m_41720_() == Items.f_42587_ && Math.abs(item.m_20189_() - 0.5) < 1e-6));
    }

    @Test
    void zenIrekaeRotatesEveryoneInTheColumnButNotBeyond()
    {
        host.run("spawn inofruits:hydra_molt 10.5 0 0.5");
        host.run("spawn inofruits:hydra_molt 30.5 0 0.5");
        // Indices 2 and 3 follow spawn order after the player and the first molt.
        LivingEntity second = (LivingEntity) host.level().m_8583_().get(2);
        LivingEntity outside = (LivingEntity) host.level().m_8583_().get(3);
        assertTrue(host.run("use inofruits:zen_irekae").contains("cooldown 400"));
        // Each moves to the next one's spot, the user (appended last) to the first one's.
        assertEquals(10.5, target.m_20185_(), 1e-6);
        assertEquals(0.5, second.m_20185_(), 1e-6);
        assertEquals(4.0, host.player().m_20189_(), 1e-6);
        // The molt 30 blocks off is left where it was.
        assertEquals(30.5, outside.m_20185_(), 1e-6);
    }

    @Test
    void failedExchangesFizzleOnAShortCooldown()
    {
        // With nothing held, Hikikae is refused with a message.
        assertTrue(host.run("use inofruits:hikikae").contains("[to player] ability.inofruits.ichi_ichi.empty_hand"));
        // The molt holds nothing to trade.
        host.player().m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42500_));
        assertTrue(host.run("use inofruits:surikae").contains("cooldown 10"));
        // No room for the player at the molt's spot: nobody moves.
        host.run("block 0 1 4 minecraft:stone");
        // The stone fills head room at the molt's spot, so the swap fizzles on a 10-tick cooldown.
        assertTrue(host.run("use inofruits:irekae").contains("cooldown 10"));
        assertEquals(0.5, host.player().m_20189_(), 1e-6);
        assertEquals(4.0, target.m_20189_(), 1e-6);
    }
}
