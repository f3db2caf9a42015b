package com.model.creative.launcher;

import android.content.DialogInterface;

final class LauncherSetting$95 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$95(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    /**
     * The switch turned on before the dialog; closed without a choice, it goes back to what the
     * system holds.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        this.launcherSetting.pref_set_default_launcher.setChecked(LauncherSetting.isDefaultLauncher(this.launcherSetting));
    }
}
