// Stand-in for the devil-fruit host mod's Animation, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.animations;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

/** A pose animation known by its id; building one registers it. Posing models is client work and does nothing here. */
public abstract class Animation<E extends LivingEntity, M extends EntityModel<E>>
{
    private static final Map<AnimationId<?>, Animation<?, ?>> ANIMATIONS = new HashMap<>();

    private final AnimationId<?> id;

    protected Animation(AnimationId<?> id)
    {
        this.id = id;
        ANIMATIONS.put(id, this);
    }

    public AnimationId<?> getId()
    {
        return this.id;
    }

    @Nullable
    public static Animation<?, ?> get(AnimationId<?> id)
    {
        return ANIMATIONS.get(id);
    }

    /** Applies the entity's running ability animations to the model (client pose; nothing to draw here). */
    public static <E extends LivingEntity, M extends EntityModel<E>> void animationAngles(E entity, M model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
    }
}
