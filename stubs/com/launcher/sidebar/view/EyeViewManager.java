/*
 * A single shared instance adds a translucent amber, untouchable overlay view on show() and
 * removes it on hide(); a flag makes repeats do nothing.
 */
package com.launcher.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the sidebar module's eye-protection overlay, which can't be had: a translucent
 * amber view over the whole screen, in a window of its own.
 */
public final class EyeViewManager {
    private static EyeViewManager sInstance;
    final WindowManager windowManager;
    final View view;
    boolean shown;

    private EyeViewManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new View(context.getApplicationContext());
        view.setBackgroundColor(0x33ff9900);
    }

    public static EyeViewManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EyeViewManager(context);
        }
        return sInstance;
    }

    public void show() {
        if (!shown) {
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            windowManager.addView(view, new WindowManager.LayoutParams(type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT));
            shown = true;
        }
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }
}
