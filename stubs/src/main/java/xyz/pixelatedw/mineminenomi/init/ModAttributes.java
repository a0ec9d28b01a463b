// Stand-in for the devil-fruit host mod's ModAttributes (plain registered attributes), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes
{
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "mineminenomi");

    public static final RegistryObject<Attribute> JUMP_HEIGHT = register("jump_height", 1.0D, -256.0D, 256.0D);
    public static final RegistryObject<Attribute> REGEN_RATE = register("regen_rate", 1.0D, 0.0D, 100.0D);
    public static final RegistryObject<Attribute> FRICTION = register("friction", 1.0D, 0.0D, 10.0D);
    /** The game's armour toughness, which the damage taken is reduced by together with the armour. */
    public static final RegistryObject<Attribute> TOUGHNESS = ATTRIBUTES.register("toughness", () -> Attributes.f_22285_);
    public static final RegistryObject<Attribute> PUNCH_DAMAGE = register("punch_damage", 0.0D, 0.0D, 4096.0D);
    public static final RegistryObject<Attribute> FALL_RESISTANCE = register("fall_resistance", 0.0D, -256.0D, 256.0D);

    /** Every living type gets all of these attributes. */
    public static void onAttributeModification(EntityAttributeModificationEvent event)
    {
        for (EntityType<? extends LivingEntity> type : event.getTypes())
        {
            for (RegistryObject<Attribute> attribute : ATTRIBUTES.getEntries())
            {
                event.add(type, attribute.get());
            }
        }
    }

    /** Fall resistance takes that many blocks off the distance a fall damages by. */
    public static void onFall(LivingFallEvent event)
    {
        AttributeInstance resistance = event.getEntity().m_21051_(FALL_RESISTANCE.get());
        if (resistance != null)
        {
            event.setDistance(event.getDistance() - (float) resistance.m_22135_());
        }
    }

    /** A jump reaches its usual height times the jumper's jump height (0 = no jump): the upward speed scales by its square root. */
    public static void onJump(LivingEvent.LivingJumpEvent event)
    {
        AttributeInstance jump = event.getEntity().m_21051_(JUMP_HEIGHT.get());
        if (jump != null)
        {
            Vec3 motion = event.getEntity().m_20184_();
            event.getEntity().m_20334_(motion.f_82479_, motion.f_82480_ * Math.sqrt(Math.max(0.0D, jump.m_22135_())), motion.f_82481_);
        }
    }

    /** A bare-handed melee hit (the game's player or mob attack) deals the attacker's punch damage on top. */
    public static void onHurt(LivingHurtEvent event)
    {
        DamageSource source = event.getSource();
        if ((source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_)) && source.m_7640_() instanceof LivingEntity attacker
                && attacker.m_21205_().m_41619_() && attacker.m_21051_(PUNCH_DAMAGE.get()) != null)
        {
            event.setAmount(event.getAmount() + (float) attacker.m_21133_(PUNCH_DAMAGE.get()));
        }
    }

    private static RegistryObject<Attribute> register(String name, double base, double min, double max)
    {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.mineminenomi." + name, base, min, max));
    }
}
