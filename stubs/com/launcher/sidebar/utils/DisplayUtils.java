package com.launcher.sidebar.utils;

import android.content.Context;

/** Stand-in for the sidebar module's DisplayUtils (outside code that can't be had): dp to pixels. */
public final class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
