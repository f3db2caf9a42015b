/*
 * Backs up launcher data by copying two app folders into a named backup folder, and deletes
 * folders through the DIY delete helper. backupData resolves both source folders and hands each to
 * copy. copy walks folders recursively and streams each file across.
 */
package com.model.creative.launcher.util;

import android.content.Context;

import com.model.creative.launcher.diytheme.util.DIYUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BackupUtil {
    /**
     * Copies what the desktop and the settings hold, the app's databases and shared preferences
     * folders, into FileUtil.getBaseBackupPath()/title under the same names.
     */
    public static void backupData(Context context, String title) throws Exception {
        File target = new File(FileUtil.getBaseBackupPath(), title);
        File dataDir = new File(context.getApplicationInfo().dataDir);
        // The databases folder is found through the path of one database file, so every file in
        // that folder is copied, not just launcher.db.
        copy(context.getDatabasePath("launcher.db").getParentFile(), new File(target, "databases"));
        copy(new File(dataDir, "shared_prefs"), new File(target, "shared_prefs"));
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            // This throws only when the target folder neither exists nor can be made. An existing
            // folder is reused, and its same-named files are overwritten.
            if (!to.isDirectory() && !to.mkdirs()) {
                throw new IOException("Can't create " + to);
            }
            for (String name : from.list()) {
                copy(new File(from, name), new File(to, name));
            }
        } else if (from.exists()) {
            InputStream in = new FileInputStream(from);
            try {
                OutputStream out = new FileOutputStream(to);
                try {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The nested finally blocks close the output stream and then the input stream,
                    // even when a read or write throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Deletes the file or folder at path with all it holds.
     */
    public static void deleteDirectory(String path) {
        DIYUtils.delete(new File(path));
    }
}
