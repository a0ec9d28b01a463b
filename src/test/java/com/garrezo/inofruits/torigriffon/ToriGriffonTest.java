/*
 * Tests for the Griffon abilities. Each test boots a fresh ModHost, eats the Griffon fruit, waits
 * 2 ticks and moves the player to 0.5 0 0.5. Abilities are gated by form: talons and skydrop need
 * the assault form. The fly form scales damage by 35/30, so dive and roar values grow with it. The
 * hoard test posts Forge events for a separately built ServerPlayer straight onto the event bus
 * and checks how HoardGuardAbility reacts. ability returns the typed ability, which lets the test
 * call methods such as guards. molt returns the most recently listed mob.
 */
package com.garrezo.inofruits.torigriffon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.garrezo.inofruits.abilities.torigriffon.DivingStrikeAbility;
import com.garrezo.inofruits.abilities.torigriffon.HoardGuardAbility;
import com.garrezo.inofruits.abilities.torigriffon.LionsRoarAbility;
import com.garrezo.inofruits.abilities.torigriffon.RendingTalonsAbility;
import com.garrezo.inofruits.abilities.torigriffon.SkydropAbility;
import com.garrezo.inofruits.init.InoMorphs;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Tori Tori no Mi, Model: Griffon: the raking talons, the roar, the bigger flying body, and the guarded hoard. */
class ToriGriffonTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:tori_tori_no_mi_model_griffon");
        host.run("tick 2");
        host.run("tp 0.5 0 0.5 0 20");
    }

    @Test
    void assaultFormRakesThreeTimesThenBleedsAndRoars()
    {
        host.run("use inofruits:griffon_assault_point");
        assertTrue(InoMorphs.GRIFFON_ASSAULT.get().isActive(host.player()));
        LivingEntity molt = molt(0.5D, 2.0D);
        // The mob is raised to 40 so that it survives three slashes: 40 - 27 = 13.
        molt.m_21051_(Attributes.f_22276_).m_22100_(40.0D);
        molt.m_21153_(40.0F);
        // Three slashes of 9, five ticks apart; the last one makes the prey bleed.
        host.run("use inofruits:rending_talons");
        // 15 ticks cover three slashes spaced five ticks apart.
        host.run("tick 15");
        assertEquals(40.0F - 3 * 9.0F, molt.m_21223_(), 0.001F);
        assertTrue(molt.m_21023_(ModEffects.BLEEDING.get()));
        // The 180-tick cooldown starts when the 11-tick phase ends, a few ticks before this check.
        assertEquals(180.0F, ability(RendingTalonsAbility.INSTANCE).getCooldownComponent().getCooldown(), 5.0F);

        // This mob stands 6 blocks along x, inside the roar's reach.
        LivingEntity far = molt(6.5D, 0.5D);
        host.run("use inofruits:lions_roar");
        // The roar deals 10, so 20 - 10 = 10. The mob also gets one effect at amplifier 1 and
        // another lasting 100 ticks.
        assertEquals(20.0F - 10.0F, far.m_21223_(), 0.001F);
        assertEquals(1, far.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(100, far.m_21124_(MobEffects.f_19613_).m_19557_());
        // Read in the same tick as the use, so the exact 400 is expected.
        assertEquals(400.0F, ability(LionsRoarAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void talonsNeedTheAssaultFormAndTheFlyingGriffonRoarsHarderForItsSize()
    {
        host.run("use inofruits:griffon_fly_point");
        assertTrue(InoMorphs.GRIFFON_FLY.get().isActive(host.player()));
        String refused = host.run("use inofruits:rending_talons");
        // The message key ends in .1 here, while the skydrop check below only matches its prefix.
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form.1"), refused);

        // The fly form is declared 35/30 of a normal body, and the roar's damage grows with it.
        LivingEntity molt = molt(4.5D, 0.5D);
        host.run("use inofruits:lions_roar");
        // 10 × 35/30 ≈ 11.67, so 20 - 11.67 ≈ 8.33, within 0.01.
        assertEquals(20.0F - 10.0F * 35.0F / 30.0F, molt.m_21223_(), 0.01F);
    }

    @Test
    void talonGrabSeizesAndSkydropLandsItForTheThrowerWithoutFallDamage()
    {
        // Skydrop is refused before any form.
        String refused = host.run("use inofruits:skydrop");
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);
        host.run("use inofruits:griffon_assault_point");
        LivingEntity molt = molt(0.5D, 2.0D);
        molt.m_21051_(Attributes.f_22276_).m_22100_(60.0D);
        molt.m_21153_(60.0F);
        host.run("use inofruits:talon_grab");
        host.run("tick 10");
        // The grab deals 10 within the 10 ticks.
        assertEquals(60.0F - 10.0F, molt.m_21223_(), 0.001F);

        // Carried up and dropped from y 9.25: 16 + 2 per block fallen, and no vanilla fall damage.
        host.run("tp 0.5 10 0.5 0 20");
        // Two ticks let the carried mob follow the player up before its height is read.
        host.run("tick 2");
        double from = molt.m_20186_();
        host.run("use inofruits:skydrop");
        // The cooldown starts as soon as the drop is used.
        assertEquals(60.0F, ability(SkydropAbility.INSTANCE).getCooldownComponent().getCooldown());
        host.run("tick 40");
        // 40 ticks are enough for the mob to reach the ground at y 0.
        assertEquals(0.0D, molt.m_20186_(), 0.001D);
        // With from = 9.25, the drop deals 16 + 18.5 = 34.5, so 60 - 10 - 34.5 = 15.5.
        assertEquals(60.0F - 10.0F - (16.0F + 2.0F * (float) from), molt.m_21223_(), 0.01F);
    }

    @Test
    void divingStrikeSlamsHarderForTheHeightDived()
    {
        host.run("use inofruits:griffon_fly_point");
        LivingEntity molt = molt(0.5D, 6.0D);
        molt.m_21051_(Attributes.f_22276_).m_22100_(60.0D);
        molt.m_21153_(60.0F);
        host.run("tp 0.5 8 0.5 0 60");
        host.run("tick 2");
        // The dive damage is based on the player's height read here, just before the dive.
        float from = (float) host.player().m_20186_();
        host.run("use inofruits:diving_strike");
        host.run("tick 10");
        // About 8 blocks dived: 16 + 2 per block, grown by the fly form's 35/30 body.
        assertEquals(0.0D, host.player().m_20186_(), 0.001D);
        // If from is 8: (16 + 16) × 35/30 ≈ 37.33, leaving about 22.67 of the 60.
        assertEquals(60.0F - (16.0F + 2.0F * from) * 35.0F / 30.0F, molt.m_21223_(), 0.01F);
    }

    @Test
    void aDiveIntoAWallEndsAtTheWall()
    {
        host.run("use inofruits:griffon_fly_point");
        // A column of stone from y 0 to 10 is built at z 3, in the dive's path.
        for (int y = 0; y <= 10; y++)
        {
            host.run("block 0 " + y + " 3 minecraft:stone");
        }
        host.run("tp 0.5 8 0.5 0 20");
        host.run("tick 2");
        host.run("use inofruits:diving_strike");
        host.run("tick 3");
        assertFalse(ability(DivingStrikeAbility.INSTANCE).isContinuous());
        // Three ticks in, the dive has already ended, with the player still above y 6 where they
        // met the wall.
        assertTrue(host.player().m_20186_() > 6.0D);
    }

    @Test
    void anEnemyTouchingAGuardedHoardIsSlowedAndABreakReleasesIt()
    {
        BlockPos chest = new BlockPos(0, 0, 2);
        host.run("block 0 0 2 minecraft:chest");
        host.run("tp 0.5 0 0.5 0 30");
        // The player stands next to the chest when marking it, and the output carries the marked
        // message.
        String marked = host.run("use inofruits:hoard_guard");
        assertTrue(marked.contains("ability.inofruits.hoard_guard.marked"), marked);
        HoardGuardAbility hoard = ability(HoardGuardAbility.INSTANCE);
        assertTrue(hoard.guards(HoardGuardAbility.spot(host.level(), chest)));

        // The thief is a ServerPlayer built on the host's level and given coordinates 2.5, 0, 2.5
        // near the chest. The events are posted for it straight onto the bus.
        ServerPlayer thief = new ServerPlayer(host.level().m_7654_(), host.level(), new GameProfile(UUID.randomUUID(), "Thief"));
        thief.m_6034_(2.5D, 0.0D, 2.5D);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(thief, InteractionHand.MAIN_HAND, chest));
        // The handler applies the effect while the event is posted, at amplifier 1 for 100 ticks.
        assertEquals(1, thief.m_21124_(MobEffects.f_19597_).m_19564_());
        assertEquals(100, thief.m_21124_(MobEffects.f_19597_).m_19557_());
        // The owner is told about the opened hoard on the next tick, so the message shows up in
        // that tick's output.
        String told = host.run("tick 1");
        assertTrue(told.contains("ability.inofruits.hoard_guard.opened"), told);
        // Touching the hoard does not release the guard.
        assertTrue(hoard.guards(HoardGuardAbility.spot(host.level(), chest)));

        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(host.level(), chest, host.level().m_8055_(chest), thief));
        // Breaking the chest drops it from the guarded spots.
        assertFalse(hoard.guards(HoardGuardAbility.spot(host.level(), chest)));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        // The core is resolved from the RegistryObject, and the equipped instance is returned as
        // its own type.
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private LivingEntity molt(double x, double z)
    {
        host.run("spawn inofruits:hydra_molt " + x + " 0 " + z);
        // Takes the last living entity other than the player in the level's iteration order, which
        // is taken to be the mob just spawned.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).reduce((a, b) -> b).orElseThrow();
    }
}
