/*
 * Each test drives a freshly booted mod host through text commands such as eat, use, tick, spawn,
 * tp and attack, then reads entity, inventory and ability state straight from the player and the
 * level. The setup method gives each test a new host with the bone fruit eaten and one tick run,
 * so cooldowns, morphs and spawned entities never carry over. The private helpers pull shared
 * state back out for the assertions: the equipped ability, a registered morph, the first
 * non-player living entity, the count of thrown bones, and the total of an item across the
 * inventory slots.
 */
package com.garrezo.inofruits.honehone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.honehone.BoneMendAbility;
import com.garrezo.inofruits.abilities.honehone.BoneThrowAbility;
import com.garrezo.inofruits.entities.projectiles.BoneShardProjectile;
import com.garrezo.inofruits.entities.projectiles.BoneThrowProjectile;
import com.garrezo.inofruits.init.InoItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.ForgeRegistries;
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

/** Hone Hone no Mi: the bone blade, the thrown bone, bone mending, and the morph that amplifies them. */
class HoneHoneTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:hone_hone_no_mi");
        host.run("tick 1");
    }

    @Test
    void boneBladeArmsTheUserAndTheThrownBoneHits()
    {
        // Looking the blade up by its id and comparing by identity checks that the id resolves to
        // the same item instance the mod's registry object holds.
        Item blade = ForgeRegistries.ITEMS.getValue(new ResourceLocation("inofruits", "bone_blade"));
        assertSame(InoItems.BONE_BLADE.get(), blade);
        // The same ability is used twice: the first use puts the blade in the main hand and the
        // second takes it away, leaving the hand empty.
        host.run("use inofruits:bone_blade");
        assertSame(blade, host.player().m_21205_().m_41720_());
        host.run("use inofruits:bone_blade");
        assertTrue(host.player().m_21205_().m_41619_());

        // Aimed down at a molt three blocks ahead: the bone deals its 6 damage.
        host.run("tp 0.5 0 0.5 0 24");
        host.run("spawn inofruits:hydra_molt 0.5 0 3.5");
        LivingEntity molt = molt();
        host.run("use inofruits:bone_throw");
        assertEquals(1, bones());
        // The cooldown is read right after the throw, before any hit, so the 140 ticks start at
        // the throw itself.
        assertEquals(140.0F, ability(BoneThrowAbility.INSTANCE).getCooldownComponent().getCooldown());
        // Ten ticks give the bone time to cover the three blocks to the molt.
        host.run("tick 10");
        assertEquals(20.0F - 6.0F, molt.m_21223_(), 0.001F);
    }

    @Test
    void theBladeAddsItsDamageToAHitAndAmplifiedItsSharpness()
    {
        // Despite its name, molt() returns this zombie, because it takes the first living entity
        // that is not the player.
        host.run("spawn minecraft:zombie 0.5 0 2");
        host.run("use inofruits:bone_blade");
        host.run("attack " + molt().m_19879_());
        // 1 + the blade's 7, less the zombie's 2 armour (a fifth of it: 0.4 / 25).
        float armour = 1.0F - 0.4F / 25.0F;
        assertEquals(20.0F - 8.0F * armour, molt().m_21223_(), 0.001F);

        // The blade is dismissed, the morph entered, and the blade summoned again, so the new
        // blade is made while the morph is active.
        host.run("use inofruits:bone_blade");
        host.run("use inofruits:hone_hone_point");
        host.run("use inofruits:bone_blade");
        host.run("tick 20");
        host.run("attack " + molt().m_19879_());
        // Sharpness II adds 1.5.
        assertEquals(20.0F - 8.0F * armour - 9.5F * armour, molt().m_21223_(), 0.001F);
    }

    @Test
    void theThrownBoneHitsAZombieOnItsWayOutAndBack()
    {
        host.run("tp 0.5 0 0.5 0 0");
        host.run("spawn minecraft:zombie 0.5 0 4.5");
        host.run("tick 1");
        // Forty ticks leave time for the bone to fly out past the zombie and come back through it,
        // which is why two hits are counted.
        host.run("use inofruits:bone_throw");
        host.run("tick 40");
        // Twice 6, less the zombie's 2 armour (a fifth of it: 0.4 / 25).
        assertEquals(20.0F - 2 * 6.0F * (1.0F - 0.4F / 25.0F), molt().m_21223_(), 0.001F);
    }

    @Test
    void theMorphAmplifiesBladeBonesAndThrow()
    {
        host.run("use inofruits:hone_hone_point");
        assertTrue(morph("hone_hone").isActive(host.player()));
        host.run("use inofruits:bone_blade");
        // Inside the morph the summoned blade carries Sharpness at level 2, which gives the extra
        // 1.5 damage used in the blade test.
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44977_, host.player().m_21205_()));
        host.run("use inofruits:spare_bone");
        // One use of the spare bone ability yields three bones while the morph is active.
        assertEquals(3, count(Items.f_42500_));
        host.run("use inofruits:bone_throw");
        assertEquals(3, bones());
        // Each of the three thrown bones carries 10 damage here, against the 6 a bone deals
        // outside the morph.
        assertTrue(host.level().m_8583_().stream().filter(e -> e instanceof BoneThrowProjectile)
                .allMatch(e -> ((BoneThrowProjectile) e).getDamage() == 10.0F));
        host.run("use inofruits:bone_shards");
        assertEquals(7, host.level().m_8583_().stream().filter(e -> e instanceof BoneShardProjectile).count());

        // Ending the morph ends the amplification: one bone again.
        host.run("use inofruits:hone_hone_point");
        assertFalse(morph("hone_hone").isActive(host.player()));
        host.run("tick 10");
        host.run("use inofruits:spare_bone");
        // count() adds stack sizes over every slot, so the three bones from before are still
        // counted: 3 + 1 = 4.
        assertEquals(3 + 1, count(Items.f_42500_));
    }

    @Test
    void boneMendHealsEachSecondAndAmplifiedAlsoStopsBleeding()
    {
        host.player().m_21153_(10.0F);
        host.run("use inofruits:bone_mend");
        host.run("tick 20");
        // One second of mending takes health from 10 to 12.
        assertEquals(12.0F, host.player().m_21223_(), 0.001F);
        // The hold ends after 200 ticks and only then starts the 400-tick cooldown.
        host.run("tick 180");
        // The tolerance of one tick allows for the cooldown having counted down slightly by the
        // time it is read.
        assertEquals(400.0F, ability(BoneMendAbility.INSTANCE).getCooldownComponent().getCooldown(), 1.0F);

        // A new host gives a new player, so the first mend's 400-tick cooldown cannot block the
        // amplified mend.
        host = ModHost.boot(false);
        host.run("eat inofruits:hone_hone_no_mi");
        host.player().m_21153_(10.0F);
        host.player().m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 400));
        host.run("use inofruits:hone_hone_point");
        host.run("use inofruits:bone_mend");
        host.run("tick 20");
        // Amplified, one second heals 3 instead of 2 (10 to 13), and the bleeding applied above is
        // gone.
        assertEquals(13.0F, host.player().m_21223_(), 0.001F);
        assertFalse(host.player().m_21023_(ModEffects.BLEEDING.get()));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        // orElseThrow fails the test at once if the player has no ability capability.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private MorphInfo morph(String path)
    {
        return RegistryManager.ACTIVE.getRegistry(WyRegistry.Keys.MORPHS).getValue(new ResourceLocation("inofruits", path));
    }

    private LivingEntity molt()
    {
        // The result depends on the level's entity order; any living entity except the player
        // qualifies.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }

    private long bones()
    {
        return host.level().m_8583_().stream().filter(e -> e instanceof BoneThrowProjectile).count();
    }

    private int count(Item item)
    {
        Inventory inventory = host.player().m_150109_();
        int total = 0;
        for (int i = 0; i < inventory.m_6643_(); i++)
        {
            // Only the item type is compared, so stacks of the same item in different slots are
            // added together.
            if (inventory.m_8020_(i).m_41720_() == item)
            {
                total += inventory.m_8020_(i).m_41613_();
            }
        }
        return total;
    }
}
