package com.model.creative.launcher.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class MiuiUtil {
    /**
     * The MIUI version from the system property "ro.miui.ui.version.name" ("V8" gives 8), or -1
     * off MIUI.
     */
    public static int getMiuiVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String name = (String) get.invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * True when this app may draw over other apps; before Android 6 the grant came with the
     * install.
     */
    public static boolean checkFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
