/*
 * Gives the user an ability that swaps places with a target. On use it aims at the first movable
 * living entity within RANGE, checks protection for both the user and the target against this
 * ability's core, and exchanges their positions through IchiIchiHelper.swap. It registers no
 * can-use check and no animation, and any failed step fizzles.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class IrekaeAbility extends Ability {
    private static final float RANGE = 128.0F;

    private static final float COOLDOWN = 300.0F;

    public static final RegistryObject<AbilityCore<IrekaeAbility>> INSTANCE = InoRegistry.registerAbility("irekae", "Irekae",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, IrekaeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("The user instantly swaps places with whatever they are looking at", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/irekae.png"))
                    .build("inofruits"));

    public IrekaeAbility(AbilityCore<IrekaeAbility> core) {
        super(core);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = IchiIchiHelper.aim(entity, RANGE);
        // Protection is checked on both sides before swap is reached. swap then fails on its own
        // if either destination is blocked, and in that case neither entity is placed.
        boolean done = target != null && IchiIchiHelper.isExchangeAllowedFor(entity, INSTANCE.get())
                && IchiIchiHelper.isExchangeAllowedFor(target, INSTANCE.get()) && IchiIchiHelper.swap(entity, target);

        if (!done) {
            IchiIchiHelper.fizzle(entity);
        }
        // Success starts the 300 cooldown. A miss, a protected side or a blocked swap starts a
        // cooldown of only 10, so another attempt comes soon.
        this.cooldownComponent.startCooldown(entity, done ? COOLDOWN : 10.0F);
    }
}
