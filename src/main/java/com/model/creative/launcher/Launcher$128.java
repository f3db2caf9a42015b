/*
 * Click listener that opens the Play store link it was given and then closes the prompt dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;

import com.charging.dialog.PromptDialog;
import com.model.creative.launcher.util.AppUtil;

final class Launcher$128 implements View.OnClickListener {
    final Activity activity;
    final PromptDialog dialog;
    final String targetLink;

    Launcher$128(Activity activity, String targetLink, PromptDialog dialog) {
        this.activity = activity;
        this.targetLink = targetLink;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Navigation starts before dismissal, so the dialog stays up until the store intent has
        // been launched.
        AppUtil.gotoGooglePlayByUrl(this.activity, this.targetLink);
        this.dialog.dismiss();
    }
}
