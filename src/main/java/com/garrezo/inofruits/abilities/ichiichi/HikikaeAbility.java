/*
 * Gives the user a devil-fruit ability that pulls a living target, found by IchiIchiHelper.aim
 * within RANGE, to a spot just ahead of the user. A copy of the user's held stack is dropped where
 * the target stood, and the main hand is cleared. The constructor registers a can-use check that
 * rejects an empty stack or an AbilitySwordItem, then a use event that runs aim, both protection
 * checks and haul in that order. A success plays the CLENCH_PULL animation for 14 ticks and starts
 * the 400 cooldown. Any failure fizzles and starts a cooldown of 10 instead.
 */
package com.garrezo.inofruits.abilities.ichiichi;

import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

public class HikikaeAbility extends Ability {
    private static final float RANGE = 128.0F;
    /**
     * Horizontal distance from the user's position at which the target is placed. The look vector
     * is flattened and normalized before it is scaled, so the target lands 1.2 away whatever the
     * pitch.
     */
    private static final double MELEE_OFFSET = 1.2;

    private static final float COOLDOWN = 400.0F;
    private static final int ANIMATION_TICKS = 14;

    /**
     * The built core serves as the key passed to both protection checks. Its tooltip reads
     * COOLDOWN and RANGE, so the text matches the values used at run time.
     */
    public static final RegistryObject<AbilityCore<HikikaeAbility>> INSTANCE = InoRegistry.registerAbility("hikikae", "Hikikae",
            (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, HikikaeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId,
                            Pair.of("Trades the item the user is holding for the target they're looking at, pulling them in close.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/hikikae.png"))
                    .build("inofruits"));

    private final AnimationComponent animationComponent;

    public HikikaeAbility(AbilityCore<HikikaeAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addCanUseCheck(HikikaeAbility::requiresSomethingToGive);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Runs as a can-use gate before the use event. It shares its translation key with
     * SurikaeAbility's check.
     */
    private static Result requiresSomethingToGive(LivingEntity entity, IAbility ability) {
        ItemStack held = entity.m_21205_();
        if (held.m_41619_() || held.m_41720_() instanceof AbilitySwordItem) {
            return Result.fail(Component.m_237115_("ability.inofruits.ichi_ichi.empty_hand"));
        }

        return Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        LivingEntity target = IchiIchiHelper.aim(entity, RANGE);
        // The short-circuit order matters. The protection checks run only with a non-null target,
        // and haul, which moves the target and empties the hand, runs only once both the user and
        // the target pass them.
        boolean done = target != null && IchiIchiHelper.isExchangeAllowedFor(entity, INSTANCE.get())
                && IchiIchiHelper.isExchangeAllowedFor(target, INSTANCE.get()) && haul(entity, target);

        if (done) {
            this.animationComponent.start(entity, InoAnimations.CLENCH_PULL, ANIMATION_TICKS);
        } else {
            IchiIchiHelper.fizzle(entity);
        }
        // A failed attempt still costs a cooldown of 10 rather than nothing, while a success costs
        // the full 400.
        this.cooldownComponent.startCooldown(entity, done ? COOLDOWN : 10.0F);
    }

    private static boolean haul(LivingEntity entity, LivingEntity target) {
        ItemStack held = entity.m_21205_();
        // Repeats the can-use test, so the pull is refused if the stack no longer qualifies when
        // the use event runs.
        if (held.m_41619_() || held.m_41720_() instanceof AbilitySwordItem) {
            return false;
        }
        ItemStack heldCopy = held.m_41777_();

        // Put the target just in front of the user, or on the user's own spot if that is blocked
        Vec3 look = entity.m_20154_();
        // Dropping the vertical part keeps the destination at the user's height. Looking straight
        // up or down gives a near-zero flat vector under the 1.0E-4 threshold, so the user's own
        // position is used instead of normalizing a zero vector.
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        Vec3 dest = flat.m_82556_() < 1.0E-4D ? entity.m_20182_() : entity.m_20182_().m_82549_(flat.m_82541_().m_82490_(MELEE_OFFSET));
        // The spot ahead is tried first, then the user's own spot. If the target's box collides at
        // both, nothing has moved yet and haul returns false, so the user keeps the item.
        if (!IchiIchiHelper.fits(target, dest)) {
            dest = entity.m_20182_();
            if (!IchiIchiHelper.fits(target, dest)) {
                return false;
            }
        }

        // pull gives back the target's position from before the move, and that position becomes
        // the drop point for the item.
        Vec3 pulled = IchiIchiHelper.pull(entity, target, dest);

        // The held item is left behind where the target used to stand
        entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // The item entity is spawned 0.5 above the target's old position, carrying the copy taken
        // before the hand was cleared.
        ItemEntity itemEntity = new ItemEntity(entity.m_9236_(), pulled.f_82479_, pulled.f_82480_ + 0.5D, pulled.f_82481_, heldCopy);
        itemEntity.m_32060_();
        entity.m_9236_().m_7967_(itemEntity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12016_, SoundSource.PLAYERS, 1.0F, 0.6F);
        return true;
    }
}
