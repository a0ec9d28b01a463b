/*
 * Tests the Neji Neji drill abilities, all gated on the Neji Neji Point form: Rasen striking along
 * a line, Nejikiri's single-target twist, and Nejikomi driving through a target while boring
 * blocks into the player's inventory. Each test boots a new host with the fruit eaten; the form is
 * switched on by command before gated uses, and the refusal test checks the text returned without
 * it. Tick counts before a cooldown read set the tolerance used.
 */
package com.garrezo.inofruits.nejineji;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.nejineji.NejikiriAbility;
import com.garrezo.inofruits.abilities.nejineji.NejikomiAbility;
import com.garrezo.inofruits.abilities.nejineji.RasenAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Neji Neji no Mi: the drill arms, Rasen's line and Nejikiri's grab, all gated on the drill form. */
class NejiNejiTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:neji_neji_no_mi");
    }

    @Test
    void drilledUserBoresALineWithRasenAndTwistsATargetWithNejikiri()
    {
        // 7.5 blocks ahead along +z; Rasen's line reaches it and deals 7.
        LivingEntity far = spawn(0.5, 0, 8);
        host.run("use inofruits:neji_neji_point");
        assertTrue(InoMorphs.NEJI_NEJI.get().isActive(host.player()));
        host.run("use inofruits:rasen");
        assertEquals(13F, far.m_21223_(), 0.01F);
        assertEquals(100F, ability(RasenAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);

        // A closer molt, 3.5 blocks ahead, for the single-target Nejikiri with the view tilted 20
        // down.
        LivingEntity near = spawn(0.5, 0, 4);
        host.run("tp 0.5 0 0.5 0 20");
        host.run("use inofruits:nejikiri");
        // 11 damage, lifted by 0.55 and slowed for 60 ticks.
        assertEquals(9F, near.m_21223_(), 0.01F);
        // The 0.55 lift shows as upward speed above 0.5 right after the hit.
        assertTrue(near.m_20184_().f_82480_ > 0.5, near.m_20184_().toString());
        assertEquals(60, near.m_21124_(MobEffects.f_19597_).m_19557_());
        assertEquals(120F, ability(NejikiriAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void nejikomiDrivesThroughTheTargetAndBoresTheBlocksAboveItsStartIntoTheInventory()
    {
        // The target stands 1.5 blocks ahead; the two stones are one block behind it, at the start
        // height and one above.
        LivingEntity target = spawn(0.5, 0, 2);
        host.run("block 0 0 3 minecraft:stone");
        host.run("block 0 1 3 minecraft:stone");
        host.run("use inofruits:neji_neji_point");
        host.run("use inofruits:nejikomi");
        // Twelve ticks let the drive pass through the target and reach the stones.
        host.run("tick 12");
        // The drive deals 12, leaving 8.
        assertEquals(8F, target.m_21223_(), 0.01F);
        assertSame(Blocks.f_50016_, host.level().m_8055_(new BlockPos(0, 0, 3)).m_60734_());
        assertSame(Blocks.f_50016_, host.level().m_8055_(new BlockPos(0, 1, 3)).m_60734_());
        // Nothing below the starting height is bored.
        assertSame(Blocks.f_50493_, host.level().m_8055_(new BlockPos(0, -1, 3)).m_60734_());
        // Counts stone across every inventory slot; each of the two bored blocks should give one.
        Item stone = ForgeRegistries.ITEMS.getValue(new ResourceLocation("stone"));
        int stones = 0;
        for (int i = 0; i < host.player().m_150109_().m_6643_(); i++)
        {
            ItemStack stack = host.player().m_150109_().m_8020_(i);
            stones += stack.m_41720_() == stone ? stack.m_41613_() : 0;
        }
        assertEquals(2, stones);
        // Tolerance of 3 for the 240 cooldown, since ticks have run since the use.
        assertEquals(240F, ability(NejikomiAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 3F);
    }

    @Test
    void withoutTheDrillFormRasenIsRefusedAndANejikiriMissCostsOnlyTenTicks()
    {
        LivingEntity target = spawn(0.5, 0, 8);
        String out = host.run("use inofruits:rasen");
        // Without the form the command returns a message to the player naming the required point
        // ability, and nothing is hit.
        assertTrue(out.contains("[to player]") && out.contains("Neji Neji Point"), out);
        assertEquals(20F, target.m_21223_(), 0.01F);
        // A refused use starts no cooldown at all.
        assertFalse(ability(RasenAbility.INSTANCE.get()).getCooldownComponent().isOnCooldown());

        host.run("use inofruits:neji_neji_point");
        // Yaw 180 faces away from the molt, so Nejikiri misses and costs only 10.
        host.run("tp 0.5 0 0.5 180 0");
        host.run("use inofruits:nejikiri");
        assertEquals(10F, ability(NejikiriAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        // The entity id is parsed from the last word of the trimmed spawn output.
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
