/*
 * Click handler that opens this app's own store listing through AppUtil.gotoGooglePlay, using the
 * running package name. It returns true, so the preference framework treats the click as fully
 * handled.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$67 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$67(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        AppUtil.gotoGooglePlay(this.launcherSetting, this.launcherSetting.getPackageName());
        return true;
    }
}
