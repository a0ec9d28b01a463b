/*
 * Checks the Kero Kero frog through host commands: walk and heavy forms, the Hoppu slam, the Shita
 * Muchi tongue, the hop on jumping in walk form, and the slimy skin turning aside a projectile.
 * boot runs two ticks so every test starts on the ground. Helpers find the first living molt,
 * build a cotton bale moving along -z, and look up equipped abilities and morphs.
 */
package com.garrezo.inofruits.kerokero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kerokero.HoppuAbility;
import com.garrezo.inofruits.abilities.kerokero.ShitaMuchiAbility;
import com.garrezo.inofruits.entities.projectiles.CottonBaleProjectile;
import com.garrezo.inofruits.entities.projectiles.ShitaMuchiProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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

/** Kero Kero no Mi, Model: Frog: the two forms, the slam, the tongue, the frog hop and the slimy skin. */
class KeroKeroTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kero_kero_no_mi_model_frog");
        // Two ticks: the player has landed on the ground.
        host.run("tick 2");
    }

    @Test
    void theFrogSlamsWithHoppuAndLashesWithItsTongue()
    {
        host.run("use inofruits:kero_kero_walk_point");
        assertTrue(morph("kero_kero_walk").isActive(host.player()));
        LivingEntity molt = molt(2.5);
        host.run("use inofruits:hoppu");
        // The 160 cooldown is set as soon as Hoppu is used, before any slam lands.
        assertEquals(160.0F, ability(HoppuAbility.INSTANCE).getCooldownComponent().getCooldown());
        // Taking off is no landing: the slam waits for the way down.
        host.run("tick 1");
        assertEquals(20.0F, molt.m_21223_(), 0.001F);
        host.run("tick 40");
        // After 41 ticks the user has come down, and the slam takes 7 from the molt 2 blocks
        // ahead.
        assertEquals(20.0F - 7.0F, molt.m_21223_(), 0.001F);

        // Using the walk point again leaves walk form, so the heavy point switches cleanly.
        host.run("use inofruits:kero_kero_walk_point");
        host.run("use inofruits:kero_kero_heavy_point");
        assertTrue(morph("kero_kero_heavy").isActive(host.player()));
        host.run("use inofruits:shita_muchi");
        // Exactly one tongue projectile exists after a single use.
        assertEquals(1, host.level().m_8583_().stream().filter(e -> e instanceof ShitaMuchiProjectile).count());
        assertEquals(80.0F, ability(ShitaMuchiAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void movesNeedTheirFormAndHoppuTheGround()
    {
        // With no form, Hoppu is refused with requires_form.2; in walk form Shita Muchi gives
        // requires_form.1.
        String refused = host.run("use inofruits:hoppu");
        assertTrue(refused.contains("requires_form.2"), refused);
        host.run("use inofruits:kero_kero_walk_point");
        refused = host.run("use inofruits:shita_muchi");
        assertTrue(refused.contains("requires_form.1"), refused);

        // In the air the leap does nothing: no cooldown is spent.
        host.run("tp 0.5 5 0.5");
        // One tick after the teleport lets the player be seen as in the air before the leap is
        // tried.
        host.run("tick 1");
        refused = host.run("use inofruits:hoppu");
        assertTrue(refused.contains("on_ground"), refused);
        // A refusal for being off the ground must not start the cooldown.
        assertFalse(ability(HoppuAbility.INSTANCE).getCooldownComponent().isOnCooldown());
    }

    @Test
    void jumpingInWalkFormHopsForward()
    {
        host.run("tp 0.5 0 0.5 0 0");
        // Outside walk form the same call leaves the z speed at 0, so the forward hop below comes
        // from the form.
        host.player().m_6135_();
        assertEquals(0.0D, host.player().m_20184_().f_82481_, 0.001D);

        host.run("use inofruits:kero_kero_walk_point");
        // Motion is cleared first so only the hop's own push is measured.
        host.player().m_20256_(Vec3.f_82478_);
        host.player().m_6135_();
        // Facing +z (yaw 0), the hop is 0.55 along the look direction.
        assertEquals(0.55D, host.player().m_20184_().f_82481_, 0.001D);
        assertEquals(0.0D, host.player().m_20184_().f_82479_, 0.001D);
    }

    @Test
    void nendekiTurnsAsideOneProjectileThenRecharges()
    {
        LivingEntity molt = molt(4.5);
        // The bale starts at the molt 4.5 blocks out and moves along -z toward the player.
        host.level().m_7967_(bale(molt));
        host.run("tick 5");
        assertEquals(20.0F, host.player().m_21223_(), 0.001F);
        // The first bale is turned aside without harm and no longer exists after 5 ticks.
        assertEquals(0, host.level().m_8583_().stream().filter(e -> e instanceof CottonBaleProjectile).count());

        // Within the 240-tick recharge the next bale lands.
        host.level().m_7967_(bale(molt));
        host.run("tick 5");
        // The second bale arrives within the recharge and does 4 damage.
        assertEquals(20.0F - 4.0F, host.player().m_21223_(), 0.001F);
    }

    private CottonBaleProjectile bale(LivingEntity owner)
    {
        CottonBaleProjectile bale = new CottonBaleProjectile(host.level(), owner, ability(HoppuAbility.INSTANCE));
        // Gives the bale a speed of 1 toward -z.
        bale.m_20334_(0.0D, 0.0D, -1.0D);
        return bale;
    }

    private LivingEntity molt(double z)
    {
        host.run("spawn inofruits:hydra_molt 0.5 0 " + z);
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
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
