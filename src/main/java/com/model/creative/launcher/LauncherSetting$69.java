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

    /**
     * Normal mode is accepted at once. S10 and iOS modes are accepted only when their plugin is
     * installed. Otherwise a toast and the store page are shown and the change is rejected.
     */
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        boolean equals = TextUtils.equals(charSequence, "launcher_model_normal");
        // Any value other than the three known ones leaves equals false, so it is rejected and
        // nothing is switched.
        if (!equals) {
            if (TextUtils.equals(charSequence, "launcher_model_s10")) {
                if (!AppUtil.isInstalledPackage(this.launcherSetting, "com.model.creative.launcher.s10.plugin")) {
                    Toast.makeText(this.launcherSetting, "Please install Model S10 Plugin", Toast.LENGTH_SHORT).show();
                    AppUtil.gotoGooglePlay(this.launcherSetting, "com.model.creative.launcher.s10.plugin");
                    equals = false;
                } else {
                    equals = true;
                }
            } else if (TextUtils.equals(charSequence, "launcher_model_ios")) {
                if (!AppUtil.isInstalledPackage(this.launcherSetting, "com.model.creative.launcher.os.plugin")) {
                    Toast.makeText(this.launcherSetting, "Please install Model IOS Plugin", Toast.LENGTH_SHORT).show();
                    AppUtil.gotoGooglePlay(this.launcherSetting, "com.model.creative.launcher.os.plugin");
                    equals = false;
                } else {
                    equals = true;
                }
            }
        }
        // The model is switched only on acceptance, so stored state matches the shown choice.
        if (equals) {
            SettingData.switchLauncherModel(this.launcherSetting, (String) obj);
        }
        return equals;
    }
}
