/*
 * "Later" click listener: counts one more postponement in a static counter shared by all
 * launchers, then closes the dialog.
 */
package com.model.creative.launcher;

import android.view.View;

import com.charging.dialog.PromptDialog;

final class Launcher$129 implements View.OnClickListener {
    final PromptDialog dialog;

    Launcher$129(PromptDialog promptDialog) {
        this.dialog = promptDialog;
    }

    @Override
    public final void onClick(View view) {
        Launcher.laterCount++;
        this.dialog.dismiss();
    }
}
