/*
 * Hands out the mod's registration helpers, most of which pass straight through to one shared
 * AkumaRegistry for the "inofruits" namespace. On top of that, it records which ability entries
 * are named by fruit items, so that checkEveryAbilityHasAFruit can warn about abilities no fruit
 * grants. That record is filled only by the varargs registerFruitItem, so the check gives a true
 * answer only after every fruit has been registered.
 */
package com.garrezo.inofruits.util;

import com.garrezo.akumalib.util.AkumaRegistry;
import com.mojang.logging.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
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
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityRegistryEntry;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class InoRegistry {

    /**
     * Every register method below delegates to this single instance, so all entries land in the
     * same namespace and the same deferred registers.
     */
    public static final AkumaRegistry REGISTRY = new AkumaRegistry("inofruits");
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * These constants are the registry's own DeferredRegister fields, not copies, so an entry
     * added through a helper method shows up when these are read, for example by the ability check
     * below.
     */
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = REGISTRY.ABILITIES;
    public static final DeferredRegister<Attribute> ATTRIBUTES = REGISTRY.ATTRIBUTES;
    public static final DeferredRegister<Block> BLOCKS = REGISTRY.BLOCKS;
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = REGISTRY.CREATIVE_MODE_TABS;
    public static final DeferredRegister<MobEffect> EFFECTS = REGISTRY.EFFECTS;
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = REGISTRY.ENTITY_TYPES;
    public static final DeferredRegister<Item> ITEMS = REGISTRY.ITEMS;
    public static final DeferredRegister<MorphInfo> MORPHS = REGISTRY.MORPHS;
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = REGISTRY.PARTICLE_EFFECTS;
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = REGISTRY.PARTICLE_TYPES;
    public static final DeferredRegister<SoundEvent> SOUNDS = REGISTRY.SOUNDS;

    /**
     * Registers the name under the key "stat.name." plus name, with the description as its text,
     * then wraps whatever key registerAbilityName returns in a component; for example
     * stat("reach", "Reach") registers "stat.name.reach".
     */
    public static Component stat(String name, String description) {
        return Component.m_237115_(registerAbilityName("stat.name." + name, description));
    }

    public static String registerAbilityName(String name, String description) {
        return REGISTRY.registerAbilityName(name, description);
    }

    public static <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String abilityName, String description, AbilityRegistryEntry<AbilityCore<T>> entry) {
        return REGISTRY.registerAbility(abilityName, description, entry);
    }

    public static <T extends MobEffect> RegistryObject<T> registerEffect(String name, Supplier<T> effect) {
        return REGISTRY.registerEffect(name, effect);
    }

    public static <T extends MobEffect> RegistryObject<T> registerEffect(String name, String description, Supplier<T> effect) {
        return REGISTRY.registerEffect(name, description, effect);
    }

    public static <T extends Mob> EntityType.Builder<T> createMobType(EntityType.EntityFactory<T> pFactory, MobCategory category) {
        return AkumaRegistry.createMobType(pFactory, category);
    }

    public static <T extends Entity> EntityType.Builder<T> createProjectileType(EntityType.EntityFactory<T> factory) {
        return AkumaRegistry.createProjectileType(factory);
    }

    public static <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, Supplier<T> type) {
        return REGISTRY.registerEntityType(name, type);
    }

    public static <T extends EntityType<? extends Entity>> RegistryObject<T> registerEntityType(String name, String description, Supplier<T> type) {
        return REGISTRY.registerEntityType(name, description, type);
    }

    public static <T extends Item> RegistryObject<T> registerItem(String name, Supplier<T> sup) {
        return REGISTRY.registerItem(name, sup);
    }

    public static <T extends AkumaNoMiItem> RegistryObject<T> registerFruitItem(String name, Supplier<T> sup) {
        return REGISTRY.registerFruitItem(name, sup);
    }

    /**
     * A set, so an ability listed by two fruits is stored once; lookups depend on the equality of
     * the RegistryObject instances passed in.
     */
    private static final Set<RegistryObject<?>> FRUIT_ABILITIES = new HashSet<>();

    /**
     * Passes power, type and the same ability array to the AkumaNoMiItem, but builds the item only
     * later, when the supplier is called during registration.
     */
    @SafeVarargs
    public static RegistryObject<AkumaNoMiItem> registerFruitItem(String name, int power, FruitType type,
                                                                  RegistryObject<? extends AbilityCore<?>>... abilities) {

        // The abilities are recorded right away, at call time, not inside the supplier, so the
        // check can see them before any registry event fires.
        FRUIT_ABILITIES.addAll(Arrays.asList(abilities));
        return registerFruitItem(name, () -> new AkumaNoMiItem(power, type, abilities));
    }

    /**
     * Only logs a warning for each ability missing from FRUIT_ABILITIES and goes on; it never
     * throws. With five registered abilities, four of them named by fruits, exactly one warning is
     * logged, carrying that ability's id.
     */
    public static void checkEveryAbilityHasAFruit() {
        for (final RegistryObject<?> abilityEntry : ABILITIES.getEntries()) {
            if (!FRUIT_ABILITIES.contains(abilityEntry)) {
                LOGGER.warn("Ability {} is registered but no fruit in InoItems lists it", abilityEntry.getId());
            }
        }
    }

    public static <T extends MorphInfo> RegistryObject<T> registerMorph(String name, Supplier<T> morph) {
        return REGISTRY.registerMorph(name, morph);
    }

    public static <T extends ParticleEffect<?>> RegistryObject<T> registerParticleEffect(String name, Supplier<T> sup) {
        return REGISTRY.registerParticleEffect(name, sup);
    }

    public static <T extends ParticleType<?>> RegistryObject<T> registerParticleType(String name, Supplier<T> sup) {
        return REGISTRY.registerParticleType(name, sup);
    }

    public static RegistryObject<SoundEvent> registerSound(String name) {
        return REGISTRY.registerSound(name);
    }

}
