/*
 * Puts this mod's fruit items into a creative tab from the mineminenomi namespace instead of a tab
 * of its own. The handler sees the contents event of every tab and returns early unless the tab
 * key matches. It then adds 36 items in a fixed order. It has no subscriber annotation, so it acts
 * only once it is registered as a listener on an event bus.
 */
package com.garrezo.inofruits.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;

public class InoCreativeTabs {

    /**
     * Key built from the creative-tab registry and the mineminenomi:devil_fruits id. It is
     * compared by equality with each event's tab key.
     */
    private static final ResourceKey<CreativeModeTab> DEVIL_FRUITS_TAB = ResourceKey.m_135785_(Registries.f_279569_,
            new ResourceLocation("mineminenomi", "devil_fruits"));

    private InoCreativeTabs() {
    }

    public static void addFruits(BuildCreativeModeTabContentsEvent event) {
        // Without this check the fruits would be added to every tab being built.
        if (!DEVIL_FRUITS_TAB.equals(event.getTabKey())) {
            return;
        }

        // Items are appended in call order, so reordering these lines reorders them in the tab.
        // The plain fruits come first, then those whose names carry a model suffix.
        event.accept(InoItems.SHIO_SHIO_NO_MI);
        event.accept(InoItems.TSUCHI_TSUCHI_NO_MI);
        event.accept(InoItems.YUGE_YUGE_NO_MI);
        event.accept(InoItems.KAZE_KAZE_NO_MI);
        event.accept(InoItems.HONE_HONE_NO_MI);
        event.accept(InoItems.KOBO_KOBO_NO_MI);
        event.accept(InoItems.SOME_SOME_NO_MI);
        event.accept(InoItems.BAI_BAI_NO_MI);
        event.accept(InoItems.CHI_CHI_NO_MI);
        event.accept(InoItems.OKI_OKI_NO_MI);
        event.accept(InoItems.CHIKU_CHIKU_NO_MI);
        event.accept(InoItems.ICHI_ICHI_NO_MI);
        event.accept(InoItems.TSURI_TSURI_NO_MI);
        event.accept(InoItems.SUJI_SUJI_NO_MI);
        event.accept(InoItems.WATA_WATA_NO_MI);
        event.accept(InoItems.GAMU_GAMU_NO_MI);
        event.accept(InoItems.MITSU_MITSU_NO_MI);
        event.accept(InoItems.KIZA_KIZA_NO_MI);
        event.accept(InoItems.KANE_KANE_NO_MI);
        event.accept(InoItems.NEJI_NEJI_NO_MI);
        event.accept(InoItems.KUGI_KUGI_NO_MI);
        event.accept(InoItems.KUTSU_KUTSU_NO_MI);
        event.accept(InoItems.KERO_KERO_NO_MI_MODEL_FROG);
        event.accept(InoItems.KUMA_KUMA_NO_MI_MODEL_GRIZZLY);
        event.accept(InoItems.ITA_ITA_NO_MI_MODEL_FERRET);
        event.accept(InoItems.WANI_WANI_NO_MI_MODEL_CROCODILE);
        event.accept(InoItems.NEZU_NEZU_NO_MI_MODEL_RAT);
        event.accept(InoItems.ZUKU_ZUKU_NO_MI_MODEL_OWL);
        event.accept(InoItems.MUSHI_MUSHI_NO_MI_MODEL_MOSQUITO);
        event.accept(InoItems.ISA_ISA_NO_MI_MODEL_WHALE);
        event.accept(InoItems.KANI_KANI_NO_MI_MODEL_CRAB);
        event.accept(InoItems.USA_USA_NO_MI_MODEL_HARE);
        event.accept(InoItems.FUGU_FUGU_NO_MI_MODEL_PUFFERFISH);
        event.accept(InoItems.UMA_UMA_NO_MI_MODEL_UNICORN);
        event.accept(InoItems.HEBI_HEBI_NO_MI_MODEL_HYDRA);
        event.accept(InoItems.TORI_TORI_NO_MI_MODEL_GRIFFON);
    }
}
