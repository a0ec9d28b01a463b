/*
 * Defines a horn charge: a MoveAbility whose dash speed, range, damage, hold time and cooldown
 * come from the constants here through the getters near the end of the file. It can be used only
 * when UmaUmaHelper.EITHER_POINT passes. Starting the charge plays the UNICORN_CHARGE animation
 * for HOLD_TIME and two sounds. Each tick of the charge emits LIGHT particles on the server, and
 * ending it stops the animation before the parent's end logic runs. onTargetHit pushes each struck
 * target out to one side of the charge path.
 */
package com.garrezo.inofruits.abilities.umauma;

import com.garrezo.akumalib.api.abilities.MoveAbility;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.inofruits.init.InoAnimations;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

public class UnicornChargeAbility extends MoveAbility {

    /**
     * Raw damage; getDamage and the tooltip both pass it through AkumaAbilityHelper.scaledDamage,
     * so they show the same number.
     */
    private static final float DAMAGE = 20;
    /**
     * Used as the animation length, the continuity tooltip value and the base of hitResetInterval.
     */
    private static final int HOLD_TIME = 16;
    private static final double SPEED = 1.35;
    private static final float RANGE = 1.6F;
    /**
     * Float because CooldownComponent.getTooltip takes it as a float; getDashCooldown returns it
     * unchanged.
     */
    private static final float COOLDOWN = 200;

    public static final RegistryObject<AbilityCore<UnicornChargeAbility>> INSTANCE = InoRegistry.registerAbility("unicorn_charge", "Unicorn Charge", (abilityId, displayName) ->
            new AbilityCore.Builder(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, UnicornChargeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", abilityId, Pair.of("The user gallops forward with the horn first, hitting everyone in the way and pushing them aside", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip((float) HOLD_TIME),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE))
                    )
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/unicorn_charge.png"))
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits")
    );

    /**
     * Kept in a field because it is started in startContinuityEvent and stopped in
     * endContinuityEvent.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public UnicornChargeAbility(AbilityCore<UnicornChargeAbility> core) {
        super(core);
        this.addCanUseCheck(UmaUmaHelper.EITHER_POINT);
        this.addComponents(this.animationComponent);
        // HOLD_TIME + 20 gives 36, which outlasts one 16-long hold by 20.
        this.hitResetInterval = new Interval(HOLD_TIME + 20);
    }

    @Override
    protected void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The parent runs first, so its own charge start logic comes before the animation and
        // sounds.
        super.startContinuityEvent(entity, ability);
        animationComponent.start(entity, InoAnimations.UNICORN_CHARGE, HOLD_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11977_, SoundSource.PLAYERS, 1.5F, 0.9F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS, 1.0F, 1.1F);
    }

    @Override
    protected void duringContinuity(LivingEntity entity, IAbility ability) {
        super.duringContinuity(entity, ability);
        entity.m_183634_();
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Only a ServerLevel can send particles here, so client-side ticks skip this step;
            // three particles spawn per tick with a 0.4 spread and zero speed.
            serverLevel.m_8767_(UmaUmaHelper.LIGHT, entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(), 3, 0.4, 0.4, 0.4, 0.0);
        }
    }

    @Override
    protected void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The animation stops before the parent's end logic runs, the reverse of the start order.
        animationComponent.stop(entity);
        super.endContinuityEvent(entity, ability);
    }

    public void onTargetHit(LivingEntity entity, LivingEntity target, float damage, DamageSource source) {
        // Shove the target sideways, to whichever side of the charge line it stands on,
        // with a small forward component and an upward lift.
        Vec3 look = entity.m_20154_();
        // right takes look's first and third components swapped, one negated, with the middle one
        // zero, so it lies at right angles to look in the flat plane.
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_());
        // A zero result counts as +1, so a target exactly on the line is pushed to the right.
        double side = toTarget.m_82526_(right) >= 0.0 ? 1.0 : -1.0;

        // Worked example: look (0, 0, 1) gives right (-1, 0, 0); with side +1 the push is (-1.1,
        // 0.55, 0.4), so the sideways part is 1.1 and the forward part is 0.4.
        target.m_5997_(right.f_82479_ * side * 1.1 + look.f_82479_ * 0.4,
                   0.55,
                   right.f_82481_ * side * 1.1 + look.f_82481_ * 0.4);
        target.f_19864_ = true;

        AlicornAbility.addLight(entity, 8.0F);
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Six particles at the target's mid-height; like the trail, they spawn only on a
            // ServerLevel.
            serverLevel.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 6, 0.2, 0.3, 0.2, 0.06);
        }
    }

    /**
     * These getters expose the constants, presumably to MoveAbility, which does the dash and the
     * hit checks.
     */
    public float getDashCooldown() {
        return COOLDOWN;
    }

    public float getDamage() {
        return AkumaAbilityHelper.scaledDamage(DAMAGE);
    }

    public float getRange() {
        return RANGE;
    }

    public double getSpeed() {
        return SPEED;
    }

    public int getHoldTime() {
        return HOLD_TIME;
    }

}
