package com.garrezo.inofruits.hebihydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garrezo.inofruits.abilities.hebihydra.HydraHelper;
import com.garrezo.inofruits.abilities.hebihydra.KingCobraStrikeAbility;
import com.garrezo.inofruits.abilities.hebihydra.MoltAbility;
import com.garrezo.inofruits.abilities.hebihydra.NineHeadsAbility;
import com.garrezo.inofruits.entities.mobs.HydraMoltEntity;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/** Hebi Hebi no Mi, Model: Hydra: the biting heads, the blood, the shed skin, all nine heads, and the severed heads. */
class HebiHydraTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:hebi_hebi_no_mi_model_hydra");
        host.run("tick 1");
        // Looking down 30 degrees keeps a low molt two blocks ahead inside the spit's 35-degree cone.
        host.run("tp 0.5 0 0.5 0 30");
    }

    @Test
    void threeHeadsBiteSpitBloodAndShedASkin()
    {
        String refused = host.run("use inofruits:king_cobra_strike");
        // Outside a form the strike is refused with the form message.
        assertTrue(refused.contains("[to player] ability.akumalib.message.requires_form"), refused);

        host.run("use inofruits:hydra_heavy_point");
        assertTrue(InoMorphs.HYDRA_HEAVY.get().isActive(host.player()));
        host.run("spawn inofruits:hydra_molt 0.5 0 2.5");
        // molts() keeps level order, so index 0 is the earliest spawned.
        LivingEntity molt = molts().get(0);
        // Three heads on one target: 6 + 2.5 * 2.
        host.run("use inofruits:king_cobra_strike");
        assertEquals(20.0F - 11.0F, molt.m_21223_(), 0.001F);
        // The strike's cooldown is 160.
        assertEquals(160.0F, ability(KingCobraStrikeAbility.INSTANCE).getCooldownComponent().getCooldown());

        // The blood deals 3 and stops healing for 80 + 20 * 3 ticks.
        host.run("use inofruits:hydras_blood");
        assertEquals(20.0F - 11.0F - 3.0F, molt.m_21223_(), 0.001F);
        assertEquals(140, molt.m_21124_(InoEffects.HYDRA_BLOOD.get()).m_19557_());

        host.run("use inofruits:molt");
        // The shed skin is a second molt entity.
        assertEquals(2, molts().size());
        // It is scaled to the heavy form the user was in.
        assertEquals(HydraMoltEntity.HEAVY_SCALE, ((HydraMoltEntity) molts().get(1)).moltScale(), 0.001F);
        assertEquals(600.0F, ability(MoltAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void nineHeadsSplitTheirBitesThenLeaveOneHead()
    {
        host.run("use inofruits:hydra_heavy_point");
        host.run("use inofruits:nine_heads");
        assertEquals(9, HydraHelper.heads(host.player()));
        host.run("spawn inofruits:hydra_molt 0.5 0 2.5");
        // This one is farther than the first (about 3.2 blocks against 2), so it gets the smaller
        // share.
        host.run("spawn inofruits:hydra_molt 1.5 0 3.5");
        List<LivingEntity> molts = molts();
        // Nine heads on two targets: five bites on the nearest (6 + 2.5 * 4), four on the other.
        host.run("use inofruits:king_cobra_strike");
        assertEquals(20.0F - 16.0F, molts.get(0).m_21223_(), 0.001F);
        // Four bites: 6 + 2.5 * 3 = 13.5, leaving 6.5.
        assertEquals(20.0F - 13.5F, molts.get(1).m_21223_(), 0.001F);

        // Ending the phase exhausts the hydra to one head and starts the long cooldown.
        host.run("use inofruits:nine_heads");
        assertEquals(1, HydraHelper.heads(host.player()));
        // Ending the phase starts a 2400-tick cooldown.
        assertEquals(2400.0F, ability(NineHeadsAbility.INSTANCE).getCooldownComponent().getCooldown());
    }

    @Test
    void guardFormBitesHarderForItsSizeAndShedsTheBiggerSkin()
    {
        host.run("use inofruits:hydra_guard_point");
        assertTrue(InoMorphs.HYDRA_GUARD.get().isActive(host.player()));
        host.run("spawn inofruits:hydra_molt 0.5 0 2.5");
        LivingEntity molt = molts().get(0);
        // The guard body is declared 16/9 of a normal one: 11 * 16 / 9.
        host.run("use inofruits:king_cobra_strike");
        // 11 * 16 / 9 is about 19.56, leaving about 0.44, hence the looser tolerance.
        assertEquals(20.0F - 11.0F * 16.0F / 9.0F, molt.m_21223_(), 0.01F);

        host.run("use inofruits:molt");
        assertEquals(HydraMoltEntity.GUARD_SCALE, ((HydraMoltEntity) molts().get(1)).moltScale(), 0.001F);
    }

    @Test
    void attributedHitsSeverAHeadThatAbsorbsPartOfTheHit()
    {
        host.run("use inofruits:hydra_heavy_point");
        host.run("spawn inofruits:hydra_molt 3 0 3");
        LivingEntity molt = molts().get(0);
        float max = host.player().m_21233_();
        // Start from full health so the max * 0.15 cap is measured against the full bar.
        host.player().m_21153_(max);
        // A 10 hit, less the form's 8 armour and 3 toughness, cuts a head, which takes
        // min(30 %, max * 0.15) of what is left.
        host.player().m_6469_(host.level().m_269111_().m_269333_(molt), 10.0F);
        // The first attributed hit takes the hydra from three heads to two.
        assertEquals(2, HydraHelper.heads(host.player()));
        // Toughness 3 gives 2 + 3 / 4 = 2.75; 8 - 10 / 2.75 is about 4.36, so hit is about 8.25.
        // With a max of 20 the head takes min(2.48, 3) = 2.48 and about 5.78 is lost.
        float hit = 10.0F * (1.0F - (8.0F - 10.0F / 2.75F) / 25.0F);
        assertEquals(max - (hit - Math.min(hit * 0.3F, max * 0.15F)), host.player().m_21223_(), 0.001F);

        // Within the 30-tick lock, and for an unattributed hit later, no head is lost.
        host.player().f_19802_ = 0;
        host.player().m_6469_(host.level().m_269111_().m_269333_(molt), 10.0F);
        host.run("tick 30");
        host.player().f_19802_ = 0;
        // A hit with no attacker after the lock has passed.
        host.player().m_6469_(host.level().m_269111_().m_269079_(net.minecraft.world.damagesource.DamageTypes.f_268671_), 5.0F);
        assertEquals(2, HydraHelper.heads(host.player()));

        // Hydra's Blood stops healing; death restores the three heads.
        host.player().m_7292_(new MobEffectInstance(InoEffects.HYDRA_BLOOD.get(), 100));
        float before = host.player().m_21223_();
        host.player().m_5634_(4.0F);
        // Healing 4 under Hydra's Blood changes nothing.
        assertEquals(before, host.player().m_21223_(), 0.001F);
        host.player().f_19802_ = 0;
        // 1000 is enough to kill whatever the health.
        host.player().m_6469_(host.level().m_269111_().m_269079_(net.minecraft.world.damagesource.DamageTypes.f_268671_), 1000.0F);
        assertEquals(3, HydraHelper.heads(host.player()));
    }

    private <T extends IAbility> T ability(RegistryObject<AbilityCore<T>> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core.get());
    }

    private List<LivingEntity> molts()
    {
        // Removed molts are skipped, so a dead one does not shift the indices.
        return host.level().m_8583_().stream().filter(e -> e instanceof HydraMoltEntity && !e.m_213877_())
                .map(e -> (LivingEntity) e).toList();
    }
}
