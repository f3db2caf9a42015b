package com.model.creative.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.SeekBar;

import com.model.creative.launcher.setting.pref.BaseSettingActivity;
import com.model.creative.launcher.setting.sub.IconListPreference;
import com.model.creative.request.StatReporter;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends BaseSettingActivity {
    boolean isCharge;
    boolean isUpdataDefaultLauncherSummarry;
    DeviceProfile mProfile;
    int mDesktopTitleSize;
    int mTitlePart = 4;

    CheckBoxPreference pref_desktop_hide_notification_bar;
    CheckBoxPreference pref_desktop_transparent_status_bar_clone;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_enable_notification_toolbar;
    CheckBoxPreference pref_set_default_launcher;
    Preference pref_desktop_icon_scale;
    Preference pref_desktop_grid_size;
    Preference pref_drawer_grid_size;
    Preference pref_drawer_landscape_grid_size;
    Preference pref_max_folder_grid_size;
    IconListPreference pref_icon_theme;

    static void GAOnPreferenceClick(Preference preference) {
        StatReporter.logEvent(preference.getContext(), "click_" + preference.getKey());
    }

    static void GAOnPreferenceChange(Preference preference, Object newValue) {
        StatReporter.logEventWithType(preference.getContext(), "change_" + preference.getKey(), String.valueOf(newValue));
    }

    static void GAOnImportAndGuide(String event, String type, Context context) {
        StatReporter.logEventWithType(context, event, type);
    }

    static void showNoticesDialog(Context context, CheckBoxPreference preference) {
    }

    static void access$1400(LauncherSetting launcherSetting, Context context, Preference preference) {
    }

    static int access$4300$4dec3c28(SeekBar seekBar, int part) {
        return seekBar.getProgress();
    }

    static void rate(Context context) {
    }

    static void searchGOLauncherTheme(Context context, String packagePrefix) {
    }

    public static void makeDefaultLauncherPre(Context context) {
    }

    /**
     * A prime feature's entry leads a user who is not prime to the prime features screen.
     */
    static void setupPrimePreferenceClick(final Activity activity, Preference preference) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference p) {
                    ABCPrimeFeaturesPrefActivity.startActivity(activity);
                    return true;
                }
            });
        }
    }

    /**
     * Marks a prime feature's entry with the prime badge.
     */
    static void setupPrimePreferenceLayout(Preference preference) {
        if (preference != null) {
            preference.setWidgetLayoutResource(R.layout.prime_preference_widget);
        }
    }
}
