/*
 * When used in a server level, this empties inventories within 8 blocks of the user onto the
 * ground, skipping every position where AkumaProtection denies block changes. spillAround first
 * scans a sphere of block positions for block entities and then nearby container entities. Each
 * inventory is emptied slot by slot through spillHandler, spillContainer or spillChestVehicle, and
 * dropAt turns each non-empty stack into an item entity with a particle puff. The number of
 * spilled stacks decides whether the sound plays, while the animation and cooldown start on every
 * use.
 */
package com.garrezo.inofruits.abilities.kobokobo;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.ContainerEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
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
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Hako Kobo. Spills the items out of every chest, furnace, hopper and container minecart within
    the radius onto the ground, wherever the user is allowed to alter blocks. */
public class HakoKoboAbility extends Ability {

    private static final float RADIUS = 8F;
    /**
     * 400 ticks is 20 seconds.
     */
    private static final float COOLDOWN = 400F;
    private static final int ANIMATION_TICKS = 12;

    public static final RegistryObject<AbilityCore<HakoKoboAbility>> INSTANCE = InoRegistry.registerAbility("hako_kobo", "Hako Kobo", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", id,
                Pair.of("Every chest, furnace, hopper and Minecart with Chest nearby spills its items on the floor.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HakoKoboAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/hako_kobo.png"))
                .build("inofruits");
    });

    private final AnimationComponent animationComponent;

    public HakoKoboAbility(AbilityCore<HakoKoboAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // This stays 0 outside a server level, so no sound plays there. It counts stacks taken
        // from slots, not single items.
        int spilled = 0;

        if (entity.m_9236_() instanceof ServerLevel level) {
            spilled = this.spillAround(entity, level);
            if (spilled > 0) {
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11749_, SoundSource.PLAYERS, 1.5F, 0.6F);
            }
        }

        // The animation and cooldown start even when nothing was spilled.
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, ANIMATION_TICKS);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private int spillAround(LivingEntity entity, ServerLevel level) {
        BlockPos center = entity.m_20183_();
        // The radius is rounded up to whole blocks for the search cube, so 8 gives a 17 by 17 by
        // 17 cube of 4913 positions, trimmed to a sphere below.
        int r = Mth.m_14167_(RADIUS);
        int spilled = 0;

        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-r, -r, -r), center.m_7918_(r, r, r))) {
            // Only positions strictly closer than RADIUS to the centre block are kept, which turns
            // the cube into a sphere.
            if (!pos.m_123314_(center, RADIUS)) {
                continue;
            }
            final BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity == null || !canSpill(entity, pos)) {
                continue;
            }
            // The looped position is a mutable object reused between steps, so an immutable copy
            // is passed on before the loop changes it.
            spilled += spillBlockEntity(level, pos.m_7949_(), blockEntity);
        }

        // This searches a box grown by RADIUS around the centre block, and the check below trims
        // its corners.
        for (Entity vehicle : level.m_6443_(Entity.class, new AABB(center).m_82400_(RADIUS),
                e -> e instanceof ContainerEntity)) {
            // This compares squared distances against 64, so no square root is needed. For
            // example, a cart in a box corner 10 blocks away (100 > 64) is skipped.
            if (vehicle.m_20280_(entity) > RADIUS * RADIUS) {
                continue;
            }
            // Protection is checked at the vehicle's block position, the same test used for block
            // entities.
            if (!canSpill(entity, vehicle.m_20183_())) {
                continue;
            }
            spilled += spillChestVehicle(level, (ContainerEntity) vehicle, vehicle);
        }

        return spilled;
    }

    /** Only spills where the user is allowed to alter blocks. */
    private static boolean canSpill(LivingEntity entity, BlockPos pos) {
        return AkumaProtection.canAlterBlocksAt(entity, pos);
    }

    private static int spillBlockEntity(ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        // The item-handler capability is tried first, and the Container path is only a fallback
        // for block entities without one, so no inventory is emptied by both paths.
        IItemHandler inventory = blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null);
        if (inventory != null) {
            return spillHandler(level, pos, inventory);
        }
        if (blockEntity instanceof Container container) {
            return spillContainer(level, pos, container);
        }
        return 0;
    }

    private static int spillHandler(ServerLevel level, BlockPos pos, IItemHandler inventory) {
        int spilled = 0;
        // Extracting Integer.MAX_VALUE with simulate false takes whatever the handler gives from
        // the slot in one call, and each non-empty result counts as one spilled stack.
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            final ItemStack stack = inventory.extractItem(slot, Integer.MAX_VALUE, false);
            if (!stack.m_41619_()) {
                // Drops start 1.1 above the block's base corner and are centred on x and z, so
                // they appear on top of the block.
                dropAt(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, stack);
                spilled++;
            }
        }
        return spilled;
    }

    private static int spillContainer(ServerLevel level, BlockPos pos, Container container) {
        int spilled = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            // This takes the stack out of the slot, and the single change mark after the loop
            // covers the whole container.
            final ItemStack stack = container.m_8016_(slot);
            if (!stack.m_41619_()) {
                dropAt(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.1, pos.m_123343_() + 0.5, stack);
                spilled++;
            }
        }
        if (spilled > 0) {
            container.m_6596_();
        }
        return spilled;
    }

    private static int spillChestVehicle(ServerLevel level, ContainerEntity container, Entity vehicle) {
        // This is called with no player before any slot is read, so loot the container still has
        // to generate is in place when it is emptied.
        container.m_219949_(null);
        int spilled = 0;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            final ItemStack stack = container.m_8016_(slot);
            if (!stack.m_41619_()) {
                // Drops from a vehicle start half a block above its position instead of at a block
                // corner.
                dropAt(level, vehicle.m_20185_(), vehicle.m_20186_() + 0.5, vehicle.m_20189_(), stack);
                spilled++;
            }
        }
        if (spilled > 0) {
            container.m_6596_();
        }
        return spilled;
    }

    private static void dropAt(ServerLevel level, double x, double y, double z, ItemStack stack) {
        ItemEntity drop = new ItemEntity(level, x, y, z, stack);
        // This gives the item the default pick-up delay so it is not grabbed at once.
        drop.m_32060_();
        // Each drop gets a random push from -0.1 up to 0.1 on x and z and a fixed upward kick of
        // 0.2, so stacks scatter instead of piling on one point.
        drop.m_20334_((level.f_46441_.m_188500_() - 0.5) * 0.2, 0.2,
                (level.f_46441_.m_188500_() - 0.5) * 0.2);
        level.m_7967_(drop);
        // The particles use the stack only for its look, and 4 is the number of item particles
        // sent.
        KoboKoboHelper.spillItem(level, new Vec3(x, y, z), stack, 4);
    }
}
