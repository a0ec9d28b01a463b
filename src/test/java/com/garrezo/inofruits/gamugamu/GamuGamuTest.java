package com.garrezo.inofruits.gamugamu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.gamugamu.NebaDanAbility;
import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;
import com.garrezo.inofruits.entities.projectiles.GumWadProjectile;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Gamu Gamu no Mi: gum wads and bubbles, the Banji Gamu strand, the Kikyu balloon float. */
class GamuGamuTest
{
    private ModHost host;
    private LivingEntity target;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:gamu_gamu_no_mi");
        host.run("spawn inofruits:hydra_molt 0.5 0 4");
        // get(1) relies on the player being first in the entity list and this molt second.
        target = (LivingEntity) host.level().m_8583_().get(1);
        // Pitch 20 from z 0.5 aims down at the molt four blocks ahead.
        host.run("tp 0.5 0 0.5 0 20");
    }

    @Test
    void gumWadRootsAndBubbleBursts()
    {
        assertTrue(host.run("use inofruits:neba_dan").contains("cooldown 40"));
        // Ten ticks of flight; the wad deals 2.
        host.run("tick 10");
        assertEquals(18F, target.m_21223_(), 0.01F);
        assertTrue(target.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        assertEquals(1, target.m_21124_(MobEffects.f_19597_).m_19564_());

        // Let the wad's hurt window lapse before the bubble.
        host.run("tick 20");
        assertTrue(host.run("use inofruits:fuusen").contains("cooldown 220"));
        host.run("tick 20");
        // The bubble's 3 and its burst's 8 land in one hurt window: 8 in all.
        assertEquals(10F, target.m_21223_(), 0.01F);
    }

    @Test
    void banjiGamuReelsSmallCatchesInAndTheUserToAnythingElse()
    {
        BaiBaiCloneEntity small = new BaiBaiCloneEntity(host.level(), host.player(), 600);
        // Three blocks behind the user, who turns to yaw 180 to face -z.
        small.m_6034_(0.5, 0, -3);
        host.level().m_7967_(small);
        host.run("tp 0.5 0 0.5 180 20");
        assertTrue(host.run("use inofruits:banji_gamu").contains("continuous"));
        host.run("tick 1");
        // The second use releases the strand and starts the 180 cooldown.
        assertTrue(host.run("use inofruits:banji_gamu").contains("cooldown 180"));
        // A clone's 0.6 x 1.8 hitbox is no bigger than the player's: it is pulled in and lifted.
        assertTrue(small.m_20184_().f_82481_ > 0 && small.m_20184_().f_82480_ > 0, small.m_20184_().toString());

        // The molt resists all knockback, so the strand pulls the user to it instead.
        host.run("tick 200");
        host.run("tp 0.5 0 0.5 0 20");
        host.run("use inofruits:banji_gamu");
        host.run("tick 1");
        host.run("use inofruits:banji_gamu");
        assertTrue(host.player().m_20184_().f_82481_ > 0, host.player().m_20184_().toString());
        // The molt does not move along z at all.
        assertEquals(0.0, target.m_20184_().f_82481_, 1e-9);

        host.run("tick 200");
        // Looking straight up, the strand catches nothing and fizzles on a 10-tick cooldown.
        host.run("tp 0.5 0 0.5 0 -90");
        assertTrue(host.run("use inofruits:banji_gamu").contains("cooldown 10"));
    }

    @Test
    void hanekaeshiSheetSendsIncomingShotsBackToTheUser()
    {
        host.run("tp 0.5 0 0.5 0 0");
        assertTrue(host.run("use inofruits:hanekaeshi").contains("continuous"));
        // A wad from the molt, crossing the sheet 2 blocks ahead of the user, towards the user.
        GumWadProjectile wad = new GumWadProjectile(host.level(), target, NebaDanAbility.INSTANCE.get().createAbility());
        // Spawned at z 2.8 moving -z, toward the user at z 0.5.
        wad.m_6034_(0.5, 1.0, 2.8);
        wad.m_20256_(new Vec3(0, 0, -1));
        host.level().m_7967_(wad);
        host.run("tick 1");
        // The bounced wad now belongs to the user.
        assertTrue(wad.m_19749_() == host.player(), "owner " + wad.m_19749_());
        // Its z speed is reversed, away from the user.
        assertTrue(wad.m_20184_().f_82481_ > 0.8, "bounced: " + wad.m_20184_());
        assertTrue(host.run("use inofruits:hanekaeshi").contains("cooldown 240"));
    }

    @Test
    void nebaashiHangsFromAStoneCeiling()
    {
        // Stone at y 2 is a ceiling the user's head nearly reaches.
        host.run("block 0 2 0 minecraft:stone");
        host.run("tp 0.5 0.15 0.5");
        host.run("tick 40");
        // 0.2 plus the player's 1.8 height puts the head right at the stone's underside at y 2.
        assertEquals(0.2D, host.player().m_20186_(), 0.001D);
        assertEquals(20F, host.player().m_21223_(), 0.01F);
    }

    @Test
    void kikyuNeedsTheAirAndBreaksTheFall()
    {
        // Standing on the ground, Kikyu is refused.
        assertTrue(host.run("use inofruits:kikyu").contains("[to player] ability.inofruits.kikyu.requires_air"));
        host.run("tp 0.5 10 0.5");
        // One tick lets the user start falling before the float is used.
        host.run("tick 1");
        assertTrue(host.run("use inofruits:kikyu").contains("continuous"));
        // 150 ticks are enough to sink ten blocks and land.
        host.run("tick 150");
        // Landed without fall damage, and landing ended the float and started its cooldown.
        assertTrue(host.player().m_20096_());
        assertEquals(20F, host.player().m_21223_(), 0.01F);
        assertTrue(host.run("abilities").contains("inofruits:kikyu - cooldown"));
    }
}
