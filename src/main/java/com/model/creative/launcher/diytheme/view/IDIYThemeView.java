/*
 * Receives each loaded list (icon packs, wallpapers or decorations) through its own setter, so the
 * screen can show it.
 */
package com.model.creative.launcher.diytheme.view;

import com.model.creative.launcher.diytheme.model.DecorateBean;
import com.model.creative.launcher.diytheme.model.ThemeIconBeans;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;

import java.util.List;

public interface IDIYThemeView {
    void setThemeIconData(List<ThemeIconBeans> list);

    void setWallpaperData(List<WallpaperDataBeans> list);

    void setDecorateData(List<DecorateBean> list);
}
