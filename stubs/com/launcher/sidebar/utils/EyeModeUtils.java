package com.launcher.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the sidebar module's eye-protection settings, which can't be had: the mode is a
 * stored flag that the sidebar's switch sets.
 */
public final class EyeModeUtils {
    private static boolean sEnabled;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("eye_mode", Context.MODE_PRIVATE);
    }

    /**
     * Reloads the stored state.
     */
    public static void init(Context context) {
        sEnabled = prefs(context).getBoolean("enabled", false);
    }

    public static boolean isEnabled(Context context) {
        return sEnabled;
    }

    public static void setEnabled(Context context, boolean enabled) {
        sEnabled = enabled;
        prefs(context).edit().putBoolean("enabled", enabled).commit();
    }
}
