/*
 * Checks the Kiza Kiza abilities through host commands against a molt 4 blocks along +z, with the
 * user facing it. Kiza Dashi and Kiza Maki apply the KIZA mark; Hikisage, Zen Hikisage and Oshiage
 * then consume marks to move effects between target and user. The ability's mode component picks
 * speed or strength. Cooldowns come from the returned text, and effects and their levels are read
 * from the entities.
 */
package com.garrezo.inofruits.kizakiza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kizakiza.HikisageAbility;
import com.garrezo.inofruits.entities.mobs.BaiBaiCloneEntity;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Kiza Kiza no Mi: marking targets, then taking their speed or strength for the user. */
class KizaKizaTest
{
    private ModHost host;
    private LivingEntity target;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kiza_kiza_no_mi");
        // The target sits at z 4; the tp that follows faces the player along +z and tilts the look
        // down at it.
        target = spawn(0.5, 4);
        host.run("tp 0.5 0 0.5 0 20");
    }

    @Test
    void markedTargetsSpeedIsTakenAndModoshiClearsOnlyHarm()
    {
        assertTrue(host.run("use inofruits:kiza_dashi").contains("cooldown 60"));
        // Kiza Dashi's mark lasts 400 ticks; Kiza Maki's lasts 200.
        assertEquals(400, target.m_21124_(InoEffects.KIZA.get()).m_19557_());

        assertTrue(host.run("use inofruits:hikisage").contains("cooldown 240"));
        // The target's effect and the user's gain both come out at amplifier 1, and the mark is
        // used up.
        assertEquals(1, target.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(1, host.player().m_21124_(MobEffects.f_19596_).m_19564_());
        assertFalse(target.m_21023_(InoEffects.KIZA.get()));

        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        // Kiza Modoshi removes the harmful effect added just before it, but the effect the user
        // gained from Hikisage stays.
        assertTrue(host.run("use inofruits:kiza_modoshi").contains("cooldown 1200"));
        assertFalse(host.player().m_21023_(MobEffects.f_19614_));
        assertTrue(host.player().m_21023_(MobEffects.f_19596_));
    }

    @Test
    void hikisageNeedsAMarkAndItsStrengthDialTakesStrength()
    {
        // With no mark, Hikisage does nothing and costs only 10.
        assertTrue(host.run("use inofruits:hikisage").contains("cooldown 10"));
        assertFalse(target.m_21023_(MobEffects.f_19597_));

        // Ten ticks pass so that short cooldown has run out before the next use.
        host.run("tick 10");
        host.run("use inofruits:kiza_dashi");
        // Switching the mode component to STRENGTH makes Hikisage move the other pair of effects.
        dial().setMode(host.player(), HikisageAbility.Dial.STRENGTH);
        host.run("use inofruits:hikisage");
        assertTrue(target.m_21023_(MobEffects.f_19613_) && !target.m_21023_(MobEffects.f_19597_));
        assertTrue(host.player().m_21023_(MobEffects.f_19600_) && !host.player().m_21023_(MobEffects.f_19596_));
    }

    @Test
    void oshiageGivesOnlyAMarkedAllyWhatTheUserGivesUp()
    {
        host.run("use inofruits:kiza_dashi");
        // Oshiage on a marked hostile costs only 10 and gives it nothing.
        assertTrue(host.run("use inofruits:oshiage").contains("cooldown 10"));
        assertFalse(target.m_21023_(MobEffects.f_19596_));

        // The clone is owned by the player and placed at z -3; yaw 180 faces it, and the 60 ticks
        // wait out Kiza Dashi's 60 cooldown.
        BaiBaiCloneEntity ally = new BaiBaiCloneEntity(host.level(), host.player(), 600);
        ally.m_6034_(0.5, 0, -3);
        host.level().m_7967_(ally);
        host.run("tp 0.5 0 0.5 180 20");
        host.run("tick 60");
        host.run("use inofruits:kiza_dashi");
        assertTrue(host.run("use inofruits:oshiage").contains("cooldown 240"));
        assertEquals(1, ally.m_21124_(MobEffects.f_19596_).m_19564_());
        // The user keeps at amplifier 1 the effect it gave up.
        assertEquals(1, amplifier(MobEffects.f_19597_));
        assertFalse(ally.m_21023_(InoEffects.KIZA.get()));
    }

    @Test
    void makiMarksTheConeAndZenHikisageDrainsEveryMark()
    {
        LivingEntity second = spawn(3.5, 6);
        // The molt at z -4 is behind the user, outside the cone, so it stays unmarked.
        LivingEntity behind = spawn(0.5, -4);
        assertTrue(host.run("use inofruits:kiza_maki").contains("cooldown 320"));
        assertEquals(200, second.m_21124_(InoEffects.KIZA.get()).m_19557_());
        assertFalse(behind.m_21023_(InoEffects.KIZA.get()));

        assertTrue(host.run("use inofruits:zen_hikisage").contains("cooldown 800"));
        for (LivingEntity marked : new LivingEntity[] {target, second})
        {
            assertTrue(marked.m_21023_(MobEffects.f_19597_) && marked.m_21023_(MobEffects.f_19613_));
            assertFalse(marked.m_21023_(InoEffects.KIZA.get()));
        }
        // Two drained: the user's gain is one level above the first.
        assertEquals(1, amplifier(MobEffects.f_19596_));
        assertEquals(1, amplifier(MobEffects.f_19600_));
    }

    private int amplifier(MobEffect effect)
    {
        return host.player().m_21124_(effect).m_19564_();
    }

    @SuppressWarnings("unchecked")
    private AltModeComponent<HikisageAbility.Dial> dial()
    {
        Ability hikisage = (Ability) AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(HikisageAbility.INSTANCE.get());
        // Takes the first AltModeComponent among Hikisage's components; the cast is unchecked, so
        // the type argument is assumed.
        return (AltModeComponent<HikisageAbility.Dial>) hikisage.getComponents().stream()
                .filter(c -> c instanceof AltModeComponent).findFirst().orElseThrow();
    }

    private LivingEntity spawn(double x, double z)
    {
        host.run("spawn inofruits:hydra_molt " + x + " 0 " + z);
        // The newest spawn is the last entry in the level's entity list.
        return (LivingEntity) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
    }
}
