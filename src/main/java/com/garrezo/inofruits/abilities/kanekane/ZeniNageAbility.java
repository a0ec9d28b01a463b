/*
 * Throws a coin at the first enemy in sight, paid for in berries. The can-use check runs first:
 * non-players and creative players always pass, while other players must be able to afford COST.
 * On use, which only proceeds on a ServerLevel, a non-creative ServerPlayer pays through take, and
 * a failed payment ends the use with no throw and no cooldown. If an enemy is hit, the damage
 * comes from BASE_DAMAGE plus a non-negative attribute value, clamped to the range 6 to 10 and
 * then scaled. A particle trail, two sounds and a 40-tick cooldown follow whether or not anything
 * was hit.
 */
package com.garrezo.inofruits.abilities.kanekane;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaCurrency;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.enums.Currency;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Throws a coin at the first enemy in sight within range. Each throw costs
 * one berry (creative players throw for free). The damage grows with the
 * user's luck, between {@link #BASE_DAMAGE} and {@link #MAX_DAMAGE}.
 */
public class ZeniNageAbility extends Ability {

    /**
     * A long, matching the amount type passed to the currency helpers.
     */
    private static final long COST = 1L;               // berries
    private static final float BASE_DAMAGE = 6.0F;
    private static final float MAX_DAMAGE = 10.0F;
    private static final float RANGE = 24.0F;
    /**
     * 2 × 20 = 40 ticks.
     */
    private static final float COOLDOWN = 2 * 20;      // 2 seconds

    /**
     * The damage tooltip shows the scaled form of both ends of the clamp range, the same scaling
     * that is applied to a real hit.
     */
    public static final RegistryObject<AbilityCore<ZeniNageAbility>> INSTANCE = InoRegistry.registerAbility(
        "zeni_nage", "Zeni Nage",
        (abilityId, abilityName) -> {
            Component[] coreDescriptionLine = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                Pair.of(
                    "Throws a gold coin at the target, each throw costs 1 berry. It hits harder the luckier the user is",
                    null));
            return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ZeniNageAbility::new)
                .addDescriptionLine(coreDescriptionLine)
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BASE_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/zeni_nage.png"))
                .setSourceType(SourceType.PROJECTILE)
                .setSourceElement(SourceElement.METAL)
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .build("inofruits");
        }
    );

    private final DealDamageComponent dealDamageComponent;

    public ZeniNageAbility(AbilityCore<ZeniNageAbility> core) {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.addComponents(dealDamageComponent);
        this.addCanUseCheck(ZeniNageAbility::canPay);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Entities that are not players always pass, so only a player can be refused, and only when
     * not in creative and unable to afford one berry; the refusal carries a translatable message.
     */
    private static Result canPay(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof Player player)) {
            return Result.success();
        }
        if (!player.m_7500_() && !AkumaCurrency.canAfford(player, Currency.BELLY, COST)) {
            return Result.fail(Component.m_237115_("ability.inofruits.zeni_nage.no_berry"));
        }
        return Result.success();
    }

    /**
     * canPay only checks that the player can afford a coin; the berry is actually taken here, so a
     * check that passed can still meet a failed take.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // the berry is paid when the coin leaves the hand
        if (entity instanceof ServerPlayer player && !player.m_7500_()) {
            // Returning before the cooldown line means a failed payment leaves the ability ready
            // again at once.
            if (!AkumaCurrency.take(player, Currency.BELLY, COST)) {
                return;
            }
        }

        // The filter keeps only targets the helper counts as enemies of the user; null means
        // nothing qualified within RANGE (24 blocks).
        LivingEntity hit = AkumaTargeting.firstInSight(entity, RANGE,
            t -> AkumaTargeting.isEnemy(entity, t));
        var origin = entity.m_146892_();
        // On a hit the trail ends 0.6 of the target's height above its position; on a miss it ends
        // at the helper's aim point at full range.
        var end = hit != null
            ? hit.m_20182_().m_82520_(0.0, hit.m_20206_() * 0.6, 0.0)
            : AkumaTargeting.aimPoint(entity, RANGE);

        if (hit != null) {
            // luck is added to the base damage, clamped between base and max
            float requested = BASE_DAMAGE + (float) Math.max(0.0,
                entity.m_21051_(Attributes.f_22286_) != null ? entity.m_21133_(Attributes.f_22286_) : 0.0);
            // Worked example: an attribute value of 2.5 gives 6 + 2.5 = 8.5, which stays as it is;
            // 7 gives 13, clamped to 10; a negative value or a missing attribute gives 0, so 6.
            float scaled = Mth.m_14036_(requested, BASE_DAMAGE, MAX_DAMAGE);
            // The clamped value is scaled here, the same way the tooltip values are.
            AkumaAbilityHelper.hurtBurst(dealDamageComponent, entity, hit, AkumaAbilityHelper.scaledDamage(scaled));
            level.m_8767_(ParticleTypes.f_123797_, end.f_82479_, end.f_82480_, end.f_82481_,
                6, 0.2, 0.2, 0.2, 0.1);
        }

        // the coin itself: an item-particle trail from the user's eyes to the end point
        var coin = new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42587_));
        var delta = end.m_82546_(origin);
        // There is one particle per 2/3 block of distance and never fewer than 3. For example, a
        // length of 10 gives 15 steps, while a length of 1 gives 1.5, which is raised to 3.
        int steps = (int) Math.max(3, delta.m_82553_() * 1.5);
        // Starting at i = 1 leaves the eye position bare, and i = steps lands exactly on the end
        // point.
        for (int i = 1; i <= steps; i++) {
            var point = origin.m_82549_(delta.m_82490_((double) i / steps));
            level.m_8767_(coin, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0F, 2.0F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 0.6F, 1.8F);
        // The cooldown is reached on both a hit and a miss, but not when the level is not a
        // ServerLevel or payment failed.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
