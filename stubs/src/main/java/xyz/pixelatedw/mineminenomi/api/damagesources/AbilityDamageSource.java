// Stand-in for the devil-fruit host mod's AbilityDamageSource, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** Damage dealt by an ability, carrying its source types, elements and haki nature. */
public class AbilityDamageSource extends DamageSource implements IDamageSourceHandler
{
    @Nullable
    private final AbilityCore<?> core;
    private final Set<SourceType> types = EnumSet.noneOf(SourceType.class);
    private final Set<SourceElement> elements = EnumSet.noneOf(SourceElement.class);
    @Nullable
    private SourceHakiNature hakiNature;
    private float piercing;
    private boolean bypassLogia;

    public AbilityDamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable AbilityCore<?> core)
    {
        super(type, direct, causing);
        this.core = core;
    }

    @Nullable
    public AbilityCore<?> getAbilityCore()
    {
        return this.core;
    }

    public AbilityDamageSource setSourceTypes(Iterable<SourceType> types)
    {
        types.forEach(this.types::add);
        return this;
    }

    public AbilityDamageSource setSourceElement(SourceElement element)
    {
        this.elements.add(element);
        return this;
    }

    public AbilityDamageSource setHakiNature(SourceHakiNature nature)
    {
        this.hakiNature = nature;
        return this;
    }

    @Override
    public boolean hasType(SourceType type)
    {
        return this.types.contains(type);
    }

    @Override
    public boolean hasElement(SourceElement element)
    {
        return this.elements.contains(element);
    }

    @Override
    public void addGlobalPiercing(float piercing)
    {
        this.piercing = Math.min(1.0F, this.piercing + piercing);
    }

    /** The share of the target's armour that this hit ignores. */
    public float getPiercing()
    {
        return this.piercing;
    }

    @Override
    public void bypassLogia()
    {
        this.bypassLogia = true;
    }

    public boolean isBypassingLogia()
    {
        return this.bypassLogia;
    }
}
