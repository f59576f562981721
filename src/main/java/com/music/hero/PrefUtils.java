/*
 * Static helpers that read and write booleans in a private preference file named after the package
 * plus _preferences; writes use apply(), so memory updates at once and disk later.
 */
package com.music.hero;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUtils {
    private PrefUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
