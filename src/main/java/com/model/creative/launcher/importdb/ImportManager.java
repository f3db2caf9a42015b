package com.model.creative.launcher.importdb;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.model.creative.launcher.ItemInfo;
import com.model.creative.launcher.LauncherProvider;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Copies another launcher's favorites and screens into this launcher's own store.
 */
public final class ImportManager {
	/**
	 * The favorites columns that this launcher's store shares with the other launchers'.
	 */
	private static final String[] FAVORITES_COLUMNS = {"_id", "title", "intent", "container", "screen", "cellX",
			"cellY", "spanX", "spanY", "itemType", "appWidgetId", "icon"};

	private final ArrayList<ContentValues> mFavorites = new ArrayList<>();
	private final ArrayList<ContentValues> mScreens = new ArrayList<>();

	/**
	 * Reads every favorites row. A launcher that serves no favorites gives no cursor, and the
	 * exception refuses the import.
	 */
	public void setupFavoritesData(Context context, Cursor cursor, ImportDesktopDb item) {
		try {
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				for (String column : FAVORITES_COLUMNS) {
					int index = cursor.getColumnIndex(column);
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					if (cursor.getType(index) == Cursor.FIELD_TYPE_BLOB) {
						values.put(column, cursor.getBlob(index));
					} else {
						values.put(column, cursor.getString(index));
					}
				}
				mFavorites.add(values);
			}
		} finally {
			cursor.close();
		}
	}

	public void setupWorkspaceScreensData(Cursor cursor) {
		try {
			while (cursor.moveToNext()) {
				mScreens.add(screen(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
						cursor.getInt(cursor.getColumnIndexOrThrow("screenRank"))));
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * One screen for each screen number that the desktop's favorites use, in their order.
	 */
	public void setupWorkspaceScreensDataByFavorites() {
		mScreens.clear();
		TreeSet<Long> screenIds = new TreeSet<>();
		for (ContentValues values : mFavorites) {
			Long container = values.getAsLong("container");
			if (container != null && container == ItemInfo.CONTAINER_DESKTOP && values.getAsLong("screen") != null) {
				screenIds.add(values.getAsLong("screen"));
			}
		}
		int rank = 0;
		for (long screenId : screenIds) {
			mScreens.add(screen(screenId, rank++));
		}
	}

	private static ContentValues screen(long id, int rank) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("screenRank", rank);
		return values;
	}

	/**
	 * Replaces this launcher's favorites and screens with the ones read.
	 */
	public void moveData(Context context, ContentResolver cr) {
		cr.delete(LauncherProvider.CONTENT_URI, null, null);
		cr.delete(LauncherProvider.SCREENS_CONTENT_URI, null, null);
		cr.bulkInsert(LauncherProvider.CONTENT_URI, mFavorites.toArray(new ContentValues[0]));
		cr.bulkInsert(LauncherProvider.SCREENS_CONTENT_URI, mScreens.toArray(new ContentValues[0]));
	}
}
