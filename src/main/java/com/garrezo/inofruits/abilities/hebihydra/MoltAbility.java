/*
 * Strips harmful effects from the user and leaves a shed skin entity behind. On use, onUseEvent
 * runs only on a ServerLevel and asks sheds about each active effect, removing the ones that
 * match. It then spawns a HydraMoltEntity sized by the guard morph and the user's outside-form
 * scale, plays the molt sound and particles, and starts the 600-tick cooldown. sheds reads only
 * the static KEPT list, so it keeps no per-instance state.
 */
package com.garrezo.inofruits.abilities.hebihydra;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inofruits.effects.LawEffect;
import com.garrezo.inofruits.entities.mobs.HydraMoltEntity;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.init.InoSounds;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * L'utilisateur mue : chaque effet néfaste est retiré (sauf les effets Loi
 * et ceux de KEPT : eau, kairosékî, menottes, filet, inconscience,
 * évènement et impact) et une peau vide apparaît. Cooldown 30 s.
 */
public class MoltAbility extends Ability {

    /**
     * Cooldown in ticks; at 20 ticks per second this is the 30 seconds shown by the tooltip built
     * below.
     */
    private static final float COOLDOWN = 600.0F;

    /**
     * Harmful effects the molt must leave in place. Each sheds call resolves these suppliers and
     * compares the results by identity, so an effect counts as kept only if it is the same
     * registered instance.
     */
    private static final java.util.List<Supplier<? extends MobEffect>> KEPT = List.of(
            ModEffects.WATER_WEAKNESS,
            ModEffects.KAIROSEKI_WEAKNESS,
            ModEffects.HANDCUFFED,
            ModEffects.HANDCUFFED_KAIROSEKI,
            ModEffects.HANDCUFFED_EXPLOSIVE,
            ModEffects.CAUGHT_IN_KAIROSEKI_NET,
            ModEffects.UNCONSCIOUS,
            ModEffects.IN_EVENT,
            ModEffects.IMPACT_FRAME);

    public static final RegistryObject<AbilityCore<MoltAbility>> INSTANCE = InoRegistry.registerAbility("molt", "Molt", (registryName, displayName) -> {
        Component[] components = AbilityHelper.registerDescriptionText("inofruits", registryName, ImmutablePair.of("The user sheds their skin, removing every harmful effect and breaking free from grabs and pins, but not from Seastone or handcuffs. The empty skin attracts mobs for 6 seconds.", null));
        return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, MoltAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                .setIcon(new ResourceLocation("inofruits", "textures/abilities/molt.png"))
                .build("inofruits");
    });

    public MoltAbility(AbilityCore<MoltAbility> core) {
        super(core);
        // Use is refused unless HydraHelper.EITHER_POINT passes; the use event does all the work,
        // with no charge or continuous phase.
        this.addCanUseCheck(HydraHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** Vrai pour un effet néfaste, hors effet Loi, que la mue retire ; faux pour les conservés. */
    static boolean sheds(MobEffect effect) {
        // Beneficial and neutral effects, and any LawEffect subclass, are never shed. For example,
        // a harmful effect that is not in KEPT returns true, while HANDCUFFED passes this test but
        // returns false in the loop below.
        if (effect.m_19483_() != MobEffectCategory.HARMFUL
                || effect instanceof LawEffect) {
            return false;
        }
        for (Supplier<? extends MobEffect> keep : KEPT) {
            if (keep.get() == effect) {
                return false;
            }
        }
        return true;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Removal and spawning happen only on the server; a client-side call returns here and does
        // not start the cooldown either.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Effects are gathered first and removed afterwards, so the active-effect collection is
        // not changed while it is being iterated.
        List<MobEffect> toRemove = new ArrayList<>();
        for (MobEffectInstance instance : entity.m_21220_()) {
            if (sheds(instance.m_19544_())) {
                toRemove.add(instance.m_19544_());
            }
        }
        toRemove.forEach(entity::m_21195_);
        entity.m_20095_();

        // Skin size is 2.6 in Hydra guard and 1.3 otherwise, times SizeScale.outsideForm; a guard
        // user with factor 1.0 gets a 2.6 skin.
        float scale = InoMorphs.HYDRA_GUARD.get().isActive(entity) ? 2.6F : 1.3F;
        level.m_7967_(new HydraMoltEntity(level, entity, scale * SizeScale.outsideForm(entity)));
        level.m_5594_(null, entity.m_20183_(), InoSounds.HYDRA_MOLT.get(),
                SoundSource.PLAYERS, 1.1F, 1.0F);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50742_.m_49966_()),
                entity.m_20185_(), entity.m_20227_(0.5), entity.m_20189_(),
                30, entity.m_20205_() * 0.4, entity.m_20206_() * 0.3, entity.m_20205_() * 0.4, 0.05);
        // A molt with nothing to shed still spawns the skin and costs the full cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
