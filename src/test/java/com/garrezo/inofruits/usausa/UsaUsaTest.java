/*
 * Tests the Usa Usa hare model through a booted mod host: the rear kick's form requirement,
 * damage, knockback and recoil, Datto's speed and jump modifiers, walk-form fall resistance, and
 * Usagitobi's ground-only leap, with Heavy Point raising reach, damage and leap height. Setup eats
 * the fruit and lets one tick pass. Some tests boot a second host part way through, so the Heavy
 * Point case starts without the cooldown the first part left behind.
 */
package com.garrezo.inofruits.usausa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.garrezo.inofruits.abilities.usausa.DattoAbility;
import com.garrezo.inofruits.abilities.usausa.UshiroGeriAbility;
import com.garrezo.inofruits.abilities.usausa.UsagitobiAbility;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** Usa Usa no Mi: the rear kick, the sprint, the standing jump, and how Heavy Point amplifies them. */
class UsaUsaTest
{
    /** Datto's modifier id, as DattoAbility declares it. */
    private static final UUID DATTO = UUID.fromString("7f2c1a64-3d4e-4a71-9c8b-0f6e5a2d1b93");

    /**
     * Reassigned inside two tests, so the ability helper and moltAt always act on whichever host
     * is current.
     */
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:usa_usa_no_mi_model_hare");
        host.run("tick 1");
    }

    @Test
    void walkFormKicksApartAndSprints()
    {
        // Outside a form the kick is refused, with the requires_form message key in the output.
        String refused = host.run("use inofruits:ushiro_geri");
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        host.run("use inofruits:usa_usa_walk_point");
        assertTrue(InoMorphs.USA_USA_WALK.get().isActive(host.player()));
        LivingEntity molt = moltAt(2.0D);
        host.run("use inofruits:ushiro_geri");
        // The walk-form kick does 7 damage.
        assertEquals(20.0F - 7.0F, molt.m_21223_(), 0.001F);
        // The molt stands ahead along +z and is knocked further along +z at more than 1 block per
        // tick.
        assertTrue(molt.m_20184_().f_82481_ > 1.0D, molt.m_20184_().toString());
        // The user recoils the other way with 0.66 of the kick.
        assertEquals(-1.25D * 0.66D, host.player().m_20184_().f_82481_, 0.01D);
        assertEquals(100.0F, ability(UshiroGeriAbility.INSTANCE).getCooldownComponent().getCooldown());

        // The movement speed before the sprint is kept so the test can check it rises and later
        // comes back exactly.
        double speed = host.player().m_21133_(Attributes.f_22279_);
        host.run("use inofruits:datto");
        // The sprint modifier is found by Datto's fixed id on the movement speed attribute.
        AttributeModifier sprint = host.player().m_21051_(Attributes.f_22279_).m_22111_(DATTO);
        // A MULTIPLY_BASE amount of 0.6 adds 60% of the base speed.
        assertEquals(0.6D, sprint.m_22218_());
        assertEquals(AttributeModifier.Operation.MULTIPLY_BASE, sprint.m_22217_());
        assertTrue(host.player().m_21133_(Attributes.f_22279_) > speed);
        // The same id also carries a 1.5 jump height modifier.
        assertEquals(1.5D, host.player().m_21051_(ModAttributes.JUMP_HEIGHT.get()).m_22111_(DATTO).m_22218_());
        // Ended after 20 ticks: the bonuses go and the cooldown is 120 plus the time run.
        host.run("tick 20");
        // Using Datto a second time ends it, which removes both modifiers.
        host.run("use inofruits:datto");
        assertEquals(speed, host.player().m_21133_(Attributes.f_22279_), 0.0001D);
        assertNull(host.player().m_21051_(ModAttributes.JUMP_HEIGHT.get()).m_22111_(DATTO));
        // The cooldown is compared with a tolerance of 1, since the ticks run may differ slightly.
        assertEquals(120.0F + 20.0F, ability(DattoAbility.INSTANCE).getCooldownComponent().getCooldown(), 1.0F);
    }

    @Test
    void theWalkFormsFallResistanceTakesSixBlocksOffAFall()
    {
        host.run("use inofruits:usa_usa_walk_point");
        host.run("tp 0.5 9.5 0.5");
        // Forty ticks give the fall time to finish, so the damage is counted once.
        host.run("tick 40");
        // 9.5 blocks, less the 3 that never hurt and the form's 6: one point.
        assertEquals(20.0F - 1.0F, host.player().m_21223_(), 0.001F);
    }

    @Test
    void heavyFormKicksFurtherAndHarderAndAMissCostsLittle()
    {
        host.run("use inofruits:usa_usa_heavy_point");
        assertTrue(InoMorphs.USA_USA_HEAVY.get().isActive(host.player()));
        host.run("use inofruits:ushiro_geri");
        // A heavy kick that hits nothing costs only 10 ticks of cooldown.
        assertEquals(10.0F, ability(UshiroGeriAbility.INSTANCE).getCooldownComponent().getCooldown());

        // A new host starts the hit case without the miss's cooldown.
        host = ModHost.boot(false);
        host.run("eat inofruits:usa_usa_no_mi_model_hare");
        host.run("use inofruits:usa_usa_heavy_point");
        host.run("tick 1");
        // Four blocks ahead: beyond the normal 2.5 reach, inside the amplified 4.5.
        LivingEntity molt = moltAt(4.0D);
        // The molt is 4 blocks ahead, past normal reach but inside the heavy form's reach.
        host.run("use inofruits:ushiro_geri");
        // The heavy kick does 11 damage, against 7 in walk form.
        assertEquals(20.0F - 11.0F, molt.m_21223_(), 0.001F);
    }

    @Test
    void usagitobiLeapsOnlyFromTheGroundAndHigherInHeavyPoint()
    {
        host.run("use inofruits:usa_usa_walk_point");
        // Placed 3 blocks up, one tick later the player is still in the air.
        host.run("tp 0.5 3 0.5");
        host.run("tick 1");
        String refused = host.run("use inofruits:usagitobi");
        assertTrue(refused.contains("ability.akumalib.message.on_ground"), refused);
        // A refused leap starts no cooldown.
        assertEquals(0.0F, ability(UsagitobiAbility.INSTANCE).getCooldownComponent().getCooldown());

        // Twenty ticks let the player land before the second try.
        host.run("tick 20");
        host.run("use inofruits:usagitobi");
        // A walk-form leap gives an upward velocity of 1.35 and a 120-tick cooldown.
        assertEquals(1.35D, host.player().m_20184_().f_82480_, 0.001D);
        assertEquals(120.0F, ability(UsagitobiAbility.INSTANCE).getCooldownComponent().getCooldown());

        // A new host checks the Heavy Point leap without the first leap's cooldown.
        host = ModHost.boot(false);
        host.run("eat inofruits:usa_usa_no_mi_model_hare");
        host.run("use inofruits:usa_usa_heavy_point");
        host.run("tick 2");
        host.run("use inofruits:usagitobi");
        // Heavy Point raises the leap to 1.7.
        assertEquals(1.7D, host.player().m_20184_().f_82480_, 0.001D);
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private LivingEntity moltAt(double ahead)
    {
        // The player faces +z with a slight downward tilt, and the molt is placed the given
        // distance ahead of the player's z of 0.5.
        host.run("tp 0.5 0 0.5 0 10");
        host.run("spawn inofruits:hydra_molt 0.5 0 " + (0.5D + ahead));
        // The molt is found as the only living entity that is not the player.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }
}
