/*
 * Converts dp to pixels, rounding to the nearest pixel; 10dp at density 1.5 gives 15.5, which
 * truncates to 15.
 */
package com.model.creative.launcher.util;

import android.content.Context;

public final class UIUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
