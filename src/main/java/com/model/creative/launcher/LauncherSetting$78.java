/*
 * Confirm button that restores preference values through SettingData.restorePrefValue for the
 * settings activity, then dismisses the dialog. The dismissal comes after the restore, so it
 * happens only once restorePrefValue returns.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$78 implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;

    LauncherSetting$78(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    public final void onClick(View view) {
        SettingData.restorePrefValue(this.launcherSetting);
        this.dialog.dismiss();
    }
}
