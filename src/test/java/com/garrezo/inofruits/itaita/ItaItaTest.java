/*
 * Checks the ferret fruit by sending text commands to a booted host: eating it, switching forms
 * with the point abilities, then using Death Sleep and Saigoppe. Each test starts from the fresh
 * host built in boot. State is read back through the player entity, the ability capability and the
 * morph registry. Refusals are found by searching the string a command returns, so the message
 * keys and cooldown numbers in these tests must stay in step with the abilities.
 */
package com.garrezo.inofruits.itaita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.itaita.DeathSleepAbility;
import com.garrezo.inofruits.abilities.itaita.SaigoppeAbility;
import com.garrezo.inofruits.init.InoItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Ita Ita no Mi, Model: Ferret: the two forms, Death Sleep and the form gates of its moves. */
class ItaItaTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        // A new host for every test keeps forms, cooldowns and effects from carrying over; the
        // single tick after eating runs before every test body.
        host = ModHost.boot(false);
        host.run("eat inofruits:ita_ita_no_mi_model_ferret");
        host.run("tick 1");
    }

    @Test
    void theFerretPlaysDeadTakingLessDamageThenCoolsDown()
    {
        // The fruit item must list Death Sleep among its abilities before the command path is
        // tried.
        assertTrue(InoItems.ITA_ITA_NO_MI_MODEL_FERRET.get().getAbilities().contains(DeathSleepAbility.INSTANCE.get()));
        host.run("use inofruits:ita_ita_walk_point");
        assertTrue(morph("ita_ita_walk").isActive(host.player()));

        host.run("use inofruits:death_sleep");
        assertTrue(host.player().m_21023_(ModEffects.PLAY_DEAD.get()));
        host.run("tick 5");
        assertTrue(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        host.run("hurt " + host.player().m_19879_() + " minecraft:generic 8");
        // Expected health: 20 - 8 * 0.75 = 14, so an 8-point hit while playing dead lands at three
        // quarters.
        assertEquals(20.0F - 8.0F * 0.75F, host.player().m_21223_(), 0.001F);

        // Ended after 60 held ticks: the cooldown is 200 plus the held time.
        host.run("tick 55");
        // A second use ends the held ability, and the tolerance of 1 lets the cooldown land
        // anywhere from 259 to 261.
        host.run("use inofruits:death_sleep");
        assertFalse(host.player().m_21023_(ModEffects.PLAY_DEAD.get()));
        assertEquals(260.0F, ability(DeathSleepAbility.INSTANCE).getCooldownComponent().getCooldown(), 1.0F);
    }

    @Test
    void movesNeedTheirFormAndDeathSleepOnlyTheWalkForm()
    {
        // With no form chosen, Saigoppe is refused and the returned text must carry the
        // requires_form.2 key; Death Sleep in heavy form gives requires_form.1 below.
        String refused = host.run("use inofruits:saigoppe");
        assertTrue(refused.contains("requires_form.2"), refused);

        host.run("use inofruits:ita_ita_heavy_point");
        assertTrue(morph("ita_ita_heavy").isActive(host.player()));
        refused = host.run("use inofruits:death_sleep");
        assertTrue(refused.contains("requires_form.1"), refused);

        // In heavy form the musk reaches a molt within 5 blocks.
        host.run("spawn inofruits:hydra_molt 3.5 0 0.5");
        host.run("use inofruits:saigoppe");
        // The first living entity that is not the player is the molt spawned 3 blocks off in x,
        // inside the 5-block reach.
        LivingEntity molt = (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
        assertNotNull(molt.m_21124_(ModEffects.DIZZY.get()));
        assertNotNull(molt.m_21124_(MobEffects.f_19604_));
        assertNotNull(molt.m_21124_(MobEffects.f_19597_));
        // The same effect the molt received is absent on the player, so the musk does not hit its
        // user.
        assertFalse(host.player().m_21023_(MobEffects.f_19597_));
        // Saigoppe is not held, so its cooldown is an exact 400 with no added held time.
        assertEquals(400.0F, ability(SaigoppeAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void leavingTheWalkFormEndsDeathSleep()
    {
        host.run("use inofruits:ita_ita_walk_point");
        host.run("use inofruits:death_sleep");
        host.run("tick 10");
        // Using the walk point a second time leaves walk form, and the tick after it lets Death
        // Sleep see that it has lost its form.
        host.run("use inofruits:ita_ita_walk_point");
        host.run("tick 1");
        DeathSleepAbility sleep = ability(DeathSleepAbility.INSTANCE);
        // Losing the form stops the continuous state, removes the effect and still starts the
        // cooldown.
        assertFalse(sleep.isContinuous());
        assertFalse(host.player().m_21023_(ModEffects.PLAY_DEAD.get()));
        assertTrue(sleep.getCooldownComponent().isOnCooldown());
    }

    /**
     * Returns the player's equipped instance for a core; orElseThrow fails the test if the player
     * has no ability capability.
     */
    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        // Morphs are found in the active registry under the inofruits namespace by their path.
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }
}
