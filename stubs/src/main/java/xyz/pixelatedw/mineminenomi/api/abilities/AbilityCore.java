// Stand-in for the devil-fruit host mod's AbilityCore (the registered description of an ability), written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

/** What the registry holds for one ability: its id, texts, sources, and the factory making instances. */
public class AbilityCore<A extends IAbility>
{
    private final String id;
    private final String name;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    private final List<AbilityDescriptionLine.IDescriptionLine> description;
    private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription;
    @Nullable
    private final ResourceLocation icon;
    private final boolean hidden;
    private final List<SourceType> sourceTypes;
    @Nullable
    private final SourceElement sourceElement;
    @Nullable
    private final SourceHakiNature sourceHakiNature;
    private final List<IGoalWrapper> goalWrappers;
    private final ResourceLocation registryName;

    private AbilityCore(Builder<A> builder, String modId)
    {
        this.id = builder.id;
        this.name = builder.name;
        this.category = builder.category;
        this.type = builder.type;
        this.factory = builder.factory;
        this.description = List.copyOf(builder.description);
        this.advancedDescription = List.copyOf(builder.advancedDescription);
        this.icon = builder.icon;
        this.hidden = builder.hidden;
        this.sourceTypes = List.copyOf(builder.sourceTypes);
        this.sourceElement = builder.sourceElement;
        this.sourceHakiNature = builder.sourceHakiNature;
        this.goalWrappers = List.copyOf(builder.goalWrappers);
        this.registryName = new ResourceLocation(modId, builder.id);
    }

    /** A fresh instance of the ability, owned by nobody yet. */
    public A createAbility()
    {
        return this.factory.create(this);
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public ResourceLocation getRegistryName()
    {
        return this.registryName;
    }

    public Component getLocalizedName()
    {
        return Component.m_237113_(this.name);
    }

    public AbilityCategory getCategory()
    {
        return this.category;
    }

    public AbilityType getType()
    {
        return this.type;
    }

    public List<AbilityDescriptionLine.IDescriptionLine> getDescription()
    {
        return this.description;
    }

    public List<AbilityDescriptionLine.IDescriptionLine> getAdvancedDescription()
    {
        return this.advancedDescription;
    }

    @Nullable
    public ResourceLocation getIcon()
    {
        return this.icon;
    }

    public boolean isHidden()
    {
        return this.hidden;
    }

    public List<SourceType> getSourceTypes()
    {
        return this.sourceTypes;
    }

    @Nullable
    public SourceElement getSourceElement()
    {
        return this.sourceElement;
    }

    @Nullable
    public SourceHakiNature getSourceHakiNature()
    {
        return this.sourceHakiNature;
    }

    /** Goal makers that let a mob use this ability. */
    public List<IGoalWrapper> getGoalWrappers()
    {
        return this.goalWrappers;
    }

    @Override
    public String toString()
    {
        return this.registryName.toString();
    }

    /** The core is passed raw so a factory lambda's result alone decides the ability type. */
    @FunctionalInterface
    public interface IFactory<A extends IAbility>
    {
        @SuppressWarnings("rawtypes")
        A create(AbilityCore core);
    }

    /** Makes a goal that lets a mob use the ability. */
    @FunctionalInterface
    public interface IGoalWrapper
    {
        Object create(Mob mob, IAbility ability);
    }

    public static class Builder<A extends IAbility>
    {
        private final String id;
        private final String name;
        private final AbilityCategory category;
        private final AbilityType type;
        private final IFactory<A> factory;
        private final List<AbilityDescriptionLine.IDescriptionLine> description = new ArrayList<>();
        private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription = new ArrayList<>();
        @Nullable
        private ResourceLocation icon;
        private boolean hidden;
        private final List<SourceType> sourceTypes = new ArrayList<>();
        @Nullable
        private SourceElement sourceElement;
        @Nullable
        private SourceHakiNature sourceHakiNature;
        private final List<IGoalWrapper> goalWrappers = new ArrayList<>();

        public Builder(String id, String name, AbilityCategory category, IFactory<A> factory)
        {
            this(id, name, category, AbilityType.ACTION, factory);
        }

        public Builder(String id, String name, AbilityCategory category, AbilityType type, IFactory<A> factory)
        {
            this.id = id;
            this.name = name;
            this.category = category;
            this.type = type;
            this.factory = factory;
        }

        public Builder<A> addDescriptionLine(Component... lines)
        {
            for (Component line : lines)
            {
                this.description.add((entity, ability) -> line);
            }
            return this;
        }

        public Builder<A> addDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines)
        {
            Collections.addAll(this.description, lines);
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines)
        {
            this.advancedDescription.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> setIcon(ResourceLocation icon)
        {
            this.icon = icon;
            return this;
        }

        public Builder<A> setHidden()
        {
            this.hidden = true;
            return this;
        }

        public Builder<A> setSourceType(SourceType... types)
        {
            Collections.addAll(this.sourceTypes, types);
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element)
        {
            this.sourceElement = element;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature)
        {
            this.sourceHakiNature = nature;
            return this;
        }

        public Builder<A> addGoalWrapper(IGoalWrapper wrapper)
        {
            this.goalWrappers.add(wrapper);
            return this;
        }

        public AbilityCore<A> build(String modId)
        {
            return new AbilityCore<>(this, modId);
        }
    }
}
