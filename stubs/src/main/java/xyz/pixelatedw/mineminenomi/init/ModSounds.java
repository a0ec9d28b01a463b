// Stand-in for the devil-fruit host mod's ModSounds (plain registered sounds), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds
{
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mineminenomi");

    public static final RegistryObject<SoundEvent> SHIGAN_SFX = register("shigan_sfx");
    public static final RegistryObject<SoundEvent> SPIN = register("spin");

    private static RegistryObject<SoundEvent> register(String name)
    {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("mineminenomi", name)));
    }
}
