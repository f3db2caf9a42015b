/*
 * Confirm button that turns on the swipe-down gesture. It sets the static
 * Workspace.mSwipeGestureOn flag, stores the value "1" under pref_guesture_swipe_down, checks the
 * given checkbox to match and then closes the dialog.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$74 implements View.OnClickListener {
    final CheckBoxPreference pref_key;
    final MaterialDialog dialog;
    final Context context;

    LauncherSetting$74(Context context, CheckBoxPreference checkBoxPreference, MaterialDialog materialDialog) {
        this.context = context;
        this.pref_key = checkBoxPreference;
        this.dialog = materialDialog;
    }

    public final void onClick(View view) {
        Workspace.mSwipeGestureOn = true;
        SettingData.setGuestureAction(this.context, "pref_guesture_swipe_down", "1");
        this.pref_key.setChecked(true);
        this.dialog.dismiss();
    }
}
