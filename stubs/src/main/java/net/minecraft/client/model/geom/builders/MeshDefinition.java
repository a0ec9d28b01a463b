// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (not the real engine).
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

/**
 * A model mesh: one root part definition that everything hangs from.
 */
public class MeshDefinition
{
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.f_171404_);

    public PartDefinition m_171576_()
    {
        return this.root;
    }
}
