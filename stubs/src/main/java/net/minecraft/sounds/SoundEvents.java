// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (not the real engine).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla sounds the mod plays, registered under their field names (the game's own names are
 * not known here). Playing one does nothing audible.
 */
public class SoundEvents
{
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11669_ = register("f_11669_");
    public static final SoundEvent f_11672_ = register("f_11672_");
    public static final SoundEvent f_11677_ = register("f_11677_");
    public static final SoundEvent f_11687_ = register("f_11687_");
    public static final SoundEvent f_11692_ = register("f_11692_");
    public static final SoundEvent f_11708_ = register("f_11708_");
    public static final SoundEvent f_11711_ = register("f_11711_");
    public static final SoundEvent f_11713_ = register("f_11713_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11738_ = register("f_11738_");
    public static final SoundEvent f_11739_ = register("f_11739_");
    public static final SoundEvent f_11743_ = register("f_11743_");
    public static final SoundEvent f_11744_ = register("f_11744_");
    public static final SoundEvent f_11745_ = register("f_11745_");
    public static final SoundEvent f_11749_ = register("f_11749_");
    public static final SoundEvent f_11767_ = register("f_11767_");
    public static final SoundEvent f_11774_ = register("f_11774_");
    public static final SoundEvent f_11775_ = register("f_11775_");
    public static final SoundEvent f_11778_ = register("f_11778_");
    public static final SoundEvent f_11781_ = register("f_11781_");
    public static final SoundEvent f_11794_ = register("f_11794_");
    public static final SoundEvent f_11847_ = register("f_11847_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11865_ = register("f_11865_");
    public static final SoundEvent f_11886_ = register("f_11886_");
    public static final SoundEvent f_11893_ = register("f_11893_");
    public static final SoundEvent f_11911_ = register("f_11911_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11917_ = register("f_11917_");
    public static final SoundEvent f_11937_ = register("f_11937_");
    public static final SoundEvent f_11939_ = register("f_11939_");
    public static final SoundEvent f_11941_ = register("f_11941_");
    public static final SoundEvent f_11958_ = register("f_11958_");
    public static final SoundEvent f_11964_ = register("f_11964_");
    public static final SoundEvent f_11967_ = register("f_11967_");
    public static final SoundEvent f_11968_ = register("f_11968_");
    public static final SoundEvent f_11970_ = register("f_11970_");
    public static final SoundEvent f_11972_ = register("f_11972_");
    public static final SoundEvent f_11977_ = register("f_11977_");
    public static final SoundEvent f_11993_ = register("f_11993_");
    public static final SoundEvent f_11996_ = register("f_11996_");
    public static final SoundEvent f_11997_ = register("f_11997_");
    public static final SoundEvent f_11998_ = register("f_11998_");
    public static final SoundEvent f_12016_ = register("f_12016_");
    public static final SoundEvent f_12019_ = register("f_12019_");
    public static final SoundEvent f_12031_ = register("f_12031_");
    public static final SoundEvent f_12049_ = register("f_12049_");
    public static final SoundEvent f_12052_ = register("f_12052_");
    public static final SoundEvent f_12055_ = register("f_12055_");
    public static final Holder.Reference<SoundEvent> f_12170_ = holder("f_12170_");
    public static final Holder.Reference<SoundEvent> f_12209_ = holder("f_12209_");
    public static final Holder.Reference<SoundEvent> f_12211_ = holder("f_12211_");
    public static final SoundEvent f_12228_ = register("f_12228_");
    public static final SoundEvent f_12230_ = register("f_12230_");
    public static final SoundEvent f_12232_ = register("f_12232_");
    public static final SoundEvent f_12275_ = register("f_12275_");
    public static final SoundEvent f_12278_ = register("f_12278_");
    public static final SoundEvent f_12285_ = register("f_12285_");
    public static final SoundEvent f_12290_ = register("f_12290_");
    public static final SoundEvent f_12291_ = register("f_12291_");
    public static final SoundEvent f_12295_ = register("f_12295_");
    public static final SoundEvent f_12312_ = register("f_12312_");
    public static final SoundEvent f_12314_ = register("f_12314_");
    public static final SoundEvent f_12315_ = register("f_12315_");
    public static final SoundEvent f_12316_ = register("f_12316_");
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12321_ = register("f_12321_");
    public static final SoundEvent f_12331_ = register("f_12331_");
    public static final SoundEvent f_12333_ = register("f_12333_");
    public static final SoundEvent f_12334_ = register("f_12334_");
    public static final SoundEvent f_12335_ = register("f_12335_");
    public static final SoundEvent f_12344_ = register("f_12344_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12354_ = register("f_12354_");
    public static final SoundEvent f_12357_ = register("f_12357_");
    public static final SoundEvent f_12363_ = register("f_12363_");
    public static final SoundEvent f_12384_ = register("f_12384_");
    public static final SoundEvent f_12387_ = register("f_12387_");
    public static final SoundEvent f_12388_ = register("f_12388_");
    public static final SoundEvent f_12392_ = register("f_12392_");
    public static final SoundEvent f_12434_ = register("f_12434_");
    public static final SoundEvent f_12437_ = register("f_12437_");
    public static final SoundEvent f_12470_ = register("f_12470_");
    public static final SoundEvent f_12514_ = register("f_12514_");
    public static final SoundEvent f_12520_ = register("f_12520_");
    public static final SoundEvent f_12600_ = register("f_12600_");
    public static final SoundEvent f_12609_ = register("f_12609_");
    public static final SoundEvent f_12630_ = register("f_12630_");
    public static final SoundEvent f_12639_ = register("f_12639_");
    public static final SoundEvent f_12640_ = register("f_12640_");
    public static final SoundEvent f_12642_ = register("f_12642_");
    public static final SoundEvent f_144053_ = register("f_144053_");
    public static final SoundEvent f_144091_ = register("f_144091_");
    public static final SoundEvent f_144133_ = register("f_144133_");
    public static final SoundEvent f_144206_ = register("f_144206_");
    public static final SoundEvent f_144209_ = register("f_144209_");
    public static final SoundEvent f_144242_ = register("f_144242_");
    public static final SoundEvent f_144243_ = register("f_144243_");
    public static final SoundEvent f_215697_ = register("f_215697_");
    public static final SoundEvent f_276532_ = register("f_276532_");

    private static Holder.Reference<SoundEvent> holder(String name)
    {
        SoundEvent sound = register(name);
        // The reference is built here with its key and value already bound, whereas vanilla gets
        // it back from registering the sound in the built-in sound registry.
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256840_, sound.m_11660_()), sound);
    }

    private static SoundEvent register(String name)
    {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("minecraft", name));
        // Each sound goes into the Forge sound registry as the class loads, where vanilla writes
        // its sounds into the built-in sound registry.
        ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
        return sound;
    }
}
