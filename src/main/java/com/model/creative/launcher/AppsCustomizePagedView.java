package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * The app drawer: the drawer folders, then the installed apps, in a grid of the drawer's columns.
 */
public class AppsCustomizePagedView extends GridLayout {
    final ArrayList<FolderInfo> mFolders = new ArrayList<>();
    ArrayList<AppInfo> mApps = new ArrayList<>();
    ArrayList<Object> mWidgets;
    ArrayList<Object> mWidgetsAndShortcuts;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().allAppsPortraitGridNumCols);
    }

    void setApps(ArrayList<AppInfo> apps) {
        mApps = apps;
        removeAllViews();
        Launcher launcher = (Launcher) getContext();
        for (FolderInfo folder : mFolders) {
            addCell(launcher.createFolderIcon(folder, true));
        }
        for (AppInfo app : apps) {
            addCell(launcher.createShortcut(app));
        }
    }

    void addFolder(FolderInfo info) {
        mFolders.add(info);
        setApps(mApps);
    }

    private void addCell(View view) {
        LayoutParams lp = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        lp.width = 0;
        addView(view, lp);
    }

    public void removeFolder(FolderInfo info) {
        mFolders.remove(info);
        View view = findViewWithTag(info);
        if (view != null) {
            removeView(view);
        }
    }
}
