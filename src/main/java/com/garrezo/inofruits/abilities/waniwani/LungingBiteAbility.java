/*
 * Runs a short lunge that bites one target, gated on the Wani Wani Heavy or Walk point, with
 * damage, speed and hold time chosen by whether the amplified presentation is on. The Walk point
 * switches that flag through WaniWaniHelper.setAmplified, and this class's setAmplified forwards
 * the value to the presentation that the getters read. startContinuityEvent records fromCrawl,
 * getDamage adds the crawl bonus while it is set, and onTargetHit clears it and stops the lunge.
 * So each lunge samples the crawl state once at its start.
 */
package com.garrezo.inofruits.abilities.waniwani;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Wani Wani lunge that bites the first enemy in the way. Only usable in the
 * Heavy or Walk point (via {@link WaniWaniHelper#EITHER_POINT}). Built on the
 * {@link MoveAbility} lifecycle: a timed lunge, a one-target hit and a sound.
 *
 * Lunging out of the belly crawl adds bonus damage and ends the crawl on hit.
 */
public class LungingBiteAbility extends MoveAbility implements IAmplifiableAbility {
    /**
     * Base bite in the Heavy Point, before scaling; the tooltip shows scaledDamage of this value,
     * but a real hit can also carry the crawl bonus.
     */
    private static final float DAMAGE_NORMAL = 5.0F;
    // Amplified form (Walk Point): harder bite, faster and longer lunge.
    private static final float DAMAGE_AMPLIFIED = 8.0F;
    /**
     * Normal lunge speed that getSpeed returns; the amplified value replaces it and is not added
     * on top.
     */
    private static final double SPEED_NORMAL = 1.1D;
    private static final double SPEED_AMPLIFIED = 1.3D;
    /**
     * Hold values that getHoldTime returns: 5 in the normal form and 7 in the amplified form.
     */
    private static final int HOLD_NORMAL = 5;
    private static final int HOLD_AMPLIFIED = 7;
    /**
     * Returned by getRange in both forms; amplification does not change the bite reach.
     */
    private static final float BITE_RANGE = 1.2F;
    /**
     * Shared by both forms: it is the value getDashCooldown returns and the one both tooltip lines
     * show.
     */
    private static final float COOLDOWN = 160.0F;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/lunging_bite.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/lunging_bite_amplified.png");
    /**
     * Name that the presentation gives the amplified form; the normal form keeps the registered
     * "Lunging Bite" name.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("lunging_bite_amplified", "Crushing Lunge"));

    /**
     * Registers the core; the lambda gets the resource location and name and builds the
     * description and tooltips from them.
     */
    public static final RegistryObject<AbilityCore<LungingBiteAbility>> INSTANCE = InoRegistry.registerAbility("lunging_bite", "Lunging Bite",
            (rl, name) -> {
                // The order of the pairs sets the indices: descs[0] describes the normal form and
                // descs[1] the amplified one, and the two advanced lines below read them by those
                // indices.
                Component[] descs = AbilityHelper.registerDescriptionText("inofruits", rl,
                        ImmutablePair.of("Lunges forward a few blocks biting the first enemy in the way.", null),
                        ImmutablePair.of("The whole crocodile lunges further and bites a lot harder.", null));
                // Adds one advanced tooltip line per point, each with a green point name, its own
                // text, the shared cooldown and that form's scaled base damage; NORMAL_ICON is the
                // default icon.
                return new AbilityCore.Builder<>(rl, name, AbilityCategory.DEVIL_FRUITS, LungingBiteAbility::new)
                        .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.WANI_WANI_HEAVY, InoMorphs.WANI_WANI_WALK))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> WaniWaniHelper.HEAVY_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (e, a) -> descs[0],
                                CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_NORMAL)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> WaniWaniHelper.WALK_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (e, a) -> descs[1],
                                CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE_AMPLIFIED)))
                        .setIcon(NORMAL_ICON)
                        .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inofruits");
            });

    /**
     * Pairs the NORMAL and AMPLIFIED modes with their icons and the amplified name. Its
     * isAmplified flag drives getDamage, getSpeed and getHoldTime.
     */
    private final AmplifiedPresentation<WaniWaniHelper.Mode> amplified = AmplifiedPresentation.of(this,
            INSTANCE, WaniWaniHelper.Mode.class, WaniWaniHelper.Mode.NORMAL, WaniWaniHelper.Mode.AMPLIFIED,
            NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    // Whether the current lunge started during the belly crawl; set on every start.
    private boolean fromCrawl;

    /**
     * Starting needs either point and must pass the momentum-ability condition. The point gate is
     * also added as a continue-use check, so it applies while the lunge runs as well as at start.
     */
    public LungingBiteAbility(AbilityCore<LungingBiteAbility> core) {
        super(core);
        this.addComponents(this.amplified.component());
        this.addCanUseCheck(WaniWaniHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addContinueUseCheck(WaniWaniHelper.EITHER_POINT);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The base lifecycle runs first; the crawl flag is taken afterwards, for this lunge only.
        super.startContinuityEvent(entity, ability);
        // Overwritten on every start, so a value left over from an earlier lunge is never reused.
        this.fromCrawl = WaniWaniHelper.isCrawling(entity);
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
    }

    /** A connected bite plays the impact sound, ends a crawl the lunge started from, and stops the lunge. */
    @Override
    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // Plays the sound at the target's position rather than the user's, at volume 1.0 and pitch
        // 0.7.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_11865_,
                SoundSource.PLAYERS, 1.0F, 0.7F);
        // Removes the crawl effect only if this lunge began in it, then resets the flag so later
        // damage reads do not add the bonus.
        if (this.fromCrawl) {
            WaniWaniHelper.endCrawl(entity);
            this.fromCrawl = false;
        }
        // Stopping continuity here ends the lunge on the first hit, which keeps the bite to one
        // target.
        this.continuousComponent.stopContinuity(entity);
    }

    /**
     * Picks the form's base, adds the crawl bonus, then scales. Example: amplified out of a crawl
     * gives 8 + 4 = 12 before scaledDamage, and normal without a crawl gives 5.
     */
    public float getDamage() {
        float base = this.amplified.isAmplified() ? DAMAGE_AMPLIFIED : DAMAGE_NORMAL;
        // Biting out of the crawl adds a flat bonus.
        if (this.fromCrawl) base += WaniWaniHelper.CRAWL_BITE_BONUS;
        return AkumaAbilityHelper.scaledDamage(base);
    }

    /**
     * Switches between 1.1 and 1.3 on the same flag as the damage and hold time.
     */
    public double getSpeed() { return this.amplified.isAmplified() ? SPEED_AMPLIFIED : SPEED_NORMAL; }

    @Override
    public int getHoldTime() { return this.amplified.isAmplified() ? HOLD_AMPLIFIED : HOLD_NORMAL; }

    @Override
    public float getRange() { return BITE_RANGE; }

    @Override
    public float getDashCooldown() { return COOLDOWN; }

    /**
     * Called by the Walk point's start and end events through the helper; the new state lives in
     * the presentation, not in this class.
     */
    @Override
    public void setAmplified(LivingEntity entity, boolean amplified) { this.amplified.setAmplified(entity, amplified); }
}
