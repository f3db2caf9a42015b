/*
 * Lays out the drawer as a grid that setApps rebuilds in full on each call: first folder icons
 * from mFolders, then the given apps, each in a column of equal width. addFolder appends a folder
 * and rebuilds the grid. removeFolder drops only the folder's view and its stored contents. The
 * views come from the hosting Launcher, so this view must sit in a Launcher and have a parent,
 * whose background it colours.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * The app drawer: the drawer folders, then the installed apps, in a grid of the drawer's columns
 * (the landscape ones in landscape), on the drawer's background.
 */
public class AppsCustomizePagedView extends GridLayout {
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    ArrayList<AppInfo> mApps = new ArrayList<>();
    ArrayList<Object> mWidgets;
    ArrayList<Object> mWidgetsAndShortcuts;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
        // Old cells are removed first, so repeated calls never stack duplicates.
        removeAllViews();
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        setColumnCount(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? grid.allAppsLandscapeGridNumCols : grid.allAppsPortraitGridNumCols);
        ((View) getParent()).setBackgroundColor(SettingData.getDrawerBgColor(getContext()));
        Launcher launcher = (Launcher) getContext();
        for (FolderInfo folder : mFolders) {
            addCell(launcher.createFolderIcon(folder, true));
        }
        for (AppInfo app : apps) {
            addCell(launcher.createShortcut(app, true));
        }
    }

    void addFolder(FolderInfo info) {
        mFolders.add(info);
        setApps(mApps);
    }

    private void addCell(View view) {
        LayoutParams lp = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        // Width 0 with column weight 1 gives every column the same width.
        lp.width = 0;
        addView(view, lp);
    }

    /**
     * Takes the folder out of the drawer and the store.
     */
    public void removeFolder(FolderInfo info) {
        mFolders.remove(info);
        LauncherModel.deleteFolderContentsFromDatabase(getContext(), info);
        // Found by tag, since each folder icon's tag is its FolderInfo.
        View view = findViewWithTag(info);
        if (view != null) {
            removeView(view);
        }
    }
}
