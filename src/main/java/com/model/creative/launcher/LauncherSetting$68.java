/*
 * Receiver that, on the color-theme action, marks the color icon theme as selected. It updates the
 * icon-theme preference summary and stores the theme package and app name through SettingData;
 * other actions are ignored.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$68 extends BroadcastReceiver {
    final LauncherSetting launcherSetting;

    LauncherSetting$68(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(LauncherSetting.ACTION_COLOR_THEME_SETTING)) {
            this.launcherSetting.pref_icon_theme.setSummary(this.launcherSetting.getString(R.string.color_icon_theme));
            // With EXTRA_PREF_CHANGE true, setThemePackageName runs twice in order: first with the
            // launcher's own package, then with the color-theme package below.
            if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
                SettingData.setThemePackageName(this.launcherSetting, "com.model.creative.launcher");
            }
            SettingData.setThemePackageName(this.launcherSetting, "com.model.creative.launcher.colortheme");
            SettingData.setThemeAppName(this.launcherSetting, this.launcherSetting.getString(R.string.color_icon_theme));
        }
    }
}
