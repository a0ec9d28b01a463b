/*
 * Builds the mod's item registrations during class initialization and keeps each resulting
 * RegistryObject in a public static final field. Most fields pass four kinds of argument to
 * InoRegistry.registerFruitItem: a display name, an integer that ranges from 1 to 3 across this
 * class, a FruitType, and the INSTANCE singletons of that fruit's ability classes. One field
 * instead passes a sword factory to InoRegistry.registerItem. Two fruits get their ability lists
 * at run time by copying the values of KutsuSoles.ALL and OkiLaws.ALL, not from a written list.
 * Java runs the initializers in textual order the first time the class is initialized, and calling
 * the empty init() is one way to trigger that. After initialization no field changes.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.abilities.baibai.BaiBunshinAbility;
import com.garrezo.inofruits.abilities.baibai.BaizoAbility;
import com.garrezo.inofruits.abilities.baibai.FukuseiAbility;
import com.garrezo.inofruits.abilities.chichi.BloodBondAbility;
import com.garrezo.inofruits.abilities.chichi.BloodDrainAbility;
import com.garrezo.inofruits.abilities.chichi.BloodFestivalAbility;
import com.garrezo.inofruits.abilities.chichi.BloodPoolAbility;
import com.garrezo.inofruits.abilities.chichi.BloodReserveAbility;
import com.garrezo.inofruits.abilities.chichi.BloodRushAbility;
import com.garrezo.inofruits.abilities.chichi.BloodShellAbility;
import com.garrezo.inofruits.abilities.chichi.BloodSpearAbility;
import com.garrezo.inofruits.abilities.chichi.BloodTetherAbility;
import com.garrezo.inofruits.abilities.chikuchiku.ChikudanAbility;
import com.garrezo.inofruits.abilities.chikuchiku.ChikukenAbility;
import com.garrezo.inofruits.abilities.chikuchiku.ChikusekiAbility;
import com.garrezo.inofruits.abilities.chikuchiku.KaihoAbility;
import com.garrezo.inofruits.abilities.fugufugu.BochoAbility;
import com.garrezo.inofruits.abilities.fugufugu.DokuAbility;
import com.garrezo.inofruits.abilities.fugufugu.FuguFuguGuardPointAbility;
import com.garrezo.inofruits.abilities.fugufugu.FuguFuguHeavyPointAbility;
import com.garrezo.inofruits.abilities.fugufugu.HosuiAbility;
import com.garrezo.inofruits.abilities.fugufugu.TogeAbility;
import com.garrezo.inofruits.abilities.fugufugu.TogeuchiAbility;
import com.garrezo.inofruits.abilities.gamugamu.BanjiGamuAbility;
import com.garrezo.inofruits.abilities.gamugamu.FuusenAbility;
import com.garrezo.inofruits.abilities.gamugamu.HanekaeshiAbility;
import com.garrezo.inofruits.abilities.gamugamu.KikyuAbility;
import com.garrezo.inofruits.abilities.gamugamu.NebaDanAbility;
import com.garrezo.inofruits.abilities.gamugamu.NebaashiAbility;
import com.garrezo.inofruits.abilities.hebihydra.AnacondaPressAbility;
import com.garrezo.inofruits.abilities.hebihydra.BoomslangBlitzAbility;
import com.garrezo.inofruits.abilities.hebihydra.DiamondbackGuardAbility;
import com.garrezo.inofruits.abilities.hebihydra.FrenzyAbility;
import com.garrezo.inofruits.abilities.hebihydra.HydraGuardPointAbility;
import com.garrezo.inofruits.abilities.hebihydra.HydraHeavyPointAbility;
import com.garrezo.inofruits.abilities.hebihydra.HydraPoisonImmunityAbility;
import com.garrezo.inofruits.abilities.hebihydra.HydrasBloodAbility;
import com.garrezo.inofruits.abilities.hebihydra.KingCobraStrikeAbility;
import com.garrezo.inofruits.abilities.hebihydra.KingsnakesFeastAbility;
import com.garrezo.inofruits.abilities.hebihydra.LernaeanHeadsAbility;
import com.garrezo.inofruits.abilities.hebihydra.MoltAbility;
import com.garrezo.inofruits.abilities.hebihydra.NineHeadsAbility;
import com.garrezo.inofruits.abilities.hebihydra.PythonCoilAbility;
import com.garrezo.inofruits.abilities.hebihydra.SeveredHeadAbility;
import com.garrezo.inofruits.abilities.hebihydra.TaipanGeyserAbility;
import com.garrezo.inofruits.abilities.honehone.BoneBladeAbility;
import com.garrezo.inofruits.abilities.honehone.BoneMendAbility;
import com.garrezo.inofruits.abilities.honehone.BoneShardsAbility;
import com.garrezo.inofruits.abilities.honehone.BoneThrowAbility;
import com.garrezo.inofruits.abilities.honehone.HoneHonePointAbility;
import com.garrezo.inofruits.abilities.honehone.SpareBoneAbility;
import com.garrezo.inofruits.abilities.ichiichi.HikikaeAbility;
import com.garrezo.inofruits.abilities.ichiichi.IrekaeAbility;
import com.garrezo.inofruits.abilities.ichiichi.MemaiAbility;
import com.garrezo.inofruits.abilities.ichiichi.SurikaeAbility;
import com.garrezo.inofruits.abilities.ichiichi.ZenIrekaeAbility;
import com.garrezo.inofruits.abilities.isaisa.IsaIsaGuardPointAbility;
import com.garrezo.inofruits.abilities.isaisa.IsaIsaHeavyPointAbility;
import com.garrezo.inofruits.abilities.isaisa.IsaRideableAbility;
import com.garrezo.inofruits.abilities.isaisa.ShiofukiAbility;
import com.garrezo.inofruits.abilities.isaisa.TaiatariAbility;
import com.garrezo.inofruits.abilities.isaisa.UtagoeAbility;
import com.garrezo.inofruits.abilities.itaita.DeathSleepAbility;
import com.garrezo.inofruits.abilities.itaita.FerretDartAbility;
import com.garrezo.inofruits.abilities.itaita.ItaItaHeavyPointAbility;
import com.garrezo.inofruits.abilities.itaita.ItaItaWalkPointAbility;
import com.garrezo.inofruits.abilities.itaita.RendingClawsAbility;
import com.garrezo.inofruits.abilities.itaita.SaigoppeAbility;
import com.garrezo.inofruits.abilities.itaita.WeaselBoundAbility;
import com.garrezo.inofruits.abilities.kanekane.KiunAbility;
import com.garrezo.inofruits.abilities.kanekane.KomyakuAbility;
import com.garrezo.inofruits.abilities.kanekane.MeateAbility;
import com.garrezo.inofruits.abilities.kanekane.NakamiAbility;
import com.garrezo.inofruits.abilities.kanekane.OatariAbility;
import com.garrezo.inofruits.abilities.kanekane.ZeniNageAbility;
import com.garrezo.inofruits.abilities.kanikani.HasamikomiAbility;
import com.garrezo.inofruits.abilities.kanikani.KaniKaniGuardPointAbility;
import com.garrezo.inofruits.abilities.kanikani.KaniKaniHeavyPointAbility;
import com.garrezo.inofruits.abilities.kanikani.YokobashiriAbility;
import com.garrezo.inofruits.abilities.kazekaze.FuuhekiAbility;
import com.garrezo.inofruits.abilities.kazekaze.JoshoAbility;
import com.garrezo.inofruits.abilities.kazekaze.KamaitachiAbility;
import com.garrezo.inofruits.abilities.kazekaze.KazeLogiaAbility;
import com.garrezo.inofruits.abilities.kazekaze.KazeSpecialFlyAbility;
import com.garrezo.inofruits.abilities.kazekaze.KyuinAbility;
import com.garrezo.inofruits.abilities.kazekaze.OroshiAbility;
import com.garrezo.inofruits.abilities.kazekaze.ShippuAbility;
import com.garrezo.inofruits.abilities.kazekaze.TatsumakiAbility;
import com.garrezo.inofruits.abilities.kazekaze.ToppuAbility;
import com.garrezo.inofruits.abilities.kerokero.HoppuAbility;
import com.garrezo.inofruits.abilities.kerokero.KeroKeroHeavyPointAbility;
import com.garrezo.inofruits.abilities.kerokero.KeroKeroWalkPointAbility;
import com.garrezo.inofruits.abilities.kerokero.NendekiAbility;
import com.garrezo.inofruits.abilities.kerokero.ShitaAbility;
import com.garrezo.inofruits.abilities.kerokero.ShitaMuchiAbility;
import com.garrezo.inofruits.abilities.kerokero.TobitsukiAbility;
import com.garrezo.inofruits.abilities.kizakiza.HikisageAbility;
import com.garrezo.inofruits.abilities.kizakiza.KizaDashiAbility;
import com.garrezo.inofruits.abilities.kizakiza.KizaMakiAbility;
import com.garrezo.inofruits.abilities.kizakiza.KizaModoshiAbility;
import com.garrezo.inofruits.abilities.kizakiza.OshiageAbility;
import com.garrezo.inofruits.abilities.kizakiza.ZenHikisageAbility;
import com.garrezo.inofruits.abilities.kobokobo.ChiKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.HakoKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.HaraKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.TeKoboAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugiAmeAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugiDomeAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugiYoroiAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugibariAbility;
import com.garrezo.inofruits.abilities.kugikugi.KuginukiAbility;
import com.garrezo.inofruits.abilities.kugikugi.KugizukeAbility;
import com.garrezo.inofruits.abilities.kumakuma.ClawSwipeAbility;
import com.garrezo.inofruits.abilities.kumakuma.FuryAbility;
import com.garrezo.inofruits.abilities.kumakuma.KumaKumaHeavyPointAbility;
import com.garrezo.inofruits.abilities.kumakuma.KumaKumaWalkPointAbility;
import com.garrezo.inofruits.abilities.kumakuma.MaulAbility;
import com.garrezo.inofruits.abilities.kumakuma.RoarAbility;
import com.garrezo.inofruits.abilities.kumakuma.SalmonSwipeAbility;
import com.garrezo.inofruits.abilities.kumakuma.ThickFurAbility;
import com.garrezo.inofruits.abilities.kutsukutsu.KutsuSoles;
import com.garrezo.inofruits.abilities.kutsukutsu.StompAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.AmahadaAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.KohakuAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.MitsuGoromoAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.MitsuGusuriAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.MitsuNumaAbility;
import com.garrezo.inofruits.abilities.mitsumitsu.MitsuSuberiAbility;
import com.garrezo.inofruits.abilities.mushimushi.ChibukureAbility;
import com.garrezo.inofruits.abilities.mushimushi.ChibukuroAbility;
import com.garrezo.inofruits.abilities.mushimushi.KabashiraAbility;
import com.garrezo.inofruits.abilities.mushimushi.KyuketsuAbility;
import com.garrezo.inofruits.abilities.mushimushi.MushiAbility;
import com.garrezo.inofruits.abilities.mushimushi.MushiMushiFlightAbility;
import com.garrezo.inofruits.abilities.mushimushi.MushiMushiFlyPointAbility;
import com.garrezo.inofruits.abilities.mushimushi.MushiMushiHeavyPointAbility;
import com.garrezo.inofruits.abilities.nejineji.NejiNejiPointAbility;
import com.garrezo.inofruits.abilities.nejineji.NejikiriAbility;
import com.garrezo.inofruits.abilities.nejineji.NejikomiAbility;
import com.garrezo.inofruits.abilities.nejineji.RasenAbility;
import com.garrezo.inofruits.abilities.nejineji.TotsushinAbility;
import com.garrezo.inofruits.abilities.nezunezu.EkibyoAbility;
import com.garrezo.inofruits.abilities.nezunezu.HasshoAbility;
import com.garrezo.inofruits.abilities.nezunezu.HigeAbility;
import com.garrezo.inofruits.abilities.nezunezu.KajiruAbility;
import com.garrezo.inofruits.abilities.nezunezu.NezuNezuHeavyPointAbility;
import com.garrezo.inofruits.abilities.nezunezu.NezuNezuWalkPointAbility;
import com.garrezo.inofruits.abilities.okioki.OkiLaws;
import com.garrezo.inofruits.abilities.shioshio.DassuiAbility;
import com.garrezo.inofruits.abilities.shioshio.KesshoNoYariAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioBaraiAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioBashiraAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioLogiaAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNagareAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNoAmeAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNoWaAbility;
import com.garrezo.inofruits.abilities.shioshio.ShiozukeAbility;
import com.garrezo.inofruits.abilities.somesome.EnoguAbility;
import com.garrezo.inofruits.abilities.somesome.EnoguDamaAbility;
import com.garrezo.inofruits.abilities.somesome.HogoshokuAbility;
import com.garrezo.inofruits.abilities.somesome.IkusaGeshoAbility;
import com.garrezo.inofruits.abilities.somesome.ShirushiAbility;
import com.garrezo.inofruits.abilities.sujisuji.ChoyakuAbility;
import com.garrezo.inofruits.abilities.sujisuji.HasaiAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiFullPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiLowerPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiUpperPointAbility;
import com.garrezo.inofruits.abilities.torigriffon.DivingStrikeAbility;
import com.garrezo.inofruits.abilities.torigriffon.GriffonAssaultPointAbility;
import com.garrezo.inofruits.abilities.torigriffon.GriffonFlightAbility;
import com.garrezo.inofruits.abilities.torigriffon.GriffonFlyPointAbility;
import com.garrezo.inofruits.abilities.torigriffon.GriffonRideableAbility;
import com.garrezo.inofruits.abilities.torigriffon.HoardGuardAbility;
import com.garrezo.inofruits.abilities.torigriffon.KeenEyesAbility;
import com.garrezo.inofruits.abilities.torigriffon.LionsRoarAbility;
import com.garrezo.inofruits.abilities.torigriffon.RendingTalonsAbility;
import com.garrezo.inofruits.abilities.torigriffon.SkydropAbility;
import com.garrezo.inofruits.abilities.torigriffon.TalonGrabAbility;
import com.garrezo.inofruits.abilities.torigriffon.WingGaleAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.DochuAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.JibashiriAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.JisuberiAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.KabeAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.NomikomiAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.RyusaAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsubuteAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiLogiaAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiTsuchiGolemAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.IpponzuriAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.KaginawaAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.TsuriageAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.TsuribitoAbility;
import com.garrezo.inofruits.abilities.umauma.AlicornAbility;
import com.garrezo.inofruits.abilities.umauma.GuidingLightAbility;
import com.garrezo.inofruits.abilities.umauma.HornThrustAbility;
import com.garrezo.inofruits.abilities.umauma.MoonlightBurstAbility;
import com.garrezo.inofruits.abilities.umauma.PrismLanceAbility;
import com.garrezo.inofruits.abilities.umauma.PurifyAbility;
import com.garrezo.inofruits.abilities.umauma.SanctuaryAbility;
import com.garrezo.inofruits.abilities.umauma.StarfallAbility;
import com.garrezo.inofruits.abilities.umauma.UmaUmaHeavyPointAbility;
import com.garrezo.inofruits.abilities.umauma.UmaUmaWalkPointAbility;
import com.garrezo.inofruits.abilities.umauma.UnicornChargeAbility;
import com.garrezo.inofruits.abilities.umauma.UnicornFlightAbility;
import com.garrezo.inofruits.abilities.umauma.UnicornRideableAbility;
import com.garrezo.inofruits.abilities.usausa.DattoAbility;
import com.garrezo.inofruits.abilities.usausa.UsaUsaHeavyPointAbility;
import com.garrezo.inofruits.abilities.usausa.UsaUsaWalkPointAbility;
import com.garrezo.inofruits.abilities.usausa.UsagitobiAbility;
import com.garrezo.inofruits.abilities.usausa.UshiroGeriAbility;
import com.garrezo.inofruits.abilities.waniwani.BellyCrawlAbility;
import com.garrezo.inofruits.abilities.waniwani.DeathRollAbility;
import com.garrezo.inofruits.abilities.waniwani.LungingBiteAbility;
import com.garrezo.inofruits.abilities.waniwani.TailSweepAbility;
import com.garrezo.inofruits.abilities.waniwani.WaniWaniHeavyPointAbility;
import com.garrezo.inofruits.abilities.waniwani.WaniWaniWalkPointAbility;
import com.garrezo.inofruits.abilities.watawata.FlammableAbility;
import com.garrezo.inofruits.abilities.watawata.WataYoroiAbility;
import com.garrezo.inofruits.abilities.watawata.WatagumoAbility;
import com.garrezo.inofruits.abilities.watawata.WatahoAbility;
import com.garrezo.inofruits.abilities.watawata.WatazumiAbility;
import com.garrezo.inofruits.abilities.yugeyuge.FunshutsuAbility;
import com.garrezo.inofruits.abilities.yugeyuge.KumoriAbility;
import com.garrezo.inofruits.abilities.yugeyuge.MusuAbility;
import com.garrezo.inofruits.abilities.yugeyuge.NettoAbility;
import com.garrezo.inofruits.abilities.yugeyuge.SuijokiBakuhatsuAbility;
import com.garrezo.inofruits.abilities.yugeyuge.SuijokiFunshinAbility;
import com.garrezo.inofruits.abilities.yugeyuge.YugeLogiaAbility;
import com.garrezo.inofruits.abilities.zukuzuku.AnshiAbility;
import com.garrezo.inofruits.abilities.zukuzuku.HabatakiAbility;
import com.garrezo.inofruits.abilities.zukuzuku.KazakiribaneAbility;
import com.garrezo.inofruits.abilities.zukuzuku.WashizukamiAbility;
import com.garrezo.inofruits.abilities.zukuzuku.ZukuZukuAssaultPointAbility;
import com.garrezo.inofruits.abilities.zukuzuku.ZukuZukuFlightAbility;
import com.garrezo.inofruits.abilities.zukuzuku.ZukuZukuFlyPointAbility;
import com.garrezo.inofruits.util.InoRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.items.weapons.AbilitySwordItem;

/**
 * Registers all new / unregistered items
 */
public class InoItems {

    /**
     * Registers the ferret fruit as FruitType.ZOAN with integer argument 2 and seven ability
     * entries. Like every ZOAN and MYTHICAL_ZOAN field here, it lists two point abilities first
     * (walk, then heavy) and then the action abilities. Each argument is a static INSTANCE field,
     * so the same object is shared with any other code that reads it.
     */
    public static final RegistryObject<AkumaNoMiItem> ITA_ITA_NO_MI_MODEL_FERRET = InoRegistry.registerFruitItem(
            "Ita Ita no Mi, Model: Ferret", 2, FruitType.ZOAN,
            ItaItaWalkPointAbility.INSTANCE,
            ItaItaHeavyPointAbility.INSTANCE,
            WeaselBoundAbility.INSTANCE, RendingClawsAbility.INSTANCE,
            FerretDartAbility.INSTANCE, SaigoppeAbility.INSTANCE,
            DeathSleepAbility.INSTANCE);
    /**
     * Six entries, with the single point ability first. BoneBladeAbility.INSTANCE also backs the
     * BONE_BLADE sword further down, so the fruit and the sword refer to one ability object. Any
     * change to that ability class affects both registrations.
     */
    public static final RegistryObject<AkumaNoMiItem> HONE_HONE_NO_MI = InoRegistry.registerFruitItem(
            "Hone Hone no Mi", 2, FruitType.PARAMECIA,
            HoneHonePointAbility.INSTANCE,
            BoneThrowAbility.INSTANCE, BoneBladeAbility.INSTANCE, BoneShardsAbility.INSTANCE,
            BoneMendAbility.INSTANCE, SpareBoneAbility.INSTANCE);
    /**
     * The shortest kind of list in this class: four ability entries, integer argument 1 and
     * FruitType.PARAMECIA. None of the four is a point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> KOBO_KOBO_NO_MI = InoRegistry.registerFruitItem(
            "Kobo Kobo no Mi", 1, FruitType.PARAMECIA,
            TeKoboAbility.INSTANCE, HakoKoboAbility.INSTANCE, ChiKoboAbility.INSTANCE, HaraKoboAbility.INSTANCE);
    /**
     * Five PARAMECIA abilities with integer argument 1. The entries are passed in the order
     * written, so reordering these arguments changes the order that registerFruitItem receives
     * them in.
     */
    public static final RegistryObject<AkumaNoMiItem> SOME_SOME_NO_MI = InoRegistry.registerFruitItem(
            "Some Some no Mi", 1, FruitType.PARAMECIA,
            EnoguDamaAbility.INSTANCE, ShirushiAbility.INSTANCE, HogoshokuAbility.INSTANCE,
            IkusaGeshoAbility.INSTANCE, EnoguAbility.INSTANCE);
    /**
     * One of four LOGIA fields in this class. Each LOGIA field lists its own *LogiaAbility entry
     * first, followed here by eight more abilities for nine in total. The integer argument is 3.
     */
    public static final RegistryObject<AkumaNoMiItem> SHIO_SHIO_NO_MI = InoRegistry.registerFruitItem(
            "Shio Shio no Mi", 3, FruitType.LOGIA,
            ShioLogiaAbility.INSTANCE, KesshoNoYariAbility.INSTANCE, ShiozukeAbility.INSTANCE,
            ShioBaraiAbility.INSTANCE, ShioNoAmeAbility.INSTANCE, ShioNagareAbility.INSTANCE,
            ShioNoWaAbility.INSTANCE, DassuiAbility.INSTANCE, ShioBashiraAbility.INSTANCE);
    /**
     * A ZOAN fruit with integer argument 2 and six entries: the walk-point and heavy-point
     * abilities, then four action abilities.
     */
    public static final RegistryObject<AkumaNoMiItem> WANI_WANI_NO_MI_MODEL_CROCODILE = InoRegistry.registerFruitItem(
            "Wani Wani no Mi, Model: Crocodile", 2, FruitType.ZOAN,
            WaniWaniWalkPointAbility.INSTANCE,
            WaniWaniHeavyPointAbility.INSTANCE,
            DeathRollAbility.INSTANCE, TailSweepAbility.INSTANCE,
            LungingBiteAbility.INSTANCE, BellyCrawlAbility.INSTANCE);
    /**
     * Four PARAMECIA abilities with integer argument 1. As with the other non-animal fruits
     * without a point ability, every entry is an action ability.
     */
    public static final RegistryObject<AkumaNoMiItem> CHIKU_CHIKU_NO_MI = InoRegistry.registerFruitItem(
            "Chiku Chiku no Mi", 1, FruitType.PARAMECIA,
            ChikusekiAbility.INSTANCE, ChikudanAbility.INSTANCE, ChikukenAbility.INSTANCE, KaihoAbility.INSTANCE);
    /**
     * A ZOAN fruit with integer argument 1 and six entries. The two point abilities lead, followed
     * by four action abilities.
     */
    public static final RegistryObject<AkumaNoMiItem> NEZU_NEZU_NO_MI_MODEL_RAT = InoRegistry.registerFruitItem(
            "Nezu Nezu no Mi, Model: Rat", 1, FruitType.ZOAN,
            NezuNezuWalkPointAbility.INSTANCE,
            NezuNezuHeavyPointAbility.INSTANCE,
            EkibyoAbility.INSTANCE, HasshoAbility.INSTANCE, HigeAbility.INSTANCE,
            KajiruAbility.INSTANCE);
    /**
     * Only three ability entries, the fewest in this class, yet the integer argument is 3. That
     * shows the integer is set independently of how many abilities a fruit gets.
     */
    public static final RegistryObject<AkumaNoMiItem> BAI_BAI_NO_MI = InoRegistry.registerFruitItem(
            "Bai Bai no Mi", 3, FruitType.PARAMECIA,
            BaiBunshinAbility.INSTANCE, BaizoAbility.INSTANCE,
            FukuseiAbility.INSTANCE);
    /**
     * Five PARAMECIA abilities with integer argument 2. ZenIrekaeAbility is listed right after
     * IrekaeAbility, and KizaKiza below pairs HikisageAbility with ZenHikisageAbility in the same
     * way, although there the two are not adjacent.
     */
    public static final RegistryObject<AkumaNoMiItem> ICHI_ICHI_NO_MI = InoRegistry.registerFruitItem(
            "Ichi Ichi no Mi", 2, FruitType.PARAMECIA,
            IrekaeAbility.INSTANCE, ZenIrekaeAbility.INSTANCE, SurikaeAbility.INSTANCE,
            HikikaeAbility.INSTANCE, MemaiAbility.INSTANCE);
    /**
     * A PARAMECIA fruit that still begins with a point ability (NejiNejiPointAbility), followed by
     * four action abilities, for five entries and integer argument 1.
     */
    public static final RegistryObject<AkumaNoMiItem> NEJI_NEJI_NO_MI = InoRegistry.registerFruitItem(
            "Neji Neji no Mi", 1, FruitType.PARAMECIA,
            NejiNejiPointAbility.INSTANCE, RasenAbility.INSTANCE, NejikiriAbility.INSTANCE,
            NejikomiAbility.INSTANCE, TotsushinAbility.INSTANCE);
    /**
     * A ZOAN fruit whose two point abilities are fly and heavy, followed by a flight ability and
     * five more, for eight entries with integer argument 2.
     */
    public static final RegistryObject<AkumaNoMiItem> MUSHI_MUSHI_NO_MI_MODEL_MOSQUITO = InoRegistry.registerFruitItem(
            "Mushi Mushi no Mi, Model: Mosquito", 2, FruitType.ZOAN,
            MushiMushiFlyPointAbility.INSTANCE,
            MushiMushiHeavyPointAbility.INSTANCE,
            MushiMushiFlightAbility.INSTANCE, MushiAbility.INSTANCE,
            KyuketsuAbility.INSTANCE, ChibukureAbility.INSTANCE,
            ChibukuroAbility.INSTANCE, KabashiraAbility.INSTANCE);
    /**
     * A ZOAN fruit led by fly-point and assault-point abilities, then a flight ability and four
     * action abilities, for seven entries with integer argument 2. It follows the same layout as
     * the mosquito fruit above it.
     */
    public static final RegistryObject<AkumaNoMiItem> ZUKU_ZUKU_NO_MI_MODEL_OWL = InoRegistry.registerFruitItem(
            "Zuku Zuku no Mi, Model: Owl", 2, FruitType.ZOAN,
            ZukuZukuFlyPointAbility.INSTANCE,
            ZukuZukuAssaultPointAbility.INSTANCE,
            ZukuZukuFlightAbility.INSTANCE, AnshiAbility.INSTANCE,
            WashizukamiAbility.INSTANCE, HabatakiAbility.INSTANCE,
            KazakiribaneAbility.INSTANCE);
    /**
     * A LOGIA fruit with nine entries and integer argument 3, led by TsuchiLogiaAbility.
     * TsuchiTsuchiGolemAbility sits in the middle of the action list rather than beside the logia
     * entry.
     */
    public static final RegistryObject<AkumaNoMiItem> TSUCHI_TSUCHI_NO_MI = InoRegistry.registerFruitItem(
            "Tsuchi Tsuchi no Mi", 3, FruitType.LOGIA,
            TsuchiLogiaAbility.INSTANCE, DochuAbility.INSTANCE, JibashiriAbility.INSTANCE,
            KabeAbility.INSTANCE, NomikomiAbility.INSTANCE, TsubuteAbility.INSTANCE,
            TsuchiTsuchiGolemAbility.INSTANCE, RyusaAbility.INSTANCE, JisuberiAbility.INSTANCE);
    /**
     * A ZOAN fruit with guard-point and heavy-point entries first and IsaRideableAbility last, for
     * six entries with integer argument 1. The mythical fruits further down place their rideable
     * ability just before their flight ability.
     */
    public static final RegistryObject<AkumaNoMiItem> ISA_ISA_NO_MI_MODEL_WHALE = InoRegistry.registerFruitItem(
            "Isa Isa no Mi, Model: Whale", 1, FruitType.ZOAN,
            IsaIsaGuardPointAbility.INSTANCE,
            IsaIsaHeavyPointAbility.INSTANCE,
            TaiatariAbility.INSTANCE, ShiofukiAbility.INSTANCE,
            UtagoeAbility.INSTANCE, IsaRideableAbility.INSTANCE);
    /**
     * Four PARAMECIA abilities with integer argument 1, with no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> TSURI_TSURI_NO_MI = InoRegistry.registerFruitItem(
            "Tsuri Tsuri no Mi", 1, FruitType.PARAMECIA,
            IpponzuriAbility.INSTANCE, TsuriageAbility.INSTANCE, KaginawaAbility.INSTANCE,
            TsuribitoAbility.INSTANCE);
    /**
     * The only LOGIA fruit here with integer argument 2 rather than 3. It lists YugeLogiaAbility
     * first, then six more abilities, for seven entries.
     */
    public static final RegistryObject<AkumaNoMiItem> YUGE_YUGE_NO_MI = InoRegistry.registerFruitItem(
            "Yuge Yuge no Mi", 2, FruitType.LOGIA,
            YugeLogiaAbility.INSTANCE, KumoriAbility.INSTANCE, NettoAbility.INSTANCE,
            SuijokiFunshinAbility.INSTANCE, FunshutsuAbility.INSTANCE,
            SuijokiBakuhatsuAbility.INSTANCE, MusuAbility.INSTANCE);
    /**
     * A PARAMECIA fruit with three point abilities (upper, lower, full) ahead of two action
     * abilities, for five entries with integer argument 2. It is the only fruit in this class with
     * more than two point entries.
     */
    public static final RegistryObject<AkumaNoMiItem> SUJI_SUJI_NO_MI = InoRegistry.registerFruitItem(
            "Suji Suji no Mi", 2, FruitType.PARAMECIA,
            SujiSujiUpperPointAbility.INSTANCE,
            SujiSujiLowerPointAbility.INSTANCE,
            SujiSujiFullPointAbility.INSTANCE, HasaiAbility.INSTANCE,
            ChoyakuAbility.INSTANCE);
    /**
     * Five PARAMECIA abilities with integer argument 1. FlammableAbility is passed the same way as
     * the action abilities, as one more INSTANCE in the varargs list.
     */
    public static final RegistryObject<AkumaNoMiItem> WATA_WATA_NO_MI = InoRegistry.registerFruitItem(
            "Wata Wata no Mi", 1, FruitType.PARAMECIA,
            WataYoroiAbility.INSTANCE, WatagumoAbility.INSTANCE, WatahoAbility.INSTANCE,
            WatazumiAbility.INSTANCE, FlammableAbility.INSTANCE);
    /**
     * A ZOAN fruit with guard-point and heavy-point entries followed by just two action abilities,
     * for four entries with integer argument 1.
     */
    public static final RegistryObject<AkumaNoMiItem> KANI_KANI_NO_MI_MODEL_CRAB = InoRegistry.registerFruitItem(
            "Kani Kani no Mi, Model: Crab", 1, FruitType.ZOAN,
            KaniKaniGuardPointAbility.INSTANCE,
            KaniKaniHeavyPointAbility.INSTANCE,
            YokobashiriAbility.INSTANCE, HasamikomiAbility.INSTANCE);
    /**
     * A ZOAN fruit with walk-point and heavy-point entries and three action abilities, for five
     * entries with integer argument 1.
     */
    public static final RegistryObject<AkumaNoMiItem> USA_USA_NO_MI_MODEL_HARE = InoRegistry.registerFruitItem(
            "Usa Usa no Mi, Model: Hare", 1, FruitType.ZOAN,
            UsaUsaWalkPointAbility.INSTANCE,
            UsaUsaHeavyPointAbility.INSTANCE,
            UshiroGeriAbility.INSTANCE, DattoAbility.INSTANCE, UsagitobiAbility.INSTANCE);
    /**
     * A ZOAN fruit with guard-point and heavy-point entries and five action abilities, for seven
     * entries with integer argument 1.
     */
    public static final RegistryObject<AkumaNoMiItem> FUGU_FUGU_NO_MI_MODEL_PUFFERFISH = InoRegistry.registerFruitItem(
            "Fugu Fugu no Mi, Model: Pufferfish", 1, FruitType.ZOAN,
            FuguFuguGuardPointAbility.INSTANCE,
            FuguFuguHeavyPointAbility.INSTANCE,
            BochoAbility.INSTANCE, TogeuchiAbility.INSTANCE,
            HosuiAbility.INSTANCE, TogeAbility.INSTANCE, DokuAbility.INSTANCE);
    /**
     * Six PARAMECIA abilities with integer argument 2 and no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> GAMU_GAMU_NO_MI = InoRegistry.registerFruitItem(
            "Gamu Gamu no Mi", 2, FruitType.PARAMECIA,
            NebaDanAbility.INSTANCE, FuusenAbility.INSTANCE, KikyuAbility.INSTANCE,
            BanjiGamuAbility.INSTANCE, NebaashiAbility.INSTANCE, HanekaeshiAbility.INSTANCE);
    /**
     * Six PARAMECIA abilities with integer argument 2 and no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> MITSU_MITSU_NO_MI = InoRegistry.registerFruitItem(
            "Mitsu Mitsu no Mi", 2, FruitType.PARAMECIA,
            MitsuNumaAbility.INSTANCE, MitsuGoromoAbility.INSTANCE, MitsuGusuriAbility.INSTANCE,
            KohakuAbility.INSTANCE, AmahadaAbility.INSTANCE, MitsuSuberiAbility.INSTANCE);
    /**
     * Six PARAMECIA abilities with integer argument 1. The matching pairs
     * HikisageAbility/ZenHikisageAbility and KizaDashiAbility/KizaModoshiAbility are both present
     * in the list.
     */
    public static final RegistryObject<AkumaNoMiItem> KIZA_KIZA_NO_MI = InoRegistry.registerFruitItem(
            "Kiza Kiza no Mi", 1, FruitType.PARAMECIA,
            KizaDashiAbility.INSTANCE, HikisageAbility.INSTANCE, KizaModoshiAbility.INSTANCE,
            KizaMakiAbility.INSTANCE, OshiageAbility.INSTANCE, ZenHikisageAbility.INSTANCE);
    /**
     * The largest LOGIA list: ten entries with integer argument 3. KazeLogiaAbility comes first
     * and KazeSpecialFlyAbility second, so this fruit's flight entry sits at the front rather than
     * after point abilities as in the ZOAN fruits.
     */
    public static final RegistryObject<AkumaNoMiItem> KAZE_KAZE_NO_MI = InoRegistry.registerFruitItem(
            "Kaze Kaze no Mi", 3, FruitType.LOGIA,
            KazeLogiaAbility.INSTANCE, KazeSpecialFlyAbility.INSTANCE, ToppuAbility.INSTANCE,
            JoshoAbility.INSTANCE, OroshiAbility.INSTANCE, ShippuAbility.INSTANCE,
            KamaitachiAbility.INSTANCE, FuuhekiAbility.INSTANCE, TatsumakiAbility.INSTANCE,
            KyuinAbility.INSTANCE);
    /**
     * Uses registerItem rather than registerFruitItem and passes a supplier lambda, so no
     * AbilitySwordItem is built while this field initializes. A new one is built each time the
     * supplier is invoked. The diamond infers BoneBladeAbility as the type argument from the
     * INSTANCE passed in, which matches the declared field type. InoTiers.BONE is read only when
     * the lambda runs.
     */
    public static final RegistryObject<AbilitySwordItem<BoneBladeAbility>> BONE_BLADE =
            InoRegistry.registerItem("Bone Blade",
                    () -> new AbilitySwordItem<>(InoTiers.BONE, BoneBladeAbility.INSTANCE, 7));
    /**
     * Six PARAMECIA abilities with integer argument 1 and no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> KANE_KANE_NO_MI = InoRegistry.registerFruitItem(
            "Kane Kane no Mi", 1, FruitType.PARAMECIA,
            KomyakuAbility.INSTANCE, MeateAbility.INSTANCE, NakamiAbility.INSTANCE,
            KiunAbility.INSTANCE, ZeniNageAbility.INSTANCE, OatariAbility.INSTANCE);
    /**
     * A ZOAN fruit with walk-point and heavy-point entries and five action abilities, for seven
     * entries with integer argument 2.
     */
    public static final RegistryObject<AkumaNoMiItem> KERO_KERO_NO_MI_MODEL_FROG = InoRegistry.registerFruitItem(
            "Kero Kero no Mi, Model: Frog", 2, FruitType.ZOAN,
            KeroKeroWalkPointAbility.INSTANCE,
            KeroKeroHeavyPointAbility.INSTANCE,
            ShitaAbility.INSTANCE, HoppuAbility.INSTANCE,
            NendekiAbility.INSTANCE, ShitaMuchiAbility.INSTANCE,
            TobitsukiAbility.INSTANCE);
    /**
     * A ZOAN fruit with walk-point and heavy-point entries and six action abilities, for eight
     * entries with integer argument 2. ThickFurAbility is passed alongside the active abilities,
     * with nothing in this list marking it apart.
     */
    public static final RegistryObject<AkumaNoMiItem> KUMA_KUMA_NO_MI_MODEL_GRIZZLY = InoRegistry.registerFruitItem(
            "Kuma Kuma no Mi, Model: Grizzly", 2, FruitType.ZOAN,
            KumaKumaWalkPointAbility.INSTANCE,
            KumaKumaHeavyPointAbility.INSTANCE,
            ClawSwipeAbility.INSTANCE, SalmonSwipeAbility.INSTANCE,
            MaulAbility.INSTANCE, RoarAbility.INSTANCE,
            FuryAbility.INSTANCE, ThickFurAbility.INSTANCE);
    /**
     * Six PARAMECIA abilities with integer argument 1 and no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> KUGI_KUGI_NO_MI = InoRegistry.registerFruitItem(
            "Kugi Kugi no Mi", 1, FruitType.PARAMECIA,
            KugizukeAbility.INSTANCE, KugibariAbility.INSTANCE, KugiAmeAbility.INSTANCE,
            KugiYoroiAbility.INSTANCE, KugiDomeAbility.INSTANCE, KuginukiAbility.INSTANCE);
    /**
     * The ability list comes from soles() instead of being written out. The method runs during
     * this field's initializer even though it is declared below, because Java resolves static
     * methods regardless of their position. It is safe to call this early only because soles()
     * reads no InoItems field that might still be null at this point.
     */
    public static final RegistryObject<AkumaNoMiItem> KUTSU_KUTSU_NO_MI =
            InoRegistry.registerFruitItem("Kutsu Kutsu no Mi", 1, FruitType.PARAMECIA,
                    soles());

    // All sole abilities followed by Stomp
    private static RegistryObject[] soles() {
        // Copies the values of KutsuSoles.ALL into a fresh growable list, keeping the order that
        // collection iterates in, so that StompAbility can be appended without modifying
        // KutsuSoles.ALL itself. Reading ALL here triggers KutsuSoles' own class initialization if
        // it has not already run.
        List list = new ArrayList<>(KutsuSoles.ALL.values());
        // Appending after the copy puts Stomp at the last index. For example, if ALL holds four
        // sole entries, the resulting array has length five with Stomp at index 4.
        list.add(StompAbility.INSTANCE);
        // Because the list is raw, toArray(T[]) returns Object[] at compile time, so the cast is
        // needed to get the declared type back. Passing a zero-length RegistryObject array makes
        // toArray allocate a RegistryObject[] of exactly the list's size, so the cast succeeds at
        // run time. Every element must be a RegistryObject, or toArray throws ArrayStoreException.
        return (RegistryObject[]) list.toArray(new RegistryObject[0]);
    }

    /**
     * The first of three MYTHICAL_ZOAN fruits, all with integer argument 3. It passes thirteen
     * entries: walk-point and heavy-point first, nine action abilities, then
     * UnicornRideableAbility and UnicornFlightAbility as the last two. The closing parenthesis on
     * its own line only affects layout.
     */
    public static final RegistryObject<AkumaNoMiItem> UMA_UMA_NO_MI_MODEL_UNICORN = InoRegistry.registerFruitItem(
            "Uma Uma no Mi, Model: Unicorn", 3, FruitType.MYTHICAL_ZOAN,
            UmaUmaWalkPointAbility.INSTANCE,
            UmaUmaHeavyPointAbility.INSTANCE,
            HornThrustAbility.INSTANCE, UnicornChargeAbility.INSTANCE, PrismLanceAbility.INSTANCE,
            StarfallAbility.INSTANCE, PurifyAbility.INSTANCE, SanctuaryAbility.INSTANCE,
            GuidingLightAbility.INSTANCE, MoonlightBurstAbility.INSTANCE, AlicornAbility.INSTANCE,
            UnicornRideableAbility.INSTANCE, UnicornFlightAbility.INSTANCE
    );

    /**
     * The longest list in this class, with sixteen entries. Unlike the other animal fruits, the
     * heavy-point entry comes before the guard-point entry. HydraPoisonImmunityAbility is last,
     * after fourteen action abilities.
     */
    public static final RegistryObject<AkumaNoMiItem> HEBI_HEBI_NO_MI_MODEL_HYDRA = InoRegistry.registerFruitItem(
            "Hebi Hebi no Mi, Model: Hydra", 3, FruitType.MYTHICAL_ZOAN,
            HydraHeavyPointAbility.INSTANCE,
            HydraGuardPointAbility.INSTANCE,
            KingCobraStrikeAbility.INSTANCE, PythonCoilAbility.INSTANCE,
            SeveredHeadAbility.INSTANCE, DiamondbackGuardAbility.INSTANCE,
            HydrasBloodAbility.INSTANCE, TaipanGeyserAbility.INSTANCE,
            BoomslangBlitzAbility.INSTANCE, AnacondaPressAbility.INSTANCE,
            MoltAbility.INSTANCE, KingsnakesFeastAbility.INSTANCE,
            FrenzyAbility.INSTANCE, NineHeadsAbility.INSTANCE,
            LernaeanHeadsAbility.INSTANCE, HydraPoisonImmunityAbility.INSTANCE);

    /**
     * A MYTHICAL_ZOAN fruit with twelve entries: fly-point and assault-point first, eight action
     * abilities, then GriffonRideableAbility and GriffonFlightAbility. The rideable-then-flight
     * ending matches the unicorn fruit.
     */
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_MODEL_GRIFFON = InoRegistry.registerFruitItem(
            "Tori Tori no Mi, Model: Griffon", 3, FruitType.MYTHICAL_ZOAN,
            GriffonFlyPointAbility.INSTANCE,
            GriffonAssaultPointAbility.INSTANCE,
            TalonGrabAbility.INSTANCE, SkydropAbility.INSTANCE, DivingStrikeAbility.INSTANCE,
            WingGaleAbility.INSTANCE, LionsRoarAbility.INSTANCE, RendingTalonsAbility.INSTANCE,
            HoardGuardAbility.INSTANCE, KeenEyesAbility.INSTANCE, GriffonRideableAbility.INSTANCE,
            GriffonFlightAbility.INSTANCE
    );

    /**
     * Nine PARAMECIA abilities with integer argument 3, the highest value used for a PARAMECIA
     * fruit in this class. There is no point ability.
     */
    public static final RegistryObject<AkumaNoMiItem> CHI_CHI_NO_MI = InoRegistry.registerFruitItem(
            "Chi Chi no Mi", 3, FruitType.PARAMECIA,
            BloodSpearAbility.INSTANCE, BloodRushAbility.INSTANCE, BloodTetherAbility.INSTANCE,
            BloodDrainAbility.INSTANCE, BloodShellAbility.INSTANCE, BloodBondAbility.INSTANCE,
            BloodPoolAbility.INSTANCE, BloodFestivalAbility.INSTANCE, BloodReserveAbility.INSTANCE
    );

    /**
     * Converts the values of OkiLaws.ALL straight to an array, which toArray sizes to match the
     * collection. The abilities are passed in that collection's iteration order. If ALL is empty,
     * the fruit is registered with zero ability entries. Unlike soles(), nothing is appended, so
     * the array holds exactly the entries in ALL.
     */
    public static final RegistryObject<AkumaNoMiItem> OKI_OKI_NO_MI = InoRegistry.registerFruitItem(
            "Oki Oki no Mi", 3, FruitType.PARAMECIA,
            OkiLaws.ALL.values().toArray(new RegistryObject[0])
    );

    /**
     * Java initializes a class the first time one of its static methods is invoked, so calling
     * this runs every static field initializer above in textual order, and later calls do nothing.
     * Reading any field has the same effect, because none is a compile-time constant. If any
     * registration call throws, the JVM reports ExceptionInInitializerError here, and later uses
     * of InoItems fail with NoClassDefFoundError.
     */
    public static void init() {
        //No need to do anything here, as this will trigger the items to register themselves onto the EventBus
    }
}
