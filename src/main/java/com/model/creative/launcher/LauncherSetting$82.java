/*
 * Confirm button for the landscape app drawer grid dialog. It writes the picked rows and columns
 * into the profile's landscape drawer fields, persists them through SettingData with the given
 * activity, shows them in the summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$82 implements View.OnClickListener {
    final Activity activity;
    final NumberPicker columnPicker;
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;

    LauncherSetting$82(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.launcherSetting.mProfile.allAppsLandscapeGridNumRows = this.rowPicker.getValue();
        this.launcherSetting.mProfile.allAppsLandscapeGridNumCols = this.columnPicker.getValue();
        SettingData.setDrawerLandscapeGridRow(this.activity, this.rowPicker.getValue());
        SettingData.setDrawerLandscapeGridColumn(this.activity, this.columnPicker.getValue());
        // Like the portrait handler, the summary comes straight from the pickers: rows 3 and
        // columns 6 give "3 x 6".
        this.launcherSetting.pref_drawer_landscape_grid_size.setSummary(this.rowPicker.getValue() + " x " + this.columnPicker.getValue());
        this.dialog.dismiss();
    }
}
