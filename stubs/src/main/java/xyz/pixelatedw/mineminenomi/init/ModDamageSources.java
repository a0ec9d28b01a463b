// Stand-in for the devil-fruit host mod's ModDamageSources, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.init;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;

/** Builds the host's damage sources. Its damage types are held directly, not looked up in a data pack. */
public class ModDamageSources
{
    private static final ModDamageSources INSTANCE = new ModDamageSources();

    private final Holder<DamageType> abilityType = Holder.m_205709_(new DamageType("mineminenomi.ability", 0.1F));
    private final Holder<DamageType> poisonType = Holder.m_205709_(new DamageType("mineminenomi.poison", 0.0F));

    public static ModDamageSources getInstance()
    {
        return INSTANCE;
    }

    /** Damage dealt by {@code source}'s ability. */
    public AbilityDamageSource ability(Entity source, AbilityCore<?> core)
    {
        return this.ability(source, source, core);
    }

    /** Damage dealt through {@code direct} (a projectile, say) on behalf of {@code owner}'s ability. */
    public AbilityDamageSource ability(Entity direct, @Nullable Entity owner, AbilityCore<?> core)
    {
        AbilityDamageSource damage = new AbilityDamageSource(this.abilityType, direct, owner, core);
        damage.setSourceTypes(core.getSourceTypes());
        if (core.getSourceElement() != null)
        {
            damage.setSourceElement(core.getSourceElement());
        }
        damage.setHakiNature(core.getSourceHakiNature());
        return damage;
    }

    public DamageSource poison()
    {
        return new DamageSource(this.poisonType, null, null);
    }
}
