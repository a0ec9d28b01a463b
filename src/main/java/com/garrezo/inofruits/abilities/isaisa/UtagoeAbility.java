/*
 * Defines a song ability gated by IsaIsaHelper.EITHER_POINT and AkumaStates.canBeHeard. On use,
 * the server gathers living entities in a sphere around the caster that are alive, not enemies and
 * not silenced, and gives each a timed effect with particles above its head. It then plays one
 * sound at the caster. IsaIsaHelper.isAmplified is read at use time and picks the radius, duration
 * and volume together. The AmplifiedPresentation field swaps the icon and name between the normal
 * and amplified forms, and setAmplified feeds it.
 */
package com.garrezo.inofruits.abilities.isaisa;

import com.garrezo.akumalib.api.abilities.AmplifiedPresentation;
import com.garrezo.akumalib.api.abilities.IAmplifiableAbility;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

public class UtagoeAbility extends Ability implements IAmplifiableAbility {
    // Normal song: 8 blocks, 6s of resistance; amplified song: 14 blocks, 10s.
    private static final float RADIUS_NORMAL     = 8.0F;
    private static final float RADIUS_AMPLIFIED  = 14.0F;
    /**
     * Durations are in ticks at 20 per second: 6 * 20 = 120 ticks for the normal song and 10 * 20
     * = 200 for the amplified one.
     */
    private static final int   DURATION_NORMAL   = 6 * 20;
    private static final int   DURATION_AMPLIFIED = 10 * 20;
    /**
     * 20 * 20 = 400, kept as a float because it goes straight into both the cooldown tooltip and
     * startCooldown.
     */
    private static final float COOLDOWN = 20 * 20;

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("inofruits", "textures/abilities/utagoe.png");
    private static final ResourceLocation AMPLIFIED_ICON = new ResourceLocation("inofruits", "textures/abilities/utagoe_amplified.png");
    /**
     * Name shown by the presenter in the amplified form; its text key is registered through
     * InoRegistry when the class loads.
     */
    private static final Component AMPLIFIED_NAME = Component.m_237115_(InoRegistry.registerAbilityName("utagoe_amplified", "Dai-Utagoe"));

    public static final RegistryObject<AbilityCore<UtagoeAbility>> INSTANCE = InoRegistry.registerAbility("utagoe", "Utagoe",
        (id, name) -> {
            // desc holds two lines in order: index 0 for the normal song and index 1 for the
            // amplified one, and the tooltip lambdas below pick them by index.
            var desc = AbilityHelper.registerDescriptionText("inofruits", id,
                ImmutablePair.<String, String>of("The user sings, making themselves and nearby allies resistant to damage.", null),
                ImmutablePair.<String, String>of("The whole whale's song carries further and lasts longer", null));

            return new AbilityCore.Builder<UtagoeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, UtagoeAbility::new)
                .addDescriptionLine(AbilityDescriptionLine.NEW_LINE, AbilityTooltipsHelper.getRequiredMorphTooltip(InoMorphs.ISA_ISA_HEAVY, InoMorphs.ISA_ISA_GUARD))
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> IsaIsaHelper.HEAVY_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    (e, a) -> desc[0], CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS_NORMAL, RangeComponent.RangeType.AOE)
                )
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> IsaIsaHelper.GUARD_MODE_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                    (e, a) -> desc[1], CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(RADIUS_AMPLIFIED, RangeComponent.RangeType.AOE)
                )
                .setIcon(NORMAL_ICON).build("inofruits");
        });

    /**
     * A per-instance presenter, given this ability, its core and both icons, that switches on
     * IsaIsaHelper.Mode NORMAL versus AMPLIFIED. Its component is added in the constructor so the
     * presenter is part of the ability.
     */
    private final AmplifiedPresentation<IsaIsaHelper.Mode> amplified =
        AmplifiedPresentation.of(this, INSTANCE, IsaIsaHelper.Mode.class,
            IsaIsaHelper.Mode.NORMAL, IsaIsaHelper.Mode.AMPLIFIED, NORMAL_ICON, AMPLIFIED_ICON, AMPLIFIED_NAME);

    public UtagoeAbility(AbilityCore<UtagoeAbility> core) {
        super(core);

        this.addComponents(amplified.component());
        // Requires either point.
        this.addCanUseCheck(IsaIsaHelper.EITHER_POINT);
        // A second gate: use fails unless AkumaStates.canBeHeard accepts the caster, and both
        // checks must pass.
        this.addCanUseCheck(AkumaStates::canBeHeard);
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public void setAmplified(net.minecraft.world.entity.LivingEntity entity, boolean value) {
        amplified.setAmplified(entity, value);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        boolean full = IsaIsaHelper.isAmplified(entity);

        // Effects, particles and sound run only on a server level; elsewhere this block is
        // skipped, but the cooldown below still starts.
        if (entity.m_9236_() instanceof ServerLevel level) {
            float radius = full ? RADIUS_AMPLIFIED : RADIUS_NORMAL;
            int duration = full ? DURATION_AMPLIFIED : DURATION_NORMAL;

            // The query box is the caster's box inflated by the radius, then trimmed to a sphere
            // by squared distance: at radius 8, an entity 6 blocks east and 6 north is inside the
            // box but 72 > 64, so it is dropped. The caster is kept by identity whatever isEnemy
            // says, but a silenced caster is still excluded.
            List<LivingEntity> pinged = level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(radius),
                e -> e.m_6084_() && e.m_20280_(entity) <= radius * radius
                    && (e == entity || !AkumaTargeting.isEnemy(entity, e))
                    && !AkumaStates.silenced(e));
            pinged.forEach(other -> {
                // Applied at amplifier 0 for the chosen number of ticks; the three booleans are
                // ambient off, particles visible and icon shown.
                other.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 0, false, true, true));
                // Three particles appear 0.4 above each target's head (feet Y plus its height),
                // spread 0.3/0.2/0.3 with speed 1.0.
                level.m_8767_(ParticleTypes.f_123758_, other.m_20185_(), other.m_20186_() + other.m_20206_() + 0.4, other.m_20189_(),
                    3, 0.3D, 0.2D, 0.3D, 1.0D);
            });

            // A null player sends the sound to everyone nearby, the caster included; amplifying
            // raises the volume from 1.1 to 1.6 at the same 0.55 pitch.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11767_, SoundSource.PLAYERS,
                full ? 1.6F : 1.1F, 0.55F);
        }

        // Starts on every use, whatever the side and however many entities were found.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
