/*
 * Click handler for the hide-notification-bar checkbox: it reports the click, and when the box is
 * now checked it shows the notices dialog for that preference.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$61 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$61(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
            LauncherSetting.showNoticesDialog(this.launcherSetting, this.launcherSetting.pref_desktop_hide_notification_bar);
            // The box is cleared right after the dialog is shown, so the click alone never leaves
            // it checked.
            this.launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);
        }
        return false;
    }
}
