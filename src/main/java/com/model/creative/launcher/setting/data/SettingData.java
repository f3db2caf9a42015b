/*
 * Wraps the default SharedPreferences in typed static getters and setters. Each getter carries its
 * own default, which callers see until a setter writes the key, and again after restorePrefValue
 * removes it. Every write goes through put, which picks the typed editor call from the boxed value
 * and commits at once. A few getters derive a value instead: getIsVerticalOrientation from the
 * orientation string and getDrawerBgColor from the style. The notification and gesture accessors
 * take their key from the caller.
 */
package com.model.creative.launcher.setting.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.model.creative.launcher.LauncherAppState;
import com.model.creative.launcher.Workspace;

/**
 * The launcher's settings. Each value is kept under one key, the key of the preference that shows
 * it, so the setting screens and the launcher read and write the same entry.
 */
public final class SettingData {

    /**
     * Every accessor reads through this; because it is package-private, other classes of this
     * package can read the same file too.
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Chooses the editor call by runtime type. Boolean, Integer and Float get their typed puts,
     * and anything else is cast to String. So only these four types may be passed (a Long would
     * throw ClassCastException), and a null value goes to putString(null), which removes the key.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit blocks until the write finishes; the boolean it returns is dropped.
        editor.commit();
    }

    public static String getLauncherModel(Context context) {
        // "launcher_model_normal" until switchLauncherModel stores another string.
        return prefs(context).getString("pref_launcher_model", "launcher_model_normal");
    }

    public static void switchLauncherModel(Context context, String model) {
        put(context, "pref_launcher_model", model);
    }

    public static boolean getNightModeEnable(Context context) {
        // Night mode is off by default, while getNightModeDrawer below defaults to true, so it
        // reads as on until a false is stored.
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        put(context, "pref_night_mode_enable", enable);
    }

    public static boolean getNightModeDrawer(Context context) {
        return prefs(context).getBoolean("pref_night_mode_drawer", true);
    }

    public static boolean getNightModeRegularEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_regular_enable", false);
    }

    public static int getNightModeRegularTag(Context context) {
        return prefs(context).getInt("pref_night_mode_regular_tag", 0);
    }

    public static String getNightModeStartTime(Context context) {
        // Stored as strings such as "22:00"; the default window, 22:00 to 07:00, runs past
        // midnight.
        return prefs(context).getString("pref_night_mode_start_time", "22:00");
    }

    public static String getNightModeEndTime(Context context) {
        return prefs(context).getString("pref_night_mode_end_time", "07:00");
    }

    public static String getThemePackageName(Context context) {
        // With nothing stored this is the app's own package name.
        return prefs(context).getString("pref_theme_package_name", "com.model.creative.launcher");
    }

    public static void setThemePackageName(Context context, String packageName) {
        put(context, "pref_theme_package_name", packageName);
    }

    public static void setThemeAppName(Context context, String appName) {
        put(context, "pref_theme_app_name", appName);
    }

    public static String getThemeFileName(Context context) {
        // Empty by default, so DIYThemeIconPreview.currentThemePath then yields THEME_FILE_PATH
        // itself.
        return prefs(context).getString("pref_theme_file_name", "");
    }

    public static void setThemeFileName(Context context, String fileName) {
        put(context, "pref_theme_file_name", fileName);
    }

    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_background", 0);
    }

    public static void setSearchBarBg(Context context, int background) {
        put(context, "pref_search_bar_background", background);
    }

    public static void setDockBgEnable(Context context, boolean enable) {
        put(context, "pref_dock_background_enable", enable);
    }

    public static float getDesktopIconScale(Context context) {
        // getFloat throws ClassCastException if the key holds another type. So scale and size keys
        // must only be written through these float setters, whose values put stores with putFloat.
        return prefs(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static void setDesktopIconScale(Context context, float scale) {
        put(context, "pref_desktop_icon_scale", scale);
    }

    public static float getDesktopTextSize(Context context) {
        return prefs(context).getFloat("pref_desktop_text_size", 1.0f);
    }

    public static void setDesktopTextSize(Context context, float size) {
        put(context, "pref_desktop_text_size", size);
    }

    public static void setDockIconSize(Context context, float scale) {
        put(context, "pref_dock_icon_size", scale);
    }

    public static int getDesktopGridRow(Context context) {
        // The desktop grid defaults to 5 rows by 4 columns, the same as the portrait drawer below;
        // folders default to 4 by 4.
        return prefs(context).getInt("pref_desktop_grid_row", 5);
    }

    public static void setDesktopGridRow(Context context, int rows) {
        put(context, "pref_desktop_grid_row", rows);
    }

    public static int getDesktopGridColumn(Context context) {
        return prefs(context).getInt("pref_desktop_grid_column", 4);
    }

    public static void setDesktopGridColumn(Context context, int columns) {
        put(context, "pref_desktop_grid_column", columns);
    }

    public static int getMaxFolderGridRow(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_row", 4);
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        put(context, "pref_max_folder_grid_row", rows);
    }

    public static int getMaxFolderGridColumn(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_column", 4);
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        put(context, "pref_max_folder_grid_column", columns);
    }

    public static int getDrawerGridRow(Context context) {
        return prefs(context).getInt("pref_drawer_grid_row", 5);
    }

    public static void setDrawerGridRow(Context context, int rows) {
        put(context, "pref_drawer_grid_row", rows);
    }

    public static int getDrawerGridColumn(Context context) {
        return prefs(context).getInt("pref_drawer_grid_column", 4);
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        put(context, "pref_drawer_grid_column", columns);
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        // The landscape defaults swap the shape to 3 rows by 6 columns.
        return prefs(context).getInt("pref_drawer_landscape_grid_row", 3);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        put(context, "pref_drawer_landscape_grid_row", rows);
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return prefs(context).getInt("pref_drawer_landscape_grid_column", 6);
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        put(context, "pref_drawer_landscape_grid_column", columns);
    }

    public static float getDrawerIconScale(Context context) {
        return prefs(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static void setDrawerIconScale(Context context, float scale) {
        put(context, "pref_drawer_icon_scale", scale);
    }

    public static float getDrawerTextSize(Context context) {
        // The drawer's text size defaults to 1.05, a little above the desktop's 1.0.
        return prefs(context).getFloat("pref_drawer_text_size", 1.05f);
    }

    public static void setDrawerTextSize(Context context, float size) {
        put(context, "pref_drawer_text_size", size);
    }

    public static String getDrawerOrientation(Context context) {
        return prefs(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static void setDrawerOrientation(Context context, String orientation) {
        put(context, "pref_drawer_slide_orientation", orientation);
    }

    public static boolean getIsVerticalOrientation(Context context) {
        // Only the exact string "Horizontal" gives false; any other stored value counts as
        // vertical, and with nothing stored the default gives false.
        return !"Horizontal".equals(getDrawerOrientation(context));
    }

    public static String getDrawerTransitionAnimation(Context context) {
        return prefs(context).getString("pref_drawer_transition_animation", "Circle");
    }

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        put(context, "pref_drawer_transition_animation", animation);
    }

    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        put(context, "pref_drawer_bg_color_style", style);
    }

    /**
     * The drawer background of the stored style: the named styles' colours, else the custom one.
     */
    public static int getDrawerBgColor(Context context) {
        // The style cannot be null here, because the getter defaults to "Light" and put turns a
        // null string into a removal, so the string switch cannot throw.
        switch (getDrawerBgColorStyle(context)) {
            case "Light":
                // Colours are ARGB ints. Light is opaque light grey, Dark is black at alpha 0x60
                // (96 of 255, about 38 percent), Transparent has alpha 0, and Blur wallpaper
                // returns opaque black.
                return 0xfff2f2f2;
            case "Dark":
                return 0x60000000;
            case "Transparent":
                return 0x00ffffff;
            case "Blur wallpaper":
                return 0xff000000;
            default:
                return getDrawerCustomBgColor(context);
        }
    }

    public static int getDrawerCustomBgColor(Context context) {
        // Opaque white when no custom colour has been stored.
        return prefs(context).getInt("pref_drawer_bg_color", 0xffffffff);
    }

    public static void setDrawerIconBgColor(Context context, int color) {
        // Writes pref_drawer_bg_color, the key getDrawerCustomBgColor reads.
        put(context, "pref_drawer_bg_color", color);
    }

    /**
     * The drawer's title colour, which the drawer settings store with each background style; black
     * goes with the default light background.
     */
    public static int getDrawerIconLabelColor(Context context) {
        return prefs(context).getInt("pref_drawer_icon_label_color", 0xff000000);
    }

    public static String getHideAppsPkg(Context context) {
        // Empty by default; all the hidden packages live in this one string.
        return prefs(context).getString("pref_hide_apps", "");
    }

    public static void setHideAppsPkg(Context context, String packages) {
        put(context, "pref_hide_apps", packages);
    }

    public static void setDrawerFolderChange(Context context) {
        // Stores only true; within this class only restorePrefValue removes it again.
        put(context, "pref_drawer_folder_change", true);
    }

    /** "" when nothing is stored or the chooser's "disable" entry was saved. */
    public static String getNotificationAppsPkg(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setNotificationAppsPkg(Context context, String value, String key) {
        // The caller supplies the key, so several entries share this accessor;
        // getNotificationAppsPkg must be given the same key to read the value back.
        put(context, key, value);
    }

    public static void setGuestureAction(Context context, String key, String action) {
        put(context, key, action);
    }

    public static String getGuestureAction(Context context, String key) {
        // Gesture actions are strings, and "0" is returned for any key with nothing stored under
        // it.
        return prefs(context).getString(key, "0");
    }

    public static boolean getTidyIconWithRarely(Context context) {
        return prefs(context).getBoolean("pref_tidy_icon_with_rarely", false);
    }

    public static void setTidyIconWithRarely(Context context, boolean tidy) {
        put(context, "pref_tidy_icon_with_rarely", tidy);
    }

    public static boolean getCommonEnableNotificationToolbar(Context context) {
        // Off by default, like the tidy option above and the two status bar toggles below.
        return prefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopTransparentStatusBarClone(Context context) {
        return prefs(context).getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    /**
     * Puts every setting back to its default by removing the stored values. The purchase and the
     * installed version that AppUtil records there are no settings and stay. The grid in use is
     * read again, and the screen that restores them opens anew to show the defaults.
     */
    public static void restorePrefValue(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Removals are only queued on the editor and applied at commit, so the loop walks an
        // unchanged key set.
        for (String key : prefs(context).getAll().keySet()) {
            // Only these two exact keys survive; any other key in the default preferences is
            // removed, whichever class wrote it.
            if (!key.equals("pref_prime_user") && !key.equals("pref_current_version")) {
                editor.remove(key);
            }
        }
        editor.commit();
        // This static flag lives outside the preferences, so removing keys leaves it as it was; it
        // is set to false here.
        Workspace.mSwipeGestureOn = false;
        // Runs after the commit so the profile reads the default grid values; run before it, the
        // profile would read the old ones.
        LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().load(context);
        // Only an Activity can be recreated; with any other context the values are still reset.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }
}
