package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inofruits.util.InoRegistry;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/** Passive light gauge of the horn.

    Two uses draw from the same gauge:
    - Refusing a harmful effect spends {@link #PURIFY_COST} light.
    - While transformed and hurt, every second heals {@link #REGEN_AMOUNT} health for {@link #REGEN_COST} light.

    Light refills over time and can be added from outside through {@link #addLight}. */
public class AlicornAbility extends GaugePassiveAbility {
    /** Size of the gauge. */
    public static final float MAX_LIGHT = 100.0F;
    /** Light cost of refusing one effect. */
    public static final float PURIFY_COST = 10.0F;

    /** Light spent per heal while transformed. */
    public static final float REGEN_COST = 4.0F;
    /**
     * Health restored per paid heal; each heal costs REGEN_COST light.
     */
    public static final float REGEN_AMOUNT = 2.0F;
    /**
     * Added once per 20-tick pass, so the rate is about 1.5 light each second.
     */
    public static final float REFILL_PER_SECOND = 1.5F;
    /** Light gained for each horn hit. */
    public static final float LIGHT_PER_HORN_HIT = 8.0F;

    /** Ticks during which refusing the same effect again costs nothing. */
    private static final int REFUSAL_MEMORY = 40;

    public static final RegistryObject<AbilityCore<AlicornAbility>> INSTANCE = InoRegistry.registerAbility(
            "alicorn", "Alicorn", (key, name) -> new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AlicornAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", key,
                    ImmutablePair.of("The light of the horn removes every harmful effect on the user except stuns " +
                            "and heals the user while transformed. Both use light, which comes back over time and " +
                            "with every horn hit.", null)))
            .setIcon(new ResourceLocation("inofruits", "textures/abilities/alicorn.png"))
            .build("inofruits"));

    /** Game time at which each effect was last refused. */
    private final Map<MobEffect, Long> refusedAt = new HashMap<>();

    public AlicornAbility(AbilityCore<AlicornAbility> core) {
        // The gauge starts full, with MAX_LIGHT as both the start value and the size.
        super(core, MAX_LIGHT, MAX_LIGHT, "light");
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    /** The entity's Alicorn passive, or null when it has no ability data or doesn't hold it. */
    public static AlicornAbility get(LivingEntity entity) {
        // Returns null instead of throwing when the entity has no ability data; the cast assumes
        // the registered passive is this class.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data == null ? null : data.getPassiveAbility(INSTANCE.get());
    }

    /** Adds light to the entity's gauge; does nothing when the passive isn't held. */
    public static void addLight(LivingEntity entity, float amount) {
        AlicornAbility alicorn = get(entity);
        if (alicorn != null) {
            alicorn.add(entity, amount);
        }
    }

    /** Once a second on the server: refill the gauge and, while transformed and hurt, trade light for health. */
    private void onPassiveTick(LivingEntity entity) {
        // Runs only on the server side and only on every 20th tick of the entity's own tick count.
        if (entity.m_9236_().f_46443_ || entity.f_19797_ % 20 != 0) {
            return;
        }

        // The refill is added before the heal check, so a nearly empty gauge can pay for a heal
        // with the light it just gained. For example, 3 + 1.5 = 4.5, which is at least 4, so the
        // heal goes ahead and leaves 0.5.
        float current = this.getValue() + REFILL_PER_SECOND;

        if (UmaUmaHelper.isTransformed(entity) && entity.m_21223_() < entity.m_21233_()
                && current >= REGEN_COST) {
            entity.m_5634_(REGEN_AMOUNT);
            current -= REGEN_COST;
            if (entity.m_9236_() instanceof ServerLevel level) {
                level.m_8767_(UmaUmaHelper.LIGHT, entity.m_20185_(), entity.m_20227_(0.6D), entity.m_20189_(),
                        3, 0.3D, 0.4D, 0.3D, 0.0D);
            }
        }

        // The refill and the heal cost are written back in one call; any clamping to the gauge
        // size is left to setValue.
        this.setValue(entity, current);
    }

    /** Tries to refuse the given effect. Returns false when paused, disabled or out of light; a repeat of an
        effect refused within {@link #REFUSAL_MEMORY} ticks is refused without spending light. */
    public boolean refuse(LivingEntity entity, MobEffect effect) {
        if (this.isPaused() || this.isAbilityDisabled()) {
            return false;
        }
        long now = entity.m_9236_().m_46467_();
        Long last = this.refusedAt.get(effect);
        // The window is inclusive: a repeat exactly 40 ticks later is still free, and renewing the
        // time means repeats keep it free for as long as they keep coming.
        if (last != null && now - last <= REFUSAL_MEMORY) {
            // Recently refused: renew the timestamp and refuse again for free.
            this.refusedAt.put(effect, now);
            return true;
        }
        // The time is stored only after a paid refusal, so a refusal that fails for lack of light
        // does not open a free window.
        if (!this.spend(entity, PURIFY_COST)) {
            return false;
        }
        this.refusedAt.put(effect, now);
        return true;
    }

    /** Light purple while a refusal can be paid for, grey otherwise. */
    @Override
    protected int gaugeColour() {
        // The threshold matches PURIFY_COST, so the colour shows whether the next paid refusal is
        // affordable.
        return this.getValue() >= PURIFY_COST
                ? new Color(214, 196, 255).getRGB()
                : new Color(140, 140, 150).getRGB();
    }
}
