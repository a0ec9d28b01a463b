/*
 * Configures a short dash attack on InstantDashAbility, which reads its distance, damage, charge
 * time, cooldown and hit width through the getters overridden below. Damage goes through
 * AkumaAbilityHelper.scaledDamage both in the tooltip and in GetDamage, so both show the same
 * scaled value. Use requires an Ita Ita point both when it starts and while it continues. When the
 * cooldown begins, the walk point also plays a stretch animation.
 */
package com.garrezo.inofruits.abilities.itaita;

import com.garrezo.akumalib.api.abilities.InstantDashAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class FerretDartAbility extends InstantDashAbility {
    private static final float DAMAGE = 3;
    private static final float DASH_DISTANCE = 7;
    private static final float CHARGE_TIME = 1;
    private static final float COOLDOWN = 70;
    private static final float WIDTH = 1.5F;
    private static final int ANIMATION_TICKS = 8;
	
    /**
     * The tooltip lists both required morphs, the cooldown, the scaled damage and the dash length
     * as a line range; hits are typed slash and physical with hardening haki nature.
     */
    public static final RegistryObject<AbilityCore<FerretDartAbility>> INSTANCE = InoRegistry.registerAbility("ferret_dart", "Ferret Dart",
            (abilityId, abilityName) -> {
            	var desc = AbilityHelper.registerDescriptionText("inofruits", abilityId, 
            			ImmutablePair.<String, String>of("Dashes forward in an instant hitting anything in the way", null));

				return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, FerretDartAbility::new)
                        .addDescriptionLine(desc)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ITA_ITA_HEAVY, InoMorphs.ITA_ITA_WALK))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        		DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        		RangeComponent.getTooltip(DASH_DISTANCE, RangeComponent.RangeType.LINE))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/ferret_dart.png"))
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
    });

    public FerretDartAbility(AbilityCore<FerretDartAbility> core) {
        super(core);

        // Checked at start and again while in use, so leaving the morphs during use fails the
        // continue check.
        this.addCanUseCheck(ItaHelper.EITHER_POINT);
        this.addContinueUseCheck(ItaHelper.EITHER_POINT);
    }

    @Override
    public float GetDashDistance() { return DASH_DISTANCE; }

    /**
     * Scaled on every call rather than stored, so it stays equal to the figure the tooltip shows.
     */
    @Override
    public float GetDamage() { return AkumaAbilityHelper.scaledDamage(DAMAGE); }
    
    @Override
    public float GetChargeTime() { return CHARGE_TIME; }

    @Override
    public float GetCooldown() { return COOLDOWN; }
    
    @Override
	public float GetWidth() { return WIDTH; }
    
    @Override
    public void startCooldownEvent(LivingEntity entity, IAbility ability) {
    	// The parent's cooldown handling runs first; the animation is only an addition on top of
    	// it.
    	super.startCooldownEvent(entity, ability);
    	// The heavy point gets no animation; in the walk point, DART_STRETCH plays for
    	// ANIMATION_TICKS, which is 8.
    	if(InoMorphs.ITA_ITA_WALK.get().isActive(entity)) {
    		this.animationComponent.start(entity, InoAnimations.DART_STRETCH, ANIMATION_TICKS);
    	}
    }
    
    
}
