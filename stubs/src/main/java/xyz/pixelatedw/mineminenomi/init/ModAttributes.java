// Stand-in for the devil-fruit host mod's ModAttributes (plain registered attributes), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes
{
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "mineminenomi");

    public static final RegistryObject<Attribute> JUMP_HEIGHT = register("jump_height", 1.0D, -256.0D, 256.0D);
    public static final RegistryObject<Attribute> REGEN_RATE = register("regen_rate", 1.0D, 0.0D, 100.0D);
    public static final RegistryObject<Attribute> FRICTION = register("friction", 1.0D, 0.0D, 10.0D);
    public static final RegistryObject<Attribute> TOUGHNESS = register("toughness", 0.0D, 0.0D, 100.0D);
    public static final RegistryObject<Attribute> PUNCH_DAMAGE = register("punch_damage", 0.0D, 0.0D, 4096.0D);
    public static final RegistryObject<Attribute> FALL_RESISTANCE = register("fall_resistance", 0.0D, -256.0D, 256.0D);

    private static RegistryObject<Attribute> register(String name, double base, double min, double max)
    {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.name.mineminenomi." + name, base, min, max));
    }
}
