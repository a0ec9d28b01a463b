// Stand-in for the devil-fruit host mod's DevilFruitCapability, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DevilFruitCapability
{
    /**
     * Kept only in memory here and never saved, so the eaten fruit is lost on reload, unlike the
     * host mod, which keeps it across saves.
     */
    private static final Map<Entity, IDevilFruit> DATA = new WeakHashMap<>();

    public static Optional<IDevilFruit> get(Entity entity)
    {
        if (!(entity instanceof LivingEntity))
        {
            return Optional.empty();
        }
        return Optional.of(DATA.computeIfAbsent(entity, e -> new DevilFruitData()));
    }

    private static class DevilFruitData implements IDevilFruit
    {
        @Nullable
        private ResourceLocation fruit;

        @Override
        public boolean hasAnyDevilFruit()
        {
            return this.fruit != null;
        }

        @Override
        public Optional<ResourceLocation> getDevilFruit()
        {
            return Optional.ofNullable(this.fruit);
        }

        @Override
        public void setDevilFruit(@Nullable ResourceLocation fruit)
        {
            this.fruit = fruit;
        }
    }
}
