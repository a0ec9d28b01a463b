// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.PartDefinition (not the real engine).
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * An unbaked part: its boxes, its pose and its named children (a new child of the same name replaces the old).
 */
public class PartDefinition
{
    private final List<CubeDefinition> cubes;
    private final PartPose partPose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<CubeDefinition> cubes, PartPose partPose)
    {
        this.cubes = cubes;
        this.partPose = partPose;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose pose)
    {
        PartDefinition child = new PartDefinition(builder.m_171557_(), pose);
        this.children.put(name, child);
        return child;
    }


    /** Bakes this definition and its children into a part tree posed at its initial pose. */
    public ModelPart m_171583_(int texWidth, int texHeight)
    {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.m_171583_(texWidth, texHeight)));
        ModelPart part = new ModelPart(this.cubes.stream().map(CubeDefinition::bake).toList(), baked);
        part.m_233560_(this.partPose);
        part.m_171322_(this.partPose);
        return part;
    }
}
