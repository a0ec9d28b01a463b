/*
 * Marks the first living entity along a line from the user. On use it plays a pointing animation,
 * finds the target with InoTargeting.firstInLine, and on the server draws a dust line in the
 * user's paint color. If a target exists it gets MARKED and a second effect for DURATION ticks,
 * with a paint burst and a sound. The color is read fresh from SomeSomeHelper.getColor on each
 * use, and the cooldown starts on every use whether or not anything was hit.
 */
package com.garrezo.inofruits.abilities.somesome;

import com.garrezo.inofruits.util.InoTargeting;
import com.garrezo.inofruits.abilities.kobokobo.KoboKoboHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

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

// Shirushi — paints a mark on the first target along a 12-block line.
// A hit target gets MARKED (tinted by the paint color) and glowing for 600 ticks;
// the 300-tick cooldown starts either way.
public class ShirushiAbility extends Ability {

	private static final float RANGE = 12;
	/**
	 * Width of the line search, passed with RANGE to firstInLine.
	 */
	private static final float WIDTH = 1.5F;

	private static final int DURATION = 600;
	private static final float COOLDOWN = 300;
	/**
	 * Length of the POINT_RIGHT_ARM animation in ticks, much shorter than the cooldown.
	 */
	private static final int ANIMATION_TICKS = 10;

	/** Dust size of the drawn paint line. */
	private static final float PAINT_LINE_SCALE = 0.9F;

	public static final RegistryObject<AbilityCore<ShirushiAbility>> INSTANCE = InoRegistry.registerAbility("shirushi", "Shirushi",
			(id, name) -> {
				Component[] descText = AbilityHelper.registerDescriptionText("inofruits", id,
						Pair.of("Paints a mark on the first target in the way which can be seen through walls.", null));

				return new AbilityCore.Builder<ShirushiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ShirushiAbility::new)
						.addDescriptionLine(descText)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/shirushi.png"))
						.build("inofruits");
			});

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public ShirushiAbility(AbilityCore<ShirushiAbility> core) {
		super(core);
		this.addComponents(this.rangeComponent, this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

		DyeColor color = SomeSomeHelper.getColor(entity);
		// Empty when nothing is found within RANGE along the line; every later step maps or checks
		// this Optional.
		Optional<LivingEntity> target = InoTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH);

		if (entity.m_9236_() instanceof ServerLevel serverLevel) {
			// The line ends 0.6 of the target's m_20206_ value above its feet, e.g. 1.08 for 1.8;
			// with no target it runs to the full-range point from KoboKoboHelper.rangeEnd.
			Vec3 to = target.map(t -> new Vec3(t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_()))
					.orElseGet(() -> KoboKoboHelper.rangeEnd(entity, RANGE));
			KoboKoboHelper.drawLine(serverLevel, entity, to, paintDust(color));
		}

		// This runs outside the server check, so the effects are applied on whichever side runs
		// the use event.
		target.ifPresent(t -> {
			// The amplifier holds the dye id so the mark's tint matches the paint, as with
			// WAR_PAINT in IkusaGeshoAbility.
			t.m_7292_(new MobEffectInstance(InoEffects.MARKED.get(), DURATION, color.m_41060_(), false, true));
			t.m_7292_(new MobEffectInstance(MobEffects.f_19619_, DURATION, 0, false, false));

			if (t.m_9236_() instanceof ServerLevel serverLevel) {
				// The burst spread is the target's m_20205_ value, so the particle cloud scales
				// with the target.
				SomeSomeHelper.spawnPaintBurst(serverLevel, t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(), color, 10, t.m_20205_());
			}
			t.m_9236_().m_5594_(null, t.m_20183_(), SoundEvents.f_144133_, SoundSource.PLAYERS, 1.0F, 0.9F);
		});

		// Cooldown starts on both hit and miss.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Turns the dye's three float channels from m_41068_ into a dust particle of PAINT_LINE_SCALE
	 * size.
	 */
	private static DustParticleOptions paintDust(DyeColor color) {
		float[] rgb = color.m_41068_();
		return new DustParticleOptions(new Vector3f(rgb[0], rgb[1], rgb[2]), PAINT_LINE_SCALE);
	}
}
