/*
 * Checks the Kane Kane abilities through host commands, aimed at a molt spawned 4 blocks along z.
 * boot takes entry 1 of the level's entity list as that molt, with the player at entry 0. Tests
 * set the facing with tp, then compare the text each use returns for cooldowns, chat lines and
 * refusal keys. Currency goes through the stats capability, and looting goes through Forge events
 * posted on the event bus.
 */
package com.garrezo.inofruits.kanekane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.enums.Currency;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;

/** Kane Kane no Mi: luck, coins paid in berries, and sight of what containers hold. */
class KaneKaneTest
{
    private ModHost host;
    private LivingEntity target;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kane_kane_no_mi");
        host.run("spawn inofruits:hydra_molt 0.5 0 4");
        // Entry 0 is the player who ate the fruit, so entry 1 is the molt that was just spawned.
        target = (LivingEntity) host.level().m_8583_().get(1);
    }

    @Test
    void luckyCoinsHitHarderAndContainersAreSeenInto()
    {
        // Kiun's +2 luck (put on by the passive's tick) is added to Zeni Nage's base 6; each throw
        // costs one berry.
        host.run("tick 1");
        // One tick is enough for the passive to apply the +2 attribute.
        assertEquals(2.0, host.player().m_21133_(Attributes.f_22286_), 1e-9);
        EntityStatsCapability.get(host.player()).orElseThrow().setCurrency(Currency.BELLY, 3);
        // The last two numbers are yaw and pitch: yaw 0 faces +z toward the molt, and pitch 20
        // tilts the look down onto it.
        host.run("tp 0.5 0 0.5 0 20");
        assertTrue(host.run("use inofruits:zeni_nage").contains("cooldown 40"));
        // 20 - 8 = 12 left, where 8 is the base 6 plus the 2 from luck.
        assertEquals(20F - 8F, target.m_21223_(), 0.01F);
        // Three berries were set, and one throw leaves 2.
        assertEquals(2, EntityStatsCapability.get(host.player()).orElseThrow().getCurrency(Currency.BELLY));

        host.run("block 0 1 8 minecraft:chest");
        Container chest = (Container) host.level().m_7702_(new BlockPos(0, 1, 8));
        // The stacks of 5 and 3 sit in different slots but are reported together as one line of 8.
        chest.m_6836_(0, new ItemStack(Items.f_42500_, 5));
        chest.m_6836_(3, new ItemStack(Items.f_42500_, 3));
        // Pitch 0 looks level along +z toward the chest 8 blocks out.
        host.run("tp 0.5 0 0.5 0 0");
        String out = host.run("use inofruits:nakami");
        assertTrue(out.contains("cooldown 100") && out.contains("[to player]   8 x item.minecraft.bone"), out);

        out = host.run("use inofruits:komyaku");
        // Komyaku reports its result with the arguments [0, 1] and a 300 cooldown.
        assertTrue(out.contains("cooldown 300") && out.contains("ability.inofruits.komyaku.result [0, 1]"), out);
    }

    @Test
    void nothingToFindOrNoBerryToPayIsRefused()
    {
        // No currency was set in this test, so the throw is refused and the target keeps all 20
        // health.
        assertTrue(host.run("use inofruits:zeni_nage").contains("[to player] ability.inofruits.zeni_nage.no_berry"));
        assertEquals(20F, target.m_21223_(), 0.01F);
        // The flat world holds no ore and no container in sight.
        String out = host.run("use inofruits:meate");
        // A search that finds nothing costs a cooldown of only 10 rather than its full one.
        assertTrue(out.contains("cooldown 10") && out.contains("ability.inofruits.meate.nothing"), out);
        out = host.run("use inofruits:nakami");
        assertTrue(out.contains("cooldown 10") && out.contains("ability.inofruits.nakami.nothing"), out);
    }

    @Test
    void oatariAddsTwoLootingLevelsToTheUsersKillsWhileItRuns()
    {
        // Built with a damage source from the player and a starting level of 1; with no ability
        // running, the level comes back unchanged.
        LootingLevelEvent before = new LootingLevelEvent(target, host.level().m_269111_().m_269075_(host.player()), 1);
        MinecraftForge.EVENT_BUS.post(before);
        assertEquals(1, before.getLootingLevel());

        assertTrue(host.run("use inofruits:oatari").contains("continuous"));
        LootingLevelEvent during = new LootingLevelEvent(target, host.level().m_269111_().m_269075_(host.player()), 1);
        MinecraftForge.EVENT_BUS.post(during);
        // While Oatari runs, 1 + 2 = 3.
        assertEquals(3, during.getLootingLevel());

        // After 600 ticks Oatari has ended and is listed with its 2400 cooldown.
        host.run("tick 600");
        assertTrue(host.run("abilities").contains("inofruits:oatari - cooldown 2400"));
    }
}
