// Stand-in for Minecraft's net.minecraft.server.Bootstrap (not the real engine).
package net.minecraft.server;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap
{
    /**
     * bootStrap: loads the vanilla value classes, which register their values with ids as they
     * load. Safe to call more than once.
     */
    public static void m_135870_()
    {
        for (Object value : new Object[] {SoundEvents.f_11668_, MobEffects.f_19596_, Attributes.f_22276_, Blocks.f_50016_, EntityType.f_20532_, Items.f_41852_, ParticleTypes.f_123744_})
        {
            java.util.Objects.requireNonNull(value);
        }
    }
}
