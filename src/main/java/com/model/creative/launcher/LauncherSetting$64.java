/*
 * Click handler for the desktop icon scale preference: after reporting the click it opens the
 * scale dialog. The settings activity goes in as both of the first two arguments, together with
 * pref_desktop_icon_scale.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$64 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$64(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.showDesktopIconScaleDialog(this.launcherSetting, this.launcherSetting, this.launcherSetting.pref_desktop_icon_scale);
        return false;
    }
}
