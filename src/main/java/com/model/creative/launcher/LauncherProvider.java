/*
 * Serves one SQLite database, launcher.db, with a favorites table and a workspaceScreens table,
 * both created the first time the helper opens the file. Every operation takes its table name
 * straight from the URI's first path segment, so the two content URIs reach their tables without
 * any URI matching. Each write notifies observers of the URI it was given, and each query
 * registers its cursor on that URI so those notifications reach it.
 */
package com.model.creative.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's own favorites store: the favorites table (what sits where on the desktop, the
 * dock, in the drawer's folders and in folders) and the workspace screens table. A URI names its
 * table by its first path segment, as in content://com.model.creative.launcher.settings/favorites.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.model.creative.launcher.settings";
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);
    public static final Uri SCREENS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_WORKSPACE_SCREENS);

    /**
     * Made in onCreate; the database file itself opens on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private SQLiteOpenHelper mOpenHelper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 for any row inserted without one.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                    + " appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Example: the favorites URI gives vnd.android.cursor.dir/favorites; every URI is treated
        // as a whole table.
        return "vnd.android.cursor.dir/" + uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mOpenHelper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        // SQLite reports a failed insert as -1; the caller then gets null instead of a row URI,
        // and no change is announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The row id appended here is what LauncherModel parses back as the new item's or screen's
        // id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
        // Observers are notified even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
