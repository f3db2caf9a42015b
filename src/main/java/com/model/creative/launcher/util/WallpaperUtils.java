package com.model.creative.launcher.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

public final class WallpaperUtils {
    /** The wallpaper size for a scrolling desktop: twice the portrait width, the full height. */
    public static PointF getWallpaperSuggest(WindowManager wm) {
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new PointF(2 * Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /** Crops the middle of the bitmap to the target's shape and scales it to the target size. */
    public static Bitmap cropWallpaperBitmap(Bitmap bitmap, PointF target) {
        float scale = Math.max(target.x / bitmap.getWidth(), target.y / bitmap.getHeight());
        int w = Math.min(bitmap.getWidth(), Math.round(target.x / scale));
        int h = Math.min(bitmap.getHeight(), Math.round(target.y / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, (int) target.x, (int) target.y, true);
    }
}
