/*
 * Tests the Nezu Nezu rat fruit: its walk and heavy forms, the Ekibyo plague and Hassho bursting
 * it, Kajiru gnawing blocks only in walk form, and Hige giving night vision only in rat form. Each
 * test boots a new host, eats the fruit and faces the player along +z before use. Form toggles run
 * first because form-gated uses are refused otherwise, and the helpers fetch equipped abilities
 * and look forms up in the morph registry.
 */
package com.garrezo.inofruits.nezunezu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.nezunezu.HasshoAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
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

/** Nezu Nezu no Mi, Model: Rat: the two forms, the plague and its burst, gnawing and the rat's sight. */
class NezuNezuTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:nezu_nezu_no_mi_model_rat");
        // Yaw 0, pitch 0: the molt spawned at z 2.5 is two blocks straight ahead.
        host.run("tp 0.5 0 0.5 0 0");
        host.run("tick 2");
    }

    @Test
    void theRatInfectsAFoeThenBurstsThePlague()
    {
        host.run("use inofruits:nezu_nezu_walk_point");
        assertTrue(morph("nezu_nezu_walk").isActive(host.player()));
        host.run("spawn inofruits:hydra_molt 0.5 0 2.5");
        // Picks the first living entity that is not the player, which is the one molt just
        // spawned.
        LivingEntity molt = (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
        host.run("use inofruits:ekibyo");
        // The plague starts with 400 ticks, read before any tick passes.
        assertEquals(400, molt.m_21124_(InoEffects.EKIBYO.get()).m_19557_());

        // 400 ticks of plague left hold 10 damage, all dealt at once.
        host.run("use inofruits:hassho");
        assertEquals(20.0F - 10.0F, molt.m_21223_(), 0.001F);
        // Bursting consumes the plague, so the effect is gone afterwards.
        assertFalse(molt.m_21023_(InoEffects.EKIBYO.get()));
        assertEquals(240.0F, ability(HasshoAbility.INSTANCE).getCooldownComponent().getCooldown());

        // The walk point is used again to leave that form before the heavy point is used.
        host.run("use inofruits:nezu_nezu_walk_point");
        host.run("use inofruits:nezu_nezu_heavy_point");
        assertTrue(morph("nezu_nezu_heavy").isActive(host.player()));
    }

    @Test
    void hasshoWithNoCarrierCostsTenTicksAndKajiruGnawsOnlyInWalkFormAndNotBedrock()
    {
        host.run("use inofruits:nezu_nezu_heavy_point");
        // With no plague carrier around, Hassho costs only 10 ticks.
        host.run("use inofruits:hassho");
        assertEquals(10.0F, ability(HasshoAbility.INSTANCE).getCooldownComponent().getCooldown());
        String refused = host.run("use inofruits:kajiru");
        // Kajiru is refused in the heavy form with the requires_form key.
        assertTrue(refused.contains("requires_form.1"), refused);

        // The heavy form is left before the walk form is entered, so Kajiru is then allowed.
        host.run("use inofruits:nezu_nezu_heavy_point");
        host.run("use inofruits:nezu_nezu_walk_point");
        host.run("block 0 -1 0 minecraft:dirt");
        // Pitch 90 looks straight down at the dirt placed under the feet.
        host.run("tp 0.5 0 0.5 0 90");
        host.run("use inofruits:kajiru");
        assertTrue(host.level().m_8055_(new BlockPos(0, -1, 0)).m_60795_());
        // The gnawed dirt drops as an item entity rather than going into the inventory.
        assertTrue(host.level().m_8583_().stream()
                .anyMatch(e -> e instanceof ItemEntity dirt && dirt.m_32055_().m_41720_() == Blocks.f_50493_.m_5456_()));

        // Ten ticks pass before the second gnaw.
        host.run("tick 10");
        host.run("block 0 -1 0 minecraft:bedrock");
        host.run("use inofruits:kajiru");
        // Bedrock survives the gnaw and is still in place.
        assertEquals(Blocks.f_50752_, host.level().m_8055_(new BlockPos(0, -1, 0)).m_60734_());
    }

    @Test
    void higeGivesNightVisionOnlyInRatForm()
    {
        host.run("use inofruits:nezu_nezu_walk_point");
        // Ten ticks let the rat form's night vision be applied before the check, and after leaving
        // the form, let it be removed.
        host.run("tick 10");
        assertTrue(host.player().m_21023_(MobEffects.f_19611_));
        host.run("use inofruits:nezu_nezu_walk_point");
        host.run("tick 10");
        assertFalse(host.player().m_21023_(MobEffects.f_19611_));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }
}
