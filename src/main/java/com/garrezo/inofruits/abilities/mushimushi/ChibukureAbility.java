/*
 * Defines a devil-fruit ability that empties the user's blood sac in one go and turns the drained
 * amount into healing, a speed effect and particles. The constructor registers two use checks,
 * MushiMushiHelper.EITHER_POINT and requiresBlood, ahead of onUseEvent, so the event only runs
 * while stored blood is above zero. onUseEvent reads the sac through MushiMushiHelper.bloodSac,
 * applies the effects, and starts the cooldown last.
 */
package com.garrezo.inofruits.abilities.mushimushi;

import com.garrezo.inofruits.init.InoEffects;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Empties the Chibukuro sac at once, heals the user by the drained amount
 * and grants a short speed effect.
 */
public class ChibukureAbility extends Ability {

    /**
     * Effect length in ticks for the MobEffectInstance, which is created at amplifier 0; at 20
     * ticks per second this is three seconds.
     */
    private static final int SPEED_TICKS = 60;

    /**
     * The same value feeds the tooltip and startCooldown, so the shown cooldown and the real one
     * stay in step; 200 ticks is ten seconds.
     */
    private static final float COOLDOWN = 200;

    public static final RegistryObject<AbilityCore<ChibukureAbility>> INSTANCE = InoRegistry.registerAbility(
            "chibukure", "Chibukure",
            (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inofruits", id,
                        ImmutablePair.of("Uses all the stored blood at once to heal and get a burst of speed, even while flying.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ChibukureAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.MUSHI_MUSHI_FLY, InoMorphs.MUSHI_MUSHI_HEAVY))
                        .setIcon(new ResourceLocation("inofruits", "textures/abilities/chibukure.png"))
                        .build("inofruits");
            });

    public ChibukureAbility(AbilityCore<ChibukureAbility> core) {
        super(core);

        this.addCanUseCheck(MushiMushiHelper.EITHER_POINT);
        this.addCanUseCheck(ChibukureAbility::requiresBlood);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Fails with a translatable message when the stored amount is zero or negative, so an empty
     * sac blocks the use before onUseEvent runs.
     */
    private static Result requiresBlood(LivingEntity entity, IAbility ability) {
        if (MushiMushiHelper.storedBlood(entity) <= 0.0f) {
            return Result.fail(Component.m_237115_("ability.inofruits.chibukure.no_blood"));
        }
        return Result.success();
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // A null sac ends the use with no healing, no effect and no cooldown.
        var body = MushiMushiHelper.bloodSac(entity);
        if (body == null) {
            return;
        }

        // The drained amount drives both the heal and the particle count below, so every visible
        // result scales with how full the sac was.
        float drained = body.drain(entity);

        entity.m_5634_(drained);
        entity.m_7292_(new MobEffectInstance(InoEffects.CHIBUKURE.get(), SPEED_TICKS, 0, false, false, true));

        // The particle count is 3 plus the drained amount times 1.5, truncated to an int: draining
        // 4 gives 3 + 6 = 9 particles, and draining 0.5 gives 3 + 0 = 3.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123798_,
                    entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(),
                    3 + (int) (drained * 1.5f), 0.25, 0.25, 0.25, 0.02);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 0.9f, 1.5f);

        // The cooldown starts only after the effects are applied, and only on the path where a sac
        // was found.
        var property = cooldownComponent;
        property.startCooldown(entity, COOLDOWN);
    }
}
