package com.garrezo.inofruits.abilities.iroiro;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.abilities.kobokobo.KoboKoboHelper;
import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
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

import org.apache.commons.lang3.tuple.ImmutablePair;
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

/**
 * Shirushi / Draw a Sign — points (an arm-pointing animation) at the first
 * target in a {@value #RANGE}-block line and paints it in the active colour.
 *
 * The target gets the mark effect, carrying the colour's id as its amplifier,
 * and glows for {@value #DURATION} ticks so it can be seen through walls. A
 * dust line in the same colour is drawn from the user to the target.
 */
public class ShirushiAbility extends Ability {

	/**
	 * Range of the targeting line, in blocks.
	 */
	private static final float RANGE      = 12F;
	/** Width of the targeting line, so aim near a moving target still counts. */
	private static final float WIDTH      = 1.5F;
	/**
	 * In ticks, used for both the mark and the glowing effect so they end together; 600 ticks is
	 * 30 seconds.
	 */
	private static final int   DURATION   = 600;
	private static final float COOLDOWN   = 300F;
	/**
	 * Length of the pointing animation in ticks. It is only visual and does not delay the mark.
	 */
	private static final int   ANIMATION_TICKS = 10;

	/** Size of the dust particles drawn along the paint line. */
	private static final float PAINT_LINE_SCALE = 0.9F;

	public static final RegistryObject<AbilityCore<ShirushiAbility>> INSTANCE = InoRegistry.registerAbility(
			"shirushi",
			"Shirushi",
			(abilityName, displayName) -> {
				var desc = AbilityHelper.registerDescriptionText(
						"inofruits", abilityName,
						ImmutablePair.of("Paints a mark on the first target in the way which can be seen through walls.", null)
				);
				return new AbilityCore.Builder<>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS, ShirushiAbility::new)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(COOLDOWN),
								RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE))
						.setIcon(new ResourceLocation("inofruits", "textures/abilities/shirushi.png"))
						.build("inofruits");
			}
	);

	private final RangeComponent rangeComponent = new RangeComponent(this);
	private final AnimationComponent animationComponent = new AnimationComponent(this);

	public ShirushiAbility(AbilityCore<ShirushiAbility> core) {
		super(core);
		this.addComponents(this.rangeComponent, this.animationComponent);
		this.addUseEvent(this::onUseEvent);
	}

	private void onUseEvent(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
		// The animation plays whether or not a target is hit.
		this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, ANIMATION_TICKS);

		// The colour is read once, so the line, the mark and the burst all agree even if the
		// palette changes later.
		DyeColor color = IroIroHelper.getColor(entity);

		// Only the first entity along the line is marked; anything behind it is not affected.
		Optional<LivingEntity> target = AkumaTargeting.firstInLine(this.rangeComponent, entity, RANGE, WIDTH);

		// Draw a paint line to the target, or to the end of the range on a miss.
		if (entity.m_9236_() instanceof ServerLevel level) {
			// The line ends at 60% of the target's height, around the chest, which matches where
			// the paint burst appears.
			Vec3 end = target
					.map(e -> new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.6, e.m_20189_()))
					.orElseGet(() -> KoboKoboHelper.rangeEnd(entity, RANGE));
			KoboKoboHelper.drawLine(level, entity, end, paintDust(color));
		}

		target.ifPresent(hit -> {
			// The mark carries the picked colour's numeric id as its amplifier.
			hit.m_7292_(new MobEffectInstance(InoEffects.MARKED.get(), DURATION,
					color.m_41060_(), false, true));
			// Glowing makes the target visible through walls; its particles are hidden so they do
			// not clutter the paint.
			hit.m_7292_(new MobEffectInstance(MobEffects.f_19619_, DURATION, 0, false, false));
			// A splash of paint on the target.
			if (hit.m_9236_() instanceof ServerLevel level) {
				// The target's width is used as the spread, so larger bodies get a wider splash.
				IroIroHelper.spawnPaintBurst(level, hit.m_20185_(), hit.m_20186_() + hit.m_20206_() * 0.6, hit.m_20189_(), color, 10, hit.m_20205_());
			}
			hit.m_9236_().m_5594_(null, hit.m_20183_(), SoundEvents.f_144133_, SoundSource.PLAYERS, 1.0F, 0.9F);
		});

		// The cooldown starts on a miss too, so a missed shot still costs the full cooldown.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private static DustParticleOptions paintDust(DyeColor color) {
		// Uses the dye's texture colour components, which are floats between 0 and 1, as the dust
		// particles expect.
		float[] rgb = color.m_41068_();
		return new DustParticleOptions(new Vector3f(rgb[0], rgb[1], rgb[2]), PAINT_LINE_SCALE);
	}
}
