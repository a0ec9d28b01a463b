/*
 * Turns the user into a golem morph through the continuous component. Starting it marks the user
 * amplified via TsuchiHelper and adds a fixed Size modifier, each tick puts that modifier back if
 * it is missing, and ending it undoes both. The stat changes are registered once in the
 * constructor, and the cooldown grows with how long the form was kept, starting from MIN_COOLDOWN.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.init.AkumaAttributes;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class TsuchiTsuchiGolemAbility extends MorphAbility {
    private static final int HOLD_TIME = 600;
    private static final int MIN_COOLDOWN = 100;
    /**
     * Only used by the tooltip, which shows 400 / 20 = 20 seconds; getCooldownTicks reaches the
     * same value when the continue time is 600, the value of HOLD_TIME.
     */
    private static final int MAX_COOLDOWN = 400;
    private static final double COOLDOWN_DIVISOR = 2.0;

    public static final RegistryObject<AbilityCore<TsuchiTsuchiGolemAbility>> INSTANCE = InoRegistry.registerAbility("tsuchi_tsuchi_golem", "Tsuchi Tsuchi Golem",
            (id, name) -> new AbilityCore.Builder<TsuchiTsuchiGolemAbility>(id, name, AbilityCategory.DEVIL_FRUITS, TsuchiTsuchiGolemAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, ImmutablePair.of("The user covers themselves in earth, becoming much harder to hurt but much slower.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_LONG_COOLDOWN, MAX_COOLDOWN / 20F)
                                    .withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS).build().getStatDescription())
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/tsuchi_tsuchi_golem.png"))
                    .build("inofruits"));

    /**
     * A fixed UUID lets the same Size modifier be looked up, skipped if already present and
     * removed when the form ends.
     */
    private static final UUID SIZE_ID = UUID.fromString("5e8b1f27-3c94-4d60-a7e2-91f4c6d03b18");

    public TsuchiTsuchiGolemAbility(AbilityCore<TsuchiTsuchiGolemAbility> core) {
        super(core);

        // These stat changes are attached to statsComponent for this form; the signs show which
        // stats are lowered (movement and attack speed) and which are raised.
        MorphStats.on(this.statsComponent, INSTANCE, "Tsuchi Tsuchi Golem")
                .movementSpeed(-0.20)
                .punch(6.0)
                .armor(7.0)
                .toughness(3.0)
                .knockbackResistance(0.5)
                .attackSpeed(-0.15)
                .health(0.30);

        // The start and end events are paired, so the amplified flag and the Size modifier are
        // both cleared when the form ends, and the tick event puts the modifier back if something
        // removes it while the form lasts.
        continuousComponent
                .addStartEvent((entity, ability) -> {
                    TsuchiHelper.setAmplified(entity, true);
                    wearSize(entity, true);
                })
                .addTickEvent((entity, ability) -> wearSize(entity, true))
                .addEndEvent((entity, ability) -> {
                    TsuchiHelper.setAmplified(entity, false);
                    wearSize(entity, false);
                });
    }

    /** Keeps the stocky Size modifier applied while the transformation lasts, and removes it afterwards. */
    private static void wearSize(LivingEntity entity, boolean wear) {
        AttributeInstance size = entity.m_21051_(AkumaAttributes.SIZE.get());
        // Does nothing when m_5776_ on the entity's level returns true or the entity has no Size
        // attribute, so the modifier only changes where that check is false.
        if (entity.m_9236_().m_5776_() || size == null) {
            return;
        }
        if (!wear) {
            size.m_22120_(SIZE_ID);
        } else if (size.m_22111_(SIZE_ID) == null) {
            size.m_22118_(new AttributeModifier(SIZE_ID, "Tsuchi golem", 0.888888955116272,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    @Override
    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getCooldownTicks() {
        // Example: a continue time of 0 gives 100 + round(0 / 2) = 100, and 600 gives 100 + 300 =
        // 400. Math.round returns a long, which is cast back to float.
        return (float) (MIN_COOLDOWN + Math.round(continuousComponent.getContinueTime() / COOLDOWN_DIVISOR));
    }

    @Override
    public MorphInfo getTransformation() {
        return InoMorphs.TSUCHI_TSUCHI_GOLEM.get();
    }
}
