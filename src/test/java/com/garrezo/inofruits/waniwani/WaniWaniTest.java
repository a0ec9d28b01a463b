/*
 * Tests the Wani Wani crocodile model through a booted mod host: switching between its two forms,
 * the tail sweep, the lunging bite, and the death roll, each with the extra harm that comes from
 * starting out of the belly crawl. Setup eats the fruit, places the player at x 0.5, z 0.5 facing
 * +z and lets two ticks pass. The bite helper clears other entities and waits out the cooldown
 * before each lunge, and the death roll test calls boot again to start the second run on a new
 * host.
 */
package com.garrezo.inofruits.waniwani;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.waniwani.TailSweepAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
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

/** Wani Wani no Mi, Model: Crocodile: the two forms, the tail sweep, the lunging bite and the death roll. */
class WaniWaniTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:wani_wani_no_mi_model_crocodile");
        host.run("tp 0.5 0 0.5 0 0");
        host.run("tick 2");
    }

    @Test
    void theCrocodileSweepsItsTail()
    {
        host.run("use inofruits:wani_wani_heavy_point");
        // Form state is checked by looking the morph up in the morph registry by its inofruits
        // path.
        assertTrue(morph("wani_wani_heavy").isActive(host.player()));
        // The molt at z 3.5 stands 3 blocks ahead of the player at z 0.5, the offset the push
        // comment below is worked for.
        LivingEntity molt = molt(3.5);
        host.run("use inofruits:tail_sweep");
        // The sweep does 4 damage.
        assertEquals(20.0F - 4.0F, molt.m_21223_(), 0.001F);
        // Pushed by its offset from the user divided by 1.2: 3 blocks give 2.5.
        assertEquals(2.5D, molt.m_20184_().f_82481_, 0.001D);
        assertEquals(160.0F, ability(TailSweepAbility.INSTANCE).getCooldownComponent().getCooldown());

        // Pressing Heavy Point again leaves that form before Walk Point is taken.
        host.run("use inofruits:wani_wani_heavy_point");
        host.run("use inofruits:wani_wani_walk_point");
        assertTrue(morph("wani_wani_walk").isActive(host.player()));
        // Slow on land: a tenth off the walking speed.
        assertEquals(0.1D * 0.9D, host.player().m_21133_(Attributes.f_22279_), 0.0001D);
    }

    @Test
    void lungingBiteIsStrongerInWalkFormAndOutOfTheCrawl()
    {
        // Outside a form the bite is refused, with the requires_form.2 key in the output.
        String refused = host.run("use inofruits:lunging_bite");
        assertTrue(refused.contains("requires_form.2"), refused);

        host.run("use inofruits:wani_wani_heavy_point");
        // From heavy form without the crawl, the bite does 5 damage.
        assertEquals(20.0F - 5.0F, bite(false), 0.001F);
        // Out of the crawl: 4 more, and the crawl ends.
        assertEquals(20.0F - 5.0F - 4.0F, bite(true), 0.001F);
        // Biting out of the crawl also removes the crawl effect.
        assertFalse(host.player().m_21023_(InoEffects.BELLY_CRAWL.get()));

        host.run("use inofruits:wani_wani_heavy_point");
        host.run("use inofruits:wani_wani_walk_point");
        // In walk form the bite does 8.
        assertEquals(20.0F - 8.0F, bite(false), 0.001F);
    }

    @Test
    void deathRollFinishesFourHarderOutOfTheCrawlAndLeavesTheFoeDizzy()
    {
        float dry = deathRoll(false);
        assertTrue(molt().m_21023_(ModEffects.DIZZY.get()));
        // Calling boot again gives the second run a new host, free of the first roll's cooldown
        // and molt.
        boot();
        float fromCrawl = deathRoll(true);
        // Starting from the crawl leaves the molt 4 health lower than the run without it.
        assertEquals(dry - 4.0F, fromCrawl, 0.001F);
        assertFalse(host.player().m_21023_(InoEffects.BELLY_CRAWL.get()));
    }

    /** In walk form, a full death roll on a molt two blocks ahead; its health after. */
    private float deathRoll(boolean fromCrawl)
    {
        host.run("use inofruits:wani_wani_walk_point");
        LivingEntity molt = molt(2.5);
        // The crawl is started after the molt spawns and before the roll, so the roll begins from
        // the crawl.
        if (fromCrawl)
        {
            host.run("use inofruits:belly_crawl");
        }
        host.run("use inofruits:death_roll");
        // Ninety ticks let the full roll play out before health is read.
        host.run("tick 90");
        return molt.m_21223_();
    }

    private LivingEntity molt()
    {
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }

    /** Once the bite has cooled down, one lunge at a fresh molt two blocks ahead; its health after. */
    private float bite(boolean fromCrawl)
    {
        // Every entity except the player is cleared first, so the molt found afterwards is the new
        // one.
        host.level().m_8583_().stream().filter(e -> e != host.player()).forEach(e -> e.m_146870_());
        // A 160-tick wait lets the previous bite's cooldown pass.
        host.run("tick 160");
        // The position and facing are reset, since a lunge can move the player.
        host.run("tp 0.5 0 0.5 0 0");
        LivingEntity molt = molt(2.5);
        if (fromCrawl)
        {
            host.run("use inofruits:belly_crawl");
            // Checks that the crawl really took hold, so a missing crawl cannot look like weak
            // bite damage.
            assertTrue(host.player().m_21023_(InoEffects.BELLY_CRAWL.get()));
        }
        host.run("use inofruits:lunging_bite");
        // Ten ticks let the lunge reach the molt.
        host.run("tick 10");
        return molt.m_21223_();
    }

    private LivingEntity molt(double z)
    {
        String out = host.run("spawn inofruits:hydra_molt 0.5 0 " + z).trim();
        // The spawned entity's id is taken from the last space-separated token of the spawn
        // output.
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        // Looks the morph up in the active morph registry under the inofruits namespace and the
        // given path.
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }
}
