/*
 * Declares the DIY theme model: wallpapers return directly as a list, while icon packs and
 * decorations arrive later through an OnLoadDataListener, with a ProgressBar and a timeout
 * Runnable passed along.
 */
package com.model.creative.launcher.diytheme.model;

import android.widget.ProgressBar;

import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public interface IDIYThemeBiz {
    List<WallpaperDataBeans> getWallpaper();

    void getThemeIcon(OnLoadDataListener listener, ProgressBar progressBar, Runnable timeout);

    void getDecorate(OnLoadDataListener listener, ProgressBar progressBar, Runnable timeout);
}
