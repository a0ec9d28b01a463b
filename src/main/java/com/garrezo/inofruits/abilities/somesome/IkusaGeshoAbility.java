/*
 * Gives the user one timed bonus chosen by their paint color. Each use runs a continuous period of
 * DURATION ticks; at its start the color is read from SomeSomeHelper.getColor, and either the
 * matching attribute modifier is put on through the stats component or the matching status effect
 * is applied, plus a WAR_PAINT effect carrying the color. The end event removes what was added and
 * starts the cooldown. Two static tables keyed by dye color hold the bonuses, and activeColor and
 * paintEffectEnd carry state from the start event to the end event, while the alt-mode component
 * only renames the ability per color.
 */
package com.garrezo.inofruits.abilities.somesome;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

// Ikusa Gesho — battle paint. While active the user gets one bonus that depends
// on their paint color: either an attribute modifier or a status effect.
// 600 ticks on, 600-tick cooldown.
public class IkusaGeshoAbility extends Ability {

	private static final float DURATION = 600;
	private static final float COOLDOWN = 600;

	/**
	 * Every paint modifier shares this UUID; onContinuityStart clears the component's list before
	 * adding one, so the component holds at most one paint modifier at a time.
	 */
	private static final UUID PAINT_UUID = UUID.fromString("6f4a2b18-0f4e-4c7e-9a2d-7f0c1d8e5a31");
	private static final ResourceLocation ICON = new ResourceLocation("inofruits", "textures/abilities/ikusa_gesho.png");

	/**
	 * Pairs an attribute, resolved through a Supplier only when the paint is applied, with the
	 * modifier to put on it.
	 */
	private record Paint(Supplier<Attribute> attribute, AbilityAttributeModifier modifier) {
	}

	/**
	 * The two tables split the 16 dye colors with no overlap, 12 attribute paints and 4 effect
	 * paints, so every color has exactly one bonus and a lookup in the other table returns null.
	 */
	private static final Map<DyeColor, Paint> ATTRIBUTE_PAINTS = new EnumMap<>(DyeColor.class);
	private static final Map<DyeColor, Supplier<MobEffect>> EFFECT_PAINTS = new EnumMap<>(DyeColor.class);
	/**
	 * Filled for every DyeColor, so the get in onModeChange and in the constructor never returns
	 * null; e.g. LIGHT_BLUE becomes "Ikusa Gesho: Light Blue".
	 */
	private static final Map<DyeColor, Component> NAMES = new EnumMap<>(DyeColor.class);

	static {
		for (DyeColor color : DyeColor.values()) {
			NAMES.put(color, Component.m_237115_(InoRegistry.registerAbilityName("ikusa_gesho." + color.m_41065_(), "Ikusa Gesho: " + SomeSomeHelper.displayName(color))));
		}
	}

	public static final RegistryObject<AbilityCore<IkusaGeshoAbility>> INSTANCE = InoRegistry.registerAbility("ikusa_gesho", "Ikusa Gesho",
			(id, name) -> {
				Component[] descText = AbilityHelper.registerDescriptionText("inofruits", id,
						Pair.of("Paints the user for battle, giving a different bonus for each of the 16 colors.", null),
						Pair.of("White gives +2 toughness", null),
						Pair.of("Orange makes the user immune to fire", null),
						Pair.of("Magenta gives +0.3 knockback resistance", null),
						Pair.of("Light Blue gives +30% jump height", null),
						Pair.of("Yellow gives +4 armour", null),
						Pair.of("Lime stops the user from getting hungry", null),
						Pair.of("Pink gives +4 max health", null),
						Pair.of("Gray gives +8 fall resistance", null),
						Pair.of("Light Gray gives haste", null),
						Pair.of("Cyan gives +20% attack speed", null),
						Pair.of("Purple gives +2 luck", null),
						Pair.of("Blue gives +15% movement speed", null),
						Pair.of("Brown gives +0.3 friction", null),
						Pair.of("Green doubles the natural regeneration", null),
						Pair.of("Red gives +2 punch damage", null),
						Pair.of("Black gives night vision", null));

				return new AbilityCore.Builder<IkusaGeshoAbility>(id, name, AbilityCategory.DEVIL_FRUITS, IkusaGeshoAbility::new)
						.addDescriptionLine(descText)
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								ContinuousComponent.getTooltip(DURATION),
								CooldownComponent.getTooltip(COOLDOWN))
						.setIcon(ICON)
						.build("inofruits");
			});

	static {
		// This block must stay below INSTANCE: Java runs static initialisers in text order, and
		// attributePaint passes INSTANCE into each modifier, which would still be null if this ran
		// first.
		attributePaint(DyeColor.WHITE, ModAttributes.TOUGHNESS, "Toughness", 2.0, Operation.ADDITION);
		EFFECT_PAINTS.put(DyeColor.ORANGE, () -> MobEffects.f_19607_);
		attributePaint(DyeColor.MAGENTA, () -> Attributes.f_22278_, "Knockback", 0.3, Operation.ADDITION);
		attributePaint(DyeColor.LIGHT_BLUE, ModAttributes.JUMP_HEIGHT, "Jump", 0.3, Operation.MULTIPLY_BASE);
		attributePaint(DyeColor.YELLOW, () -> Attributes.f_22284_, "Armor", 4.0, Operation.ADDITION);
		EFFECT_PAINTS.put(DyeColor.LIME, () -> MobEffects.f_19618_);
		attributePaint(DyeColor.PINK, () -> Attributes.f_22276_, "Health", 4.0, Operation.ADDITION);
		attributePaint(DyeColor.GRAY, ModAttributes.FALL_RESISTANCE, "Fall", 8.0, Operation.ADDITION);
		EFFECT_PAINTS.put(DyeColor.LIGHT_GRAY, () -> MobEffects.f_19598_);
		attributePaint(DyeColor.CYAN, () -> Attributes.f_22283_, "Attack Speed", 0.2, Operation.MULTIPLY_BASE);
		attributePaint(DyeColor.PURPLE, () -> Attributes.f_22286_, "Luck", 2.0, Operation.ADDITION);
		attributePaint(DyeColor.BLUE, () -> Attributes.f_22279_, "Speed", 0.15, Operation.MULTIPLY_BASE);
		attributePaint(DyeColor.BROWN, ModAttributes.FRICTION, "Friction", 0.3, Operation.ADDITION);
		attributePaint(DyeColor.GREEN, ModAttributes.REGEN_RATE, "Regeneration", 1.0, Operation.MULTIPLY_BASE);
		attributePaint(DyeColor.RED, ModAttributes.PUNCH_DAMAGE, "Punch", 2.0, Operation.ADDITION);
		EFFECT_PAINTS.put(DyeColor.BLACK, () -> MobEffects.f_19611_);
	}

	private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::onContinuityStart)
			.addEndEvent(this::onContinuityEnd);
	private final AltModeComponent<DyeColor> altModeComponent = new AltModeComponent<>(this, DyeColor.class, SomeSomeHelper.DEFAULT, false)
			.addChangeModeEvent((entity, ability, newMode) -> this.onModeChange(entity, ability, newMode));

	/**
	 * Captured at continuity start; the end event reads this instead of asking for the color
	 * again, so a color changed mid-period still removes the bonus that was actually given.
	 */
	private DyeColor activeColor = SomeSomeHelper.DEFAULT;
	/**
	 * Value from m_46467_ plus DURATION at the moment an effect paint was applied; it is set and
	 * read only for effect colors.
	 */
	private long paintEffectEnd;

	public IkusaGeshoAbility(AbilityCore<IkusaGeshoAbility> core) {
		super(core);
		this.addComponents(this.statsComponent, this.continuousComponent, this.altModeComponent);
		this.addUseEvent(this::onUseEvent);

		// Starts with the DEFAULT color's name; later names come from onModeChange.
		this.setDisplayName(NAMES.get(SomeSomeHelper.DEFAULT));
	}

	/**
	 * Called by SomeSomeHelper.setColor; it changes only the mode and therefore the name, while
	 * the bonus still follows the color read at continuity start.
	 */
	public void setMode(LivingEntity entity, DyeColor color) {
		this.altModeComponent.setMode(entity, color);
	}

	private boolean onModeChange(LivingEntity entity, IAbility ability, DyeColor newMode) {
		this.setDisplayName(NAMES.get(newMode));
		return true;
	}

	/**
	 * Each use starts a DURATION-tick continuity; the start and end events registered on
	 * continuousComponent do the actual work.
	 */
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		this.continuousComponent.triggerContinuity(entity, DURATION);
	}

	private void onContinuityStart(LivingEntity entity, IAbility ability) {
		this.activeColor = SomeSomeHelper.getColor(entity);

		// Clearing first keeps a modifier from an earlier color from being applied together with
		// the new one.
		this.statsComponent.clearAttributeModifiers();

		Paint paint = ATTRIBUTE_PAINTS.get(this.activeColor);
		// Applied only when the entity returns a non-null instance for that attribute from
		// m_21051_; an entity without it gets no attribute bonus this period.
		if (paint != null && entity.m_21051_(paint.attribute().get()) != null) {
			this.statsComponent.addAttributeModifier(paint.attribute(), paint.modifier());
			this.statsComponent.applyModifiers(entity);
		}

		MobEffect effect = effectFor(this.activeColor);
		if (effect != null) {
			entity.m_7292_(new MobEffectInstance(effect, (int) DURATION, 0, false, true));
			// E.g. a start at time 1000 gives paintEffectEnd 1600.
			this.paintEffectEnd = entity.m_9236_().m_46467_() + (int) DURATION;
		}

		// The amplifier is the dye's id, so the color can be turned back into a dye the way
		// SomeSomeHelper.colorFromAmplifier does.
		entity.m_7292_(new MobEffectInstance(InoEffects.WAR_PAINT.get(), (int) DURATION, this.activeColor.m_41060_(), false, false));

		// Particles spawn only on the server level; the sound below plays on whichever side runs
		// the event.
		if (entity.m_9236_() instanceof ServerLevel serverLevel) {
			SomeSomeHelper.spawnPaintBurst(serverLevel, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), this.activeColor, 12, 0.9);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144133_, SoundSource.PLAYERS, 1.0F, 0.8F);
	}

	private void onContinuityEnd(LivingEntity entity, IAbility ability) {
		// Modifiers come off the entity first, then the list is cleared so the next start begins
		// empty.
		this.statsComponent.removeModifiers(entity);
		this.statsComponent.clearAttributeModifiers();

		// Only remove the effect if it is still the one this paint gave, not a longer one from elsewhere.
		MobEffect effect = effectFor(this.activeColor);
		MobEffectInstance running = effect == null ? null : entity.m_21124_(effect);
		// Worked example: a start at 1000 gives end 1600, and ending early at 1300 gives a bound
		// of 1600 - 1300 + 1 = 301; a running instance above that came from a longer source and is
		// kept. For attribute colors effect is null and the whole check is skipped.
		if (running != null && running.m_19557_() <= this.paintEffectEnd - entity.m_9236_().m_46467_() + 1) {
			entity.m_21195_(effect);
		}
		entity.m_21195_(InoEffects.WAR_PAINT.get());

		// The 600-tick cooldown starts only when the continuity ends, not at use.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	/**
	 * Returns null for any color without an effect paint, which is how both events tell effect
	 * colors from attribute colors.
	 */
	private @Nullable static MobEffect effectFor(DyeColor color) {
		Supplier<MobEffect> supplier = EFFECT_PAINTS.get(color);
		return supplier == null ? null : supplier.get();
	}

	/**
	 * Builds the modifier with the shared PAINT_UUID and a name such as "Ikusa Gesho Armor
	 * Modifier"; a second call for the same color replaces the first entry.
	 */
	private static void attributePaint(DyeColor color, Supplier<Attribute> attribute, String name, double amount, Operation operation) {
		ATTRIBUTE_PAINTS.put(color, new Paint(attribute,
				new AbilityAttributeModifier(PAINT_UUID, INSTANCE, "Ikusa Gesho " + name + " Modifier", amount, operation)));
	}
}
