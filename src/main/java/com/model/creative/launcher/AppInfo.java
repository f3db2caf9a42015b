package com.model.creative.launcher;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * An installed app as the launcher shows it.
 */
public class AppInfo extends ItemInfo {
    public Bitmap iconBitmap;
    public ComponentName componentName;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }
}
