/*
 * Confirm button for the folder grid size dialog. It copies the row and column pickers into the
 * settings profile, persists both through SettingData using the given activity, updates the
 * preference summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$80 implements View.OnClickListener {
    final Activity activity;
    final NumberPicker columnPicker;
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;

    LauncherSetting$80(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.launcherSetting.mProfile.folderNumRows = this.rowPicker.getValue();
        this.launcherSetting.mProfile.folderNumColumns = this.columnPicker.getValue();
        // The profile and the stored settings receive the same picker values.
        SettingData.setMaxFolderGridRow(this.activity, this.rowPicker.getValue());
        SettingData.setMaxFolderGridColumn(this.activity, this.columnPicker.getValue());
        // The summary is built from the profile fields just set, so rows 4 and columns 3 give "4 x
        // 3".
        this.launcherSetting.pref_max_folder_grid_size.setSummary(this.launcherSetting.mProfile.folderNumRows + " x " + this.launcherSetting.mProfile.folderNumColumns);
        this.dialog.dismiss();
    }
}
