/*
 * Holds the path of the downloaded wallpaper config on external storage and checks whether a
 * thumbnail file exists, treating a null path as absent.
 */
package com.model.creative.launcher.theme.store.util;

import com.model.creative.launcher.util.FileUtil;

import java.io.File;

public final class WallpaperUtil {
    /** The wallpaper config that WpaperConfigService downloads. */
    public static final String CONFIG_PATH = FileUtil.ROOT_PATH + "/.wallpaper/wallpaper_config.json";

    public static boolean NetWallpaperThumbExists(String thumbPath) {
        return thumbPath != null && new File(thumbPath).exists();
    }
}
