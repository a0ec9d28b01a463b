// Stand-in for the devil-fruit host mod's ModEffects (plain registered effects), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.effects.ModEffect;
import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;
import xyz.pixelatedw.mineminenomi.effects.ParalysisEffect;

public class ModEffects
{
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "mineminenomi");

    public static final RegistryObject<MobEffect> MOVEMENT_BLOCKED = EFFECTS.register("movement_blocked", MovementBlockedEffect::new);
    public static final RegistryObject<MobEffect> PARALYSIS = EFFECTS.register("paralysis", ParalysisEffect::new);
    public static final RegistryObject<MobEffect> BLEEDING = harmful("bleeding");
    public static final RegistryObject<MobEffect> DIZZY = harmful("dizzy");
    public static final RegistryObject<MobEffect> UNCONSCIOUS = harmful("unconscious");
    public static final RegistryObject<MobEffect> PLAY_DEAD = harmful("play_dead");
    public static final RegistryObject<MobEffect> NO_HANDS = harmful("no_hands");
    public static final RegistryObject<MobEffect> KAIROSEKI_WEAKNESS = harmful("kairoseki_weakness");
    public static final RegistryObject<MobEffect> WATER_WEAKNESS = harmful("water_weakness");
    public static final RegistryObject<MobEffect> HANDCUFFED = harmful("handcuffed");
    public static final RegistryObject<MobEffect> HANDCUFFED_KAIROSEKI = harmful("handcuffed_kairoseki");
    public static final RegistryObject<MobEffect> HANDCUFFED_EXPLOSIVE = harmful("handcuffed_explosive");
    public static final RegistryObject<MobEffect> CAUGHT_IN_NET = harmful("caught_in_net");
    public static final RegistryObject<MobEffect> CAUGHT_IN_KAIROSEKI_NET = harmful("caught_in_kairoseki_net");
    public static final RegistryObject<MobEffect> HUNGER = harmful("hunger");
    public static final RegistryObject<MobEffect> GRABBED = harmful("grabbed");
    public static final RegistryObject<MobEffect> FROZEN = harmful("frozen");
    public static final RegistryObject<MobEffect> DOKU_POISON = harmful("doku_poison");
    public static final RegistryObject<MobEffect> BIND = harmful("bind");
    public static final RegistryObject<MobEffect> VANISH = neutral("vanish");
    public static final RegistryObject<MobEffect> IN_EVENT = neutral("in_event");
    public static final RegistryObject<MobEffect> IMPACT_FRAME = neutral("impact_frame");
    public static final RegistryObject<MobEffect> WET = neutral("wet");
    public static final RegistryObject<MobEffect> SUKE_INVISIBILITY = neutral("suke_invisibility");
    public static final RegistryObject<MobEffect> DOA_INVISIBILITY = neutral("doa_invisibility");
    public static final RegistryObject<MobEffect> CARRYING = neutral("carrying");
    public static final RegistryObject<MobEffect> ANTI_KNOCKBACK = neutral("anti_knockback");

    private static RegistryObject<MobEffect> harmful(String name)
    {
        return EFFECTS.register(name, () -> new ModEffect(MobEffectCategory.HARMFUL, 0x8B0000));
    }

    private static RegistryObject<MobEffect> neutral(String name)
    {
        return EFFECTS.register(name, () -> new ModEffect(MobEffectCategory.NEUTRAL, 0xAAAAAA));
    }
}
