// Stand-in for Minecraft's net.minecraft.core.particles.ItemParticleOption (not the real engine).
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

/** An item-textured particle; shown nowhere here, so the stack is not kept. */
public class ItemParticleOption implements ParticleOptions
{
    private final ParticleType<ItemParticleOption> type;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack)
    {
        this.type = type;
    }

    @Override
    public ParticleType<ItemParticleOption> m_6012_()
    {
        return this.type;
    }
}
