/*
 * Gives the user one dye per use, colored by the ability's current mode, with a cooldown of 10.
 * Switching modes in AltModeComponent calls onModeChange, which swaps the display name from the
 * NAMES table and stores the color on the entity through SomeSomeHelper.setColor. Other abilities
 * read that stored color, so this mode also sets their color. NAMES must be filled by the static
 * block before any instance is built, because the constructor looks up the default color's name.
 */
package com.garrezo.inofruits.abilities.somesome;

import com.garrezo.akumalib.api.abilities.ProduceItemAbility;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class EnoguAbility extends ProduceItemAbility {

    /**
     * The same value feeds the tooltip and the cooldown field set in the constructor, so the shown
     * and the real cooldown stay equal.
     */
    private static final float COOLDOWN = 10;

    private static final ResourceLocation ICON = new ResourceLocation("inofruits", "textures/abilities/enogu.png");

    /**
     * Every DyeColor value gets an entry in the static block below, so lookups with a real color
     * never miss.
     */
    private final static Map<DyeColor, Component> NAMES = new EnumMap<>(DyeColor.class);
    static {
        // registers a translated display name for every dye color mode
        for (DyeColor color: DyeColor.values()){
            // The key is "enogu." plus the color's m_41065_ value, with "Enogu: " plus the
            // helper's display name as the default text.
            NAMES.put(color, Component.m_237115_(InoRegistry.registerAbilityName("enogu." + color.m_41065_(), "Enogu: " + SomeSomeHelper.displayName(color))));
        }
    }

    public static final RegistryObject<AbilityCore<EnoguAbility>> INSTANCE = InoRegistry.registerAbility("enogu", "Enogu",
            (id, displayName) -> {
                // properly registers description text for translation files
                Component[] components = AbilityHelper.registerDescriptionText("inofruits", id,
                        Pair.of("Produces some dye, changing the ability mode picks the next one of the 16 colors", null),
                        Pair.of("The color picked also changes Shirushi's mark, Enogu Dama's splash and Ikusa Gesho's bonus.", null)
                );

                return new AbilityCore.Builder<>(id, displayName,
                        AbilityCategory.DEVIL_FRUITS, EnoguAbility::new)
                        .addDescriptionLine(components)
                        .addAdvancedDescriptionLine(
                                // helper to split lines as needed
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN)
                        ).setIcon(ICON).build("inofruits");
            }
    );

    /**
     * Field initializers run before the constructor body, so this component already exists when
     * addComponents is called. It starts at SomeSomeHelper.DEFAULT, the same color whose name the
     * constructor shows.
     */
    private final AltModeComponent<DyeColor> altModeComponent = new AltModeComponent<>(this, DyeColor.class, SomeSomeHelper.DEFAULT)
            .addChangeModeEvent((entity, ability, mode) -> onModeChange(entity, ability, mode));

    public EnoguAbility(AbilityCore<EnoguAbility> core) {
        super(core);
        this.cooldown = COOLDOWN;
        this.addComponents(altModeComponent);
        // Matches the label to the starting mode. Without this the label would only appear after
        // the first mode change.
        this.setDisplayName(NAMES.get(SomeSomeHelper.DEFAULT));
    }

    public DyeColor getColor(){
        return altModeComponent.getCurrentMode();
    }

    /**
     * Both steps must happen together, or the ability's label and the color the other abilities
     * read would disagree. Always returns true.
     */
    private boolean onModeChange(LivingEntity entity, IAbility ability, DyeColor color) {
        this.setDisplayName(NAMES.get(color));
        SomeSomeHelper.setColor(entity, color);
        return true;
    }

    @Override
    protected ItemStack getProducedItem(LivingEntity entity) {
        // Builds a fresh stack from DyeItem.m_41082_ of the current mode, so a mode change affects
        // the very next use.
        return new ItemStack(DyeItem.m_41082_(getColor()));
    }

    @Override
    protected SoundEvent getProduceSound() {
        return SoundEvents.f_144133_;
    }

    @Override
    protected float getProducePitch() {
        return 1.2f;
    }
}
