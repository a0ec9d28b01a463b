/*
 * Handles two things for the griffon abilities. A fall that ends a Skydrop entry in
 * SkydropAbility.FALLING has its damage removed, and the owner's SkydropAbility is called with the
 * height dropped. Right-clicking or breaking a block notifies each online player whose equipped
 * HoardGuardAbility guards that spot. Death clears any leftover FALLING entry.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.torigriffon.HoardGuardAbility;
import com.garrezo.inofruits.abilities.torigriffon.SkydropAbility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Picks up the two things that happen on their own terms: somebody lands, and somebody
 * touches what the guard was posted on.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ToriGriffonHandler
{
	private ToriGriffonHandler() {}

	/**
	 * An entity dropped by Skydrop takes no fall damage in time; the owner's ability handles
	 * the landing instead.
	 */
	@SubscribeEvent
	public static void onLivingFall(LivingFallEvent evt)
	{
		LivingEntity fallen = evt.getEntity();
		if (fallen.m_9236_().f_46443_)
		{
			return;
		}

		// The entry is removed, not just read, so it is used up on the first fall even when it
		// turns out to be expired. A stale entry can never affect a later fall.
		SkydropAbility.Drop drop = SkydropAbility.FALLING.remove(fallen.m_20148_());
		// An entry counts as expired once m_46467_() of the level is past drop.until(). Expired
		// entries, and levels that are not a ServerLevel, get ordinary fall damage.
		if (drop == null || fallen.m_9236_().m_46467_() > drop.until() || !(fallen.m_9236_() instanceof ServerLevel level))
		{
			return;
		}

		// Damage is removed before the owner is looked up, so a Skydrop fall is harmless even if
		// the owner is gone or not m_6084_().
		evt.setDamageMultiplier(0);

		if (!(level.m_8791_(drop.owner()) instanceof LivingEntity owner) || !owner.m_6084_())
		{
			return;
		}

		IAbilityData data = AbilityCapability.get(owner).orElse(null);
		SkydropAbility ability = data == null ? null : data.getEquippedAbility(SkydropAbility.INSTANCE.get());
		if (ability != null)
		{
			// The height passed is drop.fromY() minus the entity's m_20186_(). For example, a drop
			// from 120 that lands at 64 passes 56.
			ability.land(owner, fallen, drop.fromY() - fallen.m_20186_());
		}
	}

	/**
	 * Right-clicking or breaking a block counts as touching the hoard.
	 */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock evt)
	{
		if (evt.getLevel() instanceof ServerLevel level)
		{
			hoardTouched(level, evt.getPos(), evt.getEntity(), false);
		}
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent evt)
	{
		// A break with no player is not reported.
		if (evt.getLevel() instanceof ServerLevel level && evt.getPlayer() != null)
		{
			hoardTouched(level, evt.getPos(), evt.getPlayer(), true);
		}
	}

	/**
	 * Notifies every online player whose Hoard Guard covers the touched spot.
	 */
	private static void hoardTouched(ServerLevel level, BlockPos pos, LivingEntity touch, boolean attacked)
	{
		GlobalPos spot = HoardGuardAbility.spot(level, pos);

		// Every player in the server's list is checked, so several guards covering the same spot
		// are each notified. The attacked flag is true for a break and false for a right-click.
		for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_())
		{
			IAbilityData data = AbilityCapability.get(player).orElse(null);
			HoardGuardAbility ability = data == null ? null : data.getEquippedAbility(HoardGuardAbility.INSTANCE.get());
			if (ability != null && ability.guards(spot))
			{
				ability.onTouched(player, touch, spot, attacked);
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent evt)
	{
		// Clears the entry of an entity that dies before landing.
		SkydropAbility.FALLING.remove(evt.getEntity().m_20148_());
	}
}
