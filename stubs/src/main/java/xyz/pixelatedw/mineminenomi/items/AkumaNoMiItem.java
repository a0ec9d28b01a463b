// Stand-in for the devil-fruit host mod's AkumaNoMiItem, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * A devil fruit. Eating it makes it the eater's fruit and unlocks its abilities; a fruit eaten
 * before is replaced, its abilities taken away.
 */
public class AkumaNoMiItem extends Item
{
    private final int tier;
    private final FruitType type;
    private final RegistryObject<? extends AbilityCore<?>>[] abilities;

    @SafeVarargs
    public AkumaNoMiItem(int tier, FruitType type, RegistryObject<? extends AbilityCore<?>>... abilities)
    {
        // Only a stack size of 1 is set here, with no food properties, so the game's own Item.use
        // never starts eating this item and m_5922_ runs only when something calls it directly.
        super(new Item.Properties().m_41487_(1));
        this.tier = tier;
        this.type = type;
        this.abilities = abilities;
    }

    public int getTier()
    {
        return this.tier;
    }

    public FruitType getType()
    {
        return this.type;
    }

    public List<AbilityCore<?>> getAbilities()
    {
        List<AbilityCore<?>> cores = new ArrayList<>();
        for (RegistryObject<? extends AbilityCore<?>> ability : this.abilities)
        {
            cores.add(ability.get());
        }
        return cores;
    }

    /** Finishing eating: the fruit becomes the entity's and gives its abilities. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity)
    {
        IDevilFruit fruit = DevilFruitCapability.get(entity).orElse(null);
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (fruit == null || data == null)
        {
            return stack;
        }
        if (fruit.getDevilFruit().map(ForgeRegistries.ITEMS::getValue).orElse(null) instanceof AkumaNoMiItem oldFruit)
        {
            for (AbilityCore<?> core : oldFruit.getAbilities())
            {
                // A disabled tick ends whatever the old ability still runs (continuous phases, stat changes).
                List<IAbility> instances = new ArrayList<>(data.getEquippedAbilities());
                instances.addAll(data.getPassiveAbilities());
                instances.stream().filter(a -> a.getCore() == core).forEach(a ->
                {
                    a.disable(1);
                    a.tick(entity);
                });
                data.removeUnlockedAbility(core);
            }
            entity.m_6210_();
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        fruit.setDevilFruit(key);
        this.getAbilities().forEach(data::addUnlockedAbility);
        stack.m_41774_(1);
        return stack;
    }
}
