/*
 * Click handler for the prime features entry. After reporting the click, it shows an
 * already-charged toast when isCharge is set, and otherwise opens ABCPrimeFeaturesPrefActivity
 * from the settings screen.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.widget.Toast;

final class LauncherSetting$70 implements Preference.OnPreferenceClickListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$70(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.GAOnPreferenceClick(preference);
        if (this.launcherSetting.isCharge) {
            Toast.makeText(this.launcherSetting, R.string.already_charge, Toast.LENGTH_SHORT).show();
        } else {
            ABCPrimeFeaturesPrefActivity.startActivity(this.launcherSetting);
        }
        return false;
    }
}
