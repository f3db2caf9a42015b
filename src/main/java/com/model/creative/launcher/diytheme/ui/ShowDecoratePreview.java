/*
 * Builds the icons that onDraw lays out from plainIcons. readLocalDIYIcon loads plainIcons from
 * the icon step's folder or, when IconThemeWokerTask.path is empty, from the current theme's
 * folder. Every entry point ends in show, which rebuilds from plainIcons, so a new plate never
 * stacks on an old one.
 */
package com.model.creative.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.model.creative.launcher.diytheme.task.IconThemeWokerTask;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.util.FileUtil;

import static com.model.creative.launcher.diytheme.ui.DIYThemeIconPreview.DESKTOP_ICONS;

/** The decorate step's preview: the picked icons, the desktop ones on a decoration's back plate. */
public class ShowDecoratePreview extends DIYCommonPreView {
    /**
     * The undecorated icons; only readLocalDIYIcon replaces them, and show always starts from
     * them.
     */
    private Bitmap[] plainIcons;
    private Bitmap[] icons;

    public ShowDecoratePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        readLocalDIYIcon();
    }

    /** Reads the icons picked in the icon step, and shows them undecorated. */
    public void readLocalDIYIcon() {
        String path = IconThemeWokerTask.path;
        plainIcons = DIYThemeIconPreview.loadIcons(getContext(),
                TextUtils.isEmpty(path) ? DIYThemeIconPreview.currentThemePath(getContext()) : path);
        show(null);
    }

    /** Shows the decoration downloaded under .DIY_decorate_temple. */
    public void LoadBitmap(String name) {
        // If the plate file is missing, decodeFile gives null and show draws the plain icons.
        show(BitmapFactory.decodeFile(FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + name + "/theme_back_icon.png"));
    }

    public void useCurThemeDecorate(String themePath) {
        show(BitmapFactory.decodeFile(themePath + "/theme_back_icon.png"));
    }

    private void show(Bitmap back) {
        // A shallow copy: the hot seat slots, index 8 on, keep the bitmaps of plainIcons and stay
        // undecorated.
        icons = plainIcons.clone();
        for (int i = 0; back != null && i < DESKTOP_ICONS; i++) {
            // Each desktop icon gets its own mutable copy of the plate to draw on. The icon is
            // inset a tenth on each side, so on a 100 by 100 plate it fills Rect(10, 10, 90, 90).
            icons[i] = back.copy(Bitmap.Config.ARGB_8888, true);
            int w = back.getWidth();
            int h = back.getHeight();
            new Canvas(icons[i]).drawBitmap(plainIcons[i], null, new Rect(w / 10, h / 10, w - w / 10, h - h / 10), null);
        }
        invalidate();
    }

    /** Saves the desktop icons as shown. */
    public void saveDispalyIcon() {
        // Writes only indices 0 to 7; DIYThemeIconPreview.saveHotSeatIcon writes the hot seat
        // ones.
        for (int i = 0; i < DESKTOP_ICONS; i++) {
            DIYUtils.saveImage(icons[i], FileUtil.DIY_THEME_TEMP_PATH, DIYThemeIconPreview.themeIconName[i] + ".png");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DIYThemeIconPreview.drawIcons(canvas, icons, getWidth(), getHeight());
    }
}
