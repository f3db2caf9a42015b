/*
 * Robolectric tests of the dialogs that LauncherSetting opens for grid sizes, the title-size bar,
 * backup and restoring defaults. Each test opens the settings through LauncherSettingTest.open,
 * clicks a preference, works the latest AlertDialog's view and presses a button with that class's
 * helpers. Results are checked where later code reads them: a new DeviceProfile, SettingData, the
 * backup folder on disk, or the running launcher's state. content and grid are also used by
 * LauncherHomeTest.
 */
package com.model.creative.launcher;

import static com.model.creative.launcher.LauncherSettingTest.APP;
import static com.model.creative.launcher.LauncherSettingTest.click;
import static com.model.creative.launcher.LauncherSettingTest.dialog;
import static com.model.creative.launcher.LauncherSettingTest.open;
import static com.model.creative.launcher.LauncherSettingTest.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.AppUtil;
import com.model.creative.launcher.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingDialogsTest {

    /**
     * The custom view of the latest AlertDialog; tests look up the seek bar, number pickers or
     * title field in it.
     */
    static View content() {
        return shadowOf(dialog()).getView();
    }

    @Test
    public void gridDialogsStoreWhatTheNextStartReads() throws Exception {
        LauncherSetting screen = open();
        String[] keys = {"pref_max_folder_grid_size", "pref_drawer_grid_size", "pref_drawer_landscape_grid_size", "pref_desktop_grid_size"};
        for (int i = 0; i < keys.length; i++) {
            // Index i sets 3 + i rows and 7 - i columns: folder 3 x 7, portrait drawer 4 x 6,
            // landscape drawer 5 x 5, desktop 6 x 4, each shown back as "rows x columns".
            grid(screen, keys[i], 3 + i, 7 - i);
            assertEquals((3 + i) + " x " + (7 - i), screen.findPreference(keys[i]).getSummary());
        }
        // A DeviceProfile built from the settings screen stands for the next start; it must read
        // the four grids just stored.
        DeviceProfile next = new DeviceProfile(screen);
        assertEquals(3, next.folderNumRows);
        assertEquals(7, next.folderNumColumns);
        assertEquals(4, next.allAppsPortraitGridNumRows);
        assertEquals(6, next.allAppsPortraitGridNumCols);
        assertEquals(5, next.allAppsLandscapeGridNumRows);
        assertEquals(5, next.allAppsLandscapeGridNumCols);
        assertEquals(6, (int) next.numRows);
        assertEquals(4, (int) next.numColumns);
    }

    @Test
    public void titleSizeBarSnapsAndTheDialogStoresTheSize() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_desktop_text_size");
        SeekBar bar = (SeekBar) content().findViewById(R.id.seekbar);
        // Progress 70 snaps to 75 and is stored as a text scale of 1.2; LauncherHomeTest expects
        // 100 to give 1.4.
        bar.setProgress(70);
        assertEquals(75, bar.getProgress());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1.2f, SettingData.getDesktopTextSize(screen), 0.001f);
        assertEquals("120%", screen.findPreference("pref_desktop_text_size").getSummary());
    }

    @Test
    public void titleSizeBarSnapsToItsEnds() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_desktop_text_size");
        SeekBar bar = (SeekBar) content().findViewById(R.id.seekbar);
        // Each pair is set value and expected progress: the bar snaps to the nearest multiple of
        // 25, so 88 (12 from 100) goes up while 87 (12 from 75) goes down, and 12 drops to 0 while
        // 13 rises to 25.
        int[][] cases = {{99, 100}, {88, 100}, {87, 75}, {1, 0}, {12, 0}, {13, 25}};
        for (int[] c : cases) {
            bar.setProgress(c[0]);
            assertEquals(c[1], bar.getProgress());
        }
    }

    @Test
    public void backupHoldsTheSettingsAndTheDesktop() throws Exception {
        LauncherSetting screen = open();
        SettingData.setDesktopGridRow(screen, 7);
        ContentValues favorite = new ContentValues();
        favorite.put("title", "Mail");
        // A favorite row with a known title lets the test find it in the backup's desktop database
        // by counting that title.
        APP.getContentResolver().insert(LauncherProvider.CONTENT_URI, favorite);

        // The dialog's whole view is the title field; the typed title names the backup folder.
        click(screen, "pref_backup");
        ((EditText) content()).setText("monday");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());

        File backup = new File(FileUtil.getBaseBackupPath(), "monday");
        // The backup is expected to hold the default preferences file under shared_prefs and
        // launcher.db under databases, readable as they are.
        String settings = new String(Files.readAllBytes(new File(backup, "shared_prefs/" + APP.getPackageName() + "_preferences.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(settings.contains("<int name=\"pref_desktop_grid_row\" value=\"7\" />"));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(backup, "databases/launcher.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM favorites WHERE title = ?", new String[]{"Mail"});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        db.close();
    }

    @Test
    public void backupWithoutTitleIsRefused() throws Exception {
        LauncherSetting screen = open();
        // If the backup base folder does not exist, list returns null both times and the arrays
        // still compare equal.
        String[] before = new File(FileUtil.getBaseBackupPath()).list();
        click(screen, "pref_backup");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // An empty title shows a toast, keeps the dialog open and adds no folder.
        assertEquals(APP.getString(R.string.biu_backup_title_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        assertArrayEquals(before, new File(FileUtil.getBaseBackupPath()).list());
    }

    @Test
    public void backupFailingHalfWayLeavesNoFolder() throws Exception {
        LauncherSetting screen = open();
        // An empty row makes sure there is a desktop database to copy before the settings step.
        APP.getContentResolver().insert(LauncherProvider.CONTENT_URI, new ContentValues());
        // A file where the settings folder goes: the desktop is copied, then the settings fail.
        File backup = new File(FileUtil.getBaseBackupPath(), "broken");
        assertTrue(backup.mkdirs());
        assertTrue(new File(backup, "shared_prefs").createNewFile());

        click(screen, "pref_backup");
        ((EditText) content()).setText("broken");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(APP.getString(R.string.biu_backup_fail), ShadowToast.getTextOfLatestToast());
        // After the failure the whole folder is expected gone, including the one the test made,
        // and the dialog is closed.
        assertFalse(backup.exists());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void restoreDefaultsShowsThemAtOnceAndKeepsThePurchase() throws Exception {
        ActivityController<LauncherSetting> controller = LauncherSettingTest.start();
        LauncherSetting screen = controller.get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        // Non-default values first: desktop 7 x 3, drawer 4 x 11, the toolbar switched, the bar
        // hidden through its notice dialog (the positive press answers that latest dialog and
        // turns the swipe gesture on), the ios model and the prime flag.
        grid(screen, "pref_desktop_grid_size", 7, 3);
        grid(screen, "pref_drawer_grid_size", 4, 11);
        click(screen, "pref_enable_notification_toolbar");
        click(screen, "pref_desktop_hide_notification_bar");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        SettingData.switchLauncherModel(screen, "launcher_model_ios");
        prefs.edit().putBoolean("pref_prime_user", true).commit();

        click(screen, "pref_restore_default");
        // Restore confirmed; the checks then cover summaries, the toolbar box, the static swipe
        // flag, the picker's next value, the model, and the prime flag, which must survive.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        screen = controller.get();
        assertEquals("5 x 4", screen.pref_desktop_grid_size.getSummary());
        assertEquals("5 x 4", screen.pref_drawer_grid_size.getSummary());
        assertFalse(screen.pref_enable_notification_toolbar.isChecked());
        assertFalse(Workspace.mSwipeGestureOn);
        click(screen, "pref_drawer_grid_size");
        assertEquals(5, ((NumberPicker) content().findViewById(R.id.numberpicker_rows)).getValue());
        // The shared DeviceProfile is checked too, so restoring must reach the running launcher,
        // not only the stored preferences.
        DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        assertEquals(5, (int) profile.numRows);
        assertEquals(4, profile.allAppsPortraitGridNumCols);
        assertEquals("launcher_model_normal", SettingData.getLauncherModel(screen));
        assertTrue(AppUtil.isPrimeUser(screen));
    }

    /**
     * Sets a grid preference through its dialog: the rows picker, then the columns picker, then
     * the positive button.
     */
    static void grid(LauncherSetting screen, String key, int rows, int columns) {
        click(screen, key);
        ((NumberPicker) content().findViewById(R.id.numberpicker_rows)).setValue(rows);
        ((NumberPicker) content().findViewById(R.id.numberpicker_cells)).setValue(columns);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
    }
}
