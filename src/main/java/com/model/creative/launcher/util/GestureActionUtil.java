/*
 * Shows or hides the status bar over an activity by adding or clearing the full-screen flag on
 * that activity's window.
 */
package com.model.creative.launcher.util;

import android.app.Activity;
import android.view.WindowManager;

public final class GestureActionUtil {
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
