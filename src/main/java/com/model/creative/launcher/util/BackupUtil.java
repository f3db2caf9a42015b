package com.model.creative.launcher.util;

import android.content.Context;

public final class BackupUtil {
    public static void backupData(Context context, String title) throws Exception {
    }

    public static void deleteDirectory(String path) {
    }
}
