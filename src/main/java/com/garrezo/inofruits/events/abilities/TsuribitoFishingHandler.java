/*
 * When TsuribitoAbility.isHeldBy accepts the fisher, every non-empty stack in the catch is spawned
 * a second time as an ItemEntity at the hook, thrown toward the player, and the rod takes no
 * damage.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.tsuritsuri.TsuribitoAbility;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Avec le Tsuribito, chaque prise est doublée : une copie est lancée depuis l'hameçon vers le pêcheur.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TsuribitoFishingHandler
{
	private TsuribitoFishingHandler() {}

	/**
	 * LOWEST priority means the drops are read after other listeners have run.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onItemFished(ItemFishedEvent evt)
	{
		Player player = evt.getEntity();
		if (player == null || player.m_9236_().f_46443_)
			return;
		if (!TsuribitoAbility.isHeldBy(player))
			return;

		FishingHook hook = evt.getHookEntity();
		for (ItemStack drop : evt.getDrops())
		{
			// Empty stacks are skipped, so no empty item entity is spawned.
			if (drop.m_41619_())
				continue;

			ItemEntity cast = new ItemEntity(hook.m_9236_(), hook.m_20185_(), hook.m_20186_(), hook.m_20189_(), drop.m_41777_());
			double dx = player.m_20185_() - hook.m_20185_();
			double dy = player.m_20186_() - hook.m_20186_();
			double dz = player.m_20189_() - hook.m_20189_();
			// The motion is one tenth of the offset from hook to player, plus a lift of 0.08 times
			// the fourth root of the squared distance. For an offset of 8, 0, 6 the distance is
			// 10, the lift is about 0.253, and the vector is 0.8, 0.253, 0.6.
			cast.m_20334_(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
			hook.m_9236_().m_7967_(cast);
		}

		// La canne ne s'use pas
		evt.damageRodBy(0);
	}
}
