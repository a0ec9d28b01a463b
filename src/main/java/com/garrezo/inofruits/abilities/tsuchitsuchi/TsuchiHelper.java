package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.inofruits.init.InoMorphs;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared constants and mode logic for the tsuchi-tsuchi abilities.
 */
public final class TsuchiHelper {

    /** Blocks the Earth logia can pass through. */
    public static final TagKey<Block> LOGIA_BLOCK_PASS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("inofruits", "logia_block_pass/tsuchi"));

    /** Display names of the two modes of tsuchi-tsuchi, shared by its abilities. */
    public static final Component NORMAL_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("tsuchi_tsuchi.normal_mode", "Normal Mode"));
    /**
     * Used as the heading of the second tooltip section in each ability's description.
     */
    public static final Component GOLEM_MODE_NAME = Component.m_237115_(InoRegistry.registerAbilityName("tsuchi_tsuchi.golem_mode", "Golem Mode"));

    private TsuchiHelper() {
    }

    /** Whether a block is in the Earth logia's pass-through tag. */
    public static boolean isEarth(BlockState state) {
        // Membership comes from the data-driven tag, so changing which blocks count needs no code
        // change.
        return state.m_204336_(LOGIA_BLOCK_PASS);
    }

    /** The two modes of tsuchi-tsuchi. */
    public enum Mode {NORMAL, AMPLIFIED}

    /** Whether the user is in Golem mode (the golem morph is the amplification). */
    public static boolean isAmplified(LivingEntity entity) {
        // Golem mode is exactly the golem morph being active; no separate flag is stored.
        return InoMorphs.TSUCHI_TSUCHI_GOLEM.get().isActive(entity);
    }

    /** Puts every tsuchi-tsuchi ability in the same mode at once. */
    public static void setAmplified(LivingEntity entity, boolean value) {
        // Any new tsuchi-tsuchi ability that has an amplified mode must be added to this list, or
        // it will not switch along with the others.
        AmplificationBus.push(entity, value,
                JibashiriAbility.INSTANCE, KabeAbility.INSTANCE, NomikomiAbility.INSTANCE,
                TsubuteAbility.INSTANCE, RyusaAbility.INSTANCE, JisuberiAbility.INSTANCE);
    }
}
