// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (not the real engine).
package net.minecraft.network.syncher;

public class EntityDataSerializers
{
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>()
    {
    };
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>()
    {
    };
}
