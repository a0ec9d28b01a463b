/*
 * Defines a charged dash whose movement, hit handling and particle loop come from
 * InstantDashAbility; this class only supplies its numbers through overridden getters, adds a
 * charge animation and draws its own particles. The same NejiNejiHelper.DRILLS check is registered
 * both for starting and for continuing use. The tooltip and GetDamage both call
 * scaledDamage(DAMAGE), so they report the same figure.
 */
package com.garrezo.inofruits.abilities.nejineji;

import com.garrezo.akumalib.api.abilities.InstantDashAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class TotsushinAbility extends InstantDashAbility {
    /**
     * Returned by GetDashDistance and shown as the line range in the tooltip.
     */
    private static final float DASH_DISTANCE = 9f;

    private static final float DAMAGE = 9f;

    /**
     * Shared by the tooltip and GetChargeTime so both agree.
     */
    private static final float CHARGE_TIME = 12f;
    private static final float COOLDOWN = 140f;

    public static final RegistryObject<AbilityCore<TotsushinAbility>> INSTANCE = InoRegistry.registerAbility(
            "totsushin", "Totsushin", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inofruits", abilityId,
                        Pair.of("The user points both drills forward and charges, hurting everything they go through.",
                                null));
                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS,
                        TotsushinAbility::new).addDescriptionLine(description)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.NEJI_NEJI))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(DASH_DISTANCE, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/totsushin.png"))
                        .setSourceType(SourceType.PHYSICAL, SourceType.SLASH)
                        .setSourceHakiNature(SourceHakiNature.HARDENING).build("inofruits");
            });

    public TotsushinAbility(AbilityCore<TotsushinAbility> core) {
        super(core);

        this.addCanUseCheck(NejiNejiHelper.DRILLS);
        // Registering the check for continued use as well as for starting use lets the base class
        // test it again while the ability is in use, not only at the start.
        this.addContinueUseCheck(NejiNejiHelper.DRILLS);
    }

    @Override
    protected void startChargeEvent(LivingEntity entity, IAbility ability) {
        // The base class charge setup runs first; the animation is started only after it.
        super.startChargeEvent(entity, ability);

        // This uses the animationComponent inherited from the base class, since this class
        // declares none.
        this.animationComponent.start(entity, InoAnimations.DRILL_CHARGE);
    }

    @Override
    public float GetDashDistance() {
        return DASH_DISTANCE;
    }

    @Override
    public float GetDamage() {
        // The scaling is applied here on every call, not stored, so the value matches the
        // tooltip's scaled figure.
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float GetChargeTime() {
        return CHARGE_TIME;
    }

    @Override
    public float GetCooldown() {
        return COOLDOWN;
    }

    @Override
    public boolean hasParticles() {
        return true;
    }

    @Override
    public void SpawnParticles(LivingEntity entity) {
        // Outside a ServerLevel nothing is spawned; inside one, each call sends 14 particles
        // around the user with the given spread and speed.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_, entity.m_20185_(), entity.m_20227_(0.6), entity.m_20189_(),
                    14, 0.3, 0.4, 0.3, 0.12);
        }
    }
}
