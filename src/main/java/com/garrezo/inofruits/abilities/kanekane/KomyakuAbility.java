/*
 * Runs a server-side scan for ore and containers around the player and shows each colour tier as
 * its own timed highlight group. Ore positions from KaneHelper.scanOre are bucketed by colourOf,
 * and containers join as one more bucket. Any of the four tiers left empty has its per-player
 * group cleared. The player then gets a count message and a sound, and the full cooldown starts.
 */
package com.garrezo.inofruits.abilities.kanekane;

import com.garrezo.akumalib.api.common.BlockHighlightManager;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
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
 * Komyaku: highlights every ore and container within range for a short time.
 *
 * <p>The scan results are shown through {@code BlockHighlightManager.show} with
 * one group per colour tier ({@code RICH}/{@code COMMON}/{@code POOR} for ore,
 * {@code CONTAINER} for containers). A colour with nothing found has its group
 * cleared instead of shown.</p>
 */
public class KomyakuAbility extends Ability {

    /**
     * Base radius; the value used comes from AkumaSize.reach and is truncated to whole blocks.
     */
    private static final int RADIUS = 32;
    /**
     * 240 ticks is 12 seconds at 20 ticks per second, matching the description text.
     */
    private static final int DURATION = 240; // ticks
    private static final float COOLDOWN = 300F;

    public static final RegistryObject<AbilityCore<KomyakuAbility>> INSTANCE = InoRegistry.registerAbility("komyaku",
            "Komyaku", (abilityId, registryName) -> {
                Component[] properties = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Highlights everything valuable within 32 blocks for 12 seconds, even through walls.", null));
                return new AbilityCore.Builder<KomyakuAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        KomyakuAbility::new)
                        .addDescriptionLine(properties)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/komyaku.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent;

    public KomyakuAbility(AbilityCore<KomyakuAbility> core) {
        super(core);

        rangeComponent = new RangeComponent(this);
        this.addComponents(rangeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Only a server player is handled; any other user returns without a scan or a cooldown.
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        Level level = player.m_9236_();
        BlockPos origin = player.m_20183_();
        int radius = (int) AkumaSize.reach(player, ability, RADIUS);

        // partition the scan by colour tier, one highlight group per tier
        Map<Integer, List<BlockPos>> groups = new LinkedHashMap<>();
        // LinkedHashMap keeps tiers in first-seen order, and because the scan is nearest first,
        // the tier of the nearest ore is shown first.
        for (BlockPos pos : KaneHelper.scanOre(level, origin, radius)) {
            groups.computeIfAbsent(KaneHelper.colourOf(level.m_8055_(pos)),
                    colour -> new ArrayList<>()).add(pos);
        }
        List<BlockPos> containers = KaneHelper.scanContainers(level, origin, radius);
        // An empty list is left out of the map, so the clearing loop below treats containers like
        // any empty ore tier.
        if (!containers.isEmpty()) {
            // CONTAINER differs from all three ore tints, so this put never overwrites an ore
            // tier.
            groups.put(KaneHelper.CONTAINER, containers);
        }

        // tiers that found nothing lose any stale group from a previous use
        for (int colour : new int[]{KaneHelper.RICH, KaneHelper.COMMON, KaneHelper.POOR, KaneHelper.CONTAINER}) {
            if (!groups.containsKey(colour)) {
                // The kind string is built exactly as in the show call below, so the cleared id is
                // the one a previous use filled.
                BlockHighlightManager.clear(player, KaneHelper.group(player, "komyaku/" + colour));
            }
        }

        int total = 0;
        for (Map.Entry<Integer, List<BlockPos>> entry : groups.entrySet()) {
            BlockHighlightManager.show(player, KaneHelper.group(player, "komyaku/" + entry.getKey()),
                    entry.getValue(), entry.getKey(), DURATION);
            // total covers every tier, containers included.
            total += entry.getValue().size();
        }

        // The ore count is derived as total minus containers: 5 ores and 2 containers give a total
        // of 7, so the message gets 5 and 2.
        player.m_5661_(Component.m_237110_("ability.inofruits.komyaku.result",
                total - containers.size(), containers.size())
                .m_130940_(total > 0 ? ChatFormatting.GOLD : ChatFormatting.GRAY), true);
        // Colour, sound and pitch all switch on whether anything at all was found.
        level.m_5594_(null, origin, total > 0 ? SoundEvents.f_144243_ : SoundEvents.f_12209_.m_203334_(),
                SoundSource.PLAYERS, 0.7F, total > 0 ? 1.4F : 0.8F);

        // The full cooldown starts after every server-side use, even when nothing was found.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
