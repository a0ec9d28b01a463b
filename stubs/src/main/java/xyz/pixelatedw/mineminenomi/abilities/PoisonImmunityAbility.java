// Stand-in for the devil-fruit host mod's PoisonImmunityAbility, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.init.ModAbilities;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** The host's own poison immunity passive: vanilla poison and the Doku poison. */
public class PoisonImmunityAbility extends EffectImmunityAbility
{
    private static final ImmunityInfo INFO = new ImmunityInfo().addImmunityEffects(() -> MobEffects.f_19614_, ModEffects.DOKU_POISON);

    public static final RegistryObject<AbilityCore<PoisonImmunityAbility>> INSTANCE = ModAbilities.ABILITIES.register("poison_immunity",
            () -> new AbilityCore.Builder<>("poison_immunity", "Poison Immunity", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, PoisonImmunityAbility::new)
                    .build("mineminenomi"));

    public PoisonImmunityAbility(AbilityCore<PoisonImmunityAbility> core)
    {
        super(core, INFO);
    }
}
