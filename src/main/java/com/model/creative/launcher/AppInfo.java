package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An installed app as the launcher shows it, or an app or shortcut icon of the desktop.
 */
public class AppInfo extends ItemInfo {
    public Bitmap iconBitmap;
    public ComponentName componentName;

    public AppInfo() {
        itemType = ITEM_TYPE_APPLICATION;
    }

    /**
     * A shortcut keeps its icon in its row: nothing else can draw it again.
     */
    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        if (itemType == ITEM_TYPE_SHORTCUT && iconBitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
    }
}
