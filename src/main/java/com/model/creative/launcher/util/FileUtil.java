package com.model.creative.launcher.util;

import android.os.Environment;

public final class FileUtil {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/.ModelLauncher";
    public static final String THEME_FILE_PATH = ROOT_PATH + "/theme/";
    public static final String DIY_THEME_TEMP_PATH = ROOT_PATH + "/.DIY_theme_temp";

    public static String getBaseBackupPath() {
        return ROOT_PATH + "/backup";
    }
}
