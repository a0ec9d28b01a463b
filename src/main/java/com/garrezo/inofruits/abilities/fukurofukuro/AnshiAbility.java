/*
 * Keeps Night Vision on an entity while either owl form is active and strips it afterwards. Each
 * passive run on the server either reapplies a 260-tick effect, when FukuroFukuroHelper.isOwl
 * holds, or hands off to clearOwlSight. clearOwlSight removes only an effect short enough to have
 * come from that refresh. The tooltip names both owl morphs as requirements.
 */
package com.garrezo.inofruits.abilities.fukurofukuro;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Anshi — keeps Night Vision on the user while either owl form is active,
 * and clears it once the form ends.
 */
public class AnshiAbility extends PassiveAbility {

    private static final float TICK_RATE = 10.0F;
    /** Night Vision duration applied on each passive tick. */
    private static final int EFFECT_DURATION = 260;

    public static final RegistryObject<AbilityCore<AnshiAbility>> INSTANCE = InoRegistry.registerAbility("anshi", "Anshi",
            (rl, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inofruits", rl,
                        new Pair[]{ImmutablePair.of("An owl hunts at night. While either owl form is held, the user sees perfectly without light.", null)});
                return new AbilityCore.Builder<AnshiAbility>(rl, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AnshiAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/anshi.png"))
                        .build("inofruits");
            });

    public AnshiAbility(AbilityCore<AnshiAbility> core) {
        super(core);
        this.setTickRate(TICK_RATE);
        this.addDuringPassiveEvent(AnshiAbility::duringPassive);
    }

    private static void duringPassive(LivingEntity entity) {
        // Returns early on the client, the same level check FukuroFukuroHelper.wings makes, so
        // effects change only on the server.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // Outside both owl forms this runs on every passive tick, so any Night Vision with 260 or
        // fewer ticks left is removed, whatever its source.
        if (!FukuroFukuroHelper.isOwl(entity)) {
            clearOwlSight(entity);
            return;
        }
        // Amplifier 0, ambient, no particles and no icon; re-adding it with a full 260 ticks keeps
        // the remaining time from running down while the form holds.
        MobEffectInstance keepSight = new MobEffectInstance(MobEffects.f_19611_, EFFECT_DURATION, 0, true, false, false);
        entity.m_7292_(keepSight);
    }

    /** Removes Night Vision only if its remaining duration is no longer than this ability applies, leaving longer effects alone. */
    private static void clearOwlSight(LivingEntity entity) {
        MobEffectInstance sight = entity.m_21124_(MobEffects.f_19611_);
        // Example: a form-granted effect with 250 ticks left is removed, but a potion effect with
        // 3600 left is kept. Once the effect is gone, later calls find null and do nothing.
        if (sight != null && sight.m_19557_() <= EFFECT_DURATION) {
            entity.m_21195_(MobEffects.f_19611_);
        }
    }

    @Override
    public void appendDescription(Player entity, AbilityTooltip desc) {
        // Adds the required-morph lines for both owl forms, then lets the parent append its own
        // description.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(desc, InoMorphs.FUKURO_FUKURO_FLY, InoMorphs.FUKURO_FUKURO_ASSAULT);
        super.appendDescription(entity, desc);
    }
}
