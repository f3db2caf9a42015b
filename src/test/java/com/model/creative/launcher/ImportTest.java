/*
 * Robolectric tests for importing another launcher's desktop into this launcher's store.
 * OtherLauncherProvider stands in for the other launcher under the authority
 * org.adw.launcher.settings, backed by an in-memory SQLite database that each test fills and that
 * answers queries by the table named in the Uri's first path segment. Tests run the import either
 * through the settings screen's dialogs or by calling AdwDesktopDb.doImport directly, then read
 * this launcher's screens and titles back. A successful import through settings kills the process,
 * so a later start is simulated by starting a new Launcher.
 */
package com.model.creative.launcher;

import static com.model.creative.launcher.LauncherSettingTest.click;
import static com.model.creative.launcher.LauncherSettingTest.dialog;
import static com.model.creative.launcher.LauncherSettingTest.open;
import static com.model.creative.launcher.LauncherSettingTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Process;
import android.widget.ListView;

import com.model.creative.launcher.importdb.AdwDesktopDb;
import com.model.creative.launcher.importdb.ImportListView;
import com.model.creative.request.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ImportTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = context.getContentResolver();

    /**
     * The other launcher: its favorites table, in the older form with columns this launcher lacks,
     * and a workspaceScreens table only when a test makes one.
     */
    public static final class OtherLauncherProvider extends ContentProvider {
        /**
         * Package-private so tests can create extra tables, such as workspaceScreens, and insert
         * rows directly.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each registered provider starts with
            // only the favorites table.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER,"
                    + " screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER, spanY INTEGER, itemType INTEGER,"
                    + " appWidgetId INTEGER, isShortcut INTEGER, uri TEXT, displayMode INTEGER, icon BLOB)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment is used as the table name, so a query for a missing table
            // such as workspaceScreens throws instead of returning rows, and a Uri with no path
            // segments throws too.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        /**
         * Each row is a 1x1 item at (cellX, 0) with isShortcut 1; the intent string names
         * component pkg.<title>/.Main.
         */
        void favorite(long id, String title, int itemType, long container, long screen, int cellX) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("title", title);
            values.put("intent", "#Intent;component=pkg." + title + "/.Main;end");
            values.put("itemType", itemType);
            values.put("container", container);
            values.put("screen", screen);
            values.put("cellX", cellX);
            values.put("cellY", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("isShortcut", 1);
            db.insert("favorites", null, values);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update change nothing, so the import can only read from this
         * provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The first column of this launcher's screens rows, ordered by screenRank.
     */
    private List<Long> ourScreens() {
        List<Long> screens = new ArrayList<>();
        Cursor c = cr.query(LauncherProvider.SCREENS_CONTENT_URI, null, null, null, "screenRank");
        while (c.moveToNext()) {
            screens.add(c.getLong(0));
        }
        c.close();
        return screens;
    }

    /**
     * Titles in _id order, so after an import they follow the order in which rows were written.
     */
    private List<String> ourTitles() {
        List<String> titles = new ArrayList<>();
        Cursor c = cr.query(LauncherProvider.CONTENT_URI, new String[]{"title"}, null, null, "_id");
        while (c.moveToNext()) {
            titles.add(c.getString(0));
        }
        c.close();
        return titles;
    }

    /** From the settings' import entry, the first launcher's desktop replaces this one and shows at the next start. */
    @Test
    public void importedDesktopShowsAtTheNextStart() throws Exception {
        OtherLauncherProvider adw = Robolectric.setupContentProvider(OtherLauncherProvider.class, "org.adw.launcher.settings");
        adw.db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        // Screen 21 has rank 1 and screen 20 rank 0, so after import page 0 must be screen 20.
        adw.db.execSQL("INSERT INTO workspaceScreens VALUES (?, ?), (?, ?)", new Object[]{21, 1, 20, 0});
        adw.favorite(1, "Mail", 0, -100, 21, 2);
        adw.favorite(2, "Games", 2, -100, 20, 0);
        // Chess's container 2 is Games' _id, making it Games' only child, as the folder check
        // below expects.
        adw.favorite(3, "Chess", 0, 2, 0, 0);
        LauncherSetting screen = open();
        // Before any import, the store holds only the Apps drawer entry.
        assertEquals(Collections.singletonList("Apps"), ourTitles());

        click(screen, "pref_import");
        ListView list = (ImportListView) LauncherSettingDialogsTest.content();
        assertEquals(2, list.getAdapter().getCount());
        AlertDialog importDialog = dialog();
        // Runs each AsyncTask inline on the calling thread, so an import started by a dialog
        // button has finished when press returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        // Apex isn't installed: its import fails, says so, and nothing is replaced or ended.
        list.performItemClick(null, 1, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        DesktopTest.idle();
        assertEquals(context.getString(R.string.abclauncher_importdb_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Collections.singletonList("Apps"), ourTitles());
        // Position 0 is the first entry; choosing it records a stat event and opens a separate
        // confirmation dialog.
        list.performItemClick(null, 0, 0);
        assertTrue(StatReporter.EVENTS.contains("clickImportLauncher:AWD Launcher"));
        AlertDialog confirm = dialog();
        assertTrue(confirm != importDialog);
        assertEquals(context.getString(R.string.abclauncher_importdb_need_reset_default), shadowOf(confirm).getMessage().toString());
        // Confirming writes the NEED_ADD_ALLAPPS_SHORTCUT flag, kills the process and replaces the
        // old rows, so Apps is gone and only the three imported titles remain.
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        DesktopTest.idle();
        SharedPreferences prefs = context.getSharedPreferences("com.model.creative.launcher.prefs", 0);
        assertTrue(prefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", false));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Arrays.asList("Mail", "Games", "Chess"), ourTitles());

        Launcher next = TestApps.startLauncher();
        assertEquals(20L, ((CellLayout) next.mWorkspace.getChildAt(0)).screenId);
        assertNotNull(DesktopTest.childWithText(next.mWorkspace.getScreenWithId(21), "Mail"));
        FolderIcon games = (FolderIcon) DesktopTest.childWithText(next.mWorkspace.getScreenWithId(20), "Games");
        assertEquals(1, ((FolderInfo) games.getTag()).contents.size());
        assertNotNull("the import asks for the drawer's entry", DesktopTest.childWithText(next.mWorkspace.getScreenWithId(20), "Apps"));
        // A default of true here means the false read back was written by the start that added the
        // Apps entry.
        assertFalse(prefs.getBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true));
    }

    /** With no workspaceScreens table, the screens come from the desktop favorites' screen numbers. */
    @Test
    public void screensAreRebuiltFromFavoritesWhenTheScreensTableFails() {
        OtherLauncherProvider adw = Robolectric.setupContentProvider(OtherLauncherProvider.class, "org.adw.launcher.settings");
        adw.favorite(1, "Mail", 0, -100, 4, 0);
        adw.favorite(2, "Maps", 0, -100, 1, 0);
        adw.favorite(3, "Games", 2, -100, 4, 1);
        // Chess sits in container 3, the Games folder, and Phone in container -101; neither makes
        // a screen, while Mail and Games share screen 4, so only screens 1 and 4 result.
        adw.favorite(4, "Chess", 0, 3, 9, 0);
        adw.favorite(5, "Phone", 0, -101, 7, 0);

        assertTrue(new AdwDesktopDb().doImport(context, new AdwDesktopDb()));
        assertEquals(Arrays.asList(1L, 4L), ourScreens());
        // Every one of the five rows is still imported, whatever its container.
        assertEquals(5, ourTitles().size());
    }

    /** A launcher whose favorites can't be read is refused, and this desktop stays. */
    @Test
    public void unreadableFavoritesAreRefusedAndNothingIsReplaced() {
        // No provider is registered for the other launcher in this test, and one favorite and one
        // screen are seeded first so that a failed import can be seen to leave them.
        ContentValues values = new ContentValues();
        values.put("title", "Mine");
        values.put("itemType", 0);
        cr.insert(LauncherProvider.CONTENT_URI, values);
        values = new ContentValues();
        values.put("screenRank", 0);
        cr.insert(LauncherProvider.SCREENS_CONTENT_URI, values);

        // doImport reports false, and both seeded rows must still be there.
        assertFalse(new AdwDesktopDb().doImport(context, new AdwDesktopDb()));
        assertEquals(Collections.singletonList("Mine"), ourTitles());
        assertEquals(1, ourScreens().size());
    }
}
