/*
 * Click handler for the rate preference: it reports the click, then calls LauncherSetting.rate
 * with the settings activity. It returns false so default click handling continues.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$7(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        LauncherSetting.rate(this.launcherSetting);
        return false;
    }
}
