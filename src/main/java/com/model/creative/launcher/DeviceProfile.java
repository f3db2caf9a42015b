package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * The grid sizes in use, read from the stored settings; the setting screens change them in place
 * and store them, so the next start reads the same sizes; restoring the defaults reads them again.
 */
public final class DeviceProfile {
    public float numRows;
    public float numColumns;
    public int folderNumRows;
    public int folderNumColumns;
    public int allAppsPortraitGridNumRows;
    public int allAppsPortraitGridNumCols;
    public int allAppsLandscapeGridNumRows;
    public int allAppsLandscapeGridNumCols;

    DeviceProfile(Context context) {
        load(context);
    }

    /**
     * Reads the stored sizes.
     */
    public void load(Context context) {
        numRows = SettingData.getDesktopGridRow(context);
        numColumns = SettingData.getDesktopGridColumn(context);
        folderNumRows = SettingData.getMaxFolderGridRow(context);
        folderNumColumns = SettingData.getMaxFolderGridColumn(context);
        allAppsPortraitGridNumRows = SettingData.getDrawerGridRow(context);
        allAppsPortraitGridNumCols = SettingData.getDrawerGridColumn(context);
        allAppsLandscapeGridNumRows = SettingData.getDrawerLandscapeGridRow(context);
        allAppsLandscapeGridNumCols = SettingData.getDrawerLandscapeGridColumn(context);
    }
}
