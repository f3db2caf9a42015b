package com.model.creative.launcher;

import android.content.ContentValues;
import android.content.Intent;

/**
 * An item of the launcher's favorites store: where it sits and what it is.
 */
public class ItemInfo {
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int CONTAINER_DESKTOP = -100;
    /**
     * The app drawer, which holds folders.
     */
    public static final int CONTAINER_DRAWER = -102;

    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    /**
     * What a tap starts: an app's main activity or a shortcut's intent.
     */
    public Intent intent;
    public int appWidgetId = -1;

    /**
     * The columns of this item's favorites row.
     */
    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("title", title != null ? title.toString() : null);
        values.put("intent", intent != null ? intent.toUri(0) : null);
        values.put("appWidgetId", appWidgetId);
    }
}
