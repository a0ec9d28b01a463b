/*
 * Checks the Kobo Kobo abilities through host commands against a molt 4 blocks along +z with the
 * user looking at it. Tests then read effects, held items and container slots, and count dropped
 * item entities in the level. The chest helper places a block by command and takes its block
 * entity as a Container.
 */
package com.garrezo.inofruits.kobokobo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Kobo Kobo no Mi: taking things out of bodies and boxes — blood, hunger, held items, contents. */
class KoboKoboTest
{
    private ModHost host;
    private LivingEntity target;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kobo_kobo_no_mi");
        target = spawn(0.5, 4);
        host.run("tp 0.5 0 0.5 0 20");
    }

    @Test
    void drawsBloodHungerHeldItemsAndContainerContents()
    {
        assertTrue(host.run("use inofruits:chi_kobo").contains("cooldown 140"));
        // Chi Kobo puts 100 ticks of bleeding on the target.
        assertEquals(100, target.m_21124_(ModEffects.BLEEDING.get()).m_19557_());

        target.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42500_));
        assertTrue(host.run("use inofruits:te_kobo").contains("cooldown 200"));
        assertTrue(target.m_21205_().m_41619_());
        // The held item leaves the target and turns up as one dropped entity.
        assertEquals(1, items(Items.f_42500_));

        assertTrue(host.run("use inofruits:hara_kobo").contains("cooldown 100"));
        assertTrue(target.m_21023_(ModEffects.HUNGER.get()) && target.m_21023_(MobEffects.f_19604_) && target.m_21023_(MobEffects.f_19597_));
        // Hara Kobo puts its effects on the target only; the user gets no hunger.
        assertFalse(host.player().m_21023_(ModEffects.HUNGER.get()));

        Container chest = chest(2, 0, 2);
        chest.m_6836_(0, new ItemStack(Items.f_42587_, 4));
        // Slots 0 and 5 hold 4 and 7 items, and they come out as two dropped entities, one for
        // each stack.
        chest.m_6836_(5, new ItemStack(Items.f_42587_, 7));
        assertTrue(host.run("use inofruits:hako_kobo").contains("cooldown 400"));
        assertTrue(chest.m_8020_(0).m_41619_() && chest.m_8020_(5).m_41619_());
        assertEquals(2, items(Items.f_42587_));
    }

    @Test
    void onlyTheFirstInLineBleedsAndOnlyContainersInTheRadiusSpill()
    {
        // A second molt 2 blocks behind the first on the same line.
        LivingEntity behind = spawn(0.5, 6);
        host.run("use inofruits:chi_kobo");
        assertTrue(target.m_21023_(ModEffects.BLEEDING.get()));
        // Only the nearer molt bleeds, so Chi Kobo stops at its first hit.
        assertFalse(behind.m_21023_(ModEffects.BLEEDING.get()));

        // A chest at x 9 lies outside Hako Kobo's radius and keeps its item.
        Container far = chest(9, 0, 0);
        far.m_6836_(0, new ItemStack(Items.f_42587_));
        host.run("use inofruits:hako_kobo");
        assertFalse(far.m_8020_(0).m_41619_());
    }

    private Container chest(int x, int y, int z)
    {
        host.run("block " + x + " " + y + " " + z + " minecraft:chest");
        return (Container) host.level().m_7702_(new BlockPos(x, y, z));
    }

    private long items(Item item)
    {
        // Counts dropped entities of the item, one for each entity no matter how many items its
        // stack holds.
        return host.level().m_8583_().stream().filter(e -> e instanceof ItemEntity drop && drop.m_32055_().m_41720_() == item).count();
    }

    private LivingEntity spawn(double x, double z)
    {
        host.run("spawn inofruits:hydra_molt " + x + " 0 " + z);
        return (LivingEntity) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
    }
}
