/*
 * Builds the launcher's picture of its data and keeps it current. loadAllApps fills the drawer's
 * app list from the package manager, and startLoader reads the screens and favorites rows from
 * LauncherProvider, sorts them into desktop items, drawer folders and folder contents, and hands
 * them to the Launcher through its bind methods. startLoader stores that Launcher, and onReceive
 * and the widget binding call back into it, so they depend on startLoader having run first.
 * startLoader does not call loadAllApps itself; it binds the app list as it stands. The static
 * helpers write single items and screens to the store and delete folders from it.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher's data: the installed apps and the favorites store. As a receiver it hears the
 * package changes and the drawer folders that the drawer settings send.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * The list object itself is handed to the launcher, so each reload clears and refills the very
     * list the launcher holds.
     */
    public static final class AllAppsList {
        public final ArrayList<AppInfo> data = new ArrayList<>();
    }

    private final Context mContext;
    private final IconCache mIconCache;
    public final AllAppsList mBgAllAppsList = new AllAppsList();
    /**
     * Set by startLoader; every later bind from this model goes to this launcher.
     */
    private Launcher mCallbacks;

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /**
     * Reads the apps that the package manager lists for the app drawer.
     */
    void loadAllApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        // Cleared first so a reload replaces the apps instead of appending duplicates, and an app
        // that is no longer listed drops out.
        mBgAllAppsList.data.clear();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.title = info.loadLabel(mContext.getPackageManager());
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // The intent names exactly this activity and carries FLAG_ACTIVITY_NEW_TASK, so the
            // app starts in a task of its own.
            app.intent = Intent.makeMainActivity(app.componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.iconBitmap = mIconCache.getIcon(info);
            mBgAllAppsList.data.add(app);
        }
    }

    /**
     * Reads the screens and the favorites from the store and binds them, the drawer's apps and the
     * widgets to the launcher.
     */
    void startLoader(Launcher callbacks) {
        mCallbacks = callbacks;
        ContentResolver cr = mContext.getContentResolver();
        ArrayList<Long> screens = new ArrayList<>();
        // Screen ids are collected in screenRank order, which is the order they are bound in.
        Cursor c = cr.query(LauncherProvider.SCREENS_CONTENT_URI, null, null, null, "screenRank");
        while (c.moveToNext()) {
            screens.add(c.getLong(c.getColumnIndexOrThrow("_id")));
        }
        c.close();

        ArrayList<ItemInfo> desktopItems = new ArrayList<>();
        ArrayList<FolderInfo> drawerFolders = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        c = cr.query(LauncherProvider.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            ItemInfo item;
            int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
            long id = c.getLong(c.getColumnIndexOrThrow("_id"));
            if (itemType == ItemInfo.ITEM_TYPE_APPLICATION || itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
                AppInfo app = new AppInfo();
                // A row whose intent string fails to parse is dropped entirely and never bound.
                try {
                    app.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    continue;
                }
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                // A stored icon blob wins; only rows without one fall back to the icon cache,
                // looked up by the parsed intent.
                app.iconBitmap = icon != null ? BitmapFactory.decodeByteArray(icon, 0, icon.length)
                        : mIconCache.getIcon(app.intent);
                item = app;
            } else if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                // Goes through the map so that contents read earlier and this folder row end up in
                // the same FolderInfo.
                item = findOrMakeFolder(folders, id);
            } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                item = new ItemInfo();
                item.appWidgetId = c.getInt(c.getColumnIndexOrThrow("appWidgetId"));
            } else {
                // Rows of any other item type are skipped.
                continue;
            }
            item.id = id;
            item.itemType = itemType;
            item.title = c.getString(c.getColumnIndexOrThrow("title"));
            item.container = c.getLong(c.getColumnIndexOrThrow("container"));
            item.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
            item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
            item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
            // A stored span of 0 becomes 1, so each item covers at least one cell in each
            // direction.
            item.spanX = Math.max(1, c.getInt(c.getColumnIndexOrThrow("spanX")));
            item.spanY = Math.max(1, c.getInt(c.getColumnIndexOrThrow("spanY")));
            // Desktop items and drawer folders go to their own lists, and a non-negative container
            // is the id of the folder holding the item; rows with any other negative container are
            // read but bound nowhere by this loader.
            if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                desktopItems.add(item);
            } else if (item.container == ItemInfo.CONTAINER_DRAWER) {
                // The cast requires every row in the drawer container to be a folder row; any
                // other type there throws ClassCastException.
                drawerFolders.add((FolderInfo) item);
            } else if (item.container >= 0) {
                // Example: a shortcut with container 7 joins folder 7's contents, whether folder
                // 7's own row was read before or after it.
                findOrMakeFolder(folders, item.container).contents.add(item);
            }
        }
        c.close();

        // Binding runs on the calling thread in this order: screens, desktop items, drawer
        // folders, drawer apps, then widgets and shortcuts.
        callbacks.bindScreens(screens);
        callbacks.bindItems(desktopItems);
        callbacks.bindDrawerFolders(drawerFolders);
        callbacks.bindAllApplications(mBgAllAppsList.data);
        loadAndBindWidgetsAndShortcuts();
    }

    /**
     * A folder's row may come after the rows of its contents.
     */
    private static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> folders, long id) {
        // Example: a content row names container 7 before row 7 is read, so an empty FolderInfo is
        // stored under 7; when row 7 arrives, that same object gets its id, title and position.
        FolderInfo folder = folders.get(id);
        if (folder == null) {
            folder = new FolderInfo();
            folders.put(id, folder);
        }
        return folder;
    }

    /**
     * Binds the installed widgets, and then the widgets with the shortcut activities.
     */
    private void loadAndBindWidgetsAndShortcuts() {
        // The installed widget providers go into an Object list so they can later share one list
        // with the shortcut activities.
        ArrayList<Object> widgets = new ArrayList<Object>(AppWidgetManager.getInstance(mContext).getInstalledProviders());
        mCallbacks.bindWidgetsModel(widgets);
        // A fresh copy, so adding the shortcut activities leaves the widget-only list that was
        // just bound untouched.
        ArrayList<Object> widgetsAndShortcuts = new ArrayList<>(widgets);
        widgetsAndShortcuts.addAll(mContext.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
        mCallbacks.bindPackagesUpdated(widgetsAndShortcuts);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every action other than the drawer-folder one falls through to a full reload of the
        // apps, widgets and shortcuts.
        if (Launcher.ACTION_DRAWER_ADD_FOLDER_EVENT.equals(intent.getAction())) {
            // The drawer settings send the chosen apps as component names. The folder is kept in
            // the store, each app in a row of its own inside it.
            ArrayList<Parcelable> components = intent.getParcelableArrayListExtra("intent_key_apps");
            FolderInfo folder = new FolderInfo();
            folder.title = context.getString(R.string.folder_name);
            folder.container = ItemInfo.CONTAINER_DRAWER;
            // Inserted before its apps so that folder.id holds the new row id, which each app row
            // then stores as its container.
            addItemToDatabase(context, folder);
            for (AppInfo app : mBgAllAppsList.data) {
                // Only apps already in the drawer list can join; a component name matching no
                // loaded app is ignored, and each match adds the same AppInfo object the drawer
                // list holds.
                if (components.contains(app.componentName)) {
                    folder.contents.add(app);
                    ContentValues values = new ContentValues();
                    app.onAddToDatabase(values);
                    // Set after onAddToDatabase so the row keeps the new folder's id as its
                    // container.
                    values.put("container", folder.id);
                    context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
                }
            }
            // The folder is bound only after all its rows are written, with its contents already
            // filled in.
            mCallbacks.bindDrawerFolder(folder);
            return;
        }
        // A package was added, changed or removed.
        loadAllApps();
        // The reloaded list is rebound along with widgets and shortcuts; favorites rows are not
        // reread here.
        mCallbacks.bindAllApplications(mBgAllAppsList.data);
        loadAndBindWidgetsAndShortcuts();
    }

    static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // The provider returns the table URI with the new row id appended, as in .../favorites/12,
        // and that last segment becomes item.id.
        item.id = Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Adds a screen after the others and returns its id.
     */
    static long addScreenToDatabase(Context context, int rank) {
        ContentValues values = new ContentValues();
        values.put("screenRank", rank);
        Uri uri = context.getContentResolver().insert(LauncherProvider.SCREENS_CONTENT_URI, values);
        // The id is read from the returned URI the same way, and it is the value startLoader later
        // reads back as a screen id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Deletes the folder and every item inside it from the favorites store.
     */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo info) {
        ContentResolver cr = context.getContentResolver();
        String id = String.valueOf(info.id);
        // One statement removes the folder's row and its direct contents: with id 5, every row
        // whose _id is 5 or whose container is 5 is deleted.
        cr.delete(LauncherProvider.CONTENT_URI, "_id=? OR container=?", new String[]{id, id});
    }
}
