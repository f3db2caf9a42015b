/*
 * Robolectric tests that drive the launcher's desktop, app drawer and widget flows from start to
 * finish. Each test either seeds the launcher's content provider or installs fake apps, starts a
 * Launcher, acts on its views or feeds it activity results, and then checks both the views and the
 * stored rows. The static helpers idle and childWithText are also used by ImportTest. Deletions
 * and widget additions are finished on the main looper, so tests call idle after a long press or a
 * result before they assert.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every test reads and writes the launcher's store through this resolver, both to seed rows
     * and to check what a flow left behind.
     */
    private final ContentResolver cr = context.getContentResolver();

    /**
     * Advances the main looper's clock by two seconds, running every task posted or delayed within
     * that window, so work the launcher schedules after a tap or result has run before a test
     * asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Pairs alternate column name and value, and every value is stored as a string, so ("_id", 7,
     * "screenRank", 1) puts _id="7" and screenRank="1"; an odd count throws at pairs[i + 1]. The
     * row id is parsed from the last segment of the returned Uri, so a null Uri or a non-numeric
     * segment throws.
     */
    static long insert(ContentResolver cr, Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return Long.parseLong(cr.insert(uri, values).getLastPathSegment());
    }

    /**
     * The intent is a main-activity launch of pkg.<title>/pkg.<title>.Main, which is why tapping
     * Chess later starts package "pkg.Chess". Each row is a 1x1 item at (cellX, 0); the returned
     * id can serve as the container of folder children.
     */
    private long favorite(String title, int itemType, long container, long screen, int cellX) {
        String intent = Intent.makeMainActivity(new ComponentName("pkg." + title, "pkg." + title + ".Main")).toUri(0);
        return insert(cr, LauncherProvider.CONTENT_URI, "title", title, "itemType", itemType, "container", container,
                "screen", screen, "cellX", cellX, "cellY", 0, "spanX", 1, "spanY", 1, "intent", intent);
    }

    /**
     * Searches only the page's direct children and returns the first TextView whose text matches
     * exactly, or null when none does; a test that casts the result relies on that child's real
     * type.
     */
    static View childWithText(CellLayout page, String text) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Counts rows matching the selection with args bound to its ? marks, and closes the cursor
     * before returning so repeated calls do not leak it.
     */
    private int count(String selection, String... args) {
        Cursor c = cr.query(LauncherProvider.CONTENT_URI, null, selection, args, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /** The desktop shows each favorite on its screen; a folder opens on a tap in the grid that the settings store; its long press deletes it. */
    @Test
    public void desktopShowsFavoritesOpensAndDeletesAFolderWithItsContents() throws Exception {
        // Screens go in out of rank order (id 7 with rank 1 first, then id 3 with rank 0), so
        // finding screen 3 as page 0 shows pages follow screenRank, not insertion order or id.
        insert(cr, LauncherProvider.SCREENS_CONTENT_URI, "_id", 7, "screenRank", 1);
        insert(cr, LauncherProvider.SCREENS_CONTENT_URI, "_id", 3, "screenRank", 0);
        favorite("Mail", ItemInfo.ITEM_TYPE_APPLICATION, ItemInfo.CONTAINER_DESKTOP, 7, 1);
        long folder = favorite("Games", ItemInfo.ITEM_TYPE_FOLDER, ItemInfo.CONTAINER_DESKTOP, 3, 0);
        // Folder children use the folder's row id as their container; screen 0 and cellX 0 and 1
        // are positions inside the folder.
        favorite("Chess", ItemInfo.ITEM_TYPE_APPLICATION, folder, 0, 0);
        favorite("Go", ItemInfo.ITEM_TYPE_SHORTCUT, folder, 0, 1);
        // Stores the folder grid setting before the launcher starts; the 3 passed here is what the
        // opened folder later reports as its column count.
        LauncherSettingDialogsTest.grid(LauncherSettingTest.open(), "pref_max_folder_grid_size", 4, 3);

        Launcher launcher = TestApps.startLauncher();
        Workspace workspace = launcher.mWorkspace;
        // One page per screens row, so the two rows give two pages.
        assertEquals(2, workspace.getChildCount());
        assertEquals(3, ((CellLayout) workspace.getChildAt(0)).screenId);
        assertEquals(1, ((ItemInfo) childWithText(workspace.getScreenWithId(7), "Mail").getTag()).cellX);
        FolderIcon icon = (FolderIcon) childWithText(workspace.getScreenWithId(3), "Games");
        assertEquals(2, ((FolderInfo) icon.getTag()).contents.size());
        assertNull("an existing desktop gets no drawer shortcut", childWithText(workspace.getScreenWithId(3), "Apps"));

        icon.performClick();
        // The folder opens as a dialog whose view is this GridLayout, with items in folder order,
        // so Chess is child 0.
        GridLayout grid = (GridLayout) shadowOf(LauncherSettingTest.dialog()).getView();
        assertEquals(3, grid.getColumnCount());
        assertEquals("Chess", ((TextView) grid.getChildAt(0)).getText().toString());
        // Clears earlier starts so the next started activity is the one launched by tapping the
        // folder item.
        shadowOf(launcher).clearNextStartedActivities();
        grid.getChildAt(0).performClick();
        assertEquals("pkg.Chess", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        icon.performLongClick();
        // The folder's removal runs later on the looper, so the parent and layer checks below are
        // only valid after idling.
        idle();
        assertNull(icon.getParent());
        assertEquals(View.LAYER_TYPE_NONE, icon.getLayerType());
        // One query checks both the folder's own row and every row it contained; Mail, on another
        // screen, must survive.
        assertEquals(0, count("_id=? OR container=?", String.valueOf(folder), String.valueOf(folder)));
        assertEquals(1, count("title=?", "Mail"));
    }

    /** The drawer settings' folder chooser makes a drawer folder, which the next start reads from the store; its long press deletes it there too. */
    @Test
    public void drawerFolderFromTheSettingsAppearsAndDeletes() {
        // The returned component names go into the chooser result, so the folder's contents are
        // exactly Mail and Maps, while News stays out.
        ComponentName mail = TestApps.install("pkg.mail", "Mail");
        ComponentName maps = TestApps.install("pkg.maps", "Maps");
        TestApps.install("pkg.news", "News");
        Launcher launcher = TestApps.startLauncher();
        // A fresh desktop has the Apps drawer entry on page 0; clicking it must make the drawer's
        // container visible.
        childWithText((CellLayout) launcher.mWorkspace.getChildAt(0), "Apps").performClick();
        assertEquals(View.VISIBLE, ((View) launcher.mAppsCustomizeContent.getParent()).getVisibility());

        Activity settings = Robolectric.buildActivity(ABCDrawerPrefActivity.class).setup().get();
        // Starts the app chooser for a result with nothing preselected and the title "Folders";
        // the next line replays its result as if Mail and Maps were chosen, under the key
        // intent_key_apps.
        ABCChoseAppsActivity.startActivityForComponentNameResult(settings, new ArrayList<Parcelable>(), "Folders");
        Intent chosen = new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(Arrays.asList(mail, maps)));
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, chosen);
        idle();

        // The running launcher already shows the new folder first in the drawer, under the default
        // folder name.
        assertEquals(context.getString(R.string.folder_name), ((FolderIcon) launcher.mAppsCustomizeContent.getChildAt(0)).getText().toString());
        // A second start rebuilds the drawer from the store, so the folder found here proves it
        // was saved with its two items.
        launcher = TestApps.startLauncher();
        FolderIcon folder = (FolderIcon) launcher.mAppsCustomizeContent.getChildAt(0);
        FolderInfo info = (FolderInfo) folder.getTag();
        assertEquals(2, info.contents.size());
        folder.performLongClick();
        idle();
        assertNull(folder.getParent());
        assertFalse(launcher.mAppsCustomizeContent.getChildAt(0) instanceof FolderIcon);
        // Both the drawer folder's row and the rows it contained must be gone from the store.
        assertEquals(0, count("_id=? OR container=?", String.valueOf(info.id), String.valueOf(info.id)));
    }

    /** The drawer leaves out the apps that the hidden-apps setting names, again on each resume. */
    @Test
    public void drawerLeavesOutHiddenApps() {
        TestApps.install("pkg.mail", "Mail");
        TestApps.install("pkg.maps", "Maps");
        TestApps.install("pkg.news", "News");
        // The setting is a semicolon-separated list of package names with a trailing semicolon;
        // here it names Mail and News, leaving only Maps shown.
        SettingData.setHideAppsPkg(context, "pkg.mail;pkg.news;");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        ArrayList<AppInfo> shown = controller.get().mAppsCustomizeContent.mApps;
        assertTrue(titles(shown).contains("Maps"));
        assertFalse(titles(shown).contains("Mail") || titles(shown).contains("News"));

        // Pausing, clearing the list and resuming shows the filter is applied again on each resume
        // and not just at creation.
        controller.pause();
        SettingData.setHideAppsPkg(context, "");
        controller.resume();
        assertTrue(titles(controller.get().mAppsCustomizeContent.mApps).containsAll(Arrays.asList("Mail", "Maps", "News")));
    }

    private static ArrayList<String> titles(ArrayList<AppInfo> apps) {
        ArrayList<String> titles = new ArrayList<>();
        for (AppInfo app : apps) {
            titles.add(app.title.toString());
        }
        return titles;
    }

    /**
     * Builds a fake provider info whose provider is <package>/<package>.Widget; a null configure
     * means no configure step. Its 250 px minimum width is what gives the 4-cell span checked
     * later.
     */
    private static AppWidgetProviderInfo widget(String packageName, ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(packageName, packageName + ".Widget");
        info.configure = configure;
        info.minWidth = 250;
        info.minHeight = 40;
        return info;
    }

    /** A long press on a page picks a widget; it lands in free cells and is stored. */
    @Test
    public void pickedWidgetIsAddedToThePageAndStored() {
        Launcher launcher = TestApps.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // A long press on the page starts the system widget picker with a freshly allocated widget
        // id, and the launcher locks its orientation while the picker is open.
        page.performLongClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int appWidgetId = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, launcher.getRequestedOrientation());

        // Binding the fake provider under the picker's id before returning the result lets the
        // launcher look up the widget's size and configure step.
        shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(appWidgetId, widget("pkg.clock", null));
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        idle();

        // The new widget's host view is appended, so it is the page's last child.
        AppWidgetHostView hostView = (AppWidgetHostView) page.getChildAt(page.getChildCount() - 1);
        ItemInfo info = (ItemInfo) hostView.getTag();
        // The drawer shortcut holds cell (0, 0); a 250 px wide widget at density 1 takes 4 cells.
        assertEquals(4, info.spanX);
        assertEquals(1, info.cellY);
        // Exactly one stored row of itemType 4 must carry this widget id on this page's screen.
        assertEquals(1, count("itemType=4 AND appWidgetId=? AND screen=?", String.valueOf(appWidgetId), String.valueOf(page.screenId)));
        // After the widget is placed, the orientation lock is released and the workspace scale is
        // back to 1.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
    }

    /** A widget that asks to be configured waits for it; a cancelled configure adds nothing. */
    @Test
    public void cancelledConfigureAddsNoWidget() {
        Launcher launcher = TestApps.startLauncher();
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // Child count before the flow, to prove later that the cancelled configure added nothing.
        int children = page.getChildCount();
        page.performLongClick();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        int appWidgetId = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        ComponentName configure = new ComponentName("pkg.clock", "pkg.clock.Configure");
        // A non-null configure component makes the launcher start that activity instead of adding
        // the widget at once.
        shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(appWidgetId, widget("pkg.clock", configure));
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

        Intent configureIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(configure, configureIntent.getComponent());
        // A cancelled configure with no data must leave the page, the store, the orientation and
        // the scale as they were.
        shadowOf(launcher).receiveResult(configureIntent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(children, page.getChildCount());
        assertEquals(0, count("itemType=4"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launcher.getRequestedOrientation());
        assertEquals(1f, launcher.mWorkspace.getScaleX(), 0f);
    }

    /** A package change while paused binds its widgets and shortcuts only on resume. */
    @Test
    public void widgetsFromAPackageChangeWaitForResume() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // The launcher is paused before the package arrives, so the bind must be held back.
        controller.pause();
        AppWidgetProviderInfo clock = widget("pkg.clock", null);
        // Registers the provider and broadcasts the package addition that makes the launcher
        // reload widgets.
        shadowOf(AppWidgetManager.getInstance(context)).addInstalledProvider(clock);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:pkg.clock")));
        idle();
        // While paused, neither drawer list gets the provider; the pending list is parked on the
        // launcher instead.
        assertFalse(launcher.mAppsCustomizeContent.mWidgets.contains(clock));
        assertFalse(launcher.mAppsCustomizeContent.mWidgetsAndShortcuts.contains(clock));
        assertNotNull(launcher.mWidgetsAndShortcuts);

        // Resume applies the parked list to the drawer, clears the parked field and empties the
        // queue of callbacks waiting for resume.
        controller.resume();
        assertTrue(launcher.mAppsCustomizeContent.mWidgets.contains(clock));
        assertTrue(launcher.mAppsCustomizeContent.mWidgetsAndShortcuts.contains(clock));
        assertNull(launcher.mWidgetsAndShortcuts);
        assertTrue(launcher.mBindOnResumeCallbacks.isEmpty());
    }
}
