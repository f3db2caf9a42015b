/*
 * Robolectric tests of the chooser that picks one app for the notification setting stored under
 * KEY. Each test installs three apps with Gamma's package hidden and opens the chooser on the
 * stored value. It then clicks rows and the save or cancel button, and checks the radio buttons,
 * the stored string, the toast and whether the activity finishes.
 */
package com.model.creative.launcher.hide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.TestApps;
import com.model.creative.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ABCChoseNotificationAppActivityTest {
    static final String KEY = "pref_notification_app";
    private Launcher launcher;

    @Before
    public void installApps() {
        TestApps.install("a.pkg", "Alpha");
        TestApps.install("b.pkg", "Beta");
        TestApps.install("c.pkg", "Gamma");
        // Hiding c.pkg is why Gamma must be missing from the list; the launcher kept here serves
        // every later SettingData call and starts the chooser.
        SettingData.setHideAppsPkg(launcher = TestApps.startLauncher(), "c.pkg;");
    }

    /** Opens the chooser the way the settings screen's entry does, on the stored value. */
    private ABCChoseNotificationAppActivity open() {
        ABCChoseNotificationAppActivity.startActivity(launcher, SettingData.getNotificationAppsPkg(launcher, KEY), KEY);
        // Robolectric records the start without launching it, so the captured intent is used to
        // create and resume the chooser.
        Intent intent = TestApps.nextStarted(launcher, ABCChoseNotificationAppActivity.class);
        return Robolectric.buildActivity(ABCChoseNotificationAppActivity.class, intent).setup().get();
    }

    /** The shown row with the given title, or null. */
    private static View row(ABCChoseNotificationAppActivity activity, String title) {
        // Runs pending main-looper work so the ListView has laid out its rows before its children
        // are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.abclauncher_hideapp_select_ListView);
        // Only laid-out children are scanned, so a row outside the visible list also reads as
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.abclauncher_hideapp_textview_title)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static boolean checked(ABCChoseNotificationAppActivity activity, String title) {
        // The row must exist: a title that is not shown makes row return null and this line throw
        // a NullPointerException.
        return ((RadioButton) row(activity, title).findViewById(R.id.checkBoxChosen)).isChecked();
    }

    @Test
    public void savesTheTappedApp() {
        ABCChoseNotificationAppActivity activity = open();
        assertNull(row(activity, "Gamma"));
        // With nothing stored yet, the chooser starts with the Disable row checked.
        assertTrue(checked(activity, "Disable"));
        row(activity, "Beta").performClick();
        assertTrue(checked(activity, "Beta"));
        activity.findViewById(R.id.tv_save).performClick();
        // Saving writes the tapped app as three ';'-terminated fields, here "b.pkg", "b.pkg.Main"
        // and "Beta".
        assertEquals("b.pkg;b.pkg.Main;Beta;", SettingData.getNotificationAppsPkg(launcher, KEY));
        assertEquals(activity.getString(R.string.abclauncher_loop_app_info_pkg_toast_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedChoiceIsCheckedUnderTheDisableRow() {
        SettingData.setNotificationAppsPkg(launcher, "a.pkg;a.pkg.Main;Alpha;", KEY);
        ABCChoseNotificationAppActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.abclauncher_hideapp_select_ListView);
        shadowOf(Looper.getMainLooper()).idle();
        // The Disable row, titled by its string resource, must be the first child, ahead of every
        // app row.
        assertEquals(row(activity, activity.getString(R.string.abclauncher_hideapp_select_disbale)), list.getChildAt(0));
        assertTrue(checked(activity, "Alpha"));
        assertFalse(checked(activity, "Disable"));

        // Tapping the disable row clears the choice; the cancel button keeps the stored one.
        row(activity, "Disable").performClick();
        assertTrue(checked(activity, "Disable"));
        assertFalse(checked(activity, "Alpha"));
        activity.findViewById(R.id.tv_cancel).performClick();
        // Cancel leaves the stored value unchanged even though the check had moved to Disable.
        assertEquals("a.pkg;a.pkg.Main;Alpha;", SettingData.getNotificationAppsPkg(launcher, KEY));
    }

    @Test
    public void savingTheDisableRowClearsTheStoredApp() {
        SettingData.setNotificationAppsPkg(launcher, "a.pkg;a.pkg.Main;Alpha;", KEY);
        ABCChoseNotificationAppActivity activity = open();
        row(activity, "Disable").performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving with Disable checked reads back as an empty string, with the same toast and
        // finish as saving an app.
        assertEquals("", SettingData.getNotificationAppsPkg(launcher, KEY));
        assertEquals(activity.getString(R.string.abclauncher_loop_app_info_pkg_toast_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
