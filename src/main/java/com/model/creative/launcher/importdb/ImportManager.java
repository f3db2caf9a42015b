package com.model.creative.launcher.importdb;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

/**
 * Copies another launcher's favorites and screens into this launcher's own store.
 */
public final class ImportManager {
    public void setupFavoritesData(Context context, Cursor cursor, ImportDesktopDb item) {
    }

    public void setupWorkspaceScreensData(Cursor cursor) {
    }

    public void setupWorkspaceScreensDataByFavorites() {
    }

    public void moveData(Context context, ContentResolver cr) {
    }
}
