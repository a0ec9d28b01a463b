/*
 * Drops salt rain on the point the user looks at. The use event ray-traces blocks and entities up
 * to RANGE and gathers every living entity within RADIUS of the hit point, skipping the user. Each
 * of them takes scaled damage, and only those whose hit succeeds are salted. The server then draws
 * a narrowing particle column with spawnFall, one sound plays at the user and one at the impact,
 * and the cooldown starts.
 */
package com.garrezo.inofruits.abilities.shioshio;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shio no Ame Ability.
 *
 * Makes salt rain down on the point the user is looking at, hurting and
 * salting everything within a radius around it.
 */
public class ShioNoAmeAbility extends Ability
{
	/**
	 * Raw damage; the hit and the tooltip both pass it through scaledDamage.
	 */
	private static final float DAMAGE = 12F;
	/**
	 * Maximum ray-trace distance in blocks, also shown as the AOE range in the tooltip.
	 */
	private static final float RANGE = 28F;
	/**
	 * Radius of the struck area, also used to size the particle spread in spawnFall.
	 */
	private static final float RADIUS = 4F;

	private static final int CURE_DURATION = 20 * 5;

	/**
	 * 180 ticks, or 9 seconds.
	 */
	private static final float COOLDOWN = 20 * 9;
	private static final int COLUMN_HEIGHT = 7;
	private static final int PARTICLES_PER_LAYER = 10;

	public static final RegistryObject<AbilityCore<ShioNoAmeAbility>> INSTANCE = InoRegistry.registerAbility("shio_no_ame", "Shio no Ame",
			(id, name) ->
			{
				Component[] desc = AbilityHelper.registerDescriptionText("inofruits", id,
						Pair.of("Makes salt rain down where the user is looking, even far away.", null));

				return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShioNoAmeAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/shio_no_ame.png"))
						.setSourceType(SourceType.INDIRECT)
						.setSourceHakiNature(SourceHakiNature.SPECIAL)
						.build("inofruits");
			});

	private final RangeComponent rangeComponent;
	private final DealDamageComponent dealDamageComponent;

	public ShioNoAmeAbility(AbilityCore<ShioNoAmeAbility> core)
	{
		super(core);
		this.rangeComponent = new RangeComponent(this);
		this.dealDamageComponent = new DealDamageComponent(this);

		this.addComponents(this.rangeComponent, this.dealDamageComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability)
	{
		// The trace stops at the first block or entity it meets. Its hit location is the rain's
		// centre, and it lies at most RANGE blocks away.
		Vec3 aim = WyHelper.rayTraceBlocksAndEntities(entity, RANGE).m_82450_();
        // Targets are gathered around the containing block position, but the particles use the
        // exact aim point.
        BlockPos center = BlockPos.m_274446_(aim);

		// TargetPredicate.EVERYTHING applies no filtering of its own, which is why the loop below
		// skips the user. The double cast only retypes the returned list.
		List<LivingEntity> targets = (List<LivingEntity>) (List) this.rangeComponent.getTargetsInArea(entity, center, RADIUS, TargetPredicate.EVERYTHING);
		for (LivingEntity target : targets)
		{
			if (target == entity) continue;

			// Salting depends on hurtBurst returning true, so a target whose hit fails takes no
			// salt.
			if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
			{
				ShioHelper.salt(target, CURE_DURATION);
			}
		}

        if (entity.m_9236_() instanceof ServerLevel level)
        {
            spawnFall(level, aim);
        }

		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12331_, SoundSource.PLAYERS, 0.8F, 1.5F);
		entity.m_9236_().m_5594_(null, center, SoundEvents.f_12334_, SoundSource.PLAYERS, 1.2F, 0.9F);

		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/** Salt raining down onto the struck area: a column of particles narrowing upwards, with crystals on the ground. */
	private static void spawnFall(ServerLevel level, Vec3 aim)
	{
		// Layers run from 0 to COLUMN_HEIGHT inclusive, which makes 8 layers one block apart.
		// Per-layer counts are 10, 9 … 3, so with these constants the floor of 2 is never reached.
		for (int layer = 0; layer <= COLUMN_HEIGHT; layer++)
		{
			int size = Math.max(2, PARTICLES_PER_LAYER - layer);
			// Spread shrinks linearly with height: layer 0 gives 4 × 1 × 0.5 = 2.0, layer 4 gives
			// 1.0 and layer 7 gives 0.25.
			double spread = RADIUS * (1D - layer / (COLUMN_HEIGHT + 1D)) * 0.5D;
			level.m_8767_(new SimpleParticleData(InoParticles.SHIO.get()), aim.f_82479_, aim.f_82480_ + layer, aim.f_82481_, size, spread, 0.2D, spread, 0.04D);
		}
		// Thirty crystals just above the aim point, spread over 60% of RADIUS (2.4 blocks) in each
		// horizontal direction.
		level.m_8767_(new SimpleParticleData(InoParticles.SHIO_CRYSTAL.get()), aim.f_82479_, aim.f_82480_ + 0.2D, aim.f_82481_, 30, RADIUS * 0.6D, 0.1D, RADIUS * 0.6D, 0.05D);
	}
}
