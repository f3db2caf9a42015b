package com.model.creative.launcher;

import android.content.Context;

/**
 * The launcher's process-wide state: its model, icon cache and, once the launcher has started,
 * its device profile.
 */
public final class LauncherAppState {
    private static LauncherAppState sInstance;
    private final Context mContext;
    private final LauncherModel mModel;
    private final IconCache mIconCache;
    private DynamicGrid mDynamicGrid;

    private LauncherAppState(Context context) {
        mContext = context;
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(context, mIconCache);
    }

    public static LauncherAppState getInstance() {
        Context context = LauncherApplication.getContext();
        // The state lives as long as the application: a new application starts it afresh.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new LauncherAppState(context);
        }
        return sInstance;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public DynamicGrid getDynamicGrid() {
        return mDynamicGrid;
    }

    DynamicGrid initDynamicGrid(Context context) {
        if (mDynamicGrid == null) {
            mDynamicGrid = new DynamicGrid(context);
        }
        return mDynamicGrid;
    }
}
