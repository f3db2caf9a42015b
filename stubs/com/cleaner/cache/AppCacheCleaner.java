package com.cleaner.cache;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the cleaner module's cache cleaner, which can't be had: it empties this app's
 * cache folders.
 */
public final class AppCacheCleaner {
    public static void clean(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
