/*
 * Rewrites saved references from old inofruits ids to renamed ones, using four static tables that
 * map an old id path to a new path within the inofruits namespace. When registry mappings are
 * missing, each table is applied to its own registry, and an entry is remapped only when the new
 * id is registered. Eaten fruits in player files and the one-fruit-per-world entries hold fruit
 * ids outside the registry. Those two hooks rewrite them through renamedFruit, which reads only
 * the item table.
 */
package com.garrezo.inofruits.events;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryManager;

import org.slf4j.Logger;

import xyz.pixelatedw.mineminenomi.api.OneFruitEntry;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;

/**
 * Moves saved data from the old fruit, ability, morph and effect ids to their renamed ones:
 *
 * <ul>
 *   <li>{@link #onMissingMappings} remaps missing registry entries;</li>
 *   <li>{@link #onPlayerLoad} renames the Devil Fruit a player has eaten;</li>
 *   <li>{@link #onServerStarted} renames the one-fruit-per-world entries.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inofruits", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegistryMigrationHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Map.of rejects duplicate keys at class load, so each old fruit appears once, and the new
     * paths here are all distinct.
     */
    private static final Map<String, String> ITEMS = Map.of(
            "itachi_itachi_no_mi_model_ferret", "ita_ita_no_mi_model_ferret",
            "fukuro_fukuro_no_mi_model_owl",    "zuku_zuku_no_mi_model_owl",
            "kujira_kujira_no_mi_model_whale",  "isa_isa_no_mi_model_whale",
            "memori_memori_no_mi",              "kiza_kiza_no_mi",
            "takara_takara_no_mi",              "kane_kane_no_mi",
            "kaeru_kaeru_no_mi_model_frog",     "kero_kero_no_mi_model_frog",
            "iro_iro_no_mi",                    "some_some_no_mi");

    /**
     * Targets may repeat: the kujira walk and guard points both become isa_isa_guard_point, and
     * the morph table does the same for the two forms.
     */
    private static final Map<String, String> ABILITIES = Map.ofEntries(
            Map.entry("ferret_walk_point", "ita_ita_walk_point"),
            Map.entry("ferret_heavy_point", "ita_ita_heavy_point"),
            Map.entry("fukuro_fukuro_fly_point", "zuku_zuku_fly_point"),
            Map.entry("fukuro_fukuro_assault_point", "zuku_zuku_assault_point"),
            Map.entry("fukuro_fukuro_flight", "zuku_zuku_flight"),
            Map.entry("kujira_kujira_walk_point", "isa_isa_guard_point"),
            Map.entry("kujira_kujira_guard_point", "isa_isa_guard_point"),
            Map.entry("kujira_kujira_heavy_point", "isa_isa_heavy_point"),
            Map.entry("kujira_rideable", "isa_rideable"),
            Map.entry("memori_dashi", "kiza_dashi"),
            Map.entry("memori_modoshi", "kiza_modoshi"),
            Map.entry("kaeru_kaeru_walk_point", "kero_kero_walk_point"),
            Map.entry("kaeru_kaeru_heavy_point", "kero_kero_heavy_point"));

    private static final Map<String, String> MORPHS = Map.of(
            "ferret_walk", "ita_ita_walk",
            "ferret_heavy", "ita_ita_heavy",
            "fukuro_fukuro_fly", "zuku_zuku_fly",
            "fukuro_fukuro_assault", "zuku_zuku_assault",
            "kujira_kujira_walk", "isa_isa_guard",
            "kujira_kujira_guard", "isa_isa_guard",
            "kujira_kujira_heavy", "isa_isa_heavy",
            "kaeru_kaeru_walk", "kero_kero_walk",
            "kaeru_kaeru_heavy", "kero_kero_heavy");

    private static final Map<String, String> EFFECTS = Map.of("memori", "kiza");

    @SubscribeEvent
    public static void onMissingMappings(MissingMappingsEvent event) {
        remap(event, ForgeRegistries.Keys.ITEMS, ITEMS);
        remap(event, WyRegistry.Keys.ABILITIES, ABILITIES);
        remap(event, WyRegistry.Keys.MORPHS, MORPHS);
        remap(event, ForgeRegistries.Keys.MOB_EFFECTS, EFFECTS);
    }

    private static <T> void remap(MissingMappingsEvent event, ResourceKey<? extends Registry<T>> key,
                                   Map<String, String> table) {
        // The table is keyed by path, so inofruits:memori_memori_no_mi looks up
        // memori_memori_no_mi and remaps to inofruits:kiza_kiza_no_mi; ids missing from the table
        // are skipped.
        for (MissingMappingsEvent.Mapping<T> mapping : event.getMappings(key, "inofruits")) {
            String to = table.get(mapping.getKey().m_135815_());
            if (to == null) continue;

            ResourceLocation target = new ResourceLocation("inofruits", to);
            IForgeRegistry<T> registry = RegistryManager.ACTIVE.getRegistry(key);
            // An entry is remapped only if the target is in the active registry; otherwise it
            // stays unremapped and a warning names the target.
            if (registry != null && registry.containsKey(target)) {
                mapping.remap(registry.getValue(target));
            } else {
                LOGGER.warn("No {} to remap {} to", target, mapping.getKey());
            }
        }
    }

    /**
     * Returns null for any namespace other than inofruits or a path not in ITEMS, so callers can
     * use it as an Optional mapper or as a null check.
     */
    @Nullable
    private static ResourceLocation renamedFruit(ResourceLocation key) {
        String to = "inofruits".equals(key.m_135827_()) ? ITEMS.get(key.m_135815_()) : null;
        return to == null ? null : new ResourceLocation("inofruits", to);
    }

    @SubscribeEvent
    public static void onPlayerLoad(PlayerEvent.LoadFromFile event) {
        // Only a present fruit that has a rename changes anything, so players without an old fruit
        // id are neither rewritten nor logged.
        DevilFruitCapability.get(event.getEntity()).ifPresent(props ->
                props.getDevilFruit().map(RegistryMigrationHandler::renamedFruit).ifPresent(to -> {
                    props.setDevilFruit(to);
                    LOGGER.info("Renamed {}'s eaten Devil Fruit to {}", event.getEntity().m_36316_().getName(), to);
                }));
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        OneFruitWorldData data = OneFruitWorldData.get();
        List<OneFruitEntry> entries = data.getOneFruitEntries();
        boolean dirty = false;

        // Walks backwards because remove(i) shifts later entries down; going from the end keeps
        // the indices still to visit valid, e.g. removing index 2 of three leaves 1 and 0 in
        // place.
        for (int i = entries.size() - 1; i >= 0; i--) {
            ResourceLocation to = renamedFruit(entries.get(i).getKey());
            if (to == null) continue;

            // Checking the new id first keeps one entry per fruit when a world already tracks the
            // renamed fruit.
            if (data.getOneFruitEntry(to) == null) {
                // Rewrite the saved entry under the new fruit id.
                CompoundTag nbt = entries.get(i).save();
                // The entry is rebuilt from its own saved tag with only the fruit field replaced,
                // so the rest of that tag is kept.
                nbt.m_128359_("fruit", to.toString());
                entries.set(i, OneFruitEntry.from(nbt));
            } else {
                // An entry for the new id already exists: drop the old one.
                entries.remove(i);
            }
            dirty = true;
            LOGGER.info("Renamed the one-fruit-per-world entry of {}", to);
        }

        // Marked only when some entry changed, so an already migrated world is left as it was.
        if (dirty) data.m_77762_();
    }
}
