/*
 * Change listener for the launcher model list. It accepts the new value only when it is the normal
 * model, or a model whose plugin package is installed. It applies the switch through SettingData
 * and returns the decision, so a rejected value is not saved by the preference.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$69 implements Preference.OnPreferenceChangeListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$69(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        CharSequence model = (CharSequence) newValue;
        // launcher_model_normal needs no plugin and is accepted at once.
        boolean accepted = TextUtils.equals(model, "launcher_model_normal");
        // Any value other than the three known ones leaves accepted false, so it is rejected and
        // nothing is switched.
        if (!accepted) {
            if (TextUtils.equals(model, "launcher_model_s10")) {
                // A missing plugin gets a toast and that plugin's store page. For example,
                // choosing launcher_model_s10 without the s10 plugin returns false, and the list
                // keeps its old value.
                if (!AppUtil.isInstalledPackage(this.launcherSetting, "com.model.creative.launcher.s10.plugin")) {
                    Toast.makeText(this.launcherSetting, "Please install Model S10 Plugin", Toast.LENGTH_SHORT).show();
                    AppUtil.gotoGooglePlay(this.launcherSetting, "com.model.creative.launcher.s10.plugin");
                    accepted = false;
                } else {
                    accepted = true;
                }
            } else if (TextUtils.equals(model, "launcher_model_ios")) {
                if (!AppUtil.isInstalledPackage(this.launcherSetting, "com.model.creative.launcher.os.plugin")) {
                    Toast.makeText(this.launcherSetting, "Please install Model IOS Plugin", Toast.LENGTH_SHORT).show();
                    AppUtil.gotoGooglePlay(this.launcherSetting, "com.model.creative.launcher.os.plugin");
                    accepted = false;
                } else {
                    accepted = true;
                }
            }
        }
        if (accepted) {
            SettingData.switchLauncherModel(this.launcherSetting, (String) newValue);
        }
        return accepted;
    }
}
