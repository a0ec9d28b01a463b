/*
 * Checks the owl model of the Zuku Zuku fruit through text commands on a booted host. Forms are
 * switched on and off by using their point abilities. Abilities that need a form answer with a
 * requires_form message until that form is active. One test follows Washizukami's carry from the
 * grab, through the hold, to the moment the fly form is left. Another checks that the form's night
 * sight comes and goes with the form while a potion's own night vision stays.
 */
package com.garrezo.inofruits.zukuzuku;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.zukuzuku.HabatakiAbility;
import com.garrezo.inofruits.abilities.zukuzuku.KazakiribaneAbility;
import com.garrezo.inofruits.abilities.zukuzuku.WashizukamiAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Zuku Zuku no Mi: the owl forms, the wing flap, the feather, the talon carry and the night sight. */
class ZukuZukuTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        // A fresh host and a newly eaten fruit for each test mean no form is active when a test
        // starts.
        host = ModHost.boot(false);
        host.run("eat inofruits:zuku_zuku_no_mi_model_owl");
        host.run("tick 1");
    }

    @Test
    void assaultFormFlapsEverythingAwayAndThrowsFeathers()
    {
        String refused = host.run("use inofruits:habataki");
        // Habataki is refused before any form is on, and the refusal shows in the command output.
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        // The first use of the point ability switches the assault form on.
        host.run("use inofruits:zuku_zuku_assault_point");
        assertTrue(InoMorphs.ZUKU_ZUKU_ASSAULT.get().isActive(host.player()));
        // The tilted view with the molt 3 blocks ahead puts the feather's path on the molt.
        host.run("tp 0.5 0 0.5 0 24");
        host.run("spawn inofruits:hydra_molt 0.5 0 3.5");
        LivingEntity molt = molt();
        // The feather deals its 6 damage.
        host.run("use inofruits:kazakiribane");
        assertEquals(50.0F, ability(KazakiribaneAbility.INSTANCE).getCooldownComponent().getCooldown());
        host.run("tick 5");
        assertEquals(20.0F - 6.0F, molt.m_21223_(), 0.001F);

        // The flap deals 3 and launches the molt away (+z) and up.
        molt.f_19802_ = 0;
        host.run("use inofruits:habataki");
        assertEquals(20.0F - 6.0F - 3.0F, molt.m_21223_(), 0.001F);
        assertEquals(0.55D, molt.m_20184_().f_82480_, 0.001D);
        // After the flap the molt moves 1 / 0.8 = 1.25 along +z.
        assertEquals(1.0D / 0.8D, molt.m_20184_().f_82481_, 0.001D);
        assertEquals(200.0F, ability(HabatakiAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void washizukamiNeedsTheFlyFormAndLetsGoWhenTheFormEnds()
    {
        host.run("use inofruits:zuku_zuku_assault_point");
        String refused = host.run("use inofruits:washizukami");
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form.1 [Zuku Zuku Fly Point]"), refused);

        // The test reboots the host to drop the assault form it just checked, then goes straight
        // to the fly form.
        host = ModHost.boot(false);
        host.run("eat inofruits:zuku_zuku_no_mi_model_owl");
        host.run("use inofruits:zuku_zuku_fly_point");
        host.run("tick 1");
        // The molt spawns 1.3 blocks ahead of the player's z of 0.5, within the talons' reach.
        host.run("spawn inofruits:hydra_molt 0.5 0 1.8");
        host.run("tp 0.5 0 0.5 0 0");
        host.run("use inofruits:washizukami");
        host.run("tick 2");
        assertTrue(ability(WashizukamiAbility.INSTANCE).isCarrying());
        // The owl keeps a steady speed and the molt with it for the hold.
        host.run("tick 40");
        assertTrue(ability(WashizukamiAbility.INSTANCE).isCarrying());

        // Leaving the fly form fails the continue check: the molt is dropped and the cooldown starts.
        host.run("use inofruits:zuku_zuku_fly_point");
        host.run("tick 1");
        assertFalse(ability(WashizukamiAbility.INSTANCE).isCarrying());
        // The 1-tick tolerance allows for the cooldown having counted down a tick since the carry
        // ended.
        assertEquals(200.0F, ability(WashizukamiAbility.INSTANCE).getCooldownComponent().getCooldown(), 1.0F);
    }

    @Test
    void anshiGivesNightSightOnlyInOwlFormAndKeepsAPotionsOwn()
    {
        host.run("use inofruits:zuku_zuku_assault_point");
        host.run("tick 10");
        MobEffectInstance sight = host.player().m_21124_(MobEffects.f_19611_);
        // The night sight the form gives must carry the flag checked here; the potion case below
        // is described as non-ambient.
        assertTrue(sight != null && sight.m_19571_(), String.valueOf(sight));

        // Using the assault point again switches the form off, and within 10 ticks its night sight
        // is gone.
        host.run("use inofruits:zuku_zuku_assault_point");
        host.run("tick 10");
        assertFalse(host.player().m_21023_(MobEffects.f_19611_));

        // A potion's longer, non-ambient night vision is left alone outside the form.
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19611_, 3600));
        host.run("tick 10");
        assertTrue(host.player().m_21023_(MobEffects.f_19611_));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private LivingEntity molt()
    {
        // Returns the first living entity other than the player; each test that calls this spawns
        // one molt beforehand.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }
}
