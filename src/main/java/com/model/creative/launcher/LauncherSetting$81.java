/*
 * Confirm button for the portrait app drawer grid dialog. It writes the picked rows and columns
 * into the profile's portrait drawer fields, persists them through SettingData with the given
 * activity, shows them in the summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$81 implements View.OnClickListener {
    final Activity activity;
    final NumberPicker columnPicker;
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;

    LauncherSetting$81(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.launcherSetting.mProfile.allAppsPortraitGridNumRows = this.rowPicker.getValue();
        this.launcherSetting.mProfile.allAppsPortraitGridNumCols = this.columnPicker.getValue();
        SettingData.setDrawerGridRow(this.activity, this.rowPicker.getValue());
        SettingData.setDrawerGridColumn(this.activity, this.columnPicker.getValue());
        // The summary reads the pickers again rather than the profile, with the same result: rows
        // 5 and columns 4 give "5 x 4".
        this.launcherSetting.pref_drawer_grid_size.setSummary(this.rowPicker.getValue() + " x " + this.columnPicker.getValue());
        this.dialog.dismiss();
    }
}
