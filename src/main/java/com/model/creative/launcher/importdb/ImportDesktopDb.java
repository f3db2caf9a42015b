/*
 * Base for a launcher whose home-screen data can be imported, with subclasses supplying the
 * provider authority, package and display name. getAppIcon loads that package's icon and falls
 * back to a bundled drawable when the lookup fails. doImport queries the provider's favorites and
 * workspaceScreens tables, passes the cursors to an ImportManager and finally calls moveData.
 */
package com.model.creative.launcher.importdb;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.model.creative.launcher.R;

public abstract class ImportDesktopDb {

	public abstract String getAuthority();
	public abstract String getPackageName();
	public abstract String getAppName();

	public final Drawable getAppIcon(Context context) {
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		try {
			String packageName = getPackageName();
			drawable = pm.getApplicationIcon(packageName);
		} catch (Exception e) {
		}
		if (drawable == null) {
			drawable = context.getResources().getDrawable(R.drawable.abc_preview_bg);
		}
		return drawable;
	}

	/**
	 * A failure reading favorites aborts with false. A failure reading workspace screens instead
	 * derives the screens from the favorites, so only the first query must succeed.
	 */
	public final boolean doImport(Context context, ImportDesktopDb item) {
		ContentResolver cr = context.getContentResolver();
		ImportManager importManager = new ImportManager();
		try {
			String uri = "content://" + getAuthority() + "/favorites?notify=true";
			Cursor cursor = cr.query(Uri.parse(uri), null, null, null, null);
			importManager.setupFavoritesData(context, cursor, item);
		} catch (Exception e) {
			return false;
		}
		try {
			String uri = "content://" + getAuthority() + "/workspaceScreens?notify=true";
			Cursor workspaceScreensCursor = cr.query(Uri.parse(uri), null, null, null, null);
			importManager.setupWorkspaceScreensData(workspaceScreensCursor);
		} catch (Exception e) {
			importManager.setupWorkspaceScreensDataByFavorites();
		}
		importManager.moveData(context, cr);
		return true;
	}

}
