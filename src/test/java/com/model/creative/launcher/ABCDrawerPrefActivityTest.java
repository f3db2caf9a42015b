/*
 * Drives the app drawer settings screen through Robolectric the way a user would. Helpers open the
 * screen from a running launcher, tap rows in its list, answer the dialogs those taps show, and
 * run queued main-looper work. The tests then check summaries, stored preferences, reported
 * events, broadcasts and started activities. The launcher, the last request intent and the chooser
 * activity sit in fields so that a chooser's result can be handed back to the screen that asked
 * for it. Default preferences carry over between open() calls within a test, so each new screen
 * reads what earlier ones stored.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.request.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ABCDrawerPrefActivityTest {
    /**
     * Started on the first open() and reused by later calls; JUnit makes a new test instance per
     * test, so each test starts its own launcher.
     */
    private Launcher launcher;
    /**
     * Set by openChooser and read by checkAndSave, which needs this request to route the chooser's
     * result back; openChooser must run first.
     */
    private Intent request;
    private Activity chooser;

    /** Opens the screen the way the launcher settings' entry does. */
    private ABCDrawerPrefActivity open() {
        if (launcher == null) {
            launcher = TestApps.startLauncher();
        }
        // Goes through the same static entry the launcher uses, then builds the activity from the
        // intent it started, so the screen gets the launcher's extras.
        ABCDrawerPrefActivity.startSettingDrawer(launcher);
        Intent intent = TestApps.nextStarted(launcher, ABCDrawerPrefActivity.class);
        return Robolectric.buildActivity(ABCDrawerPrefActivity.class, intent).setup().get();
    }

    /** Taps an entry's row in the settings list. */
    private static void press(ABCDrawerPrefActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        ListView list = activity.getListView();
        // The row is matched by identity with the preference object rather than by a fixed
        // position; when no row holds it, nothing is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs the posted work so the dialog or activity start that the click causes exists before
        // the caller looks for it.
        idle();
    }

    /** Taps a list entry and picks one of its values from its dialog. */
    static void choose(ABCDrawerPrefActivity activity, String key, String value) {
        press(activity, key);
        ListPreference preference = (ListPreference) activity.findPreference(key);
        // The dialog item is chosen by the value's index in the entry's value array, which lines
        // up with the shown items.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(preference.findIndexOfValue(value));
        idle();
    }

    private static void ok() {
        // Presses OK on the newest dialog, which is the one the last tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a size entry, moves its bar to the progress given, presses OK; gives the summary. */
    private static String size(ABCDrawerPrefActivity activity, String key, int progress) {
        press(activity, key);
        ((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekbar)).setProgress(progress);
        ok();
        return activity.findPreference(key).getSummary().toString();
    }

    /** Where the bar of a size entry stands when its dialog opens on the stored value given. */
    private static int barAtOpen(ABCDrawerPrefActivity activity, String key, float stored) {
        // Writing the float before the tap makes the dialog open on that value. The dialog is then
        // dismissed without OK, and the bar's progress is read from its view afterwards.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat(key, stored).commit();
        press(activity, key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return ((SeekBar) dialog.findViewById(R.id.seekbar)).getProgress();
    }

    @Test
    public void opensWithSummariesAndTheVariantOfModelAndNightMode() {
        ABCDrawerPrefActivity activity = open();
        DeviceProfile profile = activity.mProfile;
        // Grid summaries read "rows x columns", taken from the device profile the screen holds.
        assertEquals(profile.allAppsPortraitGridNumRows + " x " + profile.allAppsPortraitGridNumCols,
                activity.findPreference("pref_drawer_grid_size").getSummary());
        assertEquals(profile.allAppsLandscapeGridNumRows + " x " + profile.allAppsLandscapeGridNumCols,
                activity.findPreference("pref_drawer_landscape_grid_size").getSummary());
        assertEquals("100%", activity.findPreference("pref_drawer_icon_scale").getSummary());
        assertEquals("100%", activity.findPreference("pref_drawer_text_size").getSummary());
        assertTrue(activity.findPreference("pref_drawer_transition_effect").isEnabled());
        // The top byte of a resource ID names its package, and 0x01 is the framework's. With the
        // default model and night mode off, the rows therefore keep a platform layout rather than
        // one of the app's own.
        assertEquals(0x01, rowLayout(activity) >>> 24);

        // Each open() builds a new screen that reads the model and night mode on creation. Turning
        // night mode on gives the dark rows, switching to the s10 model gives blue dark rows, and
        // storing pref_night_mode_drawer as false drops back to plain blue.
        SettingData.setNightModeEnable(activity, true);
        assertEquals(R.layout.abc_setting_pref_dark, rowLayout(open()));
        SettingData.switchLauncherModel(activity, "launcher_model_s10");
        assertEquals(R.layout.abc_setting_pref_blue_dark, rowLayout(open()));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_night_mode_drawer", false).commit();
        assertEquals(R.layout.abc_setting_pref_blue, rowLayout(open()));
    }

    private static int rowLayout(ABCDrawerPrefActivity activity) {
        return activity.findPreference("pref_drawer_grid_size").getLayoutResource();
    }

    /** Taps a grid entry, picks rows and columns, presses OK; gives the summary. */
    private static String grid(ABCDrawerPrefActivity activity, String key, int rows, int columns) {
        press(activity, key);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberpicker_rows)).setValue(rows);
        ((NumberPicker) dialog.findViewById(R.id.numberpicker_cells)).setValue(columns);
        ok();
        return activity.findPreference(key).getSummary().toString();
    }

    @Test
    public void gridDialogsStoreTheSizes() throws Exception {
        // Enters from the launcher settings screen instead of open(), so that screen's summaries
        // can be checked once it resumes.
        ActivityController<LauncherSetting> settings = LauncherSettingTest.start();
        LauncherSettingTest.click(settings.get(), "pref_drawer_setting");
        ABCDrawerPrefActivity activity = Robolectric.buildActivity(ABCDrawerPrefActivity.class,
                TestApps.nextStarted(settings.get(), ABCDrawerPrefActivity.class)).setup().get();
        assertEquals("7 x 6", grid(activity, "pref_drawer_grid_size", 7, 6));
        assertEquals(7, SettingData.getDrawerGridRow(activity));
        assertEquals(6, SettingData.getDrawerGridColumn(activity));
        // The screen's device profile takes the new column count at once, without reopening.
        assertEquals(6, activity.mProfile.allAppsPortraitGridNumCols);

        assertEquals("4 x 8", grid(activity, "pref_drawer_landscape_grid_size", 4, 8));
        assertEquals(4, SettingData.getDrawerLandscapeGridRow(activity));
        assertEquals(8, SettingData.getDrawerLandscapeGridColumn(activity));
        assertEquals(4, activity.mProfile.allAppsLandscapeGridNumRows);
        // After a pause and resume, the settings screen's summaries must show the sizes stored
        // here.
        settings.pause().resume();
        assertEquals("7 x 6", settings.get().pref_drawer_grid_size.getSummary());
        assertEquals("4 x 8", settings.get().pref_drawer_landscape_grid_size.getSummary());
    }

    /** The summary and the stored value that each progress gives, the entry's key naming both. */
    private static List<String> ladder(ABCDrawerPrefActivity activity, String key, int... progress) {
        List<String> results = new ArrayList<>();
        for (int p : progress) {
            // Each entry is the summary, a space, and the stored float as Java prints it, such as
            // "70% 0.7"; 0 is the default when nothing is stored.
            results.add(size(activity, key, p) + " " + PreferenceManager.getDefaultSharedPreferences(activity).getFloat(key, 0));
        }
        return results;
    }

    @Test
    public void iconAndTextSizeDialogsStoreTheSnappedSizeAtBandsAndEnds() {
        ABCDrawerPrefActivity activity = open();
        // The icon bar reads 0 at 60% and 160 at 140%, and each stored size sits on a 10% step.
        // Progress 30 gives 70% and 31 gives 80%, 150 gives 130% and 155 gives 140%, and 80 lands
        // on 100%.
        assertEquals(Arrays.asList("60% 0.6", "70% 0.7", "80% 0.8", "130% 1.3", "140% 1.4", "100% 1.0"),
                ladder(activity, "pref_drawer_icon_scale", 5, 30, 31, 150, 155, 80));
        assertEquals(160, barAtOpen(activity, "pref_drawer_icon_scale", 1.4f));
        assertEquals(0, barAtOpen(activity, "pref_drawer_icon_scale", 0.6f));

        // Text sizes show one percentage but store another value; 80% stores 0.9 and 100% stores
        // 1.05. The bands change between 12 and 13, 62 and 63, and 87 and 88, so 63 and 87 both
        // give 120%. A stored 0.9 opens the bar at 25, and 1.6 opens it at 100.
        assertEquals(Arrays.asList("60% 0.7", "80% 0.9", "100% 1.05", "120% 1.3", "120% 1.3", "140% 1.5"),
                ladder(activity, "pref_drawer_text_size", 12, 13, 62, 63, 87, 88));
        assertEquals(25, barAtOpen(activity, "pref_drawer_text_size", 0.9f));
        assertEquals(100, barAtOpen(activity, "pref_drawer_text_size", 1.6f));
    }

    @Test
    public void backgroundStyleSetsLabelColourOrOpensThePicker() {
        ABCDrawerPrefActivity activity = open();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
        // Choosing Dark sets white icon labels and a background of 0x60000000.
        choose(activity, "pref_drawer_bg_color_style", "Dark");
        assertEquals(0xffffffff, stored.getInt("pref_drawer_icon_label_color", 0));
        assertEquals(0x60000000, SettingData.getDrawerBgColor(activity));

        choose(activity, "pref_drawer_bg_color_style", "Custom");
        // Custom opens a dialog whose view holds the colour swatches as children. The sixth
        // swatch's colour becomes both the custom colour and the drawer background.
        ViewGroup swatches = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        swatches.getChildAt(5).performClick();
        assertEquals(0xfff44336, SettingData.getDrawerCustomBgColor(activity));
        assertEquals(0xfff44336, SettingData.getDrawerBgColor(activity));
    }

    @Test
    public void transitionAnimationFollowsWithLabelAndBackground() {
        ABCDrawerPrefActivity activity = open();
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
        // EVENTS is a static list that lives for the whole process, so it is cleared to compare
        // only this test's reports.
        StatReporter.EVENTS.clear();
        // Picking an animation also changes the background style and label colour: Zoom gives Dark
        // with white labels, and Circle gives Light with black labels.
        choose(activity, "pref_drawer_transition_animation", "Zoom");
        assertEquals("Zoom", SettingData.getDrawerTransitionAnimation(activity));
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(activity));
        assertEquals(0xffffffff, stored.getInt("pref_drawer_icon_label_color", 0));
        choose(activity, "pref_drawer_transition_animation", "Circle");
        assertEquals("Light", SettingData.getDrawerBgColorStyle(activity));
        assertEquals(0xff000000, stored.getInt("pref_drawer_icon_label_color", 0));
        // Each pick is reported as the event name, a colon and the chosen value, as
        // StatReporter.logEventWithType formats it.
        assertEquals(Arrays.asList("click_drawer_setting_trans_ani_para:Zoom", "click_drawer_setting_trans_ani_para:Circle"), StatReporter.EVENTS);
    }

    @Test
    public void slideOrientationEnablesTheEffectOnlyWhenHorizontal() {
        ABCDrawerPrefActivity activity = open();
        Preference effect = activity.findPreference("pref_drawer_transition_effect");
        choose(activity, "pref_drawer_slide_orientation", "Vertical");
        assertFalse(effect.isEnabled());
        // A fresh screen reads the stored orientation and so also opens with the effect disabled.
        assertFalse(open().findPreference("pref_drawer_transition_effect").isEnabled());
        choose(activity, "pref_drawer_slide_orientation", "Horizontal");
        // The same preference object is enabled again, so the screen updates it in place rather
        // than rebuilding the list.
        assertTrue(effect.isEnabled());
    }

    @Test
    public void hiddenAppsChooserStoresThePackages() {
        TestApps.install("a.pkg", "Alpha");
        TestApps.install("b.pkg", "Beta");
        // Hidden apps are stored as package names, each followed by ';'.
        SettingData.setHideAppsPkg(RuntimeEnvironment.getApplication(), "b.pkg;");
        ABCDrawerPrefActivity activity = open();
        ListView list = openChooser(activity, "pref_hide_apps");
        assertTrue(list.isItemChecked(rowOf(list, "Beta")));
        assertFalse(list.isItemChecked(rowOf(list, "Alpha")));
        checkAndSave(activity, list, "Alpha");
        // The new pick is added to the earlier one rather than replacing it, with a.pkg listed
        // first.
        assertEquals("a.pkg;b.pkg;", SettingData.getHideAppsPkg(activity));
    }

    /** Taps the entry and opens the app chooser that it starts. */
    private ListView openChooser(ABCDrawerPrefActivity activity, String key) {
        press(activity, key);
        request = TestApps.nextStarted(activity, ABCChoseAppsActivity.class);
        chooser = Robolectric.buildActivity(ABCChoseAppsActivity.class, request).setup().get();
        return (ListView) chooser.findViewById(R.id.abclauncher_hideapp_select_ListView);
    }

    /** Checks the titled app, saves, and hands the chooser's result back to the settings screen. */
    private void checkAndSave(ABCDrawerPrefActivity activity, ListView list, String title) {
        int row = rowOf(list, title);
        list.performItemClick(null, row, row);
        chooser.findViewById(R.id.tv_save).performClick();
        // Robolectric does not deliver a started activity's result by itself, so the chooser's
        // result code and intent are passed to the screen under the original request.
        shadowOf(activity).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the adapter item's toString, so the chooser's items must print
            // their titles; -1 means no row has that title.
            if (title.equals(list.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void foldersEntryLeadsAUserWhoIsNotPrimeToThePrimeScreenAndAPrimeUserToTheChooser() {
        TestApps.install("a.pkg", "Alpha");
        ABCDrawerPrefActivity activity = open();
        press(activity, "pref_drawer_folders");
        // With no stored prime flag, the entry starts the prime features screen instead of the
        // chooser.
        assertNotNull(TestApps.nextStarted(activity, ABCPrimeFeaturesPrefActivity.class));

        // This is the preference that AppUtil.isPrimeUser reads.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_prime_user", true).commit();
        activity = open();
        checkAndSave(activity, openChooser(activity, "pref_drawer_folders"), "Alpha");
        // The first broadcast the application sent carries the chosen apps as components. Here
        // that is a.pkg with activity a.pkg.Main, and the folder change flag is set as well.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.model.creative.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", broadcast.getAction());
        ArrayList<ComponentName> apps = broadcast.getParcelableArrayListExtra("intent_key_apps");
        assertEquals(Arrays.asList(new ComponentName("a.pkg", "a.pkg.Main")), apps);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_drawer_folder_change", false));
    }

    @Test
    public void quickBarSuggestionsAndSortAreReported() {
        ABCDrawerPrefActivity activity = open();
        StatReporter.EVENTS.clear();
        // Each switch tap and the sort pick is reported once, in the order made.
        press(activity, "pref_drawer_enable_quick_A_Z_bar");
        press(activity, "pref_drawer_enable_app_suggestions");
        choose(activity, "pref_apps_sort_new_second", "Newest first");
        assertEquals(Arrays.asList("click_enable_a-z", "click_enable_app_suggestion",
                "click_drawer_setting_sorting_para:Newest first"), StatReporter.EVENTS);
    }

    @Test
    public void resultsWithNoDataOrCancelledChangeNothing() {
        ABCDrawerPrefActivity activity = open();
        Intent data = new Intent().putStringArrayListExtra("intent_key_apps", new ArrayList<>(Arrays.asList("a.pkg")));
        // Under codes 33 and 34, an OK result with null data and any cancelled result leave both
        // the hidden list and the folder flag unchanged.
        activity.onActivityResult(33, Activity.RESULT_OK, null);
        activity.onActivityResult(33, Activity.RESULT_CANCELED, data);
        activity.onActivityResult(34, Activity.RESULT_CANCELED, data);
        assertEquals("", SettingData.getHideAppsPkg(activity));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_drawer_folder_change", false));

        // An empty folder choice sends no event but still marks the folders changed.
        activity.onActivityResult(34, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<ComponentName>()));
        // No broadcast goes out because the app list is empty.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_drawer_folder_change", false));

        // Code 1112 is acted on even when cancelled: the screen finishes and starts a new instance
        // of itself.
        activity.onActivityResult(1112, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNotNull(TestApps.nextStarted(activity, ABCDrawerPrefActivity.class));
    }
}
