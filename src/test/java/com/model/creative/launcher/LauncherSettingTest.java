/*
 * Robolectric tests of the launcher's settings screen, plus static helpers the other settings and
 * home tests share. open and start reach the screen the way a user does, from the launcher's
 * settings button; click and press perform a preference click or a dialog button and then idle the
 * main looper; dialog returns the latest AlertDialog. The tests check what each entry starts,
 * stores, logs or shows: dialogs, toasts, started intents, SettingData values and StatReporter
 * events. Several change static or system state within a test, such as Workspace.mSwipeGestureOn,
 * Build.BRAND, installed packages and secure settings.
 */
package com.model.creative.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.model.creative.launcher.diytheme.act.DIYThemeActivity;
import com.model.creative.launcher.hide.ABCChoseNotificationAppActivity;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.request.StatReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {
    /**
     * The Robolectric application, used for strings, the package manager, broadcasts and the
     * content resolver; the dialog tests import it as well.
     */
    static final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Starts the launcher, taps its settings button and starts the screen it asks for.
     */
    static LauncherSetting open() throws Exception {
        return start().get();
    }

    /**
     * Returns the controller rather than the activity for tests that reach the activity through it
     * later, as restoring defaults does.
     */
    static ActivityController<LauncherSetting> start() throws Exception {
        // The intent comes from the launcher's settings button, so the screen starts with whatever
        // that intent carries.
        Launcher launcher = TestApps.startLauncher();
        launcher.findViewById(R.id.settings_button).performClick();
        Intent settings = TestApps.nextStarted(launcher, LauncherSetting.class);
        // What the first start opened is passed over: each test reads what the screen starts.
        shadowOf(launcher).clearNextStartedActivities();
        return Robolectric.buildActivity(LauncherSetting.class, settings).setup();
    }

    static void click(PreferenceActivity screen, String key) {
        // performClick with the preference screen runs the same path as a tap in the list; the
        // idle lets posted work, such as showing a dialog, finish before the test looks.
        screen.findPreference(key).performClick(screen.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(AlertDialog dialog, int button) {
        // The button's own click runs, so the dialog's listener and dismissal behave as on a tap.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // Returns null until an AlertDialog has been shown since the last ShadowAlertDialog.reset.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(int resId) {
        return APP.getString(resId);
    }

    @Test
    public void hidingTheBarAsksForTheSwipeGestureFirst() throws Exception {
        LauncherSetting screen = open();
        // The static gesture flag is cleared first; with it off, hiding the bar is expected to
        // wait for the notice dialog and leave the box unchecked.
        Workspace.mSwipeGestureOn = false;
        click(screen, "pref_desktop_hide_notification_bar");
        assertFalse(screen.pref_desktop_hide_notification_bar.isChecked());
        assertFalse(SettingData.getDesktopHideNotificationBar(screen));
        assertEquals(message(R.string.hide_notification_bar_notice), shadowOf(dialog()).getMessage().toString());

        // Confirming turns the gesture on, stores "1" as the swipe-down action, stores the bar as
        // hidden, closes the dialog and logs the click.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Workspace.mSwipeGestureOn);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(screen).getString("pref_guesture_swipe_down", null));
        assertTrue(SettingData.getDesktopHideNotificationBar(screen));
        assertFalse(dialog().isShowing());
        assertTrue(StatReporter.EVENTS.contains("click_pref_desktop_hide_notification_bar"));
    }

    @Test
    public void statusBarCloneClickIsLogged() throws Exception {
        LauncherSetting screen = open();
        // Cleared after open so the list holds only what the one click logs; equality with a
        // one-element list also rules out a duplicate event.
        StatReporter.EVENTS.clear();
        click(screen, "pref_desktop_transparent_status_bar_clone");
        assertEquals(Collections.singletonList("click_pref_desktop_transparent_status_bar_clone"), StatReporter.EVENTS);
    }

    @Test
    public void badgesNeedNotificationAccess() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_desktop_show_notification");
        // Without notification-listener access the box stays unchecked and a dialog offers the
        // system's listener settings.
        assertFalse(screen.pref_desktop_show_notification.isChecked());
        assertEquals(message(R.string.notification_listener_service_dialog_title), shadowOf(dialog()).getTitle().toString());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        // With access granted the box stays checked and no dialog comes.
        Settings.Secure.putString(APP.getContentResolver(), "enabled_notification_listeners",
                APP.getPackageName() + "/" + APP.getPackageName() + ".Listener");
        // The listener value written above names this package's Listener class as package/class,
        // which counts as access granted. Resetting the shadow makes dialog() return null unless
        // the second click shows a new dialog.
        ShadowAlertDialog.reset();
        click(screen, "pref_desktop_show_notification");
        assertTrue(screen.pref_desktop_show_notification.isChecked());
        assertNull(dialog());
    }

    @Test
    public void iconScaleDialogStoresTheRoundedStep() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_desktop_icon_scale");
        ((android.widget.SeekBar) shadowOf(dialog()).getView().findViewById(R.id.seekbar)).setProgress(110);
        // Progress 110 is stored as 1.2, the rounded step; LauncherHomeTest expects 160 to give
        // 1.4.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1.2f, SettingData.getDesktopIconScale(screen), 0.001f);
        assertEquals("120%", screen.pref_desktop_icon_scale.getSummary());
    }

    @Test
    public void toolbarBoxFollowsTheBroadcast() throws Exception {
        LauncherSetting screen = open();
        // A direct write to the preference does not move the box; only the broadcast makes the
        // screen reread it.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("pref_enable_notification_toolbar", true).commit();
        assertFalse(screen.pref_enable_notification_toolbar.isChecked());
        APP.sendBroadcast(new Intent(LauncherSetting.ACTION_NOTIFICATION_TOOLBAR_CHANGE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.pref_enable_notification_toolbar.isChecked());
    }

    @Test
    public void rateUpdateAndShareOpenTheStore() throws Exception {
        LauncherSetting screen = open();
        // Rate and check-update both open the store's details page for this package; share is
        // wrapped in a chooser whose inner intent carries the web link as text.
        String page = "market://details?id=" + APP.getPackageName();
        click(screen, "pref_rate");
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, "pref_check_update");
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, "pref_share");
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + APP.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void colorThemeBroadcastSelectsTheColorTheme() throws Exception {
        LauncherSetting screen = open();
        // The broadcast alone, without a click, must switch to the color theme and update the icon
        // theme summary.
        APP.sendBroadcast(new Intent(LauncherSetting.ACTION_COLOR_THEME_SETTING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message(R.string.color_icon_theme), screen.pref_icon_theme.getSummary());
        assertEquals("com.model.creative.launcher.colortheme", SettingData.getThemePackageName(screen));
    }

    @Test
    public void s10AndIosModelsNeedTheirPlugin() throws Exception {
        LauncherSetting screen = open();
        // Each row holds model key, plugin package and expected toast; list item 1 picks the first
        // model and 2 the second. Without the plugin the model stays and the plugin's store page
        // opens; once it is installed the same item takes effect. The first row leaves its model
        // stored, so the second row's before value is launcher_model_s10.
        String[][] cases = {{"launcher_model_s10", "com.model.creative.launcher.s10.plugin", "Please install Model S10 Plugin"},
                {"launcher_model_ios", "com.model.creative.launcher.os.plugin", "Please install Model IOS Plugin"}};
        for (String[] c : cases) {
            String before = SettingData.getLauncherModel(screen);
            click(screen, "pref_launcher_model");
            shadowOf(dialog()).clickOnItem(c[0].endsWith("s10") ? 1 : 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, SettingData.getLauncherModel(screen));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertEquals("market://details?id=" + c[1], shadowOf(screen).getNextStartedActivity().getDataString());

            PackageInfo plugin = new PackageInfo();
            plugin.packageName = c[1];
            shadowOf(APP.getPackageManager()).installPackage(plugin);
            click(screen, "pref_launcher_model");
            shadowOf(dialog()).clickOnItem(c[0].endsWith("s10") ? 1 : 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0], SettingData.getLauncherModel(screen));
        }
    }

    @Test
    public void primeEntryShowsThePrimeScreenOnlyToUsersWhoAreNotPrime() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_prime");
        // The prime entry's intent is followed into ABCPrimeFeaturesPrefActivity, whose first
        // preference must carry the folder-apps title.
        Intent prime = TestApps.nextStarted(screen, ABCPrimeFeaturesPrefActivity.class);
        PreferenceActivity primeScreen = Robolectric.buildActivity(ABCPrimeFeaturesPrefActivity.class, prime).setup().get();
        assertEquals(message(R.string.title_activity_settings_folder_apps),
                primeScreen.getPreferenceScreen().getPreference(0).getTitle().toString());

        // A test's own call stands for a purchase the store recorded.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putBoolean("pref_prime_user", true).commit();
        // A new settings screen is built after the flag is written; its prime entry then only
        // shows a toast and starts nothing.
        screen = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(screen, "pref_prime");
        assertEquals(message(R.string.already_charge), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void defaultLauncherSwitchOpensTheHomeChooser() throws Exception {
        LauncherSetting screen = open();
        CheckBoxPreference box = screen.pref_set_default_launcher;
        assertTrue(box.isChecked());
        // Turning it off leads to the chooser at once.
        click(screen, "pref_set_default_launcher");
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(box.isChecked());

        // Turning it on asks first; the chooser comes from the dialog's button.
        click(screen, "pref_set_default_launcher");
        assertEquals(message(R.string.set_default_launcher), shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isUpdataDefaultLauncherSummarry);

        // Closed while another home is the default, the dialog leaves the switch off.
        box.setChecked(false);
        // The box was unchecked by hand, so this click takes the ask-first path and checks it;
        // another home is then registered, and the negative answer leaves the box unchecked.
        click(screen, "pref_set_default_launcher");
        assertTrue(box.isChecked());
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.other.home";
        other.activityInfo.name = "com.other.home.Home";
        shadowOf(APP.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(box.isChecked());
    }

    @Test
    public void defaultLauncherDialogSpeaksToTheBrand() throws Exception {
        LauncherSetting screen = open();
        String[][] brands = {{"Xiaomi", message(R.string.set_default_launcher_title_for_xiaomi)},
                {"Meizu", message(R.string.set_default_launcher_title_for_meizu)},
                {"HONOR", message(R.string.set_default_launcher_title_for_huawei)},
                {"honor", message(R.string.set_default_launcher_title)}};
        // Build.BRAND is a static field changed by reflection; the finally block restores the real
        // value so later tests see the usual brand.
        String brand = Build.BRAND;
        try {
            for (String[] b : brands) {
                ReflectionHelpers.setStaticField(Build.class, "BRAND", b[0]);
                // Unchecked each time so every click opens the ask-first dialog whose message
                // depends on the brand. The last two rows differ only in letter case and expect
                // different messages, so the brand match is case-sensitive.
                screen.pref_set_default_launcher.setChecked(false);
                click(screen, "pref_set_default_launcher");
                assertEquals(b[1], shadowOf(dialog()).getMessage().toString());
                // Dismissed so that the next row reads a new dialog.
                dialog().dismiss();
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
    }

    @Test
    public void iconThemeListPreviewsAndSearchesGoThemes() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_theme_package_name");
        // Item 2 starts a store search in a new task and leaves the theme package as the
        // launcher's own.
        shadowOf(dialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://search?q=com.gau.go.launcherex.theme", search.getDataString());
        assertTrue((search.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("com.model.creative.launcher", SettingData.getThemePackageName(screen));

        click(screen, "pref_theme_package_name");
        // Item 1 picks the color theme, and its row is then expected to show an image preview in
        // the widget frame.
        shadowOf(dialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.model.creative.launcher.colortheme", SettingData.getThemePackageName(screen));
        View row = screen.pref_icon_theme.getView(null, screen.getListView());
        assertTrue(((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void entriesOpenDrawerSettingsNotificationChooserAndDiyEditor() throws Exception {
        LauncherSetting screen = open();
        click(screen, "pref_drawer_setting");
        assertNotNull(TestApps.nextStarted(screen, ABCDrawerPrefActivity.class));

        // The stored notification-app string is expected to reach the chooser unchanged, as an
        // extra under the preference key.
        SettingData.setNotificationAppsPkg(screen, "com.mail;com.mail.Main;Mail;", "pref_notification_app");
        click(screen, "pref_notification_app");
        Intent chooser = TestApps.nextStarted(screen, ABCChoseNotificationAppActivity.class);
        assertEquals("com.mail;com.mail.Main;Mail;", chooser.getStringExtra("pref_notification_app"));

        click(screen, "pref_diy_theme");
        assertNotNull(TestApps.nextStarted(screen, DIYThemeActivity.class));
    }
}
