/*
 * Reports in chat what the container the player is aiming at holds, without opening it.
 * firstInSight scans containers near the player and picks the one whose centre direction has the
 * largest cosine with the look vector, if that cosine clears a threshold. The use event then
 * re-reads that block entity and tallies its stacks by name. It prints a header, up to eight item
 * lines and an overflow line. Failing to find or read a container costs a short cooldown; success
 * costs the full one.
 */
package com.garrezo.inofruits.abilities.kanekane;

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
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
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
 * Nakami: lists in chat what's inside the container the user is looking at,
 * without opening it.
 *
 * <p>The target is the container in range whose centre lies closest to the
 * look direction, as long as the alignment exceeds {@value #AIM_TOLERANCE}.</p>
 */
public class NakamiAbility extends Ability {

    /**
     * Base reach, scaled through AkumaSize.reach inside firstInSight.
     */
    private static final float RANGE = 32F;
    /**
     * Cosine of the angle between the look vector and the direction to a block centre; 0.94 allows
     * roughly 20 degrees off the line of sight.
     */
    private static final double AIM_TOLERANCE = 0.94;
    private static final float COOLDOWN = 100F;
    /**
     * Most item lines printed; any further names are summed into one overflow line.
     */
    private static final int MAX_LINES = 8;

    public static final RegistryObject<AbilityCore<NakamiAbility>> INSTANCE = InoRegistry.registerAbility("nakami",
            "Nakami", (abilityId, registryName) -> {
                Component[] properties = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        ImmutablePair.of("Shows what's inside the container the user is looking at without opening it", null));
                return new AbilityCore.Builder<NakamiAbility>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        NakamiAbility::new)
                        .addDescriptionLine(properties)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/nakami.png"))
                        .build("inofruits");
            });

    private final RangeComponent rangeComponent;

    public NakamiAbility(AbilityCore<NakamiAbility> core) {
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

        BlockPos target = firstInSight(player, level, ability);
        if (target == null) {
            cooldownComponent.startCooldown(entity, 10F);
            player.m_5661_(Component.m_237115_("ability.inofruits.nakami.nothing")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // The block entity is fetched again because firstInSight returns only a position; a
        // non-container there gets the same short cooldown as having no target.
        BlockEntity blockEntity = level.m_7702_(target);
        if (!(blockEntity instanceof Container container)) {
            cooldownComponent.startCooldown(entity, 10F);
            player.m_5661_(Component.m_237115_("ability.inofruits.nakami.nothing")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }

        // Keyed by the text of each stack's name, so stacks sharing a name merge: 64 and 10 of one
        // item give a single line with 74. Insertion order keeps the slot where each name first
        // appears.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            if (!stack.m_41619_()) {
                counts.merge(stack.m_41786_().getString(), stack.m_41613_(), Integer::sum);
            }
        }

        // The header names the target block whether or not anything is inside.
        player.m_5661_(Component.m_237110_("ability.inofruits.nakami.header",
                level.m_8055_(target).m_60734_().m_49954_())
                .m_130940_(ChatFormatting.GOLD), false);
        if (counts.isEmpty()) {
            player.m_5661_(Component.m_237115_("ability.inofruits.nakami.empty")
                    .m_130940_(ChatFormatting.DARK_GRAY), false);
        } else {
            List<String> names = new ArrayList<>(counts.keySet());
            // With 11 distinct names, 8 lines print and the overflow line reports 3.
            for (int i = 0; i < Math.min(names.size(), MAX_LINES); i++) {
                String name = names.get(i);
                player.m_5661_(Component.m_237113_("  " + counts.get(name) + " x " + name)
                        .m_130940_(ChatFormatting.GRAY), false);
            }
            if (names.size() > MAX_LINES) {
                player.m_5661_(Component.m_237110_("ability.inofruits.nakami.more", names.size() - MAX_LINES)
                        .m_130940_(ChatFormatting.DARK_GRAY), false);
            }
        }
        // The sound plays at the player's block position for empty and filled containers alike.
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 0.7F, 1.2F);

        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Container in range best aligned with the player's look direction.
     *
     * @return the best-aligned container BlockPos above the aim tolerance, or {@code null} if none
     */
    private static BlockPos firstInSight(ServerPlayer player, Level level, IAbility ability) {
        // look is normalised, so the dot product below is a cosine.
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        double range = AkumaSize.reach(player, ability, RANGE);
        // Seeding with the tolerance means only a strictly greater alignment can set best; if none
        // does, the method returns null.
        double bestDot = AIM_TOLERANCE;
        BlockPos best = null;

        // The scan radius is the reach truncated to an int and centred on the player's block. The
        // check below measures from the eye to each block centre instead.
        for (BlockPos pos : KaneHelper.scanContainers(level, player.m_20183_(), (int) range)) {
            Vec3 toBlock = Vec3.m_82512_(pos).m_82546_(eye);
            double distance = toBlock.m_82553_();
            // A centre beyond reach is dropped, and a near-zero distance is skipped so it is never
            // divided by.
            if (distance > range || distance < 0.0001) {
                continue;
            }
            // Dividing by the distance makes toBlock a unit vector. A block straight ahead gives
            // 1.0, while one 30 degrees off gives about 0.87 and is rejected.
            double dot = toBlock.m_82490_(1.0 / distance).m_82526_(look);
            if (dot > bestDot) {
                bestDot = dot;
                best = pos;
            }
        }
        return best;
    }
}
