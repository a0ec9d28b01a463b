/*
 * Gives the user a timed crawl state. On use it applies the BELLY_CRAWL effect for a fixed time
 * and starts the cooldown in the same step, so the ability itself keeps no state. The effect's
 * duration decides when the crawl ends.
 */
package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Belly Crawl — the user crawls low and fast for a few seconds. The crawl state
 * lives in the {@code BELLY_CRAWL} effect.
 *
 * <p>Usable in either the walking or the heavy form.
 */
public class BellyCrawlAbility extends Ability {
    /** How long the user stays flat on their belly, in ticks. */
    private static final int CRAWL_DURATION = 100;

    /**
     * Counted from the moment of use, so after the 100-tick crawl ends a further 140 ticks pass
     * before it can be used again.
     */
    private static final float COOLDOWN = 240F;

    public static final RegistryObject<AbilityCore<BellyCrawlAbility>> INSTANCE = InoRegistry.registerAbility("belly_crawl",
            "Belly Crawl", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                        new Pair[]{ImmutablePair.of("The user crawls low and fast, their next bite hits harder", null)});
                // The tooltip names both the heavy and walking morphs as needed.
                return new AbilityCore.Builder<BellyCrawlAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BellyCrawlAbility::new)
                        .addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(
                                        InoMorphs.WANI_WANI_HEAVY, InoMorphs.WANI_WANI_WALK))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/belly_crawl.png"))
                        .build("inofruits");
            });

    public BellyCrawlAbility(AbilityCore<BellyCrawlAbility> core) {
        super(core);

        // This check must agree with the morphs listed in the tooltip.
        this.addCanUseCheck(WaniWaniHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Amplifier 0, not ambient, no particles, but the icon is shown; using it again before it
        // ends is not possible, since the cooldown is longer than the crawl.
        entity.m_7292_(new MobEffectInstance(InoEffects.BELLY_CRAWL.get(),
                CRAWL_DURATION, 0, false, false, true));

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
