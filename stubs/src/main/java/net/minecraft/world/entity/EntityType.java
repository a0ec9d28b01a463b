// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (not the real engine).
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: its factory, category, hitbox size and id. */
public class EntityType<T extends Entity>
{
    public static final EntityType<Player> f_20532_ = Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    public static final EntityType<ItemEntity> f_20461_ = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("minecraft:item");
    public static final EntityType<FallingBlockEntity> f_20450_ = Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC)
            .m_20699_(0.98F, 0.98F).m_20712_("minecraft:falling_block");
    public static final EntityType<ExperienceOrb> f_20570_ = Builder.<ExperienceOrb>m_20704_(ExperienceOrb::new, MobCategory.MISC)
            .m_20699_(0.5F, 0.5F).m_20712_("minecraft:experience_orb");
    public static final EntityType<FishingHook> f_20533_ = Builder.<FishingHook>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.25F, 0.25F).m_20712_("minecraft:fishing_bobber");
    public static final EntityType<Zombie> f_20501_ = Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");

    static
    {
        for (EntityType<?> type : List.of(f_20532_, f_20461_, f_20450_, f_20570_, f_20533_, f_20501_))
        {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(type.id), type);
        }
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String id)
    {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.id = id;
    }

    /** Makes a new entity of this type in the level. */
    public T m_20615_(Level level) { return this.factory.m_20721_(this, level); }

    public EntityDimensions m_20680_() { return this.dimensions; }

    /** The hitbox this type would have at the given feet position. */
    public AABB m_20585_(double x, double y, double z) { return this.dimensions.m_20384_(x, y, z); }

    /** The id given to the builder, such as "inofruits:hydra_molt". */
    public String getId() { return this.id; }

    public String m_20675_() { return "entity." + this.id.replace(':', '.'); }

    @Override
    public String toString() { return this.id; }

    /**
     * Makes an entity. The type parameter is raw so that constructor references of entities with
     * several constructors (EntityType<? extends X>, Level) still infer X in chained builder calls.
     */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity>
    {
        @SuppressWarnings("rawtypes")
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity>
    {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category)
        {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category)
        {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height)
        {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** Builds the type; the result adopts the entity class the caller expects. */
        @SuppressWarnings("unchecked")
        public <U extends T> EntityType<U> m_20712_(String id)
        {
            return (EntityType<U>) new EntityType<>(this.factory, this.category, this.dimensions, id);
        }
    }
}
