// Stand-in for the devil-fruit host mod's MorphInfo, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.morph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.EntityEvent;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * A transformation: active while the morph ability that turns into it is running. Its sizes
 * and eye height replace the entity's own (through Forge's size event) while it is active.
 */
public abstract class MorphInfo
{
    public boolean isActive(LivingEntity entity)
    {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null)
        {
            return false;
        }
        List<IAbility> abilities = new ArrayList<>(data.getEquippedAbilities());
        abilities.addAll(data.getPassiveAbilities());
        for (IAbility ability : abilities)
        {
            if (ability instanceof MorphAbility morph && morph.getTransformation() == this && morph.isContinuous())
            {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public abstract ResourceLocation getTexture(LivingEntity entity);

    public abstract Component getDisplayName();

    /** Partial morphs only change parts of the player's own model. */
    public boolean isPartial()
    {
        return false;
    }

    public Map<Pose, EntityDimensions> getSizes()
    {
        return Collections.emptyMap();
    }

    /** Eye height while active: by default 85% of the height for the entity's pose. */
    public float getEyeHeight(LivingEntity entity)
    {
        EntityDimensions size = this.getSize(entity.m_20089_());
        return size != null ? size.f_20378_ * 0.85F : entity.m_20192_();
    }

    public float getShadowSize()
    {
        return 0.5F;
    }

    public boolean canMount()
    {
        return true;
    }

    public double getCameraZoom(LivingEntity entity)
    {
        return 0;
    }

    /** Places a rider on top of the morphed entity. */
    public void positionRider(LivingEntity caster, Entity rider)
    {
        rider.m_6034_(caster.m_20185_(), caster.m_20186_() + caster.m_20206_(), caster.m_20189_());
    }

    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix, float partialTicks)
    {
    }

    @Nullable
    private EntityDimensions getSize(Pose pose)
    {
        Map<Pose, EntityDimensions> sizes = this.getSizes();
        return sizes.containsKey(pose) ? sizes.get(pose) : sizes.get(Pose.STANDING);
    }

    /** While a morph with sizes is active, the entity takes its size and eye height. */
    public static void onEntitySize(EntityEvent.Size event)
    {
        if (!(event.getEntity() instanceof LivingEntity living))
        {
            return;
        }
        IAbilityData data = AbilityCapability.get(living).orElse(null);
        if (data == null)
        {
            return;
        }
        List<IAbility> abilities = new ArrayList<>(data.getEquippedAbilities());
        abilities.addAll(data.getPassiveAbilities());
        for (IAbility ability : abilities)
        {
            if (ability instanceof MorphAbility morph && morph.getTransformation() != null && morph.isContinuous())
            {
                EntityDimensions size = morph.getTransformation().getSize(event.getPose());
                if (size != null)
                {
                    event.setNewSize(size);
                    event.setNewEyeHeight(morph.getTransformation().getEyeHeight(living));
                }
                return;
            }
        }
    }
}
