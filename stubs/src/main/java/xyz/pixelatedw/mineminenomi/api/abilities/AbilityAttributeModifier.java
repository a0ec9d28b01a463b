// Stand-in for the devil-fruit host mod's AbilityAttributeModifier, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An attribute modifier that remembers which ability it comes from. */
public class AbilityAttributeModifier extends AttributeModifier
{
    private final Supplier<? extends AbilityCore<?>> ability;

    public AbilityAttributeModifier(UUID id, Supplier<? extends AbilityCore<?>> ability, String name, double amount, AttributeModifier.Operation operation)
    {
        super(id, name, amount, operation);
        this.ability = ability;
    }

    public AbilityCore<?> getAbilityCore()
    {
        return this.ability.get();
    }
}
