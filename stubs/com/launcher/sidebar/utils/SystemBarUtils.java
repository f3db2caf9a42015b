package com.launcher.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the sidebar module's system bar helper, which can't be had.
 */
public final class SystemBarUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * The platform's navigation bar height, or 0 where the platform has no such dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
