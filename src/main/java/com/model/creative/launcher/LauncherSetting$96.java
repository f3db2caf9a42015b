/*
 * Click listener for a dialog button, holding the settings screen, a context and the dialog; a
 * click sends the user to the system's home chooser and then closes that dialog.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$96 implements View.OnClickListener {
    final LauncherSetting launcherSetting;
    final Context context;
    final MaterialDialog dialog;

    LauncherSetting$96(LauncherSetting launcherSetting, Context context, MaterialDialog materialDialog) {
        this.launcherSetting = launcherSetting;
        this.context = context;
        this.dialog = materialDialog;
    }

    /**
     * Opens the system's home chooser, then closes the dialog.
     */
    public final void onClick(View view) {
        // The chooser is started with the new-task flag, so the stored context need not be an
        // Activity.
        LauncherSetting.makeDefaultLauncherPre(this.context);
        this.dialog.dismiss();
    }
}
