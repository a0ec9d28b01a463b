/*
 * Tests the Tsuchi Tsuchi fruit's abilities by driving a booted mod host with text commands, then
 * reading blocks, entity health and effects, and ability cooldowns back from the host's level and
 * the player's ability capability. Each test starts from a new host in which the player has
 * already eaten the fruit, so golem mode, cooldowns and raised walls never carry from one test to
 * the next. The helpers spawn a molt and look it up by the id printed at the end of the spawn
 * output, read the block at a position, and count item entities in the level.
 */
package com.garrezo.inofruits.tsuchitsuchi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.abilities.tsuchitsuchi.KabeAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiTsuchiGolemAbility;

import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Tsuchi Tsuchi no Mi: Kabe's earth wall, and breaking it by hand. */
class TsuchiTsuchiTest
{
    /**
     * Replaced before every test, so every command and lookup in a test goes to that test's own
     * host and level.
     */
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        // Eating here gives every test the fruit's abilities without a separate step.
        host.run("eat inofruits:tsuchi_tsuchi_no_mi");
    }

    @Test
    void kabeRaisesAFiveByFourWallThatSinksBackAfterItsTime()
    {
        // Facing +z from (0.5, 0, 0.5): the wall stands 2 ahead (z 2), across x -2..2, y 0..3.
        host.run("block 0 2 2 minecraft:stone");
        // The cell at x 0, y 2 already holds the block placed on the line above, so the check
        // below also shows whether the wall overwrites existing blocks.
        host.run("use inofruits:kabe");
        for (int x = -2; x <= 2; x++)
        {
            for (int y = 0; y < 4; y++)
            {
                // Every cell of the 5 by 4 grid expects the wall block except the pre-placed one,
                // which must survive the raise.
                Block expected = x == 0 && y == 2 ? Blocks.f_50069_ : Blocks.f_50493_;
                // The "x y" message names the failing cell, because a single wrong cell in the
                // grid would otherwise be hard to find.
                assertSame(expected, block(x, y, 2), x + " " + y);
            }
        }
        // One column past the wall's edge and one row above its top must stay untouched, which
        // pins the wall's width and height exactly.
        assertSame(Blocks.f_50016_, block(3, 0, 2));
        assertSame(Blocks.f_50016_, block(0, 4, 2));
        // After 240 ticks the wall has sunk: its cells are expected to match the untouched cells
        // checked above, while the pre-placed block stays.
        host.run("tick 240");
        for (int x = -2; x <= 2; x++)
        {
            for (int y = 0; y < 4; y++)
            {
                assertSame(x == 0 && y == 2 ? Blocks.f_50069_ : Blocks.f_50016_, block(x, y, 2), x + " " + y);
            }
        }
        Ability kabe = AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(KabeAbility.INSTANCE.get());
        // The cooldown is compared with a tolerance of 1, so it may already have ticked down by a
        // fraction.
        assertEquals(300F, kabe.getCooldownComponent().getCooldown(), 1F);
    }

    @Test
    void inGolemModeKabeRaisesTheWideWallFurtherOutScaledByTheGolemBody()
    {
        host.run("use inofruits:tsuchi_tsuchi_golem");
        host.run("use inofruits:kabe");
        // Amplified 4 half width, 6 tall, 5 ahead, times the golem's size 1 + 0.888889:
        // half width 8, 11 tall, 9.44 ahead (z 9).
        assertSame(Blocks.f_50493_, block(-8, 0, 9));
        // This is the corner opposite the one checked above, the far top corner of the amplified
        // wall, so together they bound its width and height.
        assertSame(Blocks.f_50493_, block(8, 10, 9));
        // One column past the half width and one row above the 11-block height must stay
        // untouched.
        assertSame(Blocks.f_50016_, block(9, 0, 9));
        assertSame(Blocks.f_50016_, block(0, 11, 9));
        // The spot where the normal wall would stand is left alone, which shows the golem wall
        // moved further out instead of also raising the normal one.
        assertSame(Blocks.f_50016_, block(0, 0, 2));
    }

    @Test
    void daiTsubutesBlastIsScaledByTheThrowersBodyNotByWhoTickedLast()
    {
        host.run("use inofruits:tsuchi_tsuchi_golem");
        // The player is turned toward the ground ahead, while the molt stands off to the side at x
        // 4.5, out of the line of the throw, so only the blast can reach it.
        host.run("tp 0.5 0 0.5 0 30");
        LivingEntity aside = spawn(4.5, 0, 8.5);
        host.run("use inofruits:tsubute");
        // Twenty ticks give the thrown projectile time to land and explode.
        host.run("tick 20");
        // The expected health is the molt's 20 minus a base of 6 scaled by the thrower's damage
        // size factor, so a blast sized by any other entity would miss this value.
        assertEquals(20F - 6F * AkumaSize.factor(host.player(), null, AkumaSize.Family.DAMAGE), aside.m_21223_(), 0.01F);
    }

    @Test
    void leavingGolemModeCostsAHoldLongCooldownAndBringsKabeBackToNormal()
    {
        host.run("use inofruits:tsuchi_tsuchi_golem");
        // The golem form is held for 40 ticks before the second use ends it, which sets the
        // held-time part of the cooldown.
        host.run("tick 40");
        host.run("use inofruits:tsuchi_tsuchi_golem");
        // 100 + half the 40 ticks held.
        Ability golem = AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(TsuchiTsuchiGolemAbility.INSTANCE.get());
        assertEquals(120F, golem.getCooldownComponent().getCooldown(), 0.01F);
        // Leaving golem mode must restore the player's size factor to 1.
        assertEquals(1F, AkumaSize.size(host.player()), 1e-6F);
        // Back on the surface (Dochu may have let the user sink into the earth meanwhile).
        host.run("tp 0.5 0 0.5");
        host.run("use inofruits:kabe");
        // The point x 2, y 3 is the top corner of the normal 5 by 4 wall at z 2, and x 3 is one
        // column past it, so the wall is back to its unscaled size.
        assertSame(Blocks.f_50493_, block(2, 3, 2));
        assertSame(Blocks.f_50016_, block(3, 0, 2));
    }

    @Test
    void nomikomiSwallowsTheTargetInLineAndInGolemModeReachesFurtherAndSwallowsThoseAround()
    {
        // The molt stands straight ahead on the player's line, within the normal reach.
        LivingEntity near = spawn(0.5, 0, 6);
        host.run("use inofruits:nomikomi");
        // Outside golem mode the Nomikomi effect lasts 60 ticks.
        assertEquals(60, near.m_21124_(InoEffects.NOMIKOMI.get()).m_19557_());
        near.m_146870_();

        // Four hundred ticks pass so the second Nomikomi use is not blocked by the first.
        host.run("tick 400");
        LivingEntity far = spawn(0.5, 0, 12);
        LivingEntity beside = spawn(3.5, 0, 12);
        // Back on the surface (Dochu may have let the user sink into the earth meanwhile).
        host.run("tp 0.5 0 0.5");
        host.run("use inofruits:tsuchi_tsuchi_golem");
        // Aim at the middle of the far target, 11.5 ahead.
        double pitch = Math.toDegrees(Math.atan2(host.player().m_146892_().f_82480_ - 0.3, 11.5));
        host.run("tp 0.5 0 0.5 0 " + pitch);
        host.run("use inofruits:nomikomi");
        // In golem mode the effect lasts 100 ticks, and the molt 3 blocks to the side of the aimed
        // line is swallowed along with the aimed one.
        assertEquals(100, far.m_21124_(InoEffects.NOMIKOMI.get()).m_19557_());
        assertEquals(100, beside.m_21124_(InoEffects.NOMIKOMI.get()).m_19557_());
    }

    @Test
    void breakingAWallBlockRemovesItWithoutADropAndTheWallForgetsIt()
    {
        // This ordinary dirt block stands well away from the wall and serves as the comparison for
        // how a normal block breaks.
        host.run("block 5 0 5 minecraft:dirt");
        host.run("use inofruits:kabe");
        BlockPos wall = new BlockPos(0, 1, 2);
        // The point x 0, y 1, z 2 lies inside the raised wall, so it is registered as a raised
        // wall block before it is broken.
        assertTrue(KabeAbility.isRaisedWall(host.level(), wall));
        host.level().m_46953_(wall, true, host.player());
        assertSame(Blocks.f_50016_, block(0, 1, 2));
        assertFalse(KabeAbility.isRaisedWall(host.level(), wall));
        // Breaking the wall block must leave no item entity in the level.
        assertEquals(0, items());
        // Other dirt breaks as usual, with its drop.
        host.level().m_46953_(new BlockPos(5, 0, 5), true, host.player());
        assertEquals(1, items());
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        // The spawned entity's id is taken from the last space-separated token of the spawn
        // output.
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Block block(int x, int y, int z)
    {
        return host.level().m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    private long items()
    {
        // Counts every item entity in the level, with no regard to position, which is why the wall
        // test can expect exactly 0 and then 1.
        return host.level().m_8583_().stream().filter(e -> e instanceof ItemEntity).count();
    }
}
