package com.launcher.theme.store.config;

import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.theme.store.util.WallpaperUtil;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the theme store module's WpaperConfigService (outside code that can't be had):
 * a(context) downloads the wallpaper config from the theme server into WallpaperUtil.CONFIG_PATH,
 * then broadcasts _WALLPAPER_ONLINE_ACTION.
 */
public final class WpaperConfigService {
    public static void a(final Context context) {
        final String url = DIYUtils.getThemeServer(context) + DIYUtils.WALLPAPER_CONFIG;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (DIYUtils.writeFile(new File(WallpaperUtil.CONFIG_PATH), DIYUtils.download(url))) {
                        context.sendBroadcast(new Intent("_WALLPAPER_ONLINE_ACTION"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
