/*
 * Every method works on one private preferences file named by NAME. Writes use apply, so reads see
 * them at once while the disk write finishes in the background. clearAll removes every key in that
 * file, including the stored superDeliveryId that the balance screen sends.
 */
package com.fenlerex.flyman.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static final String NAME = "flyman";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clearAll(Context context) {
        preferences(context).edit().clear().apply();
    }
}
