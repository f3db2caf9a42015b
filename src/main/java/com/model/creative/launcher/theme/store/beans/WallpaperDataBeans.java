package com.model.creative.launcher.theme.store.beans;

import java.io.Serializable;

/** One wallpaper: from the wallpaper config, or picked from the gallery (WallpaperLocalUri). */
public class WallpaperDataBeans implements Serializable {
    public String WallpaperUri;
    public String WallpaperThumbUri;
    public String WallpaperThumbPath;
    public String WallpaperLocalUri;
}
