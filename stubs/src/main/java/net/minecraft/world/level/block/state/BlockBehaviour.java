// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour (not the real engine).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour
{
    public final Properties properties;

    protected BlockBehaviour(Properties properties)
    {
        this.properties = properties;
    }

    public static class Properties
    {
        public float destroyTime;
        public float explosionResistance;
        public boolean hasCollision = true;
        public boolean requiresCorrectToolForDrops;

        /** of */
        public static Properties m_284310_()
        {
            return new Properties();
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance)
        {
            this.destroyTime = destroyTime;
            // This stub keeps a negative resistance, where Minecraft clamps it to zero.
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_()
        {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        /** noCollission */
        public Properties m_60910_()
        {
            // Minecraft's noCollission also turns off occlusion, which this stub lacks.
            this.hasCollision = false;
            return this;
        }
    }
}
