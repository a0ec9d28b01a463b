/*
 * Boots a fresh server-side host before each test with the Bai Bai fruit eaten. The tests then
 * drive Bai Bunshin, Baizo and Fukusei through host commands. They check clone counts, remaining
 * lifetimes, cooldowns and refusal messages. clones() scans the level for BaiBaiCloneEntity, and
 * baizo() fetches the equipped Baizo so a test can reset its cooldown. The last test checks that
 * an item tagged with CLONE_COPY_TAG is refused when its entity is added to the level.
 */
package com.garrezo.inofruits.baibai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garrezo.inofruits.abilities.baibai.BaizoAbility;
import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Bai Bai no Mi: Bai Bunshin splits the user, Baizo doubles the clones up to the limit, Fukusei copies the held item. */
class BaiBaiTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        // A new host for every test keeps clones and cooldowns from carrying over between tests.
        host = ModHost.boot(false);
        host.run("eat inofruits:bai_bai_no_mi");
    }

    @Test
    void splitsIntoClonesDoublesThemAndCopiesTheHeldItem()
    {
        assertTrue(host.run("use inofruits:bai_bunshin").contains("cooldown 2400"));
        List<BaiBaiCloneEntity> clones = clones();
        // Bai Bunshin makes 3 clones, each owned by the player with 600 ticks left.
        assertEquals(3, clones.size());
        assertTrue(clones.stream().allMatch(c -> c.getOwner() == host.player() && c.getRemainingTicks() == 600));

        // Baizo's copies inherit what the originals have left.
        host.run("tick 100");
        assertTrue(host.run("use inofruits:baizo").contains("cooldown 1800"));
        // Baizo adds one copy per clone, so 3 become 6, and every one of them shows the 600 - 100
        // = 500 ticks the originals had left.
        assertEquals(6, clones().size());
        assertTrue(clones().stream().allMatch(c -> c.getRemainingTicks() == 500));

        host.run("give minecraft:bone 5");
        assertTrue(host.run("use inofruits:fukusei").contains("cooldown 6000"));
        // The held stack goes from the 5 bones given to 6, one copied item added.
        assertEquals(6, host.player().m_21205_().m_41613_());
    }

    @Test
    void baizoNeedsClonesAndStopsAtTheCloneLimit()
    {
        assertTrue(host.run("use inofruits:baizo").contains("[to player] ability.inofruits.baizo.no_clones"));
        // A refused use must not start the cooldown.
        assertFalse(baizo().getCooldownComponent().isOnCooldown());

        host.run("use inofruits:bai_bunshin");
        host.run("use inofruits:baizo");
        // Starting a zero-length cooldown lets the next use through at once, so the limit can be
        // reached within one test.
        baizo().getCooldownComponent().startCooldown(host.player(), 0);
        host.run("use inofruits:baizo");
        // The config's default limit of 8: six clones have room for two more only.
        assertEquals(8, clones().size());
        baizo().getCooldownComponent().startCooldown(host.player(), 0);
        host.run("use inofruits:baizo");
        // At the limit Baizo adds nothing, yet it still goes on cooldown, as the next assertion
        // checks.
        assertEquals(8, clones().size());
        assertTrue(baizo().getCooldownComponent().isOnCooldown());
    }

    @Test
    void fukuseiRefusesEmptyHandsDevilFruitsAndContainers()
    {
        // This first use happens before anything has been given, so the hand is empty.
        assertTrue(host.run("use inofruits:fukusei").contains("[to player] ability.inofruits.fukusei.requires_item"));
        host.run("give inofruits:bai_bai_no_mi");
        assertTrue(host.run("use inofruits:fukusei").contains("[to player] ability.inofruits.fukusei.devil_fruit"));

        // A stack whose own tag lists items inside it, as a filled shulker box's does.
        ItemStack filled = new ItemStack(Items.f_42500_);
        ListTag items = new ListTag();
        items.add(new CompoundTag());
        // The test adds one empty compound to an Items list in the stack's own tag. That is enough
        // to be treated as carrying contents.
        filled.m_41784_().m_128365_("Items", items);
        host.player().m_8061_(EquipmentSlot.MAINHAND, filled);
        assertTrue(host.run("use inofruits:fukusei").contains("[to player] ability.inofruits.fukusei.carries_contents"));
    }

    @Test
    void cloneCopiesNeverJoinTheWorldAsItems()
    {
        ItemStack copy = new ItemStack(Items.f_42500_);
        copy.m_41784_().m_128379_(BaiBaiCloneEntity.CLONE_COPY_TAG, true);
        // The tagged stack is refused while an untagged copy of the same item is accepted. This
        // shows the refusal depends on CLONE_COPY_TAG alone.
        assertFalse(host.level().m_7967_(new ItemEntity(host.level(), 0, 0, 0, copy)));
        assertTrue(host.level().m_7967_(new ItemEntity(host.level(), 0, 0, 0, new ItemStack(Items.f_42500_))));
    }

    private List<BaiBaiCloneEntity> clones()
    {
        // Every call scans the whole level anew, so a count reflects the moment it is taken.
        return host.level().m_8583_().stream().filter(e -> e instanceof BaiBaiCloneEntity).map(e -> (BaiBaiCloneEntity) e).toList();
    }

    private Ability baizo()
    {
        // The equipped instance is returned so its cooldown can be read or reset directly.
        return (Ability) AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(BaizoAbility.INSTANCE.get());
    }
}
