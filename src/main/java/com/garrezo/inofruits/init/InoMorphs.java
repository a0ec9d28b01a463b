/*
 * Registers the mod's 36 morph forms and sets up how each one is drawn on the client. Each static
 * field creates one registry entry through InoRegistry.registerMorph from a string id and a
 * MorphInfo constructor. register hands InoRegistry.MORPHS to the mod event bus, and init declares
 * FormSizes values for three of those ids. The client-only Client class first registers one layer
 * definition per model, then builds each model from its LAYER_LOCATION and stores it in one of two
 * maps in ModMorphs.Client, keyed by the registered MorphInfo. The morph entries must be
 * registered before addLayers calls get() on them, and each layer must be registered before
 * addLayers looks it up.
 */
package com.garrezo.inofruits.init;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.garrezo.inofruits.models.morphs.FuguFuguGuardModel;
import com.garrezo.inofruits.models.morphs.GriffonFlyModel;
import com.garrezo.inofruits.models.morphs.HydraGuardModel;
import com.garrezo.inofruits.models.morphs.IsaIsaGuardModel;
import com.garrezo.inofruits.models.morphs.ItaItaWalkModel;
import com.garrezo.inofruits.models.morphs.KaniKaniGuardModel;
import com.garrezo.inofruits.models.morphs.KeroKeroWalkModel;
import com.garrezo.inofruits.models.morphs.KumaKumaHeavyModel;
import com.garrezo.inofruits.models.morphs.MushiMushiFlyModel;
import com.garrezo.inofruits.models.morphs.NezuNezuWalkModel;
import com.garrezo.inofruits.models.morphs.TsuchiTsuchiGolemModel;
import com.garrezo.inofruits.models.morphs.UmaUmaWalkModel;
import com.garrezo.inofruits.models.morphs.UsaUsaWalkModel;
import com.garrezo.inofruits.models.morphs.WaniWaniWalkModel;
import com.garrezo.inofruits.models.morphs.ZukuZukuFlyModel;
import com.garrezo.inofruits.models.morphs.partials.FuguFuguHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.GriffonAssaultModel;
import com.garrezo.inofruits.models.morphs.partials.HoneHoneModel;
import com.garrezo.inofruits.models.morphs.partials.HydraHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.IsaIsaHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.ItaItaHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.KaniKaniHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.KeroKeroHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.KugiYoroiModel;
import com.garrezo.inofruits.models.morphs.partials.KumaKumaWalkModel;
import com.garrezo.inofruits.models.morphs.partials.MushiMushiHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.NejiNejiModel;
import com.garrezo.inofruits.models.morphs.partials.NezuNezuHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.SujiSujiFullModel;
import com.garrezo.inofruits.models.morphs.partials.SujiSujiLowerModel;
import com.garrezo.inofruits.models.morphs.partials.SujiSujiUpperModel;
import com.garrezo.inofruits.models.morphs.partials.UmaUmaHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.UsaUsaHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.WaniWaniHeavyModel;
import com.garrezo.inofruits.models.morphs.partials.WataYoroiModel;
import com.garrezo.inofruits.models.morphs.partials.ZukuZukuAssaultModel;
import com.garrezo.inofruits.morphs.fugufugu.FuguFuguGuardMorphInfo;
import com.garrezo.inofruits.morphs.fugufugu.FuguFuguHeavyMorphInfo;
import com.garrezo.inofruits.morphs.hebihydra.HydraGuardMorphInfo;
import com.garrezo.inofruits.morphs.hebihydra.HydraHeavyMorphInfo;
import com.garrezo.inofruits.morphs.honehone.HoneHoneMorphInfo;
import com.garrezo.inofruits.morphs.isaisa.IsaIsaGuardMorphInfo;
import com.garrezo.inofruits.morphs.isaisa.IsaIsaHeavyMorphInfo;
import com.garrezo.inofruits.morphs.itaita.ItaItaHeavyMorphInfo;
import com.garrezo.inofruits.morphs.itaita.ItaItaWalkMorphInfo;
import com.garrezo.inofruits.morphs.kanikani.KaniKaniGuardMorphInfo;
import com.garrezo.inofruits.morphs.kanikani.KaniKaniHeavyMorphInfo;
import com.garrezo.inofruits.morphs.kerokero.KeroKeroHeavyMorphInfo;
import com.garrezo.inofruits.morphs.kerokero.KeroKeroWalkMorphInfo;
import com.garrezo.inofruits.morphs.kugikugi.KugiYoroiMorphInfo;
import com.garrezo.inofruits.morphs.kumakuma.KumaKumaHeavyMorphInfo;
import com.garrezo.inofruits.morphs.kumakuma.KumaKumaWalkMorphInfo;
import com.garrezo.inofruits.morphs.mushimushi.MushiMushiFlyMorphInfo;
import com.garrezo.inofruits.morphs.mushimushi.MushiMushiHeavyMorphInfo;
import com.garrezo.inofruits.morphs.nejineji.NejiNejiMorphInfo;
import com.garrezo.inofruits.morphs.nezunezu.NezuNezuHeavyMorphInfo;
import com.garrezo.inofruits.morphs.nezunezu.NezuNezuWalkMorphInfo;
import com.garrezo.inofruits.morphs.sujisuji.SujiSujiFullMorphInfo;
import com.garrezo.inofruits.morphs.sujisuji.SujiSujiLowerMorphInfo;
import com.garrezo.inofruits.morphs.sujisuji.SujiSujiUpperMorphInfo;
import com.garrezo.inofruits.morphs.torigriffon.GriffonAssaultMorphInfo;
import com.garrezo.inofruits.morphs.torigriffon.GriffonFlyMorphInfo;
import com.garrezo.inofruits.morphs.tsuchitsuchi.TsuchiTsuchiGolemMorphInfo;
import com.garrezo.inofruits.morphs.umauma.UmaUmaHeavyMorphInfo;
import com.garrezo.inofruits.morphs.umauma.UmaUmaWalkMorphInfo;
import com.garrezo.inofruits.morphs.usausa.UsaUsaHeavyMorphInfo;
import com.garrezo.inofruits.morphs.usausa.UsaUsaWalkMorphInfo;
import com.garrezo.inofruits.morphs.waniwani.WaniWaniHeavyMorphInfo;
import com.garrezo.inofruits.morphs.waniwani.WaniWaniWalkMorphInfo;
import com.garrezo.inofruits.morphs.watawata.WataYoroiMorphInfo;
import com.garrezo.inofruits.morphs.zukuzuku.ZukuZukuAssaultMorphInfo;
import com.garrezo.inofruits.morphs.zukuzuku.ZukuZukuFlyMorphInfo;
import com.garrezo.inofruits.util.InoRegistry;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * This only silences compiler warnings for deprecated API use in this class; it changes no runtime
 * behaviour.
 */
@SuppressWarnings("deprecation")
public class InoMorphs {
    /**
     * Each field pairs a string id with a MorphInfo constructor reference and keeps the
     * RegistryObject that registerMorph returns. Later code reaches a morph only through these
     * fields: getId() in init, and get() in Client.addLayers. The ids are lowercase with
     * underscores, as resource-location paths require, and no id repeats in this class. The fields
     * are assigned when the class is first initialised, so using any static member of InoMorphs
     * runs every registerMorph call below.
     */
    public static final RegistryObject<MorphInfo> ITA_ITA_WALK = InoRegistry.registerMorph("ita_ita_walk", ItaItaWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> ITA_ITA_HEAVY = InoRegistry.registerMorph("ita_ita_heavy", ItaItaHeavyMorphInfo::new);

    /**
     * A single form with no walk or heavy partner. addLayers stores its model only in
     * PARTIAL_MORPHS_RENDERERS, so it has no MorphRenderer.Factory entry.
     */
    public static final RegistryObject<MorphInfo> HONE_HONE = InoRegistry.registerMorph("hone_hone", HoneHoneMorphInfo::new);

    public static final RegistryObject<MorphInfo> WANI_WANI_WALK = InoRegistry.registerMorph("wani_wani_walk", WaniWaniWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> WANI_WANI_HEAVY = InoRegistry.registerMorph("wani_wani_heavy", WaniWaniHeavyMorphInfo::new);

    public static final RegistryObject<MorphInfo> NEZU_NEZU_WALK = InoRegistry.registerMorph("nezu_nezu_walk", NezuNezuWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> NEZU_NEZU_HEAVY = InoRegistry.registerMorph("nezu_nezu_heavy", NezuNezuHeavyMorphInfo::new);

    /**
     * The fly form gets a full MorphRenderer in addLayers, and the assault form gets a bare
     * partial model.
     */
    public static final RegistryObject<MorphInfo> ZUKU_ZUKU_FLY = InoRegistry.registerMorph("zuku_zuku_fly", ZukuZukuFlyMorphInfo::new);
    public static final RegistryObject<MorphInfo> ZUKU_ZUKU_ASSAULT = InoRegistry.registerMorph("zuku_zuku_assault", ZukuZukuAssaultMorphInfo::new);

    /**
     * Registered as a single form. addLayers puts its model in PARTIAL_MORPHS_RENDERERS rather
     * than wrapping it in a MorphRenderer.Factory.
     */
    public static final RegistryObject<MorphInfo> TSUCHI_TSUCHI_GOLEM = InoRegistry.registerMorph("tsuchi_tsuchi_golem", TsuchiTsuchiGolemMorphInfo::new);

    /**
     * One of the three ids that init passes to FormSizes.declare, with the value 20/9.
     * ISA_ISA_HEAVY is declared separately further down. Every later use goes through the field
     * name, so moving either declaration does not change what addLayers or init looks up.
     */
    public static final RegistryObject<MorphInfo> ISA_ISA_GUARD = InoRegistry.registerMorph("isa_isa_guard", IsaIsaGuardMorphInfo::new);

    /**
     * Three forms share one prefix, and all three are rendered through PARTIAL_MORPHS_RENDERERS
     * with separate models. None of them has a full renderer or a FormSizes entry.
     */
    public static final RegistryObject<MorphInfo> SUJI_SUJI_UPPER = InoRegistry.registerMorph("suji_suji_upper", SujiSujiUpperMorphInfo::new);
    public static final RegistryObject<MorphInfo> SUJI_SUJI_LOWER = InoRegistry.registerMorph("suji_suji_lower", SujiSujiLowerMorphInfo::new);
    public static final RegistryObject<MorphInfo> SUJI_SUJI_FULL = InoRegistry.registerMorph("suji_suji_full", SujiSujiFullMorphInfo::new);

    public static final RegistryObject<MorphInfo> ISA_ISA_HEAVY = InoRegistry.registerMorph("isa_isa_heavy", IsaIsaHeavyMorphInfo::new);

    /**
     * The guard form is the full renderer here, with MorphRenderer.Factory, and the heavy form is
     * a partial model.
     */
    public static final RegistryObject<MorphInfo> KANI_KANI_GUARD = InoRegistry.registerMorph("kani_kani_guard", KaniKaniGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> KANI_KANI_HEAVY = InoRegistry.registerMorph("kani_kani_heavy", KaniKaniHeavyMorphInfo::new);

    public static final RegistryObject<MorphInfo> KERO_KERO_WALK = InoRegistry.registerMorph("kero_kero_walk", KeroKeroWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> KERO_KERO_HEAVY = InoRegistry.registerMorph("kero_kero_heavy",KeroKeroHeavyMorphInfo::new);

    public static final RegistryObject<MorphInfo> USA_USA_WALK = InoRegistry.registerMorph("usa_usa_walk", UsaUsaWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> USA_USA_HEAVY = InoRegistry.registerMorph("usa_usa_heavy", UsaUsaHeavyMorphInfo::new);

    /**
     * This pair is the reverse of the other walk/heavy pairs: addLayers stores KUMA_KUMA_WALK as a
     * partial model and wraps KUMA_KUMA_HEAVY in a full MorphRenderer.Factory. The imports match
     * this, since KumaKumaWalkModel comes from the partials package.
     */
    public static final RegistryObject<MorphInfo> KUMA_KUMA_WALK = InoRegistry.registerMorph("kuma_kuma_walk", KumaKumaWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> KUMA_KUMA_HEAVY = InoRegistry.registerMorph("kuma_kuma_heavy", KumaKumaHeavyMorphInfo::new);
    /**
     * A single form, rendered only as a partial model.
     */
    public static final RegistryObject<MorphInfo> KUGI_YOROI = InoRegistry.registerMorph("kugi_yoroi", KugiYoroiMorphInfo::new);

    /**
     * The guard form gets the full renderer and the heavy form a partial model, the same split
     * used for KANI_KANI.
     */
    public static final RegistryObject<MorphInfo> FUGU_FUGU_GUARD = InoRegistry.registerMorph("fugu_fugu_guard", FuguFuguGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> FUGU_FUGU_HEAVY = InoRegistry.registerMorph("fugu_fugu_heavy", FuguFuguHeavyMorphInfo::new);

    /**
     * The fly form is full, and the heavy form plus the two single forms below it are partial
     * models.
     */
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_FLY = InoRegistry.registerMorph("mushi_mushi_fly", MushiMushiFlyMorphInfo::new);
    public static final RegistryObject<MorphInfo> MUSHI_MUSHI_HEAVY = InoRegistry.registerMorph("mushi_mushi_heavy",MushiMushiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> NEJI_NEJI = InoRegistry.registerMorph("neji_neji", NejiNejiMorphInfo::new);
    public static final RegistryObject<MorphInfo> WATA_YOROI = InoRegistry.registerMorph("wata_yoroi", WataYoroiMorphInfo::new);

    public static final RegistryObject<MorphInfo> UMA_UMA_WALK = InoRegistry.registerMorph("uma_uma_walk", UmaUmaWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> UMA_UMA_HEAVY = InoRegistry.registerMorph("uma_uma_heavy", UmaUmaHeavyMorphInfo::new);

    /**
     * Declared heavy first, then guard. HYDRA_GUARD is the full renderer and gets the FormSizes
     * value 16/9 in init.
     */
    public static final RegistryObject<MorphInfo> HYDRA_HEAVY = InoRegistry.registerMorph("hydra_heavy", HydraHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> HYDRA_GUARD = InoRegistry.registerMorph("hydra_guard", HydraGuardMorphInfo::new);

    /**
     * GRIFFON_FLY is the full renderer and gets the FormSizes value 35/30 in init. GRIFFON_ASSAULT
     * is a partial model.
     */
    public static final RegistryObject<MorphInfo> GRIFFON_FLY = InoRegistry.registerMorph("griffon_fly", GriffonFlyMorphInfo::new);
    public static final RegistryObject<MorphInfo> GRIFFON_ASSAULT = InoRegistry.registerMorph("griffon_assault", GriffonAssaultMorphInfo::new);


    /**
     * Attaches the shared MORPHS register to the given mod event bus, so the entries created by
     * the field initialisers get registered when the bus fires registration. Calling this static
     * method first initialises InoMorphs, so every registerMorph call above has already run before
     * MORPHS is handed the bus.
     */
    public static void register(IEventBus bus) {
        InoRegistry.MORPHS.register(bus);
    }


    /**
     * Declares FormSizes values for three morph ids. It uses getId() rather than get(), so it
     * needs only each entry's id, not the constructed MorphInfo. The other 33 morphs get no
     * declaration here.
     */
    public static void init() {
        // The f suffixes force float division. 20.0f / 9.0f gives about 2.222. With int literals,
        // 20 / 9 would truncate to 2 and 35 / 30 to 1, losing the fraction.
        FormSizes.declare(ISA_ISA_GUARD.getId(), 20.0f / 9.0f);
        // 16.0f / 9.0f evaluates to about 1.778.
        FormSizes.declare(HYDRA_GUARD.getId(), 16.0f / 9.0f);
        // 35.0f / 30.0f evaluates to about 1.167. It is written as a ratio rather than a rounded
        // decimal, so the exact quotient is computed once, in float precision.
        FormSizes.declare(GRIFFON_FLY.getId(), 35.0f / 30.0f);

    }

    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /**
         * Registers one layer definition for each of the 36 models used in addLayers. Each call
         * pairs a model's LAYER_LOCATION with a reference to its createBodyLayer method; the event
         * calls that method later, not here. A model added to addLayers without a matching line
         * here has no definition registered under its LAYER_LOCATION.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The key is the model's own static LAYER_LOCATION, the same constant addLayers passes
            // to context.m_174023_. Renaming or changing it in one place but not the other breaks
            // the link between the two methods.
            event.registerLayerDefinition(ItaItaWalkModel.LAYER_LOCATION, ItaItaWalkModel::createBodyLayer);
            event.registerLayerDefinition(ItaItaHeavyModel.LAYER_LOCATION, ItaItaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HoneHoneModel.LAYER_LOCATION, HoneHoneModel::createBodyLayer);
            event.registerLayerDefinition(WaniWaniWalkModel.LAYER_LOCATION, WaniWaniWalkModel::createBodyLayer);
            event.registerLayerDefinition(WaniWaniHeavyModel.LAYER_LOCATION, WaniWaniHeavyModel::createBodyLayer);
            event.registerLayerDefinition(NezuNezuWalkModel.LAYER_LOCATION, NezuNezuWalkModel::createBodyLayer);
            event.registerLayerDefinition(NezuNezuHeavyModel.LAYER_LOCATION, NezuNezuHeavyModel::createBodyLayer);
            event.registerLayerDefinition(ZukuZukuFlyModel.LAYER_LOCATION, ZukuZukuFlyModel::createBodyLayer);
            event.registerLayerDefinition(ZukuZukuAssaultModel.LAYER_LOCATION, ZukuZukuAssaultModel::createBodyLayer);
            event.registerLayerDefinition(TsuchiTsuchiGolemModel.LAYER_LOCATION, TsuchiTsuchiGolemModel::createBodyLayer);
            event.registerLayerDefinition(IsaIsaGuardModel.LAYER_LOCATION, IsaIsaGuardModel::createBodyLayer);
            event.registerLayerDefinition(IsaIsaHeavyModel.LAYER_LOCATION, IsaIsaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(SujiSujiUpperModel.LAYER_LOCATION, SujiSujiUpperModel::createBodyLayer);
            event.registerLayerDefinition(SujiSujiLowerModel.LAYER_LOCATION, SujiSujiLowerModel::createBodyLayer);
            event.registerLayerDefinition(SujiSujiFullModel.LAYER_LOCATION, SujiSujiFullModel::createBodyLayer);
            event.registerLayerDefinition(KaniKaniGuardModel.LAYER_LOCATION, KaniKaniGuardModel::createBodyLayer);
            event.registerLayerDefinition(KaniKaniHeavyModel.LAYER_LOCATION, KaniKaniHeavyModel::createBodyLayer);
            event.registerLayerDefinition(WataYoroiModel.LAYER_LOCATION, WataYoroiModel::createBodyLayer);
            event.registerLayerDefinition(KeroKeroWalkModel.LAYER_LOCATION, KeroKeroWalkModel::createBodyLayer);
            event.registerLayerDefinition(KeroKeroHeavyModel.LAYER_LOCATION, KeroKeroHeavyModel::createBodyLayer);
            event.registerLayerDefinition(UsaUsaWalkModel.LAYER_LOCATION, UsaUsaWalkModel::createBodyLayer);
            event.registerLayerDefinition(UsaUsaHeavyModel.LAYER_LOCATION, UsaUsaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(KumaKumaWalkModel.LAYER_LOCATION, KumaKumaWalkModel::createBodyLayer);
            event.registerLayerDefinition(KumaKumaHeavyModel.LAYER_LOCATION, KumaKumaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(KugiYoroiModel.LAYER_LOCATION, KugiYoroiModel::createBodyLayer);
            event.registerLayerDefinition(UmaUmaWalkModel.LAYER_LOCATION, UmaUmaWalkModel::createBodyLayer);
            event.registerLayerDefinition(UmaUmaHeavyModel.LAYER_LOCATION, UmaUmaHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HydraHeavyModel.LAYER_LOCATION, HydraHeavyModel::createBodyLayer);
            event.registerLayerDefinition(HydraGuardModel.LAYER_LOCATION, HydraGuardModel::createBodyLayer);
            event.registerLayerDefinition(GriffonFlyModel.LAYER_LOCATION, GriffonFlyModel::createBodyLayer);
            event.registerLayerDefinition(GriffonAssaultModel.LAYER_LOCATION, GriffonAssaultModel::createBodyLayer);
        	// The models from here to the end of the method are registered after the griffon
        	// entries, but in the same way as those above.
        	event.registerLayerDefinition(FuguFuguGuardModel.LAYER_LOCATION, FuguFuguGuardModel::createBodyLayer);
        	event.registerLayerDefinition(FuguFuguHeavyModel.LAYER_LOCATION, FuguFuguHeavyModel::createBodyLayer);
        	event.registerLayerDefinition(MushiMushiFlyModel.LAYER_LOCATION, MushiMushiFlyModel::createBodyLayer);
        	event.registerLayerDefinition(MushiMushiHeavyModel.LAYER_LOCATION, MushiMushiHeavyModel::createBodyLayer);
        	event.registerLayerDefinition(NejiNejiModel.LAYER_LOCATION, NejiNejiModel::createBodyLayer);
        }

        /**
         * Builds each morph's model from context and stores it in one of two maps in
         * ModMorphs.Client, keyed by the MorphInfo from the matching field's get(). Fourteen
         * morphs go into MORPH_RENDERERS as a MorphRenderer.Factory result, and 22 go into
         * PARTIAL_MORPHS_RENDERERS as a bare model. Each of the 36 registered morphs appears
         * exactly once. Because get() needs the registry entry to be present, this must run after
         * the morph registration driven by register(bus) has completed.
         */
        public static void addLayers(EntityRenderersEvent.AddLayers event, EntityRendererProvider.Context context) {
            // Full-renderer pattern: build the model from its layer location, wrap it in a
            // MorphRenderer.Factory together with the same MorphInfo, and store the result of
            // m_174009_(context) under that MorphInfo. ITA_ITA_WALK.get() is called twice, once
            // for the key and once for the Factory, and both calls return the same registered
            // entry.
            ModMorphs.Client.MORPH_RENDERERS.put(ITA_ITA_WALK.get(), new MorphRenderer.Factory(ITA_ITA_WALK.get(), new ItaItaWalkModel<>(context.m_174023_(ItaItaWalkModel.LAYER_LOCATION))).m_174009_(context));
            // Partial pattern: the model itself is stored, with no MorphRenderer or Factory around
            // it. This is the map every morph not wrapped in a Factory goes into.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(ITA_ITA_HEAVY.get(), new ItaItaHeavyModel<>(context.m_174023_(ItaItaHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(HONE_HONE.get(), new HoneHoneModel<>(context.m_174023_(HoneHoneModel.LAYER_LOCATION)));
            // The three suji_suji forms each get their own model instance and their own key, so
            // they are drawn independently of one another.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SUJI_SUJI_UPPER.get(), new SujiSujiUpperModel<>(context.m_174023_(SujiSujiUpperModel.LAYER_LOCATION)));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SUJI_SUJI_LOWER.get(), new SujiSujiLowerModel<>(context.m_174023_(SujiSujiLowerModel.LAYER_LOCATION)));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(SUJI_SUJI_FULL.get(), new SujiSujiFullModel<>(context.m_174023_(SujiSujiFullModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(WANI_WANI_WALK.get(), new MorphRenderer.Factory(WANI_WANI_WALK.get(), new WaniWaniWalkModel<>(context.m_174023_(WaniWaniWalkModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(WANI_WANI_HEAVY.get(), new WaniWaniHeavyModel<>(context.m_174023_(WaniWaniHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(NEZU_NEZU_WALK.get(), new MorphRenderer.Factory(NEZU_NEZU_WALK.get(), new NezuNezuWalkModel<>(context.m_174023_(NezuNezuWalkModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(NEZU_NEZU_HEAVY.get(), new NezuNezuHeavyModel<>(context.m_174023_(NezuNezuHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(ZUKU_ZUKU_FLY.get(), new MorphRenderer.Factory(ZUKU_ZUKU_FLY.get(), new ZukuZukuFlyModel<>(context.m_174023_(ZukuZukuFlyModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(ZUKU_ZUKU_ASSAULT.get(), new ZukuZukuAssaultModel<>(context.m_174023_(ZukuZukuAssaultModel.LAYER_LOCATION)));
            // TsuchiTsuchiGolemModel is imported from the models.morphs package, not partials, yet
            // it is stored here as a bare partial model under TSUCHI_TSUCHI_GOLEM.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(TSUCHI_TSUCHI_GOLEM.get(), new TsuchiTsuchiGolemModel<>(context.m_174023_(TsuchiTsuchiGolemModel.LAYER_LOCATION)));
            // ISA_ISA_GUARD is one of the three ids sized in init; its full renderer is built here
            // like the other Factory entries.
            ModMorphs.Client.MORPH_RENDERERS.put(ISA_ISA_GUARD.get(), new MorphRenderer.Factory(ISA_ISA_GUARD.get(), new IsaIsaGuardModel<>(context.m_174023_(IsaIsaGuardModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(ISA_ISA_HEAVY.get(), new IsaIsaHeavyModel<>(context.m_174023_(IsaIsaHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(KANI_KANI_GUARD.get(), new MorphRenderer.Factory(KANI_KANI_GUARD.get(), new KaniKaniGuardModel<>(context.m_174023_(KaniKaniGuardModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KANI_KANI_HEAVY.get(), new KaniKaniHeavyModel<>(context.m_174023_(KaniKaniHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(WATA_YOROI.get(), new WataYoroiModel<>(context.m_174023_(WataYoroiModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(KERO_KERO_WALK.get(), new MorphRenderer.Factory(KERO_KERO_WALK.get(), new KeroKeroWalkModel<>(context.m_174023_(KeroKeroWalkModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KERO_KERO_HEAVY.get(), new KeroKeroHeavyModel<>(context.m_174023_(KeroKeroHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(USA_USA_WALK.get(), new MorphRenderer.Factory(USA_USA_WALK.get(), new UsaUsaWalkModel<>(context.m_174023_(UsaUsaWalkModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(USA_USA_HEAVY.get(), new UsaUsaHeavyModel<>(context.m_174023_(UsaUsaHeavyModel.LAYER_LOCATION)));
            // Unlike the other walk forms, KUMA_KUMA_WALK is stored as a partial model, and the
            // next line gives KUMA_KUMA_HEAVY the full Factory renderer.
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KUMA_KUMA_WALK.get(), new KumaKumaWalkModel<>(context.m_174023_(KumaKumaWalkModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(KUMA_KUMA_HEAVY.get(), new MorphRenderer.Factory(KUMA_KUMA_HEAVY.get(), new KumaKumaHeavyModel<>(context.m_174023_(KumaKumaHeavyModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(KUGI_YOROI.get(), new KugiYoroiModel<>(context.m_174023_(KugiYoroiModel.LAYER_LOCATION)));
            // The guard form is the full renderer for FUGU_FUGU, and the next line stores the
            // heavy form as a partial model.
            ModMorphs.Client.MORPH_RENDERERS.put(FUGU_FUGU_GUARD.get(), new MorphRenderer.Factory(FUGU_FUGU_GUARD.get(), new FuguFuguGuardModel<>(context.m_174023_(FuguFuguGuardModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(FUGU_FUGU_HEAVY.get(), new FuguFuguHeavyModel<>(context.m_174023_(FuguFuguHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(MUSHI_MUSHI_FLY.get(), new MorphRenderer.Factory(MUSHI_MUSHI_FLY.get(), new MushiMushiFlyModel<>(context.m_174023_(MushiMushiFlyModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(MUSHI_MUSHI_HEAVY.get(), new MushiMushiHeavyModel<>(context.m_174023_(MushiMushiHeavyModel.LAYER_LOCATION)));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(NEJI_NEJI.get(), new NejiNejiModel<>(context.m_174023_(NejiNejiModel.LAYER_LOCATION)));
            ModMorphs.Client.MORPH_RENDERERS.put(UMA_UMA_WALK.get(), new MorphRenderer.Factory(UMA_UMA_WALK.get(), new UmaUmaWalkModel<>(context.m_174023_(UmaUmaWalkModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(UMA_UMA_HEAVY.get(), new UmaUmaHeavyModel<>(context.m_174023_(UmaUmaHeavyModel.LAYER_LOCATION)));
            // HYDRA_GUARD is the Factory-wrapped renderer and also one of the ids sized in init.
            // HYDRA_HEAVY on the next line stays a partial model.
            ModMorphs.Client.MORPH_RENDERERS.put(HYDRA_GUARD.get(), new MorphRenderer.Factory(HYDRA_GUARD.get(), new HydraGuardModel<>(context.m_174023_(HydraGuardModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(HYDRA_HEAVY.get(), new HydraHeavyModel<>(context.m_174023_(HydraHeavyModel.LAYER_LOCATION)));
            // GRIFFON_FLY gets the last Factory entry and matches the 35/30 FormSizes declaration
            // in init. GRIFFON_ASSAULT is the last partial model stored.
            ModMorphs.Client.MORPH_RENDERERS.put(GRIFFON_FLY.get(), new MorphRenderer.Factory(GRIFFON_FLY.get(), new GriffonFlyModel<>(context.m_174023_(GriffonFlyModel.LAYER_LOCATION))).m_174009_(context));
            ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.put(GRIFFON_ASSAULT.get(), new GriffonAssaultModel<>(context.m_174023_(GriffonAssaultModel.LAYER_LOCATION)));
        }
    }
}
