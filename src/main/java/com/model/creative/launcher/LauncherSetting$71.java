/*
 * Change listener for the set-default-launcher switch. It flags the default-launcher summary for
 * refresh, then compares the requested state with the checkbox's current state. It always returns
 * true, so the new value is stored.
 */
package com.model.creative.launcher;

import android.os.Build;
import android.preference.Preference;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$71 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$71(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.GAOnPreferenceChange(preference, newValue);
        this.launcherSetting.isUpdataDefaultLauncherSummarry = true;
        if ((Boolean) newValue) {
            // The checkbox still holds the old state here. Turning the switch on while unchecked
            // opens a dialog whose message depends on Build.BRAND, with three brands getting their
            // own text; its positive button runs LauncherSetting$96, and dismissing it runs
            // LauncherSetting$95.
            if (!this.launcherSetting.pref_set_default_launcher.isChecked()) {
                LauncherSetting.GAOnPreferenceClick(preference);
                MaterialDialog materialDialog = new MaterialDialog(this.launcherSetting);
                String brand = Build.BRAND;
                if (brand.equals("Xiaomi")) {
                    materialDialog.setMessage(R.string.set_default_launcher_title_for_xiaomi);
                } else if (brand.equals("Meizu")) {
                    materialDialog.setMessage(R.string.set_default_launcher_title_for_meizu);
                } else if (brand.equals("HONOR")) {
                    materialDialog.setMessage(R.string.set_default_launcher_title_for_huawei);
                } else {
                    materialDialog.setMessage(R.string.set_default_launcher_title);
                }
                materialDialog.setTitle(R.string.set_default_launcher).setPositiveButton(R.string.set_default_launcher, new LauncherSetting$96(this.launcherSetting, this.launcherSetting, materialDialog)).setOnDismissListener(new LauncherSetting$95(this.launcherSetting)).show();
            }
        } else if (this.launcherSetting.pref_set_default_launcher.isChecked()) {
            LauncherSetting.GAOnPreferenceClick(preference);
            LauncherSetting.makeDefaultLauncherPre(this.launcherSetting);
        }
        return true;
    }
}
