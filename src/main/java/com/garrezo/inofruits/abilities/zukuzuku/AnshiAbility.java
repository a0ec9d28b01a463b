/*
 * Keeps the user under a hidden effect while in an owl form and removes it once they leave that
 * form. The passive runs every TICK_RATE, and each pass either refreshes a 260-long effect or,
 * outside owl form, strips it through clearOwlSight. appendDescription puts the two required
 * morphs into the tooltip ahead of the parent's lines.
 */
package com.garrezo.inofruits.abilities.zukuzuku;

import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

// Passive night vision while in either owl form, kept up by reapplying a short
// Night Vision effect.
public class AnshiAbility extends PassiveAbility {
    // How often the passive reapplies the effect, and how long each application lasts.
    private static final float TICK_RATE = 10;
    /**
     * Kept far above TICK_RATE so the effect is refreshed long before it runs out: with a pass
     * every 10, it is topped back up to 260 while about 250 still remain.
     */
    private static final int EFFECT_DURATION = 260;

    public static final RegistryObject<AbilityCore<AnshiAbility>> INSTANCE = InoRegistry.registerAbility(
            "anshi", "Anshi",
            (id, name) -> {
                var descriptionLines = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("While in either owl form, the user can see perfectly in the dark.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AnshiAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/anshi.png"))
                        .build("inofruits");
            });

    public AnshiAbility(AbilityCore<AnshiAbility> core) {
        super(core);

        this.setTickRate(TICK_RATE);

        this.addDuringPassiveEvent(AnshiAbility::duringPassive);
    }

    private static void duringPassive(LivingEntity entity) {
        // Returns early when this level flag is set, so effects are only added or removed on the
        // side where it is false.
        if (entity.m_9236_().f_46443_)
            return;

        // Outside owl form the effect is cleared on every pass rather than left to expire, so
        // sight ends as soon as the form does.
        if (!ZukuZukuHelper.isOwl(entity)) {
            AnshiAbility.clearOwlSight(entity);
            return;
        }

        // Amplifier 0, ambient, with no particles and no icon; the ambient flag is what
        // clearOwlSight later looks for.
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, EFFECT_DURATION, 0, true, false, false));
    }

    // Only strips an ambient effect no longer than ours, so night vision from other
    // sources stays.
    private static void clearOwlSight(LivingEntity entity) {
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19611_);

        // Both conditions must hold: an effect from elsewhere that is not ambient, or that lasts
        // longer than 260, is kept.
        if (effect != null && effect.m_19571_() && effect.m_19557_() <= EFFECT_DURATION)
            entity.m_21195_(MobEffects.f_19611_);
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // The morph requirement is added first so it appears above the parent's description lines.
        AbilityTooltipsHelper.generateRequiredMorphTooltip(tooltip, InoMorphs.ZUKU_ZUKU_FLY, InoMorphs.ZUKU_ZUKU_ASSAULT);
        super.appendDescription(player, tooltip);
    }
}
