// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (not the real engine).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** A status effect: its category, colour, attribute modifiers and per-tick action. */
public class MobEffect
{
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color)
    {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return this.category; }

    /** "effect.namespace.path" from the registry id. */
    public String m_19481_()
    {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        // An unregistered effect gives "effect.unregistered" here, and slashes in the path stay as
        // they are. The game gives "effect.unregistered_sadface" and turns each "/" in the path
        // into ".".
        return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    /** Runs each tick that {@link #m_6584_} allows. */
    public void m_6742_(LivingEntity entity, int amplifier)
    {
    }

    /** Whether the effect acts this tick, given its remaining duration. */
    public boolean m_6584_(int duration, int amplifier)
    {
        return false;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation)
    {
        this.attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this.toString(), amount, operation));
        return this;
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier)
    {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet())
        {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance != null) instance.m_22130_(entry.getValue());
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier)
    {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet())
        {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance == null) continue;
            AttributeModifier modifier = entry.getValue();
            instance.m_22130_(modifier);
            instance.m_22118_(new AttributeModifier(modifier.m_22209_(), this + " " + amplifier,
                    this.m_7048_(amplifier, modifier), modifier.m_22217_()));
        }
    }

    /** Forge: the items that cure this effect when used (vanilla: a milk bucket). */
    public List<ItemStack> getCurativeItems()
    {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }

    /** The modifier amount at an amplifier: the base amount times (amplifier + 1). */
    public double m_7048_(int amplifier, AttributeModifier modifier)
    {
        return modifier.m_22218_() * (amplifier + 1);
    }
}
