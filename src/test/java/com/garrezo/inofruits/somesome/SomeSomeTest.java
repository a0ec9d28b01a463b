/*
 * Tests for the Some abilities, each on a fresh ModHost whose player has eaten the Some fruit. The
 * colour held in Enogu's AltModeComponent is shared state. Setting it decides which dye Enogu
 * makes and which bonus Ikusa Gesho grants, and the mode must be set before those abilities are
 * used. The MARKED and WAR_PAINT amplifiers carry the dye colour's id. The last test checks that a
 * wet mob loses both the paint mark and the SHIOZUKE salt, while a dry one keeps them.
 */
package com.garrezo.inofruits.somesome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.abilities.somesome.EnoguAbility;
import com.garrezo.inofruits.abilities.somesome.HogoshokuAbility;
import com.garrezo.inofruits.abilities.somesome.IkusaGeshoAbility;
import com.garrezo.inofruits.abilities.somesome.ShirushiAbility;
import com.garrezo.inofruits.init.InoEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Some Some no Mi: the paint mark, the colour Enogu picks for the others, and paint washing off. */
class SomeSomeTest
{
    private ModHost host;

    @BeforeEach
    void boot()
    {
        host = ModHost.boot(false);
        host.run("eat inofruits:some_some_no_mi");
    }

    @Test
    void shirushiMarksTheFirstTargetInLineInThePaintColour()
    {
        LivingEntity target = spawn(0.5, 0, 6);
        host.run("use inofruits:shirushi");
        // Red by default; the mark's amplifier is the dye id, with 600 ticks of glowing.
        MobEffectInstance mark = target.m_21124_(InoEffects.MARKED.get());
        // The mark's amplifier is compared to the id of RED, so changing how colours map to
        // amplifiers breaks this check.
        assertEquals(DyeColor.RED.m_41060_(), mark.m_19564_());
        assertEquals(600, mark.m_19557_());
        assertEquals(600, target.m_21124_(MobEffects.f_19619_).m_19557_());
        // The cooldown is read right after use, so the exact 300 is expected.
        assertEquals(300F, ability(ShirushiAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 0.01F);
    }

    @Test
    void theEnoguColourSetsTheDyeMadeAndIkusaGeshosAttributeOrEffectBonus()
    {
        Player player = host.player();
        Ability enogu = ability(EnoguAbility.INSTANCE.get());
        Ability ikusa = ability(IkusaGeshoAbility.INSTANCE.get());
        // The mode is set straight on the component instead of through a command. Both Enogu and
        // Ikusa Gesho read this colour.
        mode(enogu).setMode(player, DyeColor.YELLOW);
        host.run("use inofruits:enogu");
        // count sums every stack of the yellow dye item, so exactly one dye was made.
        assertEquals(1, count(DyeItem.m_41082_(DyeColor.YELLOW)));

        // Yellow: +4 armour and war paint of the yellow id while it lasts.
        double armor = player.m_21133_(Attributes.f_22284_);
        // The baseline armour is read just before use, so the bonus is checked as a difference of
        // exactly 4.
        host.run("use inofruits:ikusa_gesho");
        assertEquals(armor + 4.0, player.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(DyeColor.YELLOW.m_41060_(), player.m_21124_(InoEffects.WAR_PAINT.get()).m_19564_());
        host.run("use inofruits:ikusa_gesho");
        // The second use ends the paint and removes the +4, bringing the value back to the
        // baseline within 1e-6.
        assertEquals(armor, player.m_21133_(Attributes.f_22284_), 1e-6);
        assertFalse(player.m_21023_(InoEffects.WAR_PAINT.get()));
        // The 600-tick cooldown starts when the paint ends.
        assertEquals(600F, ikusa.getCooldownComponent().getCooldown(), 0.01F);

        // Orange: fire resistance for the 600 ticks, taken away at the end.
        host.run("tick 600");
        mode(enogu).setMode(player, DyeColor.ORANGE);
        host.run("use inofruits:ikusa_gesho");
        assertEquals(600, player.m_21124_(MobEffects.f_19607_).m_19557_());
        host.run("use inofruits:ikusa_gesho");
        // Ending the orange paint removes the effect it granted.
        assertFalse(player.m_21023_(MobEffects.f_19607_));
    }

    @Test
    void hogoshokuHidesTheUserOnlyWhileTheyStandStill()
    {
        Player player = host.player();
        host.run("use inofruits:hogoshoku");
        // Standing still for 20 ticks is enough to be hidden.
        host.run("tick 20");
        assertTrue(player.m_21023_(ModEffects.VANISH.get()));
        // Moving 3 blocks along x counts as moving, and one tick later the vanish is gone.
        host.run("tp 3.5 0 0.5");
        host.run("tick 1");
        assertFalse(player.m_21023_(ModEffects.VANISH.get()));
        // The tolerance of 1 covers the cooldown having ticked once since it started.
        assertEquals(400F, ability(HogoshokuAbility.INSTANCE.get()).getCooldownComponent().getCooldown(), 1F);
    }

    @Test
    void soakingWashesTheMarkAndTheSaltOff()
    {
        LivingEntity dry = spawn(0.5, 0, 4);
        LivingEntity soaked = spawn(3.5, 0, 4);
        for (LivingEntity mob : new LivingEntity[] {dry, soaked})
        {
            mob.m_7292_(new MobEffectInstance(InoEffects.MARKED.get(), 600, 0));
            mob.m_7292_(new MobEffectInstance(InoEffects.SHIOZUKE.get(), 600, 0));
        }
        // Only one of the two mobs is wet, so the dry one serves as a control for the 5 ticks.
        soaked.m_7292_(new MobEffectInstance(ModEffects.WET.get(), 600, 0));
        host.run("tick 5");
        assertFalse(soaked.m_21023_(InoEffects.MARKED.get()));
        assertFalse(soaked.m_21023_(InoEffects.SHIOZUKE.get()));
        assertTrue(dry.m_21023_(InoEffects.MARKED.get()));
        assertTrue(dry.m_21023_(InoEffects.SHIOZUKE.get()));
    }

    @SuppressWarnings("unchecked")
    private static AltModeComponent<DyeColor> mode(Ability ability)
    {
        // The first AltModeComponent is returned. The unchecked cast assumes its modes are
        // DyeColor values, and orElseThrow fails the test when the ability has none.
        return (AltModeComponent<DyeColor>) ability.getComponents().stream()
                .filter(c -> c instanceof AltModeComponent).findFirst().orElseThrow();
    }

    private int count(net.minecraft.world.item.Item item)
    {
        // Walks every slot of the player's container and sums the sizes of the stacks whose item
        // is the identical item instance. Empty slots never match.
        int n = 0;
        for (int i = 0; i < host.player().m_150109_().m_6643_(); i++)
        {
            if (host.player().m_150109_().m_8020_(i).m_41720_() == item)
            {
                n += host.player().m_150109_().m_8020_(i).m_41613_();
            }
        }
        return n;
    }

    private LivingEntity spawn(double x, double y, double z)
    {
        String out = host.run("spawn inofruits:hydra_molt " + x + " " + y + " " + z).trim();
        return (LivingEntity) host.level().m_6815_(Integer.parseInt(out.substring(out.lastIndexOf(' ') + 1)));
    }

    private Ability ability(AbilityCore<? extends Ability> core)
    {
        return AbilityCapability.get(host.player()).orElseThrow().getEquippedAbility(core);
    }
}
