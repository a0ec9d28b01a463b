/*
 * Forces the static initialisation of a fixed set of ability classes by reading each one's
 * INSTANCE field once, so their static initialisers run when this code runs instead of at whatever
 * first use would otherwise trigger them. init is the only entry point, and it hands each field
 * value to touch, a method that does nothing with it. The classes are initialised one by one in
 * the order written, grouped by the package they come from. The class keeps no state of its own,
 * and calling init again does nothing more, because the JVM initialises a class only once per
 * class loader.
 */
package com.garrezo.inofruits.init;

import com.garrezo.inofruits.abilities.baibai.BaiBunshinAbility;
import com.garrezo.inofruits.abilities.baibai.BaizoAbility;
import com.garrezo.inofruits.abilities.baibai.FukuseiAbility;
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
import com.garrezo.inofruits.abilities.gamugamu.KikyuAbility;
import com.garrezo.inofruits.abilities.gamugamu.NebaDanAbility;
import com.garrezo.inofruits.abilities.gamugamu.NebaashiAbility;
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
import com.garrezo.inofruits.abilities.somesome.EnoguAbility;
import com.garrezo.inofruits.abilities.somesome.EnoguDamaAbility;
import com.garrezo.inofruits.abilities.somesome.HogoshokuAbility;
import com.garrezo.inofruits.abilities.somesome.IkusaGeshoAbility;
import com.garrezo.inofruits.abilities.somesome.ShirushiAbility;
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
import com.garrezo.inofruits.abilities.kanikani.HasamikomiAbility;
import com.garrezo.inofruits.abilities.kanikani.KaniKaniGuardPointAbility;
import com.garrezo.inofruits.abilities.kanikani.KaniKaniHeavyPointAbility;
import com.garrezo.inofruits.abilities.kanikani.YokobashiriAbility;
import com.garrezo.inofruits.abilities.kazekaze.FuuhekiAbility;
import com.garrezo.inofruits.abilities.kazekaze.JoshoAbility;
import com.garrezo.inofruits.abilities.kazekaze.KamaitachiAbility;
import com.garrezo.inofruits.abilities.kazekaze.KazeLogiaAbility;
import com.garrezo.inofruits.abilities.kazekaze.KazeSpecialFlyAbility;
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
import com.garrezo.inofruits.abilities.kizakiza.KizaModoshiAbility;
import com.garrezo.inofruits.abilities.kobokobo.ChiKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.HakoKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.HaraKoboAbility;
import com.garrezo.inofruits.abilities.kobokobo.TeKoboAbility;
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
import com.garrezo.inofruits.abilities.shioshio.KesshoNoYariAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioBaraiAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioLogiaAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNagareAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNoAmeAbility;
import com.garrezo.inofruits.abilities.shioshio.ShioNoWaAbility;
import com.garrezo.inofruits.abilities.shioshio.ShiozukeAbility;
import com.garrezo.inofruits.abilities.sujisuji.ChoyakuAbility;
import com.garrezo.inofruits.abilities.sujisuji.HasaiAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiFullPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiLowerPointAbility;
import com.garrezo.inofruits.abilities.sujisuji.SujiSujiUpperPointAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.DochuAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.JibashiriAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.KabeAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.NomikomiAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsubuteAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiLogiaAbility;
import com.garrezo.inofruits.abilities.tsuchitsuchi.TsuchiTsuchiGolemAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.IpponzuriAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.KaginawaAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.TsuriageAbility;
import com.garrezo.inofruits.abilities.tsuritsuri.TsuribitoAbility;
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

/**
 * Holds no fields and is never instantiated by the code here. Everything happens through static
 * methods.
 */
public class InoAbilities {
    /**
     * Makes 157 touch calls in sequence, and each argument expression is a static field read that
     * initialises the named class if that has not happened yet. If a static initialiser throws, an
     * ExceptionInInitializerError leaves this method at that line, no later line runs, and any
     * later use of that class fails with NoClassDefFoundError. If two threads call this at once,
     * the JVM's class initialisation lock lets each initialiser run once, and a thread may block
     * while the other finishes a class. A class missing from this list is initialised only when
     * something else first uses it.
     */
    public static void init() {
        // Seven classes from the itaita package come first, and the two point classes are read
        // before its other five.
        touch(ItaItaWalkPointAbility.INSTANCE);
        touch(ItaItaHeavyPointAbility.INSTANCE);
        touch(WeaselBoundAbility.INSTANCE);
        touch(RendingClawsAbility.INSTANCE);
        touch(FerretDartAbility.INSTANCE);
        touch(SaigoppeAbility.INSTANCE);
        touch(DeathSleepAbility.INSTANCE);
        // Six honehone classes: HoneHonePointAbility is read before the five others, so its
        // initialiser runs first.
        touch(HoneHonePointAbility.INSTANCE);
        touch(BoneThrowAbility.INSTANCE);
        touch(BoneBladeAbility.INSTANCE);
        touch(BoneShardsAbility.INSTANCE);
        touch(BoneMendAbility.INSTANCE);
        touch(SpareBoneAbility.INSTANCE);
        // Four kobokobo classes, read in an order that differs from their alphabetical import
        // order.
        touch(TeKoboAbility.INSTANCE);
        touch(HakoKoboAbility.INSTANCE);
        touch(ChiKoboAbility.INSTANCE);
        touch(HaraKoboAbility.INSTANCE);
        // Five somesome classes. Any effect one initialiser has on another runs in this order, so
        // moving a line moves that effect.
        touch(EnoguAbility.INSTANCE);
        touch(EnoguDamaAbility.INSTANCE);
        touch(ShirushiAbility.INSTANCE);
        touch(HogoshokuAbility.INSTANCE);
        touch(IkusaGeshoAbility.INSTANCE);
        // Seven shioshio classes, with ShioLogiaAbility read first and ShioNagareAbility last.
        touch(ShioLogiaAbility.INSTANCE);
        touch(KesshoNoYariAbility.INSTANCE);
        touch(ShiozukeAbility.INSTANCE);
        touch(ShioBaraiAbility.INSTANCE);
        touch(ShioNoWaAbility.INSTANCE);
        touch(ShioNoAmeAbility.INSTANCE);
        touch(ShioNagareAbility.INSTANCE);
        // Six waniwani classes. As in the itaita group, the walk point class comes before the
        // heavy point class.
        touch(WaniWaniWalkPointAbility.INSTANCE);
        touch(WaniWaniHeavyPointAbility.INSTANCE);
        touch(LungingBiteAbility.INSTANCE);
        touch(BellyCrawlAbility.INSTANCE);
        touch(DeathRollAbility.INSTANCE);
        touch(TailSweepAbility.INSTANCE);
        // Three baibai classes. This group is complete before any nezunezu class begins
        // initialising.
        touch(BaiBunshinAbility.INSTANCE);
        touch(BaizoAbility.INSTANCE);
        touch(FukuseiAbility.INSTANCE);
        // Six nezunezu classes, again with walk point before heavy point, followed by four more.
        touch(NezuNezuWalkPointAbility.INSTANCE);
        touch(NezuNezuHeavyPointAbility.INSTANCE);
        touch(EkibyoAbility.INSTANCE);
        touch(HasshoAbility.INSTANCE);
        touch(HigeAbility.INSTANCE);
        touch(KajiruAbility.INSTANCE);
        // Four chikuchiku classes. A failure in any of them stops every group below from being
        // touched.
        touch(ChikusekiAbility.INSTANCE);
        touch(ChikudanAbility.INSTANCE);
        touch(ChikukenAbility.INSTANCE);
        touch(KaihoAbility.INSTANCE);
        // Five ichiichi classes, with IrekaeAbility read before ZenIrekaeAbility.
        touch(IrekaeAbility.INSTANCE);
        touch(ZenIrekaeAbility.INSTANCE);
        touch(SurikaeAbility.INSTANCE);
        touch(HikikaeAbility.INSTANCE);
        touch(MemaiAbility.INSTANCE);
        // Seven zukuzuku classes. The two point classes and then the flight class come before the
        // other four.
        touch(ZukuZukuFlyPointAbility.INSTANCE);
        touch(ZukuZukuAssaultPointAbility.INSTANCE);
        touch(ZukuZukuFlightAbility.INSTANCE);
        touch(AnshiAbility.INSTANCE);
        touch(WashizukamiAbility.INSTANCE);
        touch(HabatakiAbility.INSTANCE);
        touch(KazakiribaneAbility.INSTANCE);
        // Five nejineji classes, with the single point class first.
        touch(NejiNejiPointAbility.INSTANCE);
        touch(RasenAbility.INSTANCE);
        touch(NejikiriAbility.INSTANCE);
        touch(NejikomiAbility.INSTANCE);
        touch(TotsushinAbility.INSTANCE);
        // Eight mushimushi classes, the largest group after kazekaze. The two point classes and
        // the flight class again lead.
        touch(MushiMushiFlyPointAbility.INSTANCE);
        touch(MushiMushiHeavyPointAbility.INSTANCE);
        touch(MushiMushiFlightAbility.INSTANCE);
        touch(MushiAbility.INSTANCE);
        touch(KyuketsuAbility.INSTANCE);
        touch(ChibukureAbility.INSTANCE);
        touch(ChibukuroAbility.INSTANCE);
        touch(KabashiraAbility.INSTANCE);
        // Seven tsuchitsuchi classes, with the Logia class first and the golem class last.
        touch(TsuchiLogiaAbility.INSTANCE);
        touch(DochuAbility.INSTANCE);
        touch(JibashiriAbility.INSTANCE);
        touch(KabeAbility.INSTANCE);
        touch(NomikomiAbility.INSTANCE);
        touch(TsubuteAbility.INSTANCE);
        touch(TsuchiTsuchiGolemAbility.INSTANCE);
        // Six isaisa classes. The guard point class is read before the heavy point class, as in
        // the kanikani and fugufugu groups.
        touch(IsaIsaGuardPointAbility.INSTANCE);
        touch(IsaIsaHeavyPointAbility.INSTANCE);
        touch(IsaRideableAbility.INSTANCE);
        touch(TaiatariAbility.INSTANCE);
        touch(ShiofukiAbility.INSTANCE);
        touch(UtagoeAbility.INSTANCE);
        // Four tsuritsuri classes. None of them is a point class, so every class in this group is
        // plain.
        touch(IpponzuriAbility.INSTANCE);
        touch(TsuriageAbility.INSTANCE);
        touch(KaginawaAbility.INSTANCE);
        touch(TsuribitoAbility.INSTANCE);
        // Seven yugeyuge classes, opened by the Logia class, as in the shioshio, tsuchitsuchi and
        // kazekaze groups.
        touch(YugeLogiaAbility.INSTANCE);
        touch(KumoriAbility.INSTANCE);
        touch(NettoAbility.INSTANCE);
        touch(FunshutsuAbility.INSTANCE);
        touch(SuijokiBakuhatsuAbility.INSTANCE);
        touch(SuijokiFunshinAbility.INSTANCE);
        touch(MusuAbility.INSTANCE);
        // Nine kazekaze classes, the largest group. The Logia class is first and
        // KazeSpecialFlyAbility is last.
        touch(KazeLogiaAbility.INSTANCE);
        touch(ToppuAbility.INSTANCE);
        touch(JoshoAbility.INSTANCE);
        touch(OroshiAbility.INSTANCE);
        touch(KamaitachiAbility.INSTANCE);
        touch(FuuhekiAbility.INSTANCE);
        touch(TatsumakiAbility.INSTANCE);
        touch(ShippuAbility.INSTANCE);
        touch(KazeSpecialFlyAbility.INSTANCE);
        // Five sujisuji classes. The upper, lower and full point classes are read in that order
        // before the other two.
        touch(SujiSujiUpperPointAbility.INSTANCE);
        touch(SujiSujiLowerPointAbility.INSTANCE);
        touch(SujiSujiFullPointAbility.INSTANCE);
        touch(HasaiAbility.INSTANCE);
        touch(ChoyakuAbility.INSTANCE);
        // Four kanikani classes, with guard point before heavy point.
        touch(KaniKaniGuardPointAbility.INSTANCE);
        touch(KaniKaniHeavyPointAbility.INSTANCE);
        touch(YokobashiriAbility.INSTANCE);
        touch(HasamikomiAbility.INSTANCE);
        // Five watawata classes. FlammableAbility is read last, after the four other classes.
        touch(WatagumoAbility.INSTANCE);
        touch(WatahoAbility.INSTANCE);
        touch(WataYoroiAbility.INSTANCE);
        touch(WatazumiAbility.INSTANCE);
        touch(FlammableAbility.INSTANCE);
        // Five usausa classes. Walk point comes before heavy point, and then three others follow.
        touch(UsaUsaWalkPointAbility.INSTANCE);
        touch(UsaUsaHeavyPointAbility.INSTANCE);
        touch(UshiroGeriAbility.INSTANCE);
        touch(DattoAbility.INSTANCE);
        touch(UsagitobiAbility.INSTANCE);
        // Seven fugufugu classes, with guard point and heavy point first.
        touch(FuguFuguGuardPointAbility.INSTANCE);
        touch(FuguFuguHeavyPointAbility.INSTANCE);
        touch(BochoAbility.INSTANCE);
        touch(TogeuchiAbility.INSTANCE);
        touch(HosuiAbility.INSTANCE);
        touch(TogeAbility.INSTANCE);
        touch(DokuAbility.INSTANCE);
        // Five gamugamu classes. This group has no point class, and its order differs from the
        // import order.
        touch(NebaDanAbility.INSTANCE);
        touch(FuusenAbility.INSTANCE);
        touch(KikyuAbility.INSTANCE);
        touch(BanjiGamuAbility.INSTANCE);
        touch(NebaashiAbility.INSTANCE);
        // Six mitsumitsu classes, read in an order that differs from the alphabetical import
        // order.
        touch(MitsuNumaAbility.INSTANCE);
        touch(MitsuGoromoAbility.INSTANCE);
        touch(MitsuGusuriAbility.INSTANCE);
        touch(KohakuAbility.INSTANCE);
        touch(AmahadaAbility.INSTANCE);
        touch(MitsuSuberiAbility.INSTANCE);
        // Three kizakiza classes. Together with baibai, this is the smallest group.
        touch(KizaDashiAbility.INSTANCE);
        touch(HikisageAbility.INSTANCE);
        touch(KizaModoshiAbility.INSTANCE);
        // Four kanekane classes. Their initialisers run after every group above has finished.
        touch(KomyakuAbility.INSTANCE);
        touch(MeateAbility.INSTANCE);
        touch(NakamiAbility.INSTANCE);
        touch(KiunAbility.INSTANCE);
        // The seven kerokero classes end the list. Walk point and heavy point lead this group, and
        // TobitsukiAbility is the last class this method initialises.
        touch(KeroKeroWalkPointAbility.INSTANCE);
        touch(KeroKeroHeavyPointAbility.INSTANCE);
        touch(ShitaAbility.INSTANCE);
        touch(HoppuAbility.INSTANCE);
        touch(NendekiAbility.INSTANCE);
        touch(ShitaMuchiAbility.INSTANCE);
        touch(TobitsukiAbility.INSTANCE);
    }
    // Reading each INSTANCE is enough to force its class to initialise.
    private static void touch(Object ignored) {}
}
