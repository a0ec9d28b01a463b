/*
 * Tests the Wata Wata fruit through a booted mod host: putting the cotton armor on and off, thrown
 * bales, wool gathering tripled in armor, the blinding cloud, and extra fire damage while armored.
 * Setup eats the fruit and lets one tick pass. Results are read as morph state, cooldowns, the
 * number of bale projectiles in the level, the inventory total of one item, effects and health.
 */
package com.garrezo.inofruits.watawata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.watawata.WataYoroiAbility;
import com.garrezo.inofruits.abilities.watawata.WatahoAbility;
import com.garrezo.inofruits.entities.projectiles.CottonBaleProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.player.Inventory;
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

/** Wata Wata no Mi: the cotton armor, its bales and wool, the cloud, and the armor's weakness to fire. */
class WataWataTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:wata_wata_no_mi");
        host.run("tick 1");
    }

    @Test
    void wataYoroiPutsOnTheArmorAndWatahoThrowsABale()
    {
        host.run("use inofruits:wata_yoroi");
        // The armor shows as the wata_yoroi morph being active.
        assertTrue(morph("wata_yoroi").isActive(host.player()));

        host.run("use inofruits:wata_yoroi");
        // A second press takes the armor off and starts its 400-tick cooldown.
        assertFalse(morph("wata_yoroi").isActive(host.player()));
        // Taking the armor off starts a 400-tick cooldown.
        assertEquals(400.0F, ability(WataYoroiAbility.INSTANCE).getCooldownComponent().getCooldown());

        host.run("use inofruits:wataho");
        // Unarmored, one throw makes exactly one bale.
        assertEquals(1, bales());
        assertEquals(100.0F, ability(WatahoAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void theArmorTriplesWoolAndBales()
    {
        host.run("use inofruits:watazumi");
        // Unarmored, Watazumi gives one item.
        assertEquals(1, count(Items.f_41870_));
        host.run("use inofruits:wata_yoroi");
        // Forty ticks pass between putting the armor on and the second Watazumi.
        host.run("tick 40");
        host.run("use inofruits:watazumi");
        // The armored use adds 3 to the 1 already held, for 4 in all.
        assertEquals(1 + 3, count(Items.f_41870_));
        host.run("use inofruits:wataho");
        // Armored, one throw makes three bales.
        assertEquals(3, bales());
    }

    @Test
    void watagumoBlindsATargetInsideTheCloud()
    {
        // Looking 11 degrees down, the 18-block ray meets the ground about 8 blocks ahead.
        host.run("tp 0.5 0 0.5 0 11");
        host.run("spawn inofruits:hydra_molt 0.5 0 8.5");
        LivingEntity target = (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
        host.run("use inofruits:watagumo");
        host.run("tick 1");
        // The molt inside the cloud gets the effect.
        assertNotNull(target.m_21124_(MobEffects.f_19610_));
        // The user stays free of it.
        assertFalse(host.player().m_21023_(MobEffects.f_19610_));
    }

    @Test
    void fireHurtsTheArmoredUserAQuarterMore()
    {
        host.run("use inofruits:wata_yoroi");
        // Health is read after the armor is on, so only the fire hit is measured.
        float before = host.player().m_21223_();
        host.run("hurt " + host.player().m_19879_() + " minecraft:on_fire 8");
        // An 8-point fire hit plus a quarter makes 10.
        assertEquals(before - 10.0F, host.player().m_21223_(), 0.001F);
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }

    private long bales()
    {
        // Counts every cotton bale projectile in the level.
        return host.level().m_8583_().stream().filter(e -> e instanceof CottonBaleProjectile).count();
    }

    private int count(Item item)
    {
        Inventory inventory = host.player().m_150109_();
        int total = 0;
        // Sums stack sizes over every inventory slot whose item matches, so an item split over
        // several stacks is fully counted.
        for (int i = 0; i < inventory.m_6643_(); i++)
        {
            if (inventory.m_8020_(i).m_41720_() == item)
            {
                total += inventory.m_8020_(i).m_41613_();
            }
        }
        return total;
    }
}
