/*
 * Tests for the Suji abilities, each on a fresh ModHost whose player has eaten the Suji fruit.
 * Hasai and Choyaku root the user with MOVEMENT_BLOCKED while they charge. The tests check that
 * the root is lifted when the charge fires or is aborted, and that a root from another source
 * keeps its own remaining time. The upper, lower and full forms share one cooldown. sturdyTarget
 * gives the mob 500 so that large hits can be read as a plain difference.
 */
package com.garrezo.inofruits.sujisuji;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garrezo.inofruits.abilities.sujisuji.ChoyakuAbility;
import com.garrezo.inofruits.abilities.sujisuji.HasaiAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiFullPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiLowerPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiUpperPointAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Suji Suji no Mi: the muscle forms, Hasai's charged shockwave, Choyaku's charge and the root bookkeeping. */
class SujiSujiTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:suji_suji_no_mi");
    }

    @Test
    void upperFormChargesHasaiIntoTheAmplifiedShockwave()
    {
        LivingEntity target = sturdyTarget();
        // A stone block is placed in the shockwave's path, so the test can see it broken later.
        host.run("block 0 1 3 minecraft:stone");
        // Hasai is refused before any form is active.
        String refused = host.run("use inofruits:hasai");
        assertTrue(refused.contains("[to player]"), refused);
        host.run("use inofruits:suji_suji_upper_point");
        assertTrue(InoMorphs.SUJI_SUJI_UPPER.get().isActive(host.player()));
        host.run("use inofruits:hasai");
        // Rooted (amplifier 1) for the 25-tick charge, released when it fires.
        assertEquals(1, host.player().m_21124_(ModEffects.MOVEMENT_BLOCKED.get()).m_19564_());
        // 26 ticks cover the 25-tick charge plus the tick on which it fires.
        host.run("tick 26");
        assertFalse(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        // The upper form's shockwave hits for 28 instead of 13.
        assertEquals(500F - 28F, target.m_21223_(), 0.01F);
        // The shockwave goes through stone.
        host.run("tick 4");
        // Four more ticks let the shockwave reach the stone and clear it.
        assertTrue(host.run("block 0 1 3").contains("minecraft:air"));
        // The cooldown is checked only as above 490, because some of it has already ticked away by
        // now.
        assertTrue(ability(HasaiAbility.INSTANCE.get()).getCooldownComponent().getCooldown() > 490F);
    }

    @Test
    void fullFormHasaiIsNotAmplifiedAndASecondPressAbortsChoyakusCharge()
    {
        LivingEntity target = sturdyTarget();
        host.run("use inofruits:suji_suji_full_point");
        host.run("use inofruits:hasai");
        host.run("tick 26");
        // In the full form the hit is the base 13: 500 - 13 = 487.
        assertEquals(500F - 13F, target.m_21223_(), 0.01F);

        host.run("use inofruits:choyaku");
        host.run("tick 3");
        // The second press, 3 ticks in, aborts the charge. Only the short 40-tick cooldown
        // applies, and the root is lifted.
        host.run("use inofruits:choyaku");
        assertEquals(40F, ability(ChoyakuAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
        assertFalse(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        // The movement value read off the player stays under 1.0, because the aborted charge never
        // launched them.
        assertTrue(host.player().m_20184_().f_82480_ < 1.0, host.player().m_20184_().toString());
    }

    @Test
    void endingAnyFormStartsTheSharedCooldownOnEveryForm()
    {
        host.run("use inofruits:suji_suji_lower_point");
        // The second use ends the lower form, which starts the cooldown for all three forms.
        host.run("use inofruits:suji_suji_lower_point");
        for (AbilityCore<? extends Ability> form : List.of(SujiSujiUpperPointAbility.INSTANCE.get(),
                SujiSujiLowerPointAbility.INSTANCE.get(), SujiSujiFullPointAbility.INSTANCE.get()))
        {
            assertEquals(400F, ability(form).getCooldownComponent().getCooldown(), 0.01F);
        }
    }

    @Test
    void aRootFromElsewhereDuringTheChargeLockOutlastsTheUnlock()
    {
        Player player = host.player();
        host.run("use inofruits:suji_suji_full_point");
        host.run("use inofruits:hasai");
        // An outside root of 100 ticks at amplifier 1 is applied while Hasai is still charging.
        player.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 100, 1));
        host.run("tick 5");
        host.run("use inofruits:hasai");
        // Aborted after 5 ticks: the other root's remaining 95 ticks come back, at amplifier 0.
        MobEffectInstance root = player.m_21124_(ModEffects.MOVEMENT_BLOCKED.get());
        assertEquals(95, root.m_19557_());
        assertEquals(0, root.m_19564_());
    }

    private LivingEntity sturdyTarget()
    {
        String out = host.run("spawn inofruits:hydra_molt 0.5 0 5").trim();
        LivingEntity target = (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
        // The attribute is raised to 500 before the current value is set. This lets the mob hold
        // 500 and survive a hit of 28.
        target.m_21051_(Attributes.f_22276_).m_22100_(500);
        target.m_21153_(500F);
        return target;
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
