/*
 * Exercises the Kuma Kuma grizzly fruit: switching between the walk and heavy bear forms, the claw
 * and salmon swipes, the form requirements, the low-health damage bonus, melee damage reduction,
 * freeze immunity and the roar. Every test boots a new host, eats the fruit and places the player
 * at the block centre facing +z with zero pitch, so molts spawned at positive z are "ahead". The
 * molt helper parses the spawned entity's id from the command output, the ability helper returns
 * the equipped instance typed by its core, and the morph helper looks forms up in the morph
 * registry by path. Form toggles must run before form-gated abilities, since ungated use returns a
 * refusal message.
 */
package com.garrezo.inofruits.kumakuma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.kumakuma.ClawSwipeAbility;
import com.garrezo.inofruits.abilities.kumakuma.SalmonSwipeAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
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

/** Kuma Kuma no Mi, Model: Grizzly: the two bear forms, the swipes, and the fur and fury of the bear. */
class KumaKumaTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:kuma_kuma_no_mi_model_grizzly");
        // Yaw 0 and pitch 0 point the player level along +z, which every "ahead" and "behind"
        // spawn position below assumes.
        host.run("tp 0.5 0 0.5 0 0");
        host.run("tick 2");
    }

    @Test
    void theBearClawsWhatIsInFront()
    {
        host.run("use inofruits:kuma_kuma_walk_point");
        assertTrue(morph("kuma_kuma_walk").isActive(host.player()));
        // Two blocks in front of the player and two behind; only the first should be in the
        // swipe's arc.
        LivingEntity ahead = molt(0.5, 2.5);
        LivingEntity behind = molt(0.5, -1.5);
        host.run("use inofruits:claw_swipe");
        assertEquals(20.0F - 12.0F, ahead.m_21223_(), 0.001F);
        assertEquals(20.0F, behind.m_21223_(), 0.001F);
        // Read without tolerance because no ticks have passed since the swipe.
        assertEquals(160.0F, ability(ClawSwipeAbility.INSTANCE).getCooldownComponent().getCooldown());

        // The walk point is used again to leave that form before the heavy point is used,
        // switching straight into the heavy form.
        host.run("use inofruits:kuma_kuma_walk_point");
        host.run("use inofruits:kuma_kuma_heavy_point");
        assertTrue(morph("kuma_kuma_heavy").isActive(host.player()));
    }

    @Test
    void salmonSwipeWhiffCostsTenTicksAndMaulNeedsTheHeavyForm()
    {
        String refused = host.run("use inofruits:salmon_swipe");
        // The refusal text is returned by the command and carries the requires_form key; passing
        // it as the message prints the whole output if the check fails.
        assertTrue(refused.contains("requires_form.2"), refused);
        host.run("use inofruits:kuma_kuma_walk_point");
        refused = host.run("use inofruits:maul");
        assertTrue(refused.contains("requires_form.1"), refused);

        // Nothing has been spawned yet, so this salmon swipe whiffs and costs only 10 ticks
        // instead of 200.
        host.run("use inofruits:salmon_swipe");
        assertEquals(10.0F, ability(SalmonSwipeAbility.INSTANCE).getCooldownComponent().getCooldown());
        // Waits out the 10-tick whiff cooldown so the next swipe is accepted.
        host.run("tick 10");
        LivingEntity molt = molt(0.5, 2.0);
        // Pitch 40 tilts the view down towards the molt 1.5 blocks ahead at ground level.
        host.run("tp 0.5 0 0.5 0 40");
        host.run("use inofruits:salmon_swipe");
        assertEquals(20.0F - 8.0F, molt.m_21223_(), 0.001F);
        assertEquals(200.0F, ability(SalmonSwipeAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void theBearHitsHarderWhenHurtTakesLessMeleeAndDoesNotFreeze()
    {
        host.run("use inofruits:kuma_kuma_walk_point");
        // Below half health the bear's hits are 1.2 times as strong.
        host.player().m_21153_(8.0F);
        LivingEntity molt = molt(0.5, 2.5);
        host.run("use inofruits:claw_swipe");
        assertEquals(20.0F - 12.0F * 1.2F, molt.m_21223_(), 0.001F);

        // A melee hit from two blocks away is cut to 85%, then the form's 6 armour and 2 toughness
        // take (6 - 8.5 / 2.5) / 25 of the rest.
        host.player().m_21153_(20.0F);
        // Health is back at 20, and the molt two blocks away is the attacker, so the hit counts as
        // melee.
        host.player().m_6469_(host.level().m_269111_().m_269333_(molt), 10.0F);
        // 10 × 0.85 = 8.5; armour factor (6 − 8.5 / 2.5) / 25 = 2.6 / 25 = 0.104, so 8.5 × 0.896 =
        // 7.616 is taken, leaving 12.384.
        assertEquals(20.0F - 8.5F * (1.0F - (6.0F - 8.5F / 2.5F) / 25.0F), host.player().m_21223_(), 0.001F);

        // Twenty ticks pass so post-hit invulnerability cannot be what stops the freeze damage.
        host.run("tick 20");
        String frozen = host.run("hurt " + host.player().m_19879_() + " minecraft:freeze 5");
        assertTrue(frozen.startsWith("Not hurt"), frozen);
        // After one tick the value set to 100 reads 0 again, so the form clears it on the tick.
        host.player().m_146917_(100);
        host.run("tick 1");
        assertEquals(0, host.player().m_146888_());
    }

    @Test
    void roarSendsAChasingZombieAway()
    {
        host.run("use inofruits:kuma_kuma_walk_point");
        // A stone between the eyes keeps the zombie from picking the bear again by sight.
        host.run("block 0 1 2 minecraft:stone");
        host.run("spawn minecraft:zombie 0.5 0 3.5");
        // Takes the last entity in the level's list as the newly spawned zombie.
        Zombie zombie = (Zombie) host.level().m_8583_().get(host.level().m_8583_().size() - 1);
        zombie.m_6710_(host.player());
        // Five ticks of chasing set the zombie's z before the roar, as the baseline.
        host.run("tick 5");
        double chased = zombie.m_20189_();
        host.run("use inofruits:roar");
        host.run("tick 10");
        // The player is at z 0.5 and the zombie started at 3.5, so a z gain of over 0.2 means it
        // moved away.
        assertTrue(zombie.m_20189_() > chased + 0.2, chased + " to " + zombie.m_20189_());
    }

    private LivingEntity molt(double x, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " 0 " + z);
        // The id is the last space-separated word of the trimmed spawn output.
        int id = Integer.parseInt(out.trim().substring(out.trim().lastIndexOf(' ') + 1));
        Entity entity = host.level().m_6815_(id);
        return (LivingEntity) entity;
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        // Morphs are looked up by path under the inofruits namespace; an unknown path is not
        // checked here.
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }
}
