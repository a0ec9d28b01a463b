/*
 * Tests the Tsuri Tsuri fruit's abilities through a booted mod host: hooking and pulling a molt,
 * reeling in a loose item, the short cooldown after a miss, the fall the grapple forgives, and the
 * doubled fishing catch. Setup eats the fruit and places the player at x 0.5, z 0.5 facing +z with
 * a level view, then lets two ticks pass. Most tests check health, velocity signs and cooldowns
 * after a use; the catch test posts an ItemFishedEvent straight to the Forge event bus and
 * inspects the item entities it causes.
 */
package com.garrezo.inofruits.tsuritsuri;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.garrezo.inofruits.abilities.tsuritsuri.IpponzuriAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.TsuriageAbility;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Tsuri Tsuri no Mi: hooking a foe, reeling in drops, grappling without fall damage, and the doubled catch. */
class TsuriTsuriTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:tsuri_tsuri_no_mi");
        // Every test starts from this same position and level facing, so the target positions
        // below can be read as distances straight ahead.
        host.run("tp 0.5 0 0.5 0 0");
        host.run("tick 2");
    }

    @Test
    void ipponzuriHooksAFoeAndTsuriageReelsInDrops()
    {
        // The molt stands 6 blocks straight ahead along +z.
        LivingEntity molt = spawn("inofruits:hydra_molt 0.5 0 6.5");
        // A pitch of 12 tilts the view down toward the molt.
        host.run("tp 0.5 0 0.5 0 12");
        host.run("use inofruits:ipponzuri");
        assertEquals(20.0F - 4.0F, molt.m_21223_(), 0.001F);
        // The molt stands at greater z than the user, so a negative z velocity means it is being
        // pulled toward the user.
        assertTrue(molt.m_20184_().f_82481_ < 0.0D, "pulled toward the user: " + molt.m_20184_());
        // A hit costs 160 ticks of cooldown, against the 10 of a miss checked in the next test.
        assertEquals(160.0F, ability(IpponzuriAbility.INSTANCE).getCooldownComponent().getCooldown());

        // A bone item is placed 10 blocks away along +x, where only its x velocity shows the reel.
        Entity bone = new ItemEntity(host.level(), 10.5D, 0.0D, 0.5D, new ItemStack(Items.f_42500_));
        host.level().m_7967_(bone);
        host.run("use inofruits:tsuriage");
        // The item lies at greater x than the user, so a negative x velocity means it is moving
        // back toward the user.
        assertTrue(bone.m_20184_().f_82479_ < 0.0D, "reeled toward the user: " + bone.m_20184_());
        assertEquals(100.0F, ability(TsuriageAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void aMissedCastCostsTenTicksAndKaginawaSparesTheFirstFall()
    {
        // A pitch of -60 points the cast up into empty air, so it hooks nothing.
        host.run("tp 0.5 0 0.5 0 -60");
        host.run("use inofruits:ipponzuri");
        assertEquals(10.0F, ability(IpponzuriAbility.INSTANCE).getCooldownComponent().getCooldown());

        // Grappling to the ground ahead from the ground, which is no landing; the first fall after
        // the haul does no harm, the next does.
        host.run("tp 0.5 0 0.5 0 30");
        host.run("use inofruits:kaginawa");
        host.run("tick 1");
        // The hurt command's output is kept as the failure message for the next check.
        String hurt = host.run("hurt " + host.player().m_19879_() + " minecraft:fall 5");
        // The first fall after the haul is absorbed completely, so health stays at the full 20.
        assertEquals(20.0F, host.player().m_21223_(), 0.001F, hurt);
        host.run("tick 20");
        // Twenty more ticks pass before the second fall.
        host.run("hurt " + host.player().m_19879_() + " minecraft:fall 5");
        // The second fall is not forgiven: 5 damage takes health from 20 to 15.
        assertEquals(15.0F, host.player().m_21223_(), 0.001F);
    }

    @Test
    void aTsuribitoCatchIsCastAgainFromTheHookTowardTheFisher()
    {
        FishingHook hook = new FishingHook(host.player(), host.level());
        // The hook sits one block ahead of the fisher along z, the distance the velocity comment
        // below is worked for.
        hook.m_6034_(0.5D, 0.0D, 1.5D);
        // One real catch and one empty stack; the list is mutable because a handler may change it.
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Items.f_42500_), ItemStack.f_41583_));
        ItemFishedEvent event = new ItemFishedEvent(host.player(), drops, 1, hook);
        MinecraftForge.EVENT_BUS.post(event);

        List<ItemEntity> copies = host.level().m_8583_().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> (ItemEntity) e).toList();
        // Only one copy appears, so the empty stack gets no copy of its own.
        assertEquals(1, copies.size());
        ItemEntity copy = copies.get(0);
        assertSame(Items.f_42500_, copy.m_32055_().m_41720_());
        // The copy starts at the hook's z of 1.5, not at the fisher.
        assertEquals(1.5D, copy.m_20189_(), 0.001D);
        // A tenth of the way back to the fisher, with a lift of 0.08 at one block.
        assertEquals(-0.1D, copy.m_20184_().f_82481_, 0.001D);
        assertEquals(0.08D, copy.m_20184_().f_82480_, 0.001D);
        // The doubled catch adds no rod damage.
        assertEquals(0, event.getRodDamage());
    }

    private LivingEntity spawn(String args)
    {
        String out = host.run("spawn " + args).trim();
        // The spawned entity's id is taken from the last space-separated token of the spawn
        // output.
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        // Returns the equipped instance of the given ability, which holds the cooldown the tests
        // read.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }
}
