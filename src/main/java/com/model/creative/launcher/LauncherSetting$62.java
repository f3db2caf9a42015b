/*
 * Click listener that only reports the preference click to the shared tracking hook. It returns
 * false, so the preference framework carries on with its own click handling.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$62 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$62(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        return false;
    }
}
