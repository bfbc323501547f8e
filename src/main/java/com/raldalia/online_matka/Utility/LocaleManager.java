/*
 * Reads the primary locale of the resources' configuration, from the locale list on API 24 and
 * later and from the single locale field before that.
 */
package com.raldalia.online_matka.Utility;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager {
    /** The locale the resources are currently shown in. */
    public static Locale getLocale(Resources res) {
        if (Build.VERSION.SDK_INT >= 24) {
            return res.getConfiguration().getLocales().get(0);
        }
        return res.getConfiguration().locale;
    }
}
