/*
 * Lets the user pass through earth blocks as a passive ability, reusing the block-bypassing
 * behaviour of LogiaBlockBypassingAbility. It narrows which blocks count as passable through
 * canGoThrough and adds an earth-dust trail through spawnParticles. The parent class decides when
 * these two hooks are called.
 */
package com.garrezo.inofruits.abilities.tsuchitsuchi;

import com.garrezo.inofruits.init.InoParticles;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.LogiaBlockBypassingAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Dochu — Earth Travel, as a passive.
 *
 * <p>Uses the shared {@link LogiaBlockBypassingAbility} machinery, narrowed to earth blocks (see
 * {@link TsuchiHelper}).</p>
 */
public class DochuAbility extends LogiaBlockBypassingAbility {
    /** Earth dust that wells up around the user as they move through the ground. */
    private static final int TRAIL_PARTICLES = 4;

    /**
     * Registers the core under the id "dochu" as a passive devil-fruit ability; the constructor
     * reference is how each instance gets created from it.
     */
    public static final RegistryObject<AbilityCore<DochuAbility>> INSTANCE = InoRegistry.registerAbility("dochu", "Dochu",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, DochuAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setIcon(new ResourceLocation("inofruits", "textures/abilities/dochu.png"))
                    .build("inofruits"));

    public DochuAbility(AbilityCore<DochuAbility> core) {
        super(core);
    }

    @Override
    public boolean canGoThrough(BlockState state) {
        // Only states that TsuchiHelper.isEarth accepts return true; every other block state
        // answers false.
        return TsuchiHelper.isEarth(state);
    }

    @Override
    public void spawnParticles(LivingEntity entity) {
        // Particles are sent only from a server level, so on the client this does nothing.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Sends four particles centred at half the entity's height, spread 0.3 horizontally
            // and 0.4 vertically, with speed 0.02.
            level.m_8767_(new SimpleParticleData(InoParticles.TSUCHI.get()), entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_(), TRAIL_PARTICLES, 0.3, 0.4, 0.3, 0.02);
        }
    }
}
