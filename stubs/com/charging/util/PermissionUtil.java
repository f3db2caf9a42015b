package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Stand-in for the charging module's permission helper, which can't be had.
 */
public final class PermissionUtil {
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
