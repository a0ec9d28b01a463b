/*
 * Tests the Kutsu Kutsu fruit's Stomp and its interaction with the worn soles, through commands on
 * a booted host and direct posts to the Forge event bus. Stomp's reach and damage depend on which
 * sole is worn, and putting one sole on takes the previous one off and starts its cooldown. The
 * last test reads attributes and posts knockback, jump and fall events to check what the sole
 * handler does to the body after a tick.
 */
package com.garrezo.inofruits.kutsukutsu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kutsukutsu.KutsuKutsuHelper;
import com.garrezo.inofruits.abilities.kutsukutsu.KutsuSoles;
import com.garrezo.inofruits.abilities.kutsukutsu.Sole;
import com.garrezo.inofruits.abilities.kutsukutsu.StompAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Kutsu Kutsu no Mi: Stomp, the soles it reads, and what the worn soles do to the body. */
class KutsuKutsuTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kutsu_kutsu_no_mi");
    }

    @Test
    void stompHurtsAndLaunchesEveryoneWithinFourBlocks()
    {
        // The near molt is 3 blocks from the player and the far one 5, either side of Stomp's
        // four-block radius.
        LivingEntity near = spawn(0.5, 0, 3.5);
        LivingEntity far = spawn(0.5, 0, 5.5);
        host.run("use inofruits:stomp");
        // Stomp deals 10 and lifts with more than 0.5 upward speed; the far molt is untouched at
        // 20.
        assertEquals(10F, near.m_21223_(), 0.01F);
        assertTrue(near.m_20184_().f_82480_ > 0.5, near.m_20184_().toString());
        assertEquals(20F, far.m_21223_(), 0.01F);
        assertEquals(120F, ability(StompAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void wearingWeightedSolesTakesTheOthersOffAndMakesStompHarderAndWider()
    {
        LivingEntity far = spawn(0.5, 0, 5.5);
        // Spring soles go on first so that the weighted pair must replace them.
        host.run("use inofruits:spring_soles");
        host.run("use inofruits:weighted_soles");
        assertEquals(Sole.WEIGHTED, KutsuKutsuHelper.wornSole(host.player()));
        // The spring soles came off, which starts their 40-tick cooldown.
        assertEquals(40F, ability(KutsuSoles.ALL.get(Sole.SPRING).get()).getCooldownComponent().getCooldown(), 0.01F);
        host.run("use inofruits:stomp");
        // Weighted soles widen Stomp past 5 blocks and raise its damage to 16, leaving 4, against
        // 10 within four blocks with no sole.
        assertEquals(4F, far.m_21223_(), 0.01F);
    }

    @Test
    void soleHandlerWeighsTheBodyDownAndSpringSolesJumpHighAndLandSoftly()
    {
        Player player = host.player();
        // Baseline read before any sole is worn, used for both the 0.85 slow and its later
        // removal.
        double speed = player.m_21133_(Attributes.f_22279_);
        host.run("use inofruits:weighted_soles");
        // One tick lets the sole handler apply its attribute changes before they are read.
        host.run("tick 1");
        assertEquals(1.0, player.m_21133_(Attributes.f_22278_), 1e-6);
        assertEquals(speed * 0.85, player.m_21133_(Attributes.f_22279_), 1e-6);
        // The event bus returns true when a listener cancelled the event, so weighted soles cancel
        // knockback.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(player, 1F, 1.0, 0.0)));

        host.run("use inofruits:spring_soles");
        host.run("tick 1");
        // Swapping to spring soles restores the exact baseline, so the weighted modifiers are
        // removed, not stacked.
        assertEquals(speed, player.m_21133_(Attributes.f_22279_), 1e-6);
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingKnockBackEvent(player, 1F, 1.0, 0.0)));
        // A 12-block fall with multiplier 1 leaves all 20 health while spring soles are on.
        player.m_142535_(12F, 1F, host.level().m_269111_().m_268989_());
        assertEquals(20F, player.m_21223_(), 0.01F);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
        // A posted jump event sets the vertical speed to exactly 1.1.
        assertEquals(1.1, player.m_20184_().f_82480_, 1e-6);
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        // The entity id is taken from the last word of the trimmed spawn output.
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
