// Replacement for akumalib's AkumaRegistry, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * One mod's deferred registers, with register calls that take English display names: the id is
 * the name in lower snake case ("Kutsu Kutsu no Mi" is kutsu_kutsu_no_mi) and the English name is
 * kept under the entry's lang key.
 */
public class AkumaRegistry
{
    private final String modid;
    private final Map<String, String> englishNames = new LinkedHashMap<>();

    public final DeferredRegister<AbilityCore<?>> ABILITIES;
    public final DeferredRegister<Attribute> ATTRIBUTES;
    public final DeferredRegister<Block> BLOCKS;
    public final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS;
    public final DeferredRegister<MobEffect> EFFECTS;
    public final DeferredRegister<EntityType<?>> ENTITY_TYPES;
    public final DeferredRegister<Item> ITEMS;
    public final DeferredRegister<MorphInfo> MORPHS;
    public final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS;
    public final DeferredRegister<ParticleType<?>> PARTICLE_TYPES;
    public final DeferredRegister<SoundEvent> SOUNDS;

    public AkumaRegistry(String modid)
    {
        this.modid = modid;
        this.ABILITIES = DeferredRegister.create(WyRegistry.Keys.ABILITIES, modid);
        this.ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, modid);
        this.BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, modid);
        this.CREATIVE_MODE_TABS = DeferredRegister.create(new ResourceLocation("minecraft", "creative_mode_tab"), modid);
        this.EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, modid);
        this.ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, modid);
        this.ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, modid);
        this.MORPHS = DeferredRegister.create(WyRegistry.Keys.MORPHS, modid);
        this.PARTICLE_EFFECTS = DeferredRegister.create(WyRegistry.Keys.PARTICLE_EFFECTS, modid);
        this.PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, modid);
        this.SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, modid);
    }

    /** "Kutsu Kutsu no Mi: Model X" becomes kutsu_kutsu_no_mi_model_x. */
    public static String toId(String name)
    {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]+", "_").replaceAll("_+", "_").replaceAll("^_|_$", "");
    }

    /** Every lang key registered here with its English text. */
    public Map<String, String> englishNames()
    {
        return this.englishNames;
    }

    /** Keeps the English text under ability.modid.name and returns that key. */
    public String registerAbilityName(String name, String english)
    {
        String key = "ability." + this.modid + "." + name;
        this.englishNames.put(key, english);
        return key;
    }

    public <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String id, String english, AbilityRegistryEntry<AbilityCore<T>> entry)
    {
        this.registerAbilityName(id, english);
        return this.ABILITIES.register(id, () -> entry.create(id, english));
    }

    public <T extends MobEffect> RegistryObject<T> registerEffect(String name, Supplier<T> effect)
    {
        return this.registerEffect(name, toId(name), effect);
    }

    public <T extends MobEffect> RegistryObject<T> registerEffect(String name, String id, Supplier<T> effect)
    {
        this.englishNames.put("effect." + this.modid + "." + id, name);
        return this.EFFECTS.register(id, effect);
    }

    public static <T extends Mob> EntityType.Builder<T> createMobType(EntityType.EntityFactory<T> factory, MobCategory category)
    {
        return EntityType.Builder.m_20704_(factory, category);
    }

    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory)
    {
        return EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(0.5F, 0.5F);
    }

    public <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, Supplier<T> type)
    {
        return this.registerEntityType(name, toId(name), type);
    }

    public <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, String id, Supplier<T> type)
    {
        this.englishNames.put("entity." + this.modid + "." + id, name);
        return this.ENTITY_TYPES.register(id, type);
    }

    public <T extends Item> RegistryObject<T> registerItem(String name, Supplier<T> item)
    {
        String id = toId(name);
        this.englishNames.put("item." + this.modid + "." + id, name);
        return this.ITEMS.register(id, item);
    }

    public <T extends AkumaNoMiItem> RegistryObject<T> registerFruitItem(String name, Supplier<T> fruit)
    {
        return this.registerItem(name, fruit);
    }

    public <T extends MorphInfo> RegistryObject<T> registerMorph(String id, Supplier<T> morph)
    {
        return this.MORPHS.register(id, morph);
    }

    public <T extends ParticleEffect<?>> RegistryObject<T> registerParticleEffect(String name, Supplier<T> effect)
    {
        return this.PARTICLE_EFFECTS.register(toId(name), effect);
    }

    public <T extends ParticleType<?>> RegistryObject<T> registerParticleType(String name, Supplier<T> type)
    {
        return this.PARTICLE_TYPES.register(toId(name), type);
    }

    public RegistryObject<SoundEvent> registerSound(String name)
    {
        String id = toId(name);
        this.englishNames.put("subtitles." + this.modid + "." + id, name);
        ResourceLocation location = new ResourceLocation(this.modid, id);
        return this.SOUNDS.register(id, () -> SoundEvent.m_262824_(location));
    }
}
