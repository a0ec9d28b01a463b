/*
 * Checks the Kaze Kaze air moves through host commands, using hydra molts and a zombie as targets.
 * The spawn helper treats the last entry of the level's entity list as the entity it just made.
 * Tests read health, position and velocity after a set number of ticks, and compare the cooldown
 * text each use returns.
 */
package com.garrezo.inofruits.kazekaze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.gamugamu.NebaDanAbility;
import com.garrezo.inofruits.entities.projectiles.GumWadProjectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kaze Kaze no Mi: gusts, air blades, downdrafts, wind columns and a logia body of air. */
class KazeKazeTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kaze_kaze_no_mi");
    }

    @Test
    void gustBladeAndDowndraftHitWhatTheyAimAt()
    {
        LivingEntity first = spawn(0.5, 0, 4);
        assertTrue(host.run("use inofruits:toppu").contains("cooldown 180"));
        // Toppu does 5 damage: 20 falls to 15.
        assertEquals(15F, first.m_21223_(), 0.01F);
        host.run("tick 20");
        // After 20 ticks the molt, which started at z 4, has been carried past z 10.
        assertTrue(first.m_20189_() > 10, "pushed along the look: " + first.m_20189_());

        LivingEntity second = spawn(0.5, 0, 4);
        host.run("tp 0.5 0 0.5 0 20");
        assertTrue(host.run("use inofruits:kamaitachi").contains("cooldown 80"));
        host.run("tick 10");
        // Kamaitachi does 16 damage after its 10 ticks of travel, leaving 4.
        assertEquals(20F - 16F, second.m_21223_(), 0.01F);

        // Oroshi hits only what is in the air, and slams it down.
        first.m_6034_(0.5, 3, 10);
        // The first molt was raised 3 blocks; the second stays on the ground and must keep its 4
        // health.
        host.run("tick 1");
        assertTrue(host.run("use inofruits:oroshi").contains("cooldown 200"));
        // 15 - 12 = 3, and the vertical speed is set to exactly -1.4.
        assertEquals(15F - 12F, first.m_21223_(), 0.01F);
        assertEquals(-1.4, first.m_20184_().f_82480_, 1e-9);
        assertEquals(4F, second.m_21223_(), 0.01F);
    }

    @Test
    void toppuShovesAChasingZombieAway()
    {
        host.run("spawn minecraft:zombie 0.5 0 4");
        Zombie zombie = (Zombie) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
        zombie.m_6710_(host.player());
        host.run("tick 2");
        host.run("use inofruits:toppu");
        host.run("tick 20");
        // Even with the zombie given the player through its method and two ticks run, the gust
        // carries it past z 10.
        assertTrue(zombie.m_20189_() > 10, "pushed along the look: " + zombie.m_20189_());
    }

    @Test
    void blowsPassThroughTheAirBodyAndHurtTheAttacker()
    {
        LivingEntity attacker = spawn(0.5, 0, 2);
        // The 5-point blow leaves the player at 20, the attacker takes 3 in return, and it is
        // pushed along +z, away from the player at the origin.
        host.player().m_6469_(host.level().m_269111_().m_269333_(attacker), 5F);
        assertEquals(20F, host.player().m_21223_(), 0.01F);
        assertEquals(17F, attacker.m_21223_(), 0.01F);
        assertTrue(attacker.m_20184_().f_82481_ > 0, "shoved away: " + attacker.m_20184_());
        // Suffocating in a wall is the one listed immunity.
        assertTrue(host.run("hurt " + host.player().m_19879_() + " minecraft:in_wall 5").contains("Not hurt"));
    }

    @Test
    void windColumnLiftsInflowPullsAndTheWallDeflectsShotsForLongerCooldowns()
    {
        LivingEntity lifted = spawn(1.5, 0, 0.5);
        // The drawn molt starts at z 10, so being below 9 after 10 ticks shows the inflow pulling
        // it in.
        LivingEntity drawn = spawn(0.5, 0, 10);
        host.run("use inofruits:josho");
        host.run("use inofruits:kyuin");
        host.run("tick 10");
        assertTrue(lifted.m_20186_() > 2, "lifted to " + lifted.m_20186_());
        assertTrue(drawn.m_20189_() < 9, "drawn to " + drawn.m_20189_());

        // Fuuheki turns a shot within 4 blocks away from the user; its cooldown is 160 plus the
        // ticks it was held.
        host.run("use inofruits:fuuheki");
        // The wad is owned by the drawn molt and placed 2.5 blocks ahead in z, moving along -z
        // toward the player; after one tick inside the wall its z speed must be positive.
        GumWadProjectile wad = new GumWadProjectile(host.level(), drawn, NebaDanAbility.INSTANCE.get().createAbility());
        wad.m_6034_(host.player().m_20185_(), host.player().m_20186_() + 1.0, host.player().m_20189_() + 2.5);
        wad.m_20256_(new Vec3(0, 0, -1));
        host.level().m_7967_(wad);
        host.run("tick 1");
        assertTrue(wad.m_20184_().f_82481_ > 0, "deflected: " + wad.m_20184_());
        host.run("tick 19");
        // The wall was held 1 + 19 = 20 ticks, so the cooldown is 160 + 20 = 180.
        assertTrue(host.run("use inofruits:fuuheki").contains("cooldown 180"));
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z);
        return (LivingEntity) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
    }
}
