/*
 * Gives the user an item-trade ability. On use it aims at the first movable living entity within
 * RANGE and gives each side a copy of the other's main-hand stack. The can-use check rejects only
 * an empty stack; trade adds the remaining rules: no creative or spectator target, no CloneEntity,
 * a non-empty target stack, and no AbilitySwordItem on either side. A success plays
 * POINT_RIGHT_ARM for 10 ticks with a 400 cooldown, and a failure fizzles with a cooldown of 10.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.CloneEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

public class SurikaeAbility extends Ability {
    private static final float RANGE = 128.0F;

    private static final float COOLDOWN = 400.0F;
    private static final int ANIMATION_TICKS = 10;
    private static final int TRADE_PARTICLES = 10;

    public static final RegistryObject<AbilityCore<SurikaeAbility>> INSTANCE = InoRegistry.registerAbility("surikae", "Surikae",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SurikaeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Swaps the item the user is holding with the item held by the first target in the way.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/surikae.png"))
                    .build("inofruits"));

    private final AnimationComponent animationComponent;

    public SurikaeAbility(AbilityCore<SurikaeAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(SurikaeAbility::requiresSomethingToTrade);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Only emptiness is checked here. The AbilitySwordItem rule for the user's stack is enforced
     * later in trade, so such a stack passes this gate and then fizzles on use with the short
     * cooldown.
     */
    private static Result requiresSomethingToTrade(LivingEntity entity, IAbility ability) {
        if (entity.m_21205_().m_41619_()) {
            return Result.fail(Component.m_237115_("ability.inofruits.ichi_ichi.empty_hand"));
        }

        return Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = IchiIchiHelper.aim(entity, RANGE);
        // aim already filters out creative and spectator entities through canBeMoved, and trade
        // repeats that test alongside its own rules.
        boolean done = target != null && trade(entity, target);

        if (done) {
            this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);
        } else {
            IchiIchiHelper.fizzle(entity);
        }
        this.cooldownComponent.startCooldown(entity, done ? COOLDOWN : 10.0F);
    }

    private static boolean trade(LivingEntity entity, LivingEntity target) {
        if (AbilityHelper.isInCreativeOrSpectator(target) || target instanceof CloneEntity) {
            return false;
        }
        ItemStack held = entity.m_21205_();
        ItemStack targetHeld = target.m_21205_();
        // The user's stack is tested here only for being bound, since the can-use gate handled
        // emptiness. An empty target hand fails because there would be nothing to take.
        if (targetHeld.m_41619_() || isBound(held) || isBound(targetHeld)) {
            return false;
        }

        ItemStack heldCopy = held.m_41777_();
        ItemStack targetCopy = targetHeld.m_41777_();
        // Both copies exist before either slot is written, so the second write is not affected by
        // the first.
        entity.m_8061_(EquipmentSlot.MAINHAND, targetCopy);
        target.m_8061_(EquipmentSlot.MAINHAND, heldCopy);
        // A mob always drops the item it was given
        if (target instanceof Mob mob) {
            mob.m_21508_(EquipmentSlot.MAINHAND);
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Each burst shows the item that arrived: heldCopy particles at the target and
            // targetCopy particles at the user, raised by 0.6 times m_20206_.
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, heldCopy), target.m_20185_(), target.m_20186_() + (target.m_20206_() * 0.6D), target.m_20189_(), TRADE_PARTICLES, 0.2D, 0.2D, 0.2D, 0.05D);
            level.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, targetCopy), entity.m_20185_(), entity.m_20186_() + (entity.m_20206_() * 0.6D), entity.m_20189_(), TRADE_PARTICLES, 0.2D, 0.2D, 0.2D, 0.05D);
        }
        // The same sound plays at both ends, pitched 0.7 at the target and 1.3 at the user.
        target.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 0.7F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 1.3F);
        return true;
    }

    /**
     * AbilitySwordItem stacks count as bound, so they are never traded in either direction.
     */
    private static boolean isBound(ItemStack stack) {
        return stack.m_41720_() instanceof AbilitySwordItem;
    }
}
