/*
 * Boots a server-side host with no config file on disk and checks what loading leaves behind. It
 * checks the registry counts in the boot report and that the orphan-ability warning is absent. It
 * checks the default config written to disk and the list of fruits. It also checks that old
 * registry ids are remapped through a posted MissingMappingsEvent. The mapping helper builds a
 * mapping in the inofruits namespace for any registry key, and registryValue fails the test when a
 * lookup comes back null.
 */
package com.garrezo.inofruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.ModHost;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;

/** The mod loaded as the start loads it: registries, setup check, config file, creative tab, migration. */
class LoadTest
{
    private static final Path CONFIG = Path.of("config", "inofruits-common.toml");
    private static ModHost host;

    @BeforeAll
    static void boot() throws Exception
    {
        // Deleting the file first makes the boot write it fresh, so the defaults are read back
        // here and not ConfigTest's values.
        Files.deleteIfExists(CONFIG);
        host = ModHost.boot(false);
    }

    @Test
    void registersEveryFruitMorphAndEntityWithEachAbilityListedByAFruit()
    {
        String report = host.report();
        // The leading space and the trailing comma pin each count to its own field. A report of
        // 136 fruits does not contain " 36 fruits, ", so it would fail.
        assertTrue(report.contains(" 36 fruits, "), report);
        assertTrue(report.contains(" 36 morphs, "), report);
        assertTrue(report.contains(" 23 entity types, "), report);
        // InoRegistry.checkEveryAbilityHasAFruit warns about each ability that no fruit lists.
        assertFalse(report.contains("no fruit in InoItems lists it"), report);
    }

    @Test
    void writesTheCommonConfigWithItsDefaults() throws Exception
    {
        String toml = Files.readString(CONFIG);
        assertTrue(toml.contains("[bai_bai_no_mi]"), toml);
        // These are the defaults that ConfigTest overrides: a clone limit of 8 and a radius of 32,
        // where the test file uses 16.
        assertTrue(toml.contains("baizoMaxClones = 8"), toml);
        assertTrue(toml.contains("okiRadius = 32"), toml);
    }

    @Test
    void devilFruitsTabListsEveryFruit()
    {
        List<String> lines = host.run("fruits").lines().toList();
        // The list has one line per fruit, which matches the 36 registered fruits.
        assertEquals(36, lines.size(), lines.toString());
        assertTrue(lines.contains("inofruits:ita_ita_no_mi_model_ferret"), lines.toString());
        // A fruit id has to end in _no_mi or carry a _no_mi_model_ part, as the ferret id checked
        // above does.
        assertTrue(lines.stream().allMatch(l -> l.endsWith("_no_mi") || l.contains("_no_mi_model_")), lines.toString());
    }

    @Test
    void oldIdsAreRemappedToTheirRenamedEntries()
    {
        // Each mapping pairs an old path with the registry it was saved under. The remap is only
        // expected to resolve within that same registry.
        MissingMappingsEvent.Mapping<Object> fruit = mapping(ForgeRegistries.Keys.ITEMS, "itachi_itachi_no_mi_model_ferret");
        MissingMappingsEvent.Mapping<Object> ability = mapping(WyRegistry.Keys.ABILITIES, "kujira_kujira_walk_point");
        MissingMappingsEvent.Mapping<Object> morph = mapping(WyRegistry.Keys.MORPHS, "fukuro_fukuro_fly");
        MissingMappingsEvent.Mapping<Object> effect = mapping(ForgeRegistries.Keys.MOB_EFFECTS, "memori");
        MissingMappingsEvent.Mapping<Object> unknown = mapping(ForgeRegistries.Keys.ITEMS, "no_such_fruit");
        // A path from the ability table does not remap an item of the same name.
        MissingMappingsEvent.Mapping<Object> wrongTable = mapping(ForgeRegistries.Keys.ITEMS, "memori_dashi");
        // All six mappings go out in one event, so a single listener pass has to handle items,
        // abilities, morphs and effects together.
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(List.of(fruit, ability, morph, effect, unknown, wrongTable)));

        assertSame(ForgeRegistries.ITEMS.getValue(new ResourceLocation("inofruits", "ita_ita_no_mi_model_ferret")), fruit.getTarget());
        // The ability and morph targets come from the mod's own registries, so they are fetched by
        // key through registryValue rather than through ForgeRegistries.
        assertSame(registryValue(WyRegistry.Keys.ABILITIES, "isa_isa_guard_point"), ability.getTarget());
        assertSame(registryValue(WyRegistry.Keys.MORPHS, "zuku_zuku_fly"), morph.getTarget());
        assertSame(ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("inofruits", "kiza")), effect.getTarget());
        // A path with no known rename is left without a target.
        assertNull(unknown.getTarget());
        // This mapping keeps the DEFAULT action, which shows that renames are looked up per
        // registry and not by the path alone.
        assertEquals(MissingMappingsEvent.Action.DEFAULT, wrongTable.getAction());
    }

    /**
     * The key is taken as a raw ResourceKey so items, effects, abilities and morphs can all share
     * this helper, which is why the unchecked warnings are suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MissingMappingsEvent.Mapping<Object> mapping(net.minecraft.resources.ResourceKey key, String path)
    {
        return new MissingMappingsEvent.Mapping<>(key, new ResourceLocation("inofruits", path));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object registryValue(net.minecraft.resources.ResourceKey key, String path)
    {
        // The lookup goes through RegistryManager.ACTIVE by key, so one helper serves every
        // registry used above.
        Object value = RegistryManager.ACTIVE.getRegistry(key).getValue(new ResourceLocation("inofruits", path));
        // A null value would otherwise pass as an unmapped target, so it fails here with the path
        // in the message.
        assertTrue(value != null, path);
        return value;
    }
}
