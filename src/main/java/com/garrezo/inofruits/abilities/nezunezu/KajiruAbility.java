/*
 * Breaks the block the user is looking at, from the rat Walk Point form, and then puts the ability
 * on cooldown. On the server, the use event hands off to gnaw. Gnaw rejects a miss, air, and
 * blocks outside the hardness range. It clears the block through the protection-aware
 * NuWorld.setBlockState, and only when that succeeds does it drop the loot and play a sound.
 */
package com.garrezo.inofruits.abilities.nezunezu;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Kajiru — from walk point, the rat gnaws through whatever block it is looking at.
 */
public class KajiruAbility extends Ability {

    private static final double REACH = 3.0D;

    /**
     * Blocks harder than this are too tough to gnaw; unbreakable ones (negative hardness) are
     * skipped as well.
     */
    private static final float MAX_HARDNESS = 6.0F;

    /**
     * Feeds both the tooltip line and startCooldown, so the cooldown shown matches the one
     * applied.
     */
    private static final float COOLDOWN = 10.0F;

    public static final RegistryObject<AbilityCore<KajiruAbility>> INSTANCE = InoRegistry.registerAbility("kajiru", "Kajiru", (entry, properties) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inofruits", entry, Pair.of("Gnaws through the block the rat is looking at, taking a bite every half second.", null));

        return new AbilityCore.Builder<KajiruAbility>(entry, properties, AbilityCategory.DEVIL_FRUITS, KajiruAbility::new).addDescriptionLine(description)

                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))

                .setIcon(new ResourceLocation("inofruits", "textures/abilities/kajiru.png")).build("inofruits");
    });

    public KajiruAbility(AbilityCore<KajiruAbility> core) {
        super(core);
        // This gate allows use only while the Walk Point morph is active, not from Heavy Point.
        this.addCanUseCheck(NezuNezuHelper.WALK_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Block edits and drops happen only on the server, but the cooldown below also starts on
        // the client.
        if (entity.m_9236_() instanceof ServerLevel serverWorld) {
            this.gnaw(serverWorld, entity);
        }

        // This runs whether or not a block was gnawed, so a miss or a too-hard block still costs
        // the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void gnaw(ServerLevel world, LivingEntity entity) {
        // The ray is cast from the eyes, up to REACH blocks, with fluids ignored, so water or lava
        // does not stop it.
        HitResult hit = entity.m_19907_(REACH, 0.0F, false);
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return;
        }

        BlockPos pos = ((BlockHitResult) hit).m_82425_();
        BlockState state = world.m_8055_(pos);
        if (state.m_60795_()) {
            return;
        }

        float hardness = state.m_60800_(world, pos);
        // Stone (1.5) passes; obsidian (50) is above 6 and bedrock (-1) is negative, so both are
        // rejected.
        if (hardness < 0.0F || hardness > MAX_HARDNESS) {
            return;
        }

        // This is read before the block becomes air, because the drop call below takes it.
        BlockEntity blockEntity = world.m_7702_(pos);

        // Flag 3 updates neighbours and syncs clients. If the protection rules refuse the change,
        // nothing drops and no sound plays.
        if (!NuWorld.setBlockState(entity, pos, Blocks.f_50016_.m_49966_(), 3, DefaultProtectionRules.CORE_FOLIAGE_ORE)) {
            return;
        }

        // drops the block's loot as if it were broken without a tool
        Block.m_49881_(
                state,
                world,
                pos,
                blockEntity,
                entity,
                ItemStack.f_41583_);

        // A null player sends the sound to every nearby listener, the user included.
        world.m_5594_(null, pos, SoundEvents.f_12630_, SoundSource.PLAYERS, 0.9F, 1.6F);
    }
}
