package com.launcher.sidebar.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the sidebar module's eye-protection overlay shown as a toast view on MIUI 8,
 * which can't be had: a translucent amber toast view.
 */
public final class EyeViewToast {
    private static EyeViewToast sInstance;
    final Toast toast;

    private EyeViewToast(Context context) {
        toast = new Toast(context.getApplicationContext());
        View view = new View(context.getApplicationContext());
        view.setBackgroundColor(0x33ff9900);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    public static EyeViewToast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EyeViewToast(context);
        }
        return sInstance;
    }

    public void show() {
        toast.show();
    }

    public void hide() {
        toast.cancel();
    }
}
