/*
 * Tests the Uma Uma fruit's unicorn model through a booted mod host: the horn thrust and its form
 * requirement, Purify, the Starfall channel, and the Alicorn light gauge that heals in form and
 * can refuse harmful effects. Setup only boots the host, because one test applies effects before
 * the fruit is eaten. The tests mostly switch form, spawn a single molt found later as the only
 * living entity that is not the player, use an ability and then check health, effects, velocity,
 * cooldowns or the gauge value.
 */
package com.garrezo.inofruits.umauma;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.umauma.AlicornAbility;
import com.garrezo.inofruits.abilities.umauma.HornThrustAbility;
import com.garrezo.inofruits.abilities.umauma.PurifyAbility;
import com.garrezo.inofruits.abilities.umauma.StarfallAbility;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Uma Uma no Mi: the piercing horn, the cleansing light, and the Alicorn gauge that pays for both. */
class UmaUmaTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
    }

    @Test
    void hornThrustPiercesAbsorptionAndPurifyCleansesAllButHardControls()
    {
        // Effects taken before eating stay until Purify removes them.
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19610_, 400));
        host.player().m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 400));
        // Health is lowered to 10 so Purify's heal can be measured later.
        host.player().m_21153_(10.0F);
        host.run("eat inofruits:uma_uma_no_mi_model_unicorn");
        host.run("tick 1");
        // Outside a form the horn thrust is refused, and the refusal is sent to the player as the
        // requires_form message key.
        String refused = host.run("use inofruits:horn_thrust");
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        host.run("use inofruits:uma_uma_walk_point");
        assertTrue(InoMorphs.UMA_UMA_WALK.get().isActive(host.player()));
        // Facing +z, tilted down toward the molt spawned 2.5 blocks ahead.
        host.run("tp 0.5 0 0.5 0 20");
        host.run("spawn inofruits:hydra_molt 0.5 0 3");
        LivingEntity molt = molt();
        molt.m_7911_(20.0F);
        // 24 damage straight to health: absorption does not save the molt.
        host.run("use inofruits:horn_thrust");
        // The molt has 20 health plus 20 absorption; the 24 piercing damage ignores the
        // absorption, so it dies.
        assertFalse(molt.m_6084_());
        assertEquals(160.0F, ability(HornThrustAbility.INSTANCE).getCooldownComponent().getCooldown());

        host.run("use inofruits:purify");
        // The ordinary effect is gone, but the hard control given before eating remains.
        assertFalse(host.player().m_21023_(MobEffects.f_19610_));
        assertTrue(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        // Purify heals 8, raising health from 10 to 18.
        assertEquals(10.0F + 8.0F, host.player().m_21223_(), 0.001F);
        assertEquals(100, host.player().m_21124_(InoEffects.PURIFIED.get()).m_19557_());
        assertEquals(500.0F, ability(PurifyAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void heavyFormHornLiftsTheTarget()
    {
        host.run("eat inofruits:uma_uma_no_mi_model_unicorn");
        host.run("use inofruits:uma_uma_heavy_point");
        assertTrue(InoMorphs.UMA_UMA_HEAVY.get().isActive(host.player()));
        host.run("tp 0.5 0 0.5 0 20");
        host.run("spawn inofruits:hydra_molt 0.5 0 3");
        LivingEntity molt = molt();
        // Maximum health is raised to 40 and health filled, so the 24-damage hit leaves the molt
        // alive and measurable.
        molt.m_21051_(Attributes.f_22276_).m_22100_(40.0D);
        molt.m_21153_(40.0F);
        // The fully piercing horn ignores the molt's 10 armour.
        molt.m_21051_(Attributes.f_22284_).m_22100_(10.0D);
        host.run("use inofruits:horn_thrust");
        assertEquals(40.0F - 24.0F, molt.m_21223_(), 0.001F);
        // The heavy form's horn gives the target an upward velocity of 1.05.
        assertEquals(1.05D, molt.m_20184_().f_82480_, 0.001D);
    }

    @Test
    void starfallEndsWithItsFifthLance()
    {
        host.run("eat inofruits:uma_uma_no_mi_model_unicorn");
        host.run("tick 1");
        host.run("use inofruits:uma_uma_walk_point");
        host.run("use inofruits:starfall");
        // A lance each 5 ticks from the first: the fifth falls 20 ticks in, and the channel ends
        // before a sixth.
        host.run("tick 25");
        // Once the channel has finished, the ability is no longer continuous and is on cooldown.
        assertFalse(ability(StarfallAbility.INSTANCE).isContinuous());
        assertTrue(ability(StarfallAbility.INSTANCE).getCooldownComponent().isOnCooldown());
    }

    @Test
    void alicornHealsOnlyInFormPayingLightAndRefillsOverTime()
    {
        host.run("eat inofruits:uma_uma_no_mi_model_unicorn");
        host.run("tick 1");
        host.player().m_21153_(10.0F);
        // The gauge starts at 50, so both the refill and the cost of healing can be seen.
        alicorn().setValue(host.player(), 50.0F);
        // Out of form: only the refill, 1.5 a second.
        host.run("tick 20");
        // Twenty ticks make one second: health stays at 10 out of form, and the gauge gains 1.5.
        assertEquals(10.0F, host.player().m_21223_(), 0.001F);
        assertEquals(51.5F, alicorn().getValue(), 0.001F);

        // In form and hurt: each second 2 health for 4 light, after the 1.5 refill.
        host.run("use inofruits:uma_uma_walk_point");
        host.run("tick 20");
        // One second in walk form heals 2, taking health from 10 to 12.
        assertEquals(12.0F, host.player().m_21223_(), 0.001F);
        // The gauge gains the 1.5 refill and then pays 4 for the heal, ending at 49.
        assertEquals(51.5F + 1.5F - 4.0F, alicorn().getValue(), 0.001F);
    }

    @Test
    void harmfulEffectsAreRefusedForLightOrByThePurified()
    {
        host.run("eat inofruits:uma_uma_no_mi_model_unicorn");
        host.run("tick 1");
        // A paid refusal costs 10; the same effect again within 40 ticks is free.
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        // The first application is refused, paying 10 from the full 100.
        assertFalse(host.player().m_21023_(MobEffects.f_19614_));
        // The same effect within 40 ticks is refused again without charge, so the gauge below is
        // 90, not 80.
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        assertEquals(100.0F - 10.0F, alicorn().getValue(), 0.001F);
        // Hard controls and beneficial effects go through.
        host.player().m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 200));
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19611_, 200));
        assertTrue(host.player().m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
        assertTrue(host.player().m_21023_(MobEffects.f_19611_));
        // Out of light the refusal fails and the effect lands.
        alicorn().setValue(host.player(), 5.0F);
        host.player().m_7292_(new MobEffectInstance(MobEffects.f_19612_, 200));
        assertTrue(host.player().m_21023_(MobEffects.f_19612_));

        // Without the fruit, the Purified effect alone refuses them.
        host.run("spawn inofruits:hydra_molt 3 0 3");
        LivingEntity molt = molt();
        // The molt has not eaten the fruit; the Purified effect alone makes it refuse the harmful
        // effect that follows.
        molt.m_7292_(new MobEffectInstance(InoEffects.PURIFIED.get(), 100));
        molt.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        assertFalse(molt.m_21023_(MobEffects.f_19614_));
    }

    private AlicornAbility alicorn()
    {
        return AlicornAbility.get(host.player());
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private LivingEntity molt()
    {
        // Returns the first living entity other than the player, which is the single molt a test
        // spawns; it fails if none exists.
        return (LivingEntity) host.level().m_8583_().stream()
                .filter(e -> e != host.player() && e instanceof LivingEntity).findFirst().orElseThrow();
    }
}
