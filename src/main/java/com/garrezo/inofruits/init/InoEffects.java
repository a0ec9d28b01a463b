/*
 * Declares and registers every mob effect of the mod through InoRegistry, all inside one static
 * initializer. One Law effect is registered for each LawRule constant and kept in LAWS, keyed by
 * that rule. Eighteen single effects follow, each held in its own constant. All of this runs
 * during class initialization, so calling the empty init method is what triggers it, at whatever
 * point the caller chooses.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.abilities.okioki.LawRule;
import com.garrezo.inofruits.effects.AmahadaEffect;
import com.garrezo.inofruits.effects.BellyCrawlEffect;
import com.garrezo.inofruits.effects.BloodShellEffect;
import com.garrezo.inofruits.effects.ChibukureEffect;
import com.garrezo.inofruits.effects.EkibyoEffect;
import com.garrezo.inofruits.effects.HydraBloodEffect;
import com.garrezo.inofruits.effects.JokiEffect;
import com.garrezo.inofruits.effects.KizaEffect;
import com.garrezo.inofruits.effects.KohakuEffect;
import com.garrezo.inofruits.effects.LawEffect;
import com.garrezo.inofruits.effects.MarkedEffect;
import com.garrezo.inofruits.effects.NailedEffect;
import com.garrezo.inofruits.effects.NamakuraEffect;
import com.garrezo.inofruits.effects.NebatsukiEffect;
import com.garrezo.inofruits.effects.NomikomiEffect;
import com.garrezo.inofruits.effects.PurifiedEffect;
import com.garrezo.inofruits.effects.ShioFormEffect;
import com.garrezo.inofruits.effects.ShiozukeEffect;
import com.garrezo.inofruits.effects.WarPaintEffect;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.registries.RegistryObject;

public class InoEffects {

    /**
     * EnumMap iterates in LawRule declaration order, which matches the order the effects are
     * registered below.
     */
    public static final Map<LawRule, RegistryObject<LawEffect>> LAWS = new EnumMap<>(LawRule.class);
    /**
     * These final fields have no initializers, and Java requires each to be assigned exactly once
     * in the static block. Adding an effect therefore means adding both a field and an assignment.
     */
    public static final RegistryObject<MarkedEffect> MARKED;
    public static final RegistryObject<NailedEffect> NAILED;
    public static final RegistryObject<PurifiedEffect> PURIFIED;
    public static final RegistryObject<BloodShellEffect> BLOOD_SHELL;
    public static final RegistryObject<WarPaintEffect> WAR_PAINT;
    public static final RegistryObject<ShiozukeEffect> SHIOZUKE;
    public static final RegistryObject<ShioFormEffect> SHIO_FORM;
    public static final RegistryObject<EkibyoEffect> EKIBYO;
    public static final RegistryObject<BellyCrawlEffect> BELLY_CRAWL;
    public static final RegistryObject<ChibukureEffect> CHIBUKURE;
    public static final RegistryObject<NomikomiEffect> NOMIKOMI;
    public static final RegistryObject<JokiEffect> JOKI;
    public static final RegistryObject<KohakuEffect> KOHAKU;
    public static final RegistryObject<AmahadaEffect> AMAHADA;
    public static final RegistryObject<NebatsukiEffect> NEBATSUKI;
    public static final RegistryObject<NamakuraEffect> NAMAKURA;
    public static final RegistryObject<KizaEffect> KIZA;
    public static final RegistryObject<HydraBloodEffect> HYDRA_BLOOD;

    static {
        // Each rule's name becomes "Law: " plus displayName, and its registry id comes from
        // rule.key() rather than from that name. The enhanced-for variable is effectively final,
        // so each supplier captures its own rule.
        for (LawRule rule : LawRule.values()) {
            LAWS.put(rule, InoRegistry.registerEffect("Law: " + rule.displayName, rule.key(), () -> new LawEffect(rule)));
        }

        // These use the overload without an id and pass a constructor reference, so InoRegistry
        // builds each effect object when it calls the supplier.
        MARKED = InoRegistry.registerEffect("Marked", MarkedEffect::new);
        NAILED = InoRegistry.registerEffect("Nailed", NailedEffect::new);
        PURIFIED = InoRegistry.registerEffect("Purified", PurifiedEffect::new);
        BLOOD_SHELL = InoRegistry.registerEffect("Blood Shell", BloodShellEffect::new);
        WAR_PAINT = InoRegistry.registerEffect("War Paint", WarPaintEffect::new);
        SHIOZUKE = InoRegistry.registerEffect("Shiozuke", ShiozukeEffect::new);
        SHIO_FORM = InoRegistry.registerEffect("Shio Form", ShioFormEffect::new);
        EKIBYO = InoRegistry.registerEffect("Ekibyo", EkibyoEffect::new);
        BELLY_CRAWL = InoRegistry.registerEffect("Belly Crawl", BellyCrawlEffect::new);
        CHIBUKURE = InoRegistry.registerEffect("Chibukure", ChibukureEffect::new);
        NOMIKOMI = InoRegistry.registerEffect("Nomikomi", NomikomiEffect::new);
        JOKI = InoRegistry.registerEffect("Joki", JokiEffect::new);
        KOHAKU = InoRegistry.registerEffect("Kohaku", KohakuEffect::new);
        AMAHADA = InoRegistry.registerEffect("Amahada", AmahadaEffect::new);
        NEBATSUKI = InoRegistry.registerEffect("Nebatsuki", NebatsukiEffect::new);
        NAMAKURA = InoRegistry.registerEffect("Namakura", NamakuraEffect::new);
        KIZA = InoRegistry.registerEffect("Kiza", KizaEffect::new);
        // Registered with the explicit id hydra_blood, unlike the overload used just above.
        HYDRA_BLOOD = InoRegistry.registerEffect("Hydra's Blood", "hydra_blood", HydraBloodEffect::new);
    }

    /**
     * A second call adds nothing, because the static block runs only once per class load.
     */
    public static void init() {
        // triggers static initialization
    }
}
