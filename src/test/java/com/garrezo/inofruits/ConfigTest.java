/*
 * Writes a hand-made common config file and only then boots a server-side host, so loading has to
 * read the values from it. One test checks that an in-range value reaches the ability's cooldown.
 * The other checks the stored values: a valid one, an out-of-range one and one missing from the
 * file. Once all tests are done the file is deleted, so later classes do not load it.
 */
package com.garrezo.inofruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.inofruits.config.InoCommonConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.ModHost;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The common config as a server owner edits it: values read from the file, bad ones back to their default. */
class ConfigTest
{
    /**
     * This is the same path LoadTest deletes and expects to find rewritten with defaults.
     */
    private static final Path CONFIG = Path.of("config", "inofruits-common.toml");
    private static ModHost host;

    @BeforeAll
    static void boot() throws Exception
    {
        Files.createDirectories(CONFIG.getParent());
        // Fukusei's cooldown of 1200 and the radius of 16 should be kept. A clone limit of 500
        // should be rejected. The file has no line for Bai Bunshin's cooldown.
        Files.writeString(CONFIG, """
                [bai_bai_no_mi]
                fukuseiCooldown = 1200
                baizoMaxClones = 500
                [oki_oki_no_mi]
                okiRadius = 16
                """);
        // The file has to be in place before this call, because the config is read during the
        // boot.
        host = ModHost.boot(false);
    }

    @AfterAll
    static void removeConfig() throws Exception
    {
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void fukuseiTakesItsCooldownFromTheFile()
    {
        host.run("eat inofruits:bai_bai_no_mi");
        host.run("give minecraft:bone");
        host.run("use inofruits:fukusei");
        // The cooldown shown is the file's 1200, where BaiBaiTest, running on defaults, sees 6000.
        assertTrue(host.run("abilities").contains("inofruits:fukusei - cooldown 1200"));
    }

    @Test
    void outOfRangeValuesFallBackToTheirDefault()
    {
        // The 16 from the file is accepted, 500 clones falls back to the default of 8, and the
        // unlisted Bai Bunshin cooldown reads its default of 2400.
        assertEquals(16, InoCommonConfig.OKI_RADIUS.get());
        assertEquals(8, InoCommonConfig.BAIZO_MAX_CLONES.get());
        assertEquals(2400, InoCommonConfig.BAI_BUNSHIN_COOLDOWN.get());
    }
}
