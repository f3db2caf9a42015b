package com.model.creative.launcher.util;

import android.os.Environment;

/** The launcher's folders on external storage. */
public final class FileUtil {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/.ModelLauncher";
    /** One folder a theme, named after it. */
    public static final String THEME_FILE_PATH = ROOT_PATH + "/theme/";
    /** What the DIY editor saves before its theme is written. */
    public static final String DIY_THEME_TEMP_PATH = ROOT_PATH + "/.DIY_theme_temp";

    public static String getBaseBackupPath() {
        return ROOT_PATH + "/backup";
    }
}
