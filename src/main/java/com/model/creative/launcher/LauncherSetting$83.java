/*
 * Confirm button for the desktop grid size dialog. It writes the picked rows and columns into the
 * profile's desktop grid fields, persists them through SettingData with the given activity, shows
 * them in the summary and closes the dialog.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$83 implements View.OnClickListener {
    final Activity activity;
    final NumberPicker columnPicker;
    final MaterialDialog dialog;
    final LauncherSetting launcherSetting;
    final NumberPicker rowPicker;

    LauncherSetting$83(LauncherSetting launcherSetting, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, MaterialDialog dialog) {
        this.launcherSetting = launcherSetting;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.launcherSetting.mProfile.numRows = this.rowPicker.getValue();
        this.launcherSetting.mProfile.numColumns = this.columnPicker.getValue();
        SettingData.setDesktopGridRow(this.activity, this.rowPicker.getValue());
        SettingData.setDesktopGridColumn(this.activity, this.columnPicker.getValue());
        // The profile fields are cast to int before joining, so the summary shows whole numbers,
        // such as "5 x 4" for pickers at 5 and 4.
        this.launcherSetting.pref_desktop_grid_size.setSummary(((int) this.launcherSetting.mProfile.numRows) + " x " + ((int) this.launcherSetting.mProfile.numColumns));
        this.dialog.dismiss();
    }
}
