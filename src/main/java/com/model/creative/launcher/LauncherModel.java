package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's data: the installed apps and the favorites store.
 */
public class LauncherModel {
    public static final class AllAppsList {
        public final ArrayList<AppInfo> data = new ArrayList<>();
    }

    private final Context mContext;
    private final IconCache mIconCache;
    public final AllAppsList mBgAllAppsList = new AllAppsList();

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /**
     * Reads the apps that the package manager lists for the app drawer.
     */
    void loadAllApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        mBgAllAppsList.data.clear();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.title = info.loadLabel(mContext.getPackageManager());
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            app.iconBitmap = mIconCache.getIcon(info);
            mBgAllAppsList.data.add(app);
        }
    }

    /**
     * Deletes the folder and every item inside it from the favorites store.
     */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        ContentResolver cr = context.getContentResolver();
        String id = String.valueOf(info.id);
        cr.delete(LauncherProvider.CONTENT_URI, "_id=? OR container=?", new String[]{id, id});
    }
}
