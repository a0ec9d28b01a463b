/*
 * Picks the single highest-tier ore near the player and marks it with one long highlight. Ores
 * from KaneHelper.scanOre are ranked through colourOf, and the first position holding the highest
 * rank wins. That position goes to the highlight manager under one group id per player. An empty
 * scan costs only a short cooldown. A hit reports the block name and the rounded distance, plays a
 * sound and starts the full cooldown.
 */
package com.garrezo.inofruits.abilities.kanekane;

import com.garrezo.akumalib.api.common.BlockHighlightManager;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Meate: marks the most valuable ore within range with a single highlight.
 *
 * <p>Value follows the ore colour tiers: rich (gold/diamond/emerald/netherite
 * scrap) over common over poor (coal).</p>
 */
public class MeateAbility extends Ability {

    private static final int RADIUS = 64;
    private static final int DURATION = 2400; // 2 minutes
    private static final float COOLDOWN = 400F;
    /**
     * The one tint used for the mark; it differs from every Komyaku tier tint.
     */
    private static final int MARK = 0xE6_4BFF9B;

    public static final RegistryObject<AbilityCore<MeateAbility>> INSTANCE = InoRegistry.registerAbility("meate",
            "Meate", (abilityId, registryName) -> {
                Component[] properties = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Marks the most valuable thing within 64 blocks for 2 minutes.", null));
                return new AbilityCore.Builder<MeateAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        MeateAbility::new)
                        .addDescriptionLine(properties)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/meate.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent;

    public MeateAbility(AbilityCore<MeateAbility> core) {
        super(core);

        rangeComponent = new RangeComponent(this);
        this.addComponents(rangeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        Level level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        int radius = (int) AkumaSize.reach(player, ability, RADIUS);

        List<BlockPos> ores = KaneHelper.scanOre(level, origin, radius);
        BlockPos best = null;
        // Starting below every rank means the first ore scanned is always taken.
        int bestRank = Integer.MIN_VALUE;
        // Example: coal at 3 blocks (rank 0), iron at 10 (1), diamond at 20 (2) and gold at 25 (2)
        // pick the diamond, since gold's equal rank is not greater.
        for (BlockPos candidate : ores) {
            int rank = rank(level.m_8055_(candidate));
            if (rank > bestRank) { // scanOre is nearest-first, so ties keep the nearest
                bestRank = rank;
                best = candidate;
            }
        }

        // With no ore in range, the cooldown is 10 instead of COOLDOWN, so a miss can be retried
        // soon.
        if (best == null) {
            cooldownComponent.startCooldown(entity, 10F);
            player.m_5661_(Component.m_237115_("ability.inofruits.meate.nothing")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // The group id is the same on every use by this player.
        BlockHighlightManager.show(player, KaneHelper.group(player, "meate"),
                List.of(best), MARK, DURATION);
        // Distance is the square root of the squared block distance, rounded: 200 gives 14.14,
        // shown as 14.
        player.m_5661_(Component.m_237110_("ability.inofruits.meate.found",
                level.m_8055_(best).m_60734_().m_49954_(),
                Math.round(Math.sqrt(best.m_123331_(origin))))
                .m_130940_(ChatFormatting.AQUA), true);
        level.m_5594_(null, origin, SoundEvents.f_276532_, SoundSource.PLAYERS, 0.8F, 1.1F);

        // The full cooldown starts only after a mark has been placed.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Higher = more valuable; unknown ore counts as common. */
    private static int rank(BlockState state) {
        int colour = KaneHelper.colourOf(state);
        // RICH maps to 2, POOR to 0, and everything else, COMMON included, to 1.
        if (colour == KaneHelper.RICH) return 2;
        return colour == KaneHelper.POOR ? 0 : 1;
    }
}
