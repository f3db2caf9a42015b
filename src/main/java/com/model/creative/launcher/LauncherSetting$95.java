package com.model.creative.launcher;

import android.content.DialogInterface;

final class LauncherSetting$95 implements DialogInterface.OnDismissListener {
    final LauncherSetting launcherSetting;

    LauncherSetting$95(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
