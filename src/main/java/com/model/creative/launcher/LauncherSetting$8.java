/*
 * Click handler for the share preference: it reports the click and passes the settings activity to
 * AppUtil.shareApp. It returns false so the framework's own click handling still runs.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$8(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        AppUtil.shareApp(this.launcherSetting);
        return false;
    }
}
