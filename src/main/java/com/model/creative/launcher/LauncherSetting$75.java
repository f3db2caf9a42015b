/*
 * Button handler that opens the system notification listener settings screen and then dismisses
 * the dialog it belongs to.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$75 implements View.OnClickListener {
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;

    LauncherSetting$75(LauncherSetting launcherSetting, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.dialog = materialDialog;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.launcherSetting.startActivity(intent);
        this.dialog.dismiss();
    }
}
