package com.model.creative.launcher.diytheme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.model.creative.launcher.diytheme.task.IconThemeWokerTask;
import com.model.creative.launcher.diytheme.util.DIYUtils;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.FileUtil;

/** The icon step's preview: the icons of the picked pack, or the native ones, on the desktop. */
public class DIYThemeIconPreview extends DIYCommonPreView {
    /** A theme folder's icon files (".png"): the desktop's first, then the hot seat's. */
    public static final String[] themeIconName = {"camera", "gallery", "calendar", "clock",
            "settings", "music", "email", "calculator", "phone", "contacts", "sms", "browser"};
    public static final int DESKTOP_ICONS = 8;
    /** The default icons of the maker's other launchers carry the theme's icon names. */
    public static final String[] ooDefaultIconName = themeIconName;
    public static final String[] s8DefaultIconName = themeIconName;
    public static final String[] iiDefaultIconName = themeIconName;
    public static final String[] kkOrnnDefaultIconName = themeIconName;

    private Bitmap[] icons;

    public DIYThemeIconPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        LoadNativeIcon();
    }

    public static String currentThemePath(Context context) {
        return FileUtil.THEME_FILE_PATH + SettingData.getThemeFileName(context);
    }

    /** The folder's icons; one it lacks is the system's default app icon. */
    public static Bitmap[] loadIcons(Context context, String folder) {
        Bitmap nativeIcon = DIYUtils.toBitmap(context.getPackageManager().getDefaultActivityIcon());
        Bitmap[] icons = new Bitmap[themeIconName.length];
        for (int i = 0; i < icons.length; i++) {
            Bitmap icon = BitmapFactory.decodeFile(folder + "/" + themeIconName[i] + ".png");
            icons[i] = icon != null ? icon : nativeIcon;
        }
        return icons;
    }

    /** Two desktop rows of four from mid-height, then the hot seat row at the bottom. */
    public static void drawIcons(Canvas canvas, Bitmap[] icons, int width, int height) {
        int size = width / 5;
        int span = (width - size * 4) / 5;
        for (int i = 0; i < icons.length; i++) {
            int left = span + (i % 4) * (size + span);
            int top = i < DESKTOP_ICONS ? height / 2 + (i / 4) * (size + width / 18) : height - size - width / 13;
            canvas.drawBitmap(icons[i], null, new Rect(left, top, left + size, top + size), null);
        }
    }

    /** Shows the icon pack unpacked into the theme's "_preview" folder. */
    public void LoadBitmap(String themeName) {
        IconThemeWokerTask.path = FileUtil.THEME_FILE_PATH + themeName + "_preview";
        icons = loadIcons(getContext(), IconThemeWokerTask.path);
        invalidate();
    }

    /** Shows the icons the launcher has now: the current theme's, else the system's. */
    public void LoadNativeIcon() {
        IconThemeWokerTask.path = "";
        icons = loadIcons(getContext(), currentThemePath(getContext()));
        invalidate();
    }

    public void saveHotSeatIcon() {
        for (int i = DESKTOP_ICONS; i < icons.length; i++) {
            DIYUtils.saveImage(icons[i], FileUtil.DIY_THEME_TEMP_PATH, themeIconName[i] + ".png");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcons(canvas, icons, getWidth(), getHeight());
    }
}
