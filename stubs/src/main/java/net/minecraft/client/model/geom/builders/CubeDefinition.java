// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition (not the real engine).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/**
 * One box of a part definition: origin, size, growth, texture offset and mirror flag.
 */
public final class CubeDefinition
{
    private final float x;
    private final float y;
    private final float z;
    private final float width;
    private final float height;
    private final float depth;
    private final CubeDeformation grow;
    final int texU;
    final int texV;
    final boolean mirror;

    CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth, CubeDeformation grow, boolean mirror)
    {
        this.texU = texU;
        this.texV = texV;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.grow = grow;
        this.mirror = mirror;
    }

    /**
     * texU, texV and mirror are stored but not used here, so the baked cube has no texture
     * mapping, unlike the game, which builds textured faces.
     */
    ModelPart.Cube bake()
    {
        return new ModelPart.Cube(this.x - this.grow.growX, this.y - this.grow.growY, this.z - this.grow.growZ,
                this.x + this.width + this.grow.growX, this.y + this.height + this.grow.growY, this.z + this.depth + this.grow.growZ);
    }
}
