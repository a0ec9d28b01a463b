/*
 * Registers the mod's sound events through InoRegistry.registerSound, one display name per field,
 * and keeps the returned RegistryObject handles for playback code. All registrations happen in
 * static field initializers, so they run when the class is first initialized.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;

public class InoSounds {

    /**
     * Each display name is the only input to registerSound. Two fields must not reuse the same
     * name if it becomes the registry key.
     */
    public static final RegistryObject<SoundEvent> SAIGOPPE = InoRegistry.registerSound("Saigoppe");

    public static final RegistryObject<SoundEvent> TATSUMAKI = InoRegistry.registerSound("Tatsumaki");
    public static final RegistryObject<SoundEvent> KABASHIRA = InoRegistry.registerSound("Kabashira");

    /**
     * The BLOOD_ group and LAW_DECREE sit before init().
     */
    public static final RegistryObject<SoundEvent> BLOOD_SPEAR = InoRegistry.registerSound("Blood Spear");
    public static final RegistryObject<SoundEvent> BLOOD_SHELL_FORM = InoRegistry.registerSound("Blood Shell Form");
    public static final RegistryObject<SoundEvent> BLOOD_SHELL_SHATTER = InoRegistry.registerSound("Blood Shell Shatter");
    public static final RegistryObject<SoundEvent> BLOOD_DRAIN = InoRegistry.registerSound("Blood Drain");
    public static final RegistryObject<SoundEvent> BLOOD_FESTIVAL = InoRegistry.registerSound("Blood Festival");
    public static final RegistryObject<SoundEvent> BLOOD_RESERVE_READY = InoRegistry.registerSound("Blood Reserve Ready");
    public static final RegistryObject<SoundEvent> BLOOD_BOND = InoRegistry.registerSound("Blood Bond");
    public static final RegistryObject<SoundEvent> BLOOD_POOL = InoRegistry.registerSound("Blood Pool");
    public static final RegistryObject<SoundEvent> LAW_DECREE = InoRegistry.registerSound("Law Decree");

    /**
     * The body is empty, but calling it initializes the class. That runs every field initializer,
     * including those declared below this method, because class initialization covers all static
     * fields in textual order whatever the position of init().
     */
    public static void init() {}

    /**
     * The HYDRA_ and GRIFFON_ sounds are registered in the same class-initialization pass as those
     * above. Their place after init() does not delay them.
     */
    public static final RegistryObject<SoundEvent> HYDRA_SEVER = InoRegistry.registerSound("Hydra Sever");
    public static final RegistryObject<SoundEvent> HYDRA_REGROW = InoRegistry.registerSound("Hydra Regrow");
    public static final RegistryObject<SoundEvent> HYDRA_CAUTERISE = InoRegistry.registerSound("Hydra Cauterise");
    public static final RegistryObject<SoundEvent> HYDRA_BITE = InoRegistry.registerSound("Hydra Bite");
    public static final RegistryObject<SoundEvent> HYDRA_COIL = InoRegistry.registerSound("Hydra Coil");
    public static final RegistryObject<SoundEvent> HYDRA_GUARD = InoRegistry.registerSound("Hydra Guard");
    public static final RegistryObject<SoundEvent> HYDRA_BREATH = InoRegistry.registerSound("Hydra Breath");
    public static final RegistryObject<SoundEvent> HYDRA_GEYSER = InoRegistry.registerSound("Hydra Geyser");
    public static final RegistryObject<SoundEvent> HYDRA_LUNGE = InoRegistry.registerSound("Hydra Lunge");
    public static final RegistryObject<SoundEvent> HYDRA_PRESS = InoRegistry.registerSound("Hydra Press");
    public static final RegistryObject<SoundEvent> HYDRA_MOLT = InoRegistry.registerSound("Hydra Molt");
    public static final RegistryObject<SoundEvent> HYDRA_FEAST = InoRegistry.registerSound("Hydra Feast");
    public static final RegistryObject<SoundEvent> HYDRA_FRENZY = InoRegistry.registerSound("Hydra Frenzy");
    public static final RegistryObject<SoundEvent> HYDRA_ROAR = InoRegistry.registerSound("Hydra Roar");
    public static final RegistryObject<SoundEvent> HYDRA_NINE = InoRegistry.registerSound("Hydra Nine");
    public static final RegistryObject<SoundEvent> HYDRA_LAST_HEAD = InoRegistry.registerSound("Hydra Last Head");
    /**
     * Griffon sounds follow the same pattern. A new sound needs only another field with a distinct
     * display name.
     */
    public static final RegistryObject<SoundEvent> GRIFFON_SCREECH = InoRegistry.registerSound("Griffon Screech");
    public static final RegistryObject<SoundEvent> GRIFFON_IMPACT = InoRegistry.registerSound("Griffon Impact");
    public static final RegistryObject<SoundEvent> GRIFFON_WINGS = InoRegistry.registerSound("Griffon Wings");
    public static final RegistryObject<SoundEvent> GRIFFON_ROAR = InoRegistry.registerSound("Griffon Roar");
    public static final RegistryObject<SoundEvent> GRIFFON_SLASH = InoRegistry.registerSound("Griffon Slash");
}
