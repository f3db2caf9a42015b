package com.lib.ch;

import android.content.Context;

/**
 * Stand-in for the charging module's version record, which can't be had: it keeps the time its
 * slide was last offered.
 */
public final class ChargingVersionService {
    public static void saveChargingFBSlideTime(Context context) {
        context.getSharedPreferences("charging", Context.MODE_PRIVATE).edit()
                .putLong("fb_slide_time", System.currentTimeMillis()).commit();
    }
}
