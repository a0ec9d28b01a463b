// Replacement for akumalib's KeptForms, written from the add-on's calls.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** The forms the game keeps on the user instead of dropping them (the add-on names which). */
public final class KeptForms
{
    private static final List<Predicate<MorphInfo>> KEPT = new ArrayList<>();

    private KeptForms()
    {
    }

    public static void keep(Predicate<MorphInfo> forms)
    {
        KEPT.add(forms);
    }

    public static boolean isKept(MorphInfo form)
    {
        for (Predicate<MorphInfo> forms : KEPT)
        {
            if (forms.test(form))
            {
                return true;
            }
        }
        return false;
    }
}
