/*
 * Enforces each law rule by cancelling the matching Forge event whenever OkiOkiHelper.isUnder
 * reports the acting entity bound by that LawRule; Truce also checks the target of an attack.
 * Inversion and Retribution do more than cancel: Inversion turns a heal into a LAW_INVERSION hit,
 * and Retribution repeats damage on the attacker inside InoDamage.returning. The only shared state
 * is in the helpers: the InoDamage returning flag, and OkiOkiHelper.ACTIVE, whose entry for an
 * entity is removed when it dies.
 */
package com.garrezo.inofruits.events.abilities;

import com.garrezo.inofruits.abilities.okioki.LawRule;
import com.garrezo.inofruits.abilities.okioki.OkiOkiHelper;
import com.garrezo.inofruits.util.InoDamage;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;

/**
 * Every rule of Oki-Oki's law, enforced in one place.
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class OkiLawHandler
{
	/**
	 * Every handler is static, so no instance is ever made.
	 */
	private OkiLawHandler() {}

	// Truce cancels any attack made by or aimed at a ruled entity; Disarm cancels direct hits
	// made with something in the main hand.
	@SubscribeEvent
	public static void onLivingAttack(LivingAttackEvent evt)
	{
		if (evt.getEntity().m_9236_().f_46443_)
		{
			return;
		}

		// If m_7639_() of the source is not a LivingEntity, neither Truce nor Disarm applies and
		// the attack goes ahead.
		if (!(evt.getSource().m_7639_() instanceof LivingEntity aggressor))
		{
			return;
		}

		// Truce works both ways and returns at once, so Disarm is only checked when Truce has not
		// already cancelled the attack.
		if (OkiOkiHelper.isUnder(aggressor, LawRule.TRUCE) || OkiOkiHelper.isUnder(evt.getEntity(), LawRule.TRUCE))
		{
			evt.setCanceled(true);
			return;
		}

		// Disarm cancels only when m_7640_() of the source is the aggressor itself and its
		// m_21205_() stack is not m_41619_(). A hit whose m_7640_() is some other entity passes.
		if (OkiOkiHelper.isUnder(aggressor, LawRule.DISARM) && evt.getSource().m_7640_() == aggressor && !aggressor.m_21205_().m_41619_())
		{
			evt.setCanceled(true);
		}
	}

	// Every projectile shot by an entity under Ceasefire is kept from entering the world.
	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent evt)
	{
		if (evt.getLevel().m_5776_())
		{
			return;
		}

		if (!(evt.getEntity() instanceof Projectile projectile))
		{
			return;
		}

		// A projectile whose m_19749_() is not a LivingEntity is never checked, so it always joins
		// the level.
		if (projectile.m_19749_() instanceof LivingEntity shooter && OkiOkiHelper.isUnder(shooter, LawRule.CEASEFIRE))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onLivingHeal(LivingHealEvent evt)
	{
		LivingEntity living = evt.getEntity();
		if (living.m_9236_().f_46443_)
		{
			return;
		}

		// Inversion is tested before No Healing, so an entity under both takes damage instead of
		// just losing the heal. A heal of 4 is cancelled and dealt back as 4 LAW_INVERSION damage,
		// with null for both entity arguments of the source.
		if (OkiOkiHelper.isUnder(living, LawRule.INVERSION))
		{
			evt.setCanceled(true);
			living.m_6469_(InoDamage.source(living.m_9236_(), InoDamage.LAW_INVERSION, null, null), evt.getAmount());
			return;
		}

		if (OkiOkiHelper.isUnder(living, LawRule.NO_HEALING))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent evt)
	{
		LivingEntity living = evt.getEntity();
		// Nothing is reflected while InoDamage.isReturning() is true, for sources of the f_268440_
		// type, or for amounts of zero or less.
		if (living.m_9236_().f_46443_ || InoDamage.isReturning() || evt.getSource().m_276093_(DamageTypes.f_268440_) || evt.getAmount() <= 0)
		{
			return;
		}

		// Self-inflicted damage is excluded. For example, 6 damage dealt by an attacker under
		// Retribution makes the attacker take 6 from a LAW_RETRIBUTION source that names the
		// victim as both entities. The amount is read into a local before the lambda runs.
		if (evt.getSource().m_7639_() instanceof LivingEntity attacker && attacker != living && OkiOkiHelper.isUnder(attacker, LawRule.RETRIBUTION))
		{
			float amount = evt.getAmount();
			InoDamage.returning(() -> attacker.m_6469_(InoDamage.source(living.m_9236_(), InoDamage.LAW_RETRIBUTION, living, living), amount));
		}
	}

	// Disarm also keeps items from being used.
	@SubscribeEvent
	public static void onUseItem(LivingEntityUseItemEvent.Start evt)
	{
		// No side check is made here or in the next three handlers, so the cancel happens on
		// whichever side the event fires.
		if (OkiOkiHelper.isUnder(evt.getEntity(), LawRule.DISARM))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem evt)
	{
		if (OkiOkiHelper.isUnder(evt.getEntity(), LawRule.DISARM))
		{
			evt.setCanceled(true);
		}
	}

	// No Building: blocks can be neither broken nor placed.
	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent evt)
	{
		if (OkiOkiHelper.isUnder(evt.getPlayer(), LawRule.NO_BUILDING))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent evt)
	{
		// Only LivingEntity placers are checked, so a block placed by any other entity is allowed.
		if (evt.getEntity() instanceof LivingEntity placer && !placer.m_9236_().f_46443_ && OkiOkiHelper.isUnder(placer, LawRule.NO_BUILDING))
		{
			evt.setCanceled(true);
		}
	}

	// Silence blocks every Devil Fruit ability except the law's own; No Haki blocks Haki in
	// onHakiUse below.
	@SubscribeEvent
	public static void onAbilityUse(AbilityUseEvent.Pre evt)
	{
		if (evt.getEntity().m_9236_().f_46443_)
		{
			return;
		}

		if (!OkiOkiHelper.isUnder(evt.getEntity(), LawRule.SILENCE))
		{
			return;
		}

		// Only DEVIL_FRUITS abilities are blocked, and OkiOkiHelper.isLaw spares the law's own.
		// Both handlers listen to the same Pre event and each checks its own rule separately.
		if (evt.getAbility().getCore().getCategory() == AbilityCategory.DEVIL_FRUITS && !OkiOkiHelper.isLaw(evt.getAbility()))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onHakiUse(AbilityUseEvent.Pre evt)
	{
		if (evt.getEntity().m_9236_().f_46443_)
		{
			return;
		}

		if (!OkiOkiHelper.isUnder(evt.getEntity(), LawRule.NO_HAKI))
		{
			return;
		}

		if (evt.getAbility().getCore().getCategory() == AbilityCategory.HAKI)
		{
			evt.setCanceled(true);
		}
	}

	// No Escape refuses every kind of teleport.
	@SubscribeEvent
	public static void onEnderPearl(EntityTeleportEvent.EnderPearl evt)
	{
		refuseTeleport(evt);
	}

	@SubscribeEvent
	public static void onChorusFruit(EntityTeleportEvent.ChorusFruit evt)
	{
		refuseTeleport(evt);
	}

	@SubscribeEvent
	public static void onEnderEntity(EntityTeleportEvent.EnderEntity evt)
	{
		refuseTeleport(evt);
	}

	/**
	 * Shared by the three teleport handlers. An entity that is not a LivingEntity is never
	 * refused.
	 */
	private static void refuseTeleport(EntityTeleportEvent evt)
	{
		if (evt.getEntity() instanceof LivingEntity ruled && !ruled.m_9236_().f_46443_ && OkiOkiHelper.isUnder(ruled, LawRule.NO_ESCAPE))
		{
			evt.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent evt)
	{
		// Removing the entry on death keeps ACTIVE from holding rules for an entity that is gone.
		OkiOkiHelper.ACTIVE.remove(evt.getEntity().m_20148_());
	}
}
