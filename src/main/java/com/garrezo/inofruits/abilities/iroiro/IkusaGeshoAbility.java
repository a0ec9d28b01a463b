/*
 * Grants a timed buff that depends on the current colour. When used, the ability runs for DURATION
 * ticks and reads the palette colour through IroIroHelper.getColor. It then applies either one
 * attribute modifier from ATTRIBUTE_PAINTS or one mob effect from EFFECT_PAINTS, plus a WAR_PAINT
 * effect whose amplifier encodes the colour. The colour is kept in activeColor at start so the end
 * handler undoes exactly what was applied before starting the cooldown. The mode-change handler
 * only swaps the display name, so the bonus follows the palette colour, not the mode.
 */
package com.garrezo.inofruits.abilities.iroiro;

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
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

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

/**
 * Ikusa Gesho / War Paint — paints its user for battle in the colour of the
 * currently mixed colour (read from {@link IroIroHelper#getColor}). While
 * active it grants a different bonus depending on the colour (counted
 * off the colour's index in {@link DyeColor}):
 *
 * <ol start="0">
 *   <li>WHITE +2 toughness
 *   <li>ORANGE fire immunity
 *   <li>MAGENTA +0.3 knockback resistance
 *   <li>LIGHT_BLUE +30% jump height
 *   <li>YELLOW +4 armour
 *   <li>LIME no hunger
 *   <li>PINK +4 max health
 *   <li>GRAY +8 fall resistance
 *   <li>LIGHT_GRAY haste
 *   <li>CYAN +20% attack speed
 *   <li>PURPLE +2 luck
 *   <li>BLUE +15% movement speed
 *   <li>BROWN +0.3 friction
 *   <li>GREEN +1 regeneration multiplier (double natural regen)
 *   <li>RED +2 punch damage
 *   <li>BLACK night vision
 * </ol>
 */
public class IkusaGeshoAbility extends Ability {

	/**
	 * Length of the continuous period in ticks; it is cast to int for the effect instances and
	 * added to the tick count to get paintEffectEnd.
	 */
	private static final float DURATION  = 600F;
	private static final float COOLDOWN  = 600F;

	/**
	 * One UUID is shared by every paint modifier; this works because start clears the stats
	 * component before adding the single modifier for the current colour.
	 */
	private static final UUID PAINT_UUID = UUID.fromString("6f4a2b18-0f4e-4c7e-9a2d-7f0c1d8e5a31");

	private static final ResourceLocation ICON = new ResourceLocation("inofruits", "textures/abilities/ikusa_gesho.png");

	/** An attribute that gets a flat bonus, and the modifier to apply. */
	private record Paint(Supplier<Attribute> attribute, AbilityAttributeModifier modifier) {}

	/**
	 * Every dye sits in exactly one of these two tables: twelve colours map to an attribute bonus
	 * here, and the other four (ORANGE, LIME, LIGHT_GRAY, BLACK) map to an effect in
	 * EFFECT_PAINTS.
	 */
	private static final Map<DyeColor, Paint> ATTRIBUTE_PAINTS = new EnumMap<>(DyeColor.class);
	/**
	 * Suppliers, so the effect is resolved only when applied; effectFor returns null for any
	 * colour missing here.
	 */
	private static final Map<DyeColor, Supplier<MobEffect>> EFFECT_PAINTS = new EnumMap<>(DyeColor.class);

	/**
	 * Filled for every DyeColor, so NAMES.get never returns null for a mode or the default; the
	 * block runs before INSTANCE is built.
	 */
	private static final Map<DyeColor, Component> NAMES = new EnumMap<>(DyeColor.class);
	static {
		for (DyeColor color : DyeColor.values()) {
			// Registers one name key per colour, for example light_blue gives key
			// ikusa_gesho.light_blue with text "Ikusa Gesho: Light Blue".
			NAMES.put(color, Component.m_237115_(InoRegistry.registerAbilityName("ikusa_gesho." + color.m_41065_(), "Ikusa Gesho: " + IroIroHelper.displayName(color))));
		}
	}

	/**
	 * The paint table's static block sits below this field so that attributePaint receives the
	 * assigned registry object; moved above it, static initialisation order would pass null.
	 */
	public static final RegistryObject<AbilityCore<IkusaGeshoAbility>> INSTANCE = InoRegistry.registerAbility("ikusa_gesho", "Ikusa Gesho", (abilityName, displayName) -> {
		var desc = AbilityHelper.registerDescriptionText("inofruits", abilityName,
			ImmutablePair.of("Paints the user for battle, giving a different bonus for each of the 16 colors.", null),
			ImmutablePair.of("White: +2 toughness.", null),
			ImmutablePair.of("Orange: immune to fire.", null),
			ImmutablePair.of("Magenta: +0.3 knockback resistance.", null),
			ImmutablePair.of("Light Blue: +30% jump height.", null),
			ImmutablePair.of("Yellow: +4 armour.", null),
			ImmutablePair.of("Lime: never hungry.", null),
			ImmutablePair.of("Pink: +4 max health.", null),
			ImmutablePair.of("Gray: +8 fall resistance.", null),
			ImmutablePair.of("Light Gray: haste.", null),
			ImmutablePair.of("Cyan: +20% attack speed.", null),
			ImmutablePair.of("Purple: +2 luck.", null),
			ImmutablePair.of("Blue: +15% movement speed.", null),
			ImmutablePair.of("Brown: +0.3 friction.", null),
			ImmutablePair.of("Green: double natural regeneration.", null),
			ImmutablePair.of("Red: +2 punch damage.", null),
			ImmutablePair.of("Black: night vision.", null)
		);
		// The tooltip reads DURATION and COOLDOWN from the same constants the handlers use, so the
		// two stay in step.
		return new AbilityCore.Builder<>(abilityName, displayName, AbilityCategory.DEVIL_FRUITS, IkusaGeshoAbility::new)
				.addDescriptionLine(desc)
				.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
						ContinuousComponent.getTooltip(DURATION),
						CooldownComponent.getTooltip(COOLDOWN))
				.setIcon(ICON)
				.build("inofruits");
	});

	static {
		// WHITE — toughness
		attributePaint(DyeColor.WHITE, ModAttributes.TOUGHNESS, "Toughness", 2, AttributeModifier.Operation.ADDITION);

		// ORANGE — fire
		EFFECT_PAINTS.put(DyeColor.ORANGE, () -> MobEffects.f_19607_);

		// MAGENTA — knockback resistance
		attributePaint(DyeColor.MAGENTA, () -> Attributes.f_22278_, "Knockback", 0.3, AttributeModifier.Operation.ADDITION);

		// LIGHT_BLUE — jump height
		attributePaint(DyeColor.LIGHT_BLUE, ModAttributes.JUMP_HEIGHT, "Jump", 0.3, AttributeModifier.Operation.MULTIPLY_BASE);

		// YELLOW — armour
		attributePaint(DyeColor.YELLOW, () -> Attributes.f_22284_, "Armor", 4, AttributeModifier.Operation.ADDITION);

		// LIME — no hunger
		EFFECT_PAINTS.put(DyeColor.LIME, () -> MobEffects.f_19618_);

		// PINK — max health
		attributePaint(DyeColor.PINK, () -> Attributes.f_22276_, "Health", 4, AttributeModifier.Operation.ADDITION);

		// GRAY — fall resistance
		attributePaint(DyeColor.GRAY, ModAttributes.FALL_RESISTANCE, "Fall", 8, AttributeModifier.Operation.ADDITION);

		// LIGHT_GRAY — haste
		EFFECT_PAINTS.put(DyeColor.LIGHT_GRAY, () -> MobEffects.f_19598_);

		// CYAN — attack speed
		attributePaint(DyeColor.CYAN, () -> Attributes.f_22283_, "Attack Speed", 0.2, AttributeModifier.Operation.MULTIPLY_BASE);

		// PURPLE — luck
		attributePaint(DyeColor.PURPLE, () -> Attributes.f_22286_, "Luck", 2, AttributeModifier.Operation.ADDITION);

		// BLUE — movement speed
		attributePaint(DyeColor.BLUE, () -> Attributes.f_22279_, "Speed", 0.15, AttributeModifier.Operation.MULTIPLY_BASE);

		// BROWN — friction
		attributePaint(DyeColor.BROWN, ModAttributes.FRICTION, "Friction", 0.3, AttributeModifier.Operation.ADDITION);

		// GREEN — natural regeneration
		attributePaint(DyeColor.GREEN, ModAttributes.REGEN_RATE, "Regeneration", 1, AttributeModifier.Operation.MULTIPLY_BASE);

		// RED — punch damage
		attributePaint(DyeColor.RED, ModAttributes.PUNCH_DAMAGE, "Punch", 2, AttributeModifier.Operation.ADDITION);

		// BLACK — night vision
		EFFECT_PAINTS.put(DyeColor.BLACK, () -> MobEffects.f_19611_);
	}

	private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
	private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
			.addStartEvent(this::onContinuityStart)
			.addEndEvent(this::onContinuityEnd);

	/**
	 * The mode is a DyeColor starting at IroIroHelper.DEFAULT; IroIroHelper.setColor drives it
	 * through setMode.
	 */
	private final AltModeComponent<DyeColor> altModeComponent = (AltModeComponent<DyeColor>) new AltModeComponent<>(this, DyeColor.class, IroIroHelper.DEFAULT, false)
			.addChangeModeEvent((entity, ability, color) -> onModeChange(entity, ability, color));

	/**
	 * Colour captured when continuity starts; onContinuityEnd reads this instead of the palette,
	 * so changing colour mid-effect still removes the bonus that was actually given.
	 */
	private DyeColor activeColor = IroIroHelper.DEFAULT;

	/**
	 * Tick count at which the paint's own mob effect should run out; written only when the colour
	 * has an effect, and only read in that case.
	 */
	private long paintEffectEnd;

	public IkusaGeshoAbility(AbilityCore<IkusaGeshoAbility> core) {
		super(core);
		this.addComponents(this.statsComponent, this.continuousComponent, this.altModeComponent);
		this.addUseEvent(this::onUseEvent);
		// Shows the default colour's name until the first mode change.
		this.setDisplayName(NAMES.get(IroIroHelper.DEFAULT));
	}

	/**
	 * Called by IroIroHelper.setColor; it changes only the mode and leaves a running paint's bonus
	 * untouched.
	 */
	public void setMode(net.minecraft.world.entity.LivingEntity entity, DyeColor color) {
		this.altModeComponent.setMode(entity, color);
	}

	private boolean onModeChange(net.minecraft.world.entity.LivingEntity entity, IAbility ability, DyeColor mode) {
		this.setDisplayName(NAMES.get(mode));
		return true;
	}

	private void onUseEvent(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
		// Using the ability only starts continuity; all painting happens in onContinuityStart.
		this.continuousComponent.triggerContinuity(entity, DURATION);
	}

	private void onContinuityStart(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
		this.activeColor = IroIroHelper.getColor(entity);

		// Drops any modifier left from a previous colour before adding the new one, keeping at
		// most one paint modifier queued.
		this.statsComponent.clearAttributeModifiers();
		Paint paint = ATTRIBUTE_PAINTS.get(this.activeColor);
		// Effect colours have no entry here, and the modifier is skipped when the entity has no
		// instance of that attribute.
		if (paint != null && entity.m_21051_(paint.attribute().get()) != null) {
			this.statsComponent.addAttributeModifier(paint.attribute(), paint.modifier());
			this.statsComponent.applyModifiers(entity);
		}
		MobEffect effect = effectFor(this.activeColor);
		if (effect != null) {
			// Amplifier 0 for DURATION ticks; unlike the WAR_PAINT instance below, the last flag
			// is true.
			entity.m_7292_(new MobEffectInstance(effect, (int) DURATION, 0, false, true));
			// Worked example: with a tick count of 1000 this stores 1600.
			this.paintEffectEnd = entity.m_9236_().m_46467_() + (long) DURATION;
		}
		// The amplifier carries the colour's numeric id, which IroIroHelper.colorFromAmplifier
		// turns back into a colour with a chosen alpha.
		entity.m_7292_(new MobEffectInstance(InoEffects.WAR_PAINT.get(), (int) DURATION, this.activeColor.m_41060_(), false, false));

		// Particles are spawned only on a ServerLevel; the sound call below is made either way.
		if (entity.m_9236_() instanceof ServerLevel level) {
			// Twelve particles, each within 0.9 of a point raised 1.0 on y from the entity.
			IroIroHelper.spawnPaintBurst(level, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), this.activeColor, 12, 0.9);
		}
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144133_,
				SoundSource.PLAYERS, 1.0F, 0.8F);
	}

	private void onContinuityEnd(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
		// Takes the applied modifier off the entity, then empties the list so a later start begins
		// clean.
		this.statsComponent.removeModifiers(entity);
		this.statsComponent.clearAttributeModifiers();

		// Only remove the bonus effect if it has not been extended from elsewhere since it was applied.
		MobEffect effect = effectFor(this.activeColor);
		MobEffectInstance current = effect == null ? null : entity.m_21124_(effect);
		// The limit is the ticks left until paintEffectEnd plus one tick of slack. Example: end
		// 1600 and now 1600 give a limit of 1, so an m_19557_ of 0 or 1 removes the effect, while
		// 300 from another source keeps it. Attribute colours have no effect, so current is null
		// and nothing is removed.
		if (current != null && (long) current.m_19557_() <= this.paintEffectEnd - entity.m_9236_().m_46467_() + 1)
			entity.m_21195_(effect);
		// WAR_PAINT is removed however much time it has left.
		entity.m_21195_(InoEffects.WAR_PAINT.get());

		// The cooldown begins only once continuity ends, so it follows the whole active period.
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private static @Nullable MobEffect effectFor(DyeColor color) {
		Supplier<MobEffect> supplier = EFFECT_PAINTS.get(color);
		// Null for colours in ATTRIBUTE_PAINTS; both callers check for null before use.
		return supplier == null ? null : supplier.get();
	}

	/**
	 * Builds each colour's modifier once at class load with the shared PAINT_UUID; the label only
	 * shapes the name, for example Armor gives "Ikusa Gesho Armor Modifier".
	 */
	private static void attributePaint(DyeColor color, Supplier<Attribute> attribute, String label, double amount, AttributeModifier.Operation operation) {
		ATTRIBUTE_PAINTS.put(color, new Paint(attribute, new AbilityAttributeModifier(
				PAINT_UUID, INSTANCE, "Ikusa Gesho " + label + " Modifier", amount, operation)));
	}
}
