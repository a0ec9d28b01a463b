/*
 * Oatari luck hooks that apply only while the entity's equipped OatariAbility reports itself
 * running, as isLucky checks. The looting hook adds two levels. The break hook computes the ore's
 * drops at break time, while the block is still in place, and schedules a server task that spawns
 * a second copy of them if the block has changed by then.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.kanekane.OatariAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** While Oatari is running, the user gets extra looting, and ores mined with the
 * right tool and without the enchantment checked below drop their loot a second
 * time on the next tick, unless the drops contain the ore block itself.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KaneOatariHandler {
    private KaneOatariHandler() {}

    @SubscribeEvent
    public static void onLooting(LootingLevelEvent event) {
        // Only damage with a living causing entity counts, and the bonus follows that entity, e.g.
        // looting 1 becomes 3.
        if (event.getDamageSource() == null || !(event.getDamageSource().m_7639_() instanceof LivingEntity living)) return;
        if (!isLucky(living)) return;
        event.setLootingLevel(event.getLootingLevel() + 2);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        BlockState state = event.getState();
        if (player == null || player.m_7500_() || !(event.getLevel() instanceof ServerLevel level)) return;
        if (!state.m_204336_(Tags.Blocks.ORES) || !isLucky(player)) return;

        ItemStack stack = player.m_21205_();
        if (!player.m_36298_(state) || EnchantmentHelper.m_44843_(Enchantments.f_44985_, stack) > 0) return;

        BlockPos pos = event.getPos();
        // Drops are computed now, with the block and its block entity still present, using the
        // held stack.
        var drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), player, stack);
        // If the ore would drop itself as an item, doubling is skipped, so the extra copy never
        // duplicates ore blocks.
        if (drops.stream().anyMatch(drop -> drop.m_150930_(state.m_60734_().m_5456_()))) return;

        MinecraftServer server = level.m_7654_();
        server.m_6937_(new TickTask(server.m_129921_(), () -> {
            // The task runs after the break; if the position still holds the same state, the break
            // did not go through and nothing is dropped.
            if (level.m_8055_(pos) == state) return;
            for (ItemStack drop : drops)
                Block.m_49840_(level, pos, drop);
        }));
    }

    private static boolean isLucky(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        // Missing ability data, or an Oatari that is not equipped or not running, gives false; the
        // Object cast lets the pattern match test the returned type.
        return data != null && (Object) data.getEquippedAbility(OatariAbility.INSTANCE.get()) instanceof OatariAbility oatari && oatari.isRunning();
    }
}
