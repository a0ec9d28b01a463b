/*
 * Arms a punch whose strength is fixed by the charge seen while it is armed. The continuous
 * component's start and tick events copy the live fill ratio into armedRatio. Damage, cooldown and
 * the hit effect all read that copy rather than the battery. On a connecting hit, onHitEffect
 * drains the battery, pushes the target along the attacker's facing, and spawns particles and a
 * sound, all scaled by the copy. The shared charge check refuses to arm with an empty battery.
 */
package com.garrezo.inofruits.abilities.chikuchiku;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.CloseMeleeAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

// Chikuken — arm the next punch with every drop of stored force. The blow pushes the
// target along the strike, scales in damage, knockback and sound with the charge, and
// empties the battery when it connects.
public class ChikukenAbility extends PunchAbility {
    /**
     * Damage at a full charge, before scaledDamage is applied; lower charges get MAX_DAMAGE times
     * the armed ratio.
     */
    public static final float MAX_DAMAGE = 32.0f;

    /**
     * Cooldown bounds lerped by the armed ratio: a quarter charge gives 60 + 200 * 0.25 = 110.
     */
    private static final float MIN_COOLDOWN = 60;
    private static final float MAX_COOLDOWN = 260;

    // a full charge gives this much shove; lighter charges push a fraction
    private static final double MAX_KNOCKBACK = 1.6;

    /**
     * The tooltip shows a fixed 13-second long-cooldown stat and damage up to the scaled
     * MAX_DAMAGE. It also attaches the close-melee goal wrapper and types the blow as a fist hit
     * with the hardening haki nature.
     */
    public static final RegistryObject<AbilityCore<ChikukenAbility>> INSTANCE = InoRegistry.registerAbility("chikuken", "Chikuken",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ChikukenAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inofruits", id, Pair.of("Charges the next punch with all the stored force, emptying the battery on hit.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_LONG_COOLDOWN, 13.0f)
                                    .withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS)
                                    .build().getStatDescription(),
                            DealDamageComponent.getTooltip(0, AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)))
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/chikuken.png"))
                    .addGoalWrapper(CloseMeleeAbilityWrapperGoal::new)
                    .setSourceType(SourceType.FIST)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .build("inofruits"));

    /**
     * Last fill ratio copied by track, in 0..1. It starts at 0, so before the first track call
     * damage and knockback are zero and the cooldown is the minimum.
     */
    private float armedRatio = 0;

    public ChikukenAbility(AbilityCore<ChikukenAbility> core) {
        super(core);

        this.addCanUseCheck(ChikuChikuHelper::requiresCharge);

        // keep the fill ratio current while the punch is armed
        this.continuousComponent.addStartEvent(this::track);
        // Refreshing every tick lets force banked while the punch waits, for example from being
        // hit, raise the blow's power.
        this.continuousComponent.addTickEvent(this::track);
    }

    private void track(LivingEntity entity, IAbility ability) {
        this.armedRatio = ChikuChikuHelper.getFillRatio(entity);
    }

    @Override
    public boolean onHitEffect(LivingEntity attacker, LivingEntity target, DamageSource source) {
        // The stored copy is used, not the battery, because the battery is drained just below.
        float ratio = this.armedRatio;

        // the punch already carries the force — empty the battery now
        ChikusekiAbility battery = ChikuChikuHelper.getBattery(attacker);
        if (battery != null) {
            battery.drain(attacker);
        }

        // shove the target along the strike, scaled by the charge
        Vec3 look = attacker.m_20154_();
        // The look vector's vertical part is ignored, so the shove stays level with a small lift.
        // At ratio 0.5 the horizontal push is the look x/z times 0.8, with 0.125 upward.
        target.m_5997_(look.f_82479_ * MAX_KNOCKBACK * ratio, 0.25 * ratio, look.f_82481_ * MAX_KNOCKBACK * ratio);
        // Marks the target so the changed velocity is sent to clients.
        target.f_19864_ = true;

        // Particles are spawned only through a server level; on other levels that step is skipped.
        if (attacker.m_9236_() instanceof ServerLevel server) {
            // Counts truncate: at ratio 0.5 the first burst is 1 + 1 = 2 and the second is 6 + 10
            // = 16. Even at ratio 0 there are 1 and 6.
            server.m_8767_(ParticleTypes.f_123813_,
                    target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                    1 + (int) (3.0f * ratio), 0.2, 0.2, 0.2, 0);
            server.m_8767_(ParticleTypes.f_123759_,
                    target.m_20185_(), target.m_20227_(0.5), target.m_20189_(),
                    6 + (int) (20.0f * ratio), 0.3, 0.3, 0.3, 0.12);
        }
        // Volume runs from 0.7 at no charge to 1.2 at full charge, at a fixed pitch.
        attacker.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12600_, SoundSource.PLAYERS,
                0.7f + 0.5f * ratio, 0.7f);

        return true;
    }

    @Override
    public float getPunchDamage() {
        // At ratio 0.5 this is scaledDamage(16); an unarmed ratio of 0 gives scaledDamage(0).
        return AkumaAbilityHelper.scaledDamage(MAX_DAMAGE * this.armedRatio);
    }

    @Override
    public float getPunchCooldown() {
        // The ratio is clamped to 0..1 inside cooldownFor, so the result stays between 60 and 260.
        return ChikuChikuHelper.cooldownFor(this.armedRatio, MIN_COOLDOWN, MAX_COOLDOWN);
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }
}
