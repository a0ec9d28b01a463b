// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (not the real engine).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * A baked model part: pivot, rotation, scale, visibility, its cubes and its named children.
 * Rendering walks the tree with the real transforms but emits no vertices.
 */
public final class ModelPart
{
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children)
    {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose m_171308_()
    {
        return PartPose.m_171423_(this.f_104200_, this.f_104201_, this.f_104202_, this.f_104203_, this.f_104204_, this.f_104205_);
    }

    public void m_233560_(PartPose pose)
    {
        this.initialPose = pose;
    }

    public void m_233569_()
    {
        this.m_171322_(this.initialPose);
    }

    public void m_171322_(PartPose pose)
    {
        this.f_104200_ = pose.f_171405_;
        this.f_104201_ = pose.f_171406_;
        this.f_104202_ = pose.f_171407_;
        this.f_104203_ = pose.f_171408_;
        this.f_104204_ = pose.f_171409_;
        this.f_104205_ = pose.f_171410_;
    }

    public void m_104315_(ModelPart other)
    {
        this.f_233553_ = other.f_233553_;
        this.f_233554_ = other.f_233554_;
        this.f_233555_ = other.f_233555_;
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
        this.f_104200_ = other.f_104200_;
        this.f_104201_ = other.f_104201_;
        this.f_104202_ = other.f_104202_;
    }

    /** The named child; a missing name throws, as in the game. */
    public ModelPart m_171324_(String name)
    {
        ModelPart child = this.children.get(name);
        if (child == null)
        {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay)
    {
        this.m_104306_(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha)
    {
        if (!this.f_104207_ || (this.cubes.isEmpty() && this.children.isEmpty()))
        {
            return;
        }
        poseStack.m_85836_();
        this.m_104299_(poseStack);
        // Only the child parts are visited. The cubes never become vertices, and the consumer,
        // light, overlay and colour are just passed down, where the game's render would draw each
        // cube with them.
        for (ModelPart child : this.children.values())
        {
            child.m_104306_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }

    /** Moves the pose to this part's pivot (pixels to blocks), then rotates and scales it. */
    public void m_104299_(PoseStack poseStack)
    {
        poseStack.m_252880_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        if (this.f_104203_ != 0.0F || this.f_104204_ != 0.0F || this.f_104205_ != 0.0F)
        {
            poseStack.m_252781_(new Quaternionf().rotationZYX(this.f_104205_, this.f_104204_, this.f_104203_));
        }
        if (this.f_233553_ != 1.0F || this.f_233554_ != 1.0F || this.f_233555_ != 1.0F)
        {
            poseStack.m_85841_(this.f_233553_, this.f_233554_, this.f_233555_);
        }
    }

    /** This part and every part below it, depth first. */
    public Stream<ModelPart> m_171331_()
    {
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /**
     * One baked box, as its corners in pixels (grown by the deformation).
     */
    public static final class Cube
    {
        /**
         * The game's Cube also holds textured polygons built from the texture offset, the mirror
         * flag and the texture size, but this stub keeps only the corners.
         */
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
        {
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxY = maxY;
            this.maxZ = maxZ;
        }
    }
}
