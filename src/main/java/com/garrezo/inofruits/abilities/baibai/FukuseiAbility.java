/*
 * Copies the item stack a player holds, on top of the ProduceItemAbility base. The constructor
 * takes the cooldown from InoCommonConfig and registers checkHeldItem as a can-use check. That
 * check rejects non-players and empty stacks, plus stacks that BaiBaiHelper flags as devil fruits,
 * bound, currency or carrying contents, each with its own message. getProducedItem applies the
 * same rejections again and returns either ItemStack.f_41583_ or a copy made from the held stack,
 * and two hooks supply the sound and pitch.
 */
package com.garrezo.inofruits.abilities.baibai;

import com.garrezo.akumalib.api.abilities.ProduceItemAbility;
import com.garrezo.inofruits.config.InoCommonConfig;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class FukuseiAbility extends ProduceItemAbility {
    private static final String KEY_PREFIX = "ability.inofruits.fukusei.";
    /**
     * Registered under the id fukusei in the devil-fruit category; the id the builder lambda
     * receives also keys the description text.
     */
    public static final RegistryObject<AbilityCore<FukuseiAbility>> INSTANCE = InoRegistry.registerAbility(
            "fukusei", "Fukusei",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FukuseiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id,
                            ImmutablePair.of("Makes a permanent copy of the item in the user's main hand.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, cooldownTooltip())
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/fukusei.png"))
                    .build("inofruits"));

    /**
     * The returned line reads FUKUSEI_COOLDOWN each time it is expanded, so a config change shows
     * up in tooltips without registering the ability again.
     */
    private static AbilityDescriptionLine.IDescriptionLine cooldownTooltip() {
        return (p, a) -> CooldownComponent.getTooltip(InoCommonConfig.FUKUSEI_COOLDOWN.get()).expand(p, a);
    }

    public FukuseiAbility(AbilityCore<FukuseiAbility> core) {
        super(core);
        // Read once per instance, so an instance built before a config change keeps the old
        // cooldown while tooltips already show the new one.
        this.cooldown = InoCommonConfig.FUKUSEI_COOLDOWN.get();
        this.addCanUseCheck(FukuseiAbility::checkHeldItem);
    }

    /**
     * Checks run in a fixed order and the first failing one picks the message, so a devil fruit
     * that is also bound reports devil_fruit. Any entity that is not a Player fails with
     * requires_hands before a stack is looked at.
     */
    private static Result checkHeldItem(LivingEntity entity, IAbility ability) {
        if (entity instanceof Player player) {
            ItemStack held = player.m_21205_();
            if (held.m_41619_()) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.requires_item"));
            }
            if (BaiBaiHelper.isDevilFruit(held)) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.devil_fruit"));
            }
            if (BaiBaiHelper.isBoundToSomeone(held)) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.bound_to_someone"));
            }
            if (BaiBaiHelper.isBoundToAnAbility(held)) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.bound_to_ability"));
            }
            if (BaiBaiHelper.isCurrency(held)) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.currency"));
            }
            if (BaiBaiHelper.carriesContents(held)) {
                return Result.fail(Component.m_237115_("ability.inofruits.fukusei.carries_contents"));
            }
            return Result.success();
        }
        return Result.fail(Component.m_237115_("ability.inofruits.fukusei.requires_hands"));
    }

    /**
     * Repeats every rejection from checkHeldItem and returns ItemStack.f_41583_ on any of them, so
     * a rule added to one method must be added to the other or the check and the produced item
     * will disagree.
     */
    protected ItemStack getProducedItem(LivingEntity entity) {
        if (!(entity instanceof Player player)) {
            return ItemStack.f_41583_;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_()
                || BaiBaiHelper.isDevilFruit(held)
                || BaiBaiHelper.isBoundToSomeone(held)
                || BaiBaiHelper.isBoundToAnAbility(held)
                || BaiBaiHelper.isCurrency(held)
                || BaiBaiHelper.carriesContents(held)) {
            return ItemStack.f_41583_;
        }

        ItemStack copy = held.m_255036_(1);
        copy.m_41787_();
        return copy;
    }

    protected SoundEvent getProduceSound() {
        return SoundEvents.f_144243_;
    }

    /**
     * A pitch below 1.0 plays the produce sound lower than normal.
     */
    protected float getProducePitch() {
        return 0.8F;
    }
}
